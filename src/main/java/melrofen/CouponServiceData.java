/*
 * Gets the coupon list from a fresh WebServiceRequestPost for the given URL and context, passing
 * the name-value pairs and CouponResponceData to execute with a null object argument.
 */
package melrofen;

import android.content.Context;

import java.util.List;

import modelclass.CouponResponceData;

import org.apache.http.NameValuePair;

import webservice.WebServiceRequestPost;

public class CouponServiceData {

    public CouponResponceData getCouponListData(String  _url ,List<NameValuePair> _nameValuePairs, Context mcontext) throws Exception {
        CouponResponceData couponList = null;
        couponList = new WebServiceRequestPost(_url ,mcontext)
                .execute(_nameValuePairs, CouponResponceData.class,null);
        return couponList;
    }
}
