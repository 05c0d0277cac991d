/*
 * Callbacks for a customer list result and for an add-level result, each paired with an exception.
 */
package listner;

import modelclass.AddLevelResponseData;
import modelclass.CustomerResponseData;

public interface CustomerWSListner 
{
	public void getAllCustomerList(CustomerResponseData _data, Exception _ex);
	
	public void addLevel(AddLevelResponseData _responseData, Exception _ex);
}
