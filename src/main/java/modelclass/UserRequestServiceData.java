/*
 * Three calls, each building a new WebServiceRequestPost for the given URL and context and asking
 * it for a UserResponseData; each returns that result directly. Registration sends a request
 * object, while login and password change send name-value pairs. Any exception reaches the caller
 * unchanged.
 */
package modelclass;

import android.content.Context;

import java.util.List;

import org.apache.http.NameValuePair;

import webservice.WebServiceRequestPost;

public class UserRequestServiceData 
{
	public UserResponseData getRegisteredUserDetails(String _url, UserRequestData userReqData, Context mcontext) throws Exception
	{
		UserResponseData userDetails = null;
		try
		{	
			// The name-value list is null here and the request object goes as the third argument,
			// the reverse of the other two methods.
			userDetails = new WebServiceRequestPost(_url,mcontext).execute(null,UserResponseData.class, userReqData);
		}
		catch(Exception ex)
		{
			throw ex;
		}
		return userDetails;
	}
	
	public UserResponseData getLoginUserDetails(String _url, List<NameValuePair> userLoginReq, Context mcontext) throws Exception
	{
		UserResponseData userDetails = null;
		try
		{	
			userDetails = new WebServiceRequestPost(_url,mcontext).execute(userLoginReq,UserResponseData.class, null);
		}
		catch(Exception ex)
		{
			throw ex;
		}
		return userDetails;
	}
	
	public UserResponseData getChangePasswordDetails(String _url, List<NameValuePair> userChangePwdReq, Context mcontext) throws Exception
	{
		UserResponseData userDetails = null;
		try
		{	
			userDetails = new WebServiceRequestPost(_url,mcontext).execute(userChangePwdReq,UserResponseData.class, null);
		}
		catch(Exception ex)
		{
			throw ex;
		}
		return userDetails;
	}
}
