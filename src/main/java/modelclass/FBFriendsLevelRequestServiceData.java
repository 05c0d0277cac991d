/*
 * Builds a WebServiceRequestPost from the URL and context, calls execute with the pairs and
 * FBFriendsLevelResponseData.class, and returns the result. Any exception is rethrown unchanged to
 * the caller.
 */
package modelclass;

import android.content.Context;

import java.util.List;

import org.apache.http.NameValuePair;

import webservice.WebServiceRequestPost;

public class FBFriendsLevelRequestServiceData {
	public FBFriendsLevelResponseData getFriendLevelDetails(String _url,List<NameValuePair> userLoginReq,Context mcontext) throws Exception
	{
		FBFriendsLevelResponseData fbFrndLevelData=null;
		try {
			fbFrndLevelData=new WebServiceRequestPost(_url,mcontext).execute(userLoginReq,FBFriendsLevelResponseData.class,null);
						
		} catch (Exception ex) {
			throw ex;
		}
		return fbFrndLevelData;
	}
}
