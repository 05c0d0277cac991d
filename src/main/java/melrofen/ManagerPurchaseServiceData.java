/*
 * Gets manager purchase data by passing the name-value pairs and ManagerPurchaseResponseData to
 * execute on a fresh WebServiceRequestPost. The object argument is null, and exceptions reach the
 * caller unchanged.
 */
package melrofen;

import android.content.Context;

import java.util.List;

import modelclass.ManagerPurchaseResponseData;

import org.apache.http.NameValuePair;

import webservice.WebServiceRequestPost;

public class ManagerPurchaseServiceData {

    public ManagerPurchaseResponseData getPurchasesData(String  _url ,List<NameValuePair> _nameValuePairs, Context mcontext) throws Exception {
        ManagerPurchaseResponseData purchaseList = null;
        purchaseList = new WebServiceRequestPost(_url ,mcontext)
                .execute(_nameValuePairs, ManagerPurchaseResponseData.class,null);
        return purchaseList;
    }
}
