/*
 * Callbacks for employee level data and for the add-level response; each is given its data and an
 * exception argument.
 */
package listner;

import modelclass.EmpAddLevelResponseData;
import modelclass.EmpLevelResponseData;

public interface EmpLevelRequestWSListener {
	public void getEmpLevelDataDetails(EmpLevelResponseData _empLevelData,Exception _ex);

	public void addEmpLevelDataDetails(EmpAddLevelResponseData _responseData, Exception _ex);
}
