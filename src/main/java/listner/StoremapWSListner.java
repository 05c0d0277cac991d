/*
 * Callbacks that deliver map data for news, events, coupons and stores; each method gets its own
 * response type and an exception argument from the request.
 */
package listner;

import modelclass.CouponMapResponseData;
import modelclass.EventsMapResponseData;
import modelclass.NewsMapResponceData;
import modelclass.StoreMapResponceData;

public interface StoremapWSListner {
	public void getNewslatlong(NewsMapResponceData result, Exception ex);
	public void getEventlatlong(EventsMapResponseData result, Exception ex);
	public void getCoupanlatlong(CouponMapResponseData result, Exception ex);
	public void getalllatlong(StoreMapResponceData result, Exception ex);
}
