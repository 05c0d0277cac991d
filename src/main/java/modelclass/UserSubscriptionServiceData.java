/*
 * Two calls, each sending a caller-built list of name-value pairs through a new
 * WebServiceRequestPost for the given URL and context and returning the reply as UserResponseData.
 * They differ only in the pairs supplied.
 */
package modelclass;

import android.content.Context;

import java.util.List;

import org.apache.http.NameValuePair;

import webservice.WebServiceRequestPost;

public class UserSubscriptionServiceData 
{
	public UserResponseData getAddSubscriptionUserDetails(String _url, List<NameValuePair> userAddSubReq, Context mcontext) throws Exception
	{
		UserResponseData userDetails = null;
		try
		{	
			userDetails = new WebServiceRequestPost(_url,mcontext).execute(userAddSubReq,UserResponseData.class, null);
		}
		catch(Exception ex)
		{
			// Rethrows the exception unchanged, so callers see the same failure as if there were
			// no try block.
			throw ex;
		}
		return userDetails;
	}
	
	public UserResponseData getDeleteSubscriptionUserDetails(String _url, List<NameValuePair> userDeleteSubReq, Context mcontext) throws Exception
	{
		UserResponseData userDetails = null;
		try
		{	
			userDetails = new WebServiceRequestPost(_url,mcontext).execute(userDeleteSubReq,UserResponseData.class, null);
		}
		catch(Exception ex)
		{
			throw ex;
		}
		return userDetails;
	}
}
