/*
 * Gives four map lookups: stores, news, events and coupons. Each one builds its own
 * WebServiceRequestPost from the URL and context and passes the name-value pairs, a response class
 * and a null object argument to execute. Only the requested class differs, so the caller's URL
 * must return data shaped for that class. Every method names its local storeList whatever type it
 * holds. The class has no fields and imposes no call order.
 */
package melrofen;

import android.content.Context;

import java.util.List;

import modelclass.CouponMapResponseData;
import modelclass.EventsMapResponseData;
import modelclass.NewsMapResponceData;
import modelclass.StoreMapResponceData;

import org.apache.http.NameValuePair;

import webservice.WebServiceRequestPost;

public class StoreMapServicedata {


    /**
     * Reads the reply as StoreMapResponceData.
     */
    public StoreMapResponceData getmapstorelist(String  _url ,List<NameValuePair> _nameValuePairs, Context mcontext) throws Exception {
        StoreMapResponceData  storeList = null;
        storeList = new WebServiceRequestPost(_url ,mcontext)
                .execute(_nameValuePairs, StoreMapResponceData.class,null);
        return storeList;
    }

    /**
     * Reads the reply as NewsMapResponceData.
     */
    public NewsMapResponceData getmapNewslist(String  _url ,List<NameValuePair> _nameValuePairs, Context mcontext) throws Exception {
        NewsMapResponceData  storeList = null;
        storeList = new WebServiceRequestPost(_url ,mcontext)
                .execute(_nameValuePairs, NewsMapResponceData.class,null);
        return storeList;
    }

    /**
     * Reads the reply as EventsMapResponseData.
     */
    public EventsMapResponseData getmapEventlist(String  _url ,List<NameValuePair> _nameValuePairs, Context mcontext) throws Exception {
        EventsMapResponseData  storeList = null;
        storeList = new WebServiceRequestPost(_url ,mcontext)
                .execute(_nameValuePairs, EventsMapResponseData.class,null);
        return storeList;
    }

    /**
     * Reads the reply as CouponMapResponseData.
     */
    public CouponMapResponseData getmapCouponlist(String  _url ,List<NameValuePair> _nameValuePairs, Context mcontext) throws Exception {
        CouponMapResponseData  storeList = null;
        storeList = new WebServiceRequestPost(_url ,mcontext)
                .execute(_nameValuePairs, CouponMapResponseData.class,null);
        return storeList;
    }
}
