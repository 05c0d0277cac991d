/*
 * Gets the message list through a fresh WebServiceRequestPost for the URL and context. It passes
 * the pairs, ViewMessageResponseData and a null object argument to execute, and exceptions reach
 * the caller unchanged.
 */
package melrofen;

import android.content.Context;

import java.util.List;

import modelclass.ViewMessageResponseData;

import org.apache.http.NameValuePair;

import webservice.WebServiceRequestPost;

public class ViewMessageServiceData {

    public ViewMessageResponseData getMessageListData(String  _url , List<NameValuePair> _nameValuePairs, Context mContext) throws Exception {
        ViewMessageResponseData messageList = null;
        messageList = new WebServiceRequestPost(_url ,mContext)
                .execute(_nameValuePairs, ViewMessageResponseData.class,null);
        return messageList;
    }
}
