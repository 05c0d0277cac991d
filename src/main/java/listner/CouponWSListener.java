/*
 * Callback that receives the coupon list together with an exception argument.
 */
package listner;

import modelclass.CouponResponceData;

public interface CouponWSListener 
{
	public void getAllCouponList(CouponResponceData _data, Exception _ex);
}
