/*
 * Callback that receives purchase details together with an exception argument.
 */
package listner;

import modelclass.ManagerPurchaseResponseData;

public interface ManagerPurchaseRequestWSListener {
	public void getPuchaseDetail(ManagerPurchaseResponseData _responseData,Exception _ex);
}
