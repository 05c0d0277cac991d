/*
 * Callbacks for the category list and the store list; both carry StoreResponseData.
 */
package listner;

import modelclass.StoreResponseData;

public interface StoreWSListner 
{
	public void getAllCategoryList(StoreResponseData _data, Exception _ex);
	
	public void getAllStoreList(StoreResponseData _data, Exception _ex);
}
