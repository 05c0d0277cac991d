/*
 * Gets the HOF list through a new WebServiceRequestPost built from the URL and context. It passes
 * the pairs, HOFResponceData and a null object argument to execute.
 */
package melrofen;

import android.content.Context;

import java.util.List;

import modelclass.HOFResponceData;

import org.apache.http.NameValuePair;

import webservice.WebServiceRequestPost;

public class HOFServiceData {

    public HOFResponceData getHOFListData(String  _url , List<NameValuePair> _nameValuePairs, Context mContext) throws Exception {
        HOFResponceData hofList = null;
        hofList = new WebServiceRequestPost(_url ,mContext)
                .execute(_nameValuePairs, HOFResponceData.class,null);
        return hofList;
    }
}
