/*
 * Callbacks for the take-away, delivery and options lists; each method receives its own typed
 * response data and an exception argument.
 */
package listner;

import modelclass.DeliveryResponseData;
import modelclass.OptionsResponseData;
import modelclass.TakeAwayResponseData;

public interface ProductsWSListner 
{
	public void getAllTakeAwayList(TakeAwayResponseData _data, Exception _ex);
	public void getAllDeliveryList(DeliveryResponseData _data, Exception _ex);
	public void getAllOptionsList(OptionsResponseData _data, Exception _ex);
}
