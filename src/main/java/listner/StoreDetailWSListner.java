/*
 * Callback that receives store details together with an exception argument.
 */
package listner;

import modelclass.StoreDetailResponseData;

public interface StoreDetailWSListner 
{
	public void getAllStoreDetails(StoreDetailResponseData _data, Exception _ex);
}
