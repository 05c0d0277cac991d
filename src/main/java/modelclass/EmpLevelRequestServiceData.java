/*
 * Wraps two requests that differ only in result type. Each builds a WebServiceRequestPost from the
 * URL and context, calls execute with the name-value pairs and a target class, and returns what
 * execute produces.
 */
package modelclass;

import android.content.Context;

import java.util.List;

import org.apache.http.NameValuePair;

import webservice.WebServiceRequestPost;

public class EmpLevelRequestServiceData {
		
	public EmpLevelResponseData getUserLevelDetails(String _url,List<NameValuePair> userLevelReq,Context mcontext) throws Exception
	{
		EmpLevelResponseData userLevelDetails=null;
		// Any exception from the constructor or execute reaches the caller unchanged. Null is
		// returned only if execute itself returns null.
		try {
			userLevelDetails=new WebServiceRequestPost(_url,mcontext).execute(userLevelReq,EmpLevelResponseData.class,null);
						
		} catch (Exception ex) {
			throw ex;
		}
		return userLevelDetails;
	}
	
	public EmpAddLevelResponseData addUserLevelDetails(String _url,List<NameValuePair> userLevelReq,Context mcontext) throws Exception
	{
		EmpAddLevelResponseData addUserLevelDetails=null;
		try {
			addUserLevelDetails=new WebServiceRequestPost(_url,mcontext).execute(userLevelReq,EmpAddLevelResponseData.class,null);
						
		} catch (Exception ex) {
			throw ex;
		}
		return addUserLevelDetails;
	}

}
