/*
 * Wraps three product lookups, each building a new WebServiceRequestPost from the URL and context.
 * Each one passes its name-value pairs, the expected response class and a null object argument to
 * execute. The methods differ only in the class they ask for, so the URL and pairs the caller
 * supplies must match that class. There are no fields, and exceptions from execute propagate.
 */
package melrofen;

import android.content.Context;

import java.util.List;

import modelclass.DeliveryResponseData;
import modelclass.OptionsResponseData;
import modelclass.TakeAwayResponseData;

import org.apache.http.NameValuePair;

import webservice.WebServiceRequestPost;

public class ProductServiceData {

    /**
     * Reads the reply as TakeAwayResponseData.
     */
    public TakeAwayResponseData getTakeawayListData(String  _url ,List<NameValuePair> _nameValuePairs, Context mcontext) throws Exception {
        TakeAwayResponseData takeAwayList = null;
        takeAwayList = new WebServiceRequestPost(_url ,mcontext)
                .execute(_nameValuePairs, TakeAwayResponseData.class,null);
        return takeAwayList;
    }

    /**
     * Reads the reply as OptionsResponseData.
     */
    public OptionsResponseData getOptionsData(String  _url ,List<NameValuePair> _nameValuePairs, Context mcontext) throws Exception {
        OptionsResponseData optionsList = null;
        optionsList = new WebServiceRequestPost(_url ,mcontext)
                .execute(_nameValuePairs, OptionsResponseData.class,null);
        return optionsList;
    }

    /**
     * Reads the reply as DeliveryResponseData.
     */
    public DeliveryResponseData getDeliveryData(String  _url ,List<NameValuePair> _nameValuePairs, Context mcontext) throws Exception {
        DeliveryResponseData deliveryList = null;
        deliveryList = new WebServiceRequestPost(_url ,mcontext)
                .execute(_nameValuePairs, DeliveryResponseData.class,null);
        return deliveryList;
    }


}
