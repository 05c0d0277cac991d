/*
 * Gets store detail settings by passing the name-value pairs and StoreDetailResponseData to
 * execute on a fresh WebServiceRequestPost, with a null object argument. Exceptions from execute
 * propagate.
 */
package melrofen;

import android.content.Context;

import java.util.List;

import modelclass.StoreDetailResponseData;

import org.apache.http.NameValuePair;

import webservice.WebServiceRequestPost;

public class StoreDetailServiceData {

    public StoreDetailResponseData getStoreDetailSettings(String  _url ,List<NameValuePair> _nameValuePairs, Context mcontext) throws Exception {
        StoreDetailResponseData  storeList = null;
        storeList = new WebServiceRequestPost(_url ,mcontext)
                .execute(_nameValuePairs, StoreDetailResponseData.class,null);
        return storeList;
    }

}
