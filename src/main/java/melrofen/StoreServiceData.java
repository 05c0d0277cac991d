/*
 * Gets the store list by passing the name-value pairs and StoreResponseData to execute on a new
 * WebServiceRequestPost, with a null object argument.
 */
package melrofen;

import android.content.Context;

import java.util.List;

import modelclass.StoreResponseData;

import org.apache.http.NameValuePair;

import webservice.WebServiceRequestPost;

public class StoreServiceData {

    public StoreResponseData getStoreListData(String  _url ,List<NameValuePair> _nameValuePairs, Context mcontext) throws Exception {
        StoreResponseData storeList = null;
        storeList = new WebServiceRequestPost(_url ,mcontext)
                .execute(_nameValuePairs, StoreResponseData.class,null);
        return storeList;
    }

}
