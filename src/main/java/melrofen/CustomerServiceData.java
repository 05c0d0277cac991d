/*
 * Makes two customer calls, each through a new WebServiceRequestPost built from the URL and
 * context. Each one passes its name-value pairs, the expected response class and a null object
 * argument to execute. Both are stateless, and exceptions from execute reach the caller directly.
 */
package melrofen;

import android.content.Context;

import java.util.List;

import modelclass.AddLevelResponseData;
import modelclass.CustomerResponseData;

import org.apache.http.NameValuePair;

import webservice.WebServiceRequestPost;

public class CustomerServiceData {

    public CustomerResponseData getCustomerListData(String  _url ,List<NameValuePair> _nameValuePairs, Context mcontext) throws Exception {
        CustomerResponseData customerList = null;
        customerList = new WebServiceRequestPost(_url ,mcontext)
                .execute(_nameValuePairs, CustomerResponseData.class,null);
        return customerList;
    }

    /**
     * Takes the same inputs as the list call above but asks execute for an AddLevelResponseData
     * instead.
     */
    public AddLevelResponseData addLevelData(String  _url ,List<NameValuePair> _nameValuePairs, Context mcontext) throws Exception {
        AddLevelResponseData levelData = null;
        levelData = new WebServiceRequestPost(_url ,mcontext)
                .execute(_nameValuePairs, AddLevelResponseData.class,null);
        return levelData;
    }
}
