/*
 * getAllCategoryList and getallfavoraiteStore both receive StoreResponseData plus an exception
 * argument.
 */
package listner;

import modelclass.StoreResponseData;

public interface FavoraiteStoreWSListner 
{
	public void getAllCategoryList(StoreResponseData _data, Exception _ex);
	public void getallfavoraiteStore(StoreResponseData _data, Exception _ex);
}
