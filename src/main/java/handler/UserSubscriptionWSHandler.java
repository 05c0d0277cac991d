/*
 * Runs add and delete subscription requests off the UI thread and reports each outcome to a
 * UserSubscriptionWSListener. Each public method first runs a connectivity check through
 * CustomUIConstants. If it passes, the method starts a one-shot AsyncTask with the URL and the
 * form pairs; if not, it shows a long toast, and no request or callback happens. Each task calls
 * UserSubscriptionServiceData on a background thread and keeps any thrown exception. It then
 * passes the result and that exception to the matching listener method on the UI thread.
 */
package handler;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import constant.CustomUIConstants;

import java.util.List;

import listner.UserSubscriptionWSListener;

import modelclass.UserResponseData;
import modelclass.UserSubscriptionServiceData;

import org.apache.http.NameValuePair;

public class UserSubscriptionWSHandler {
/**
 * Second constructor argument, used for the connectivity check, the toast and the service call;
 * the listener comes from the first argument instead.
 */
private Context context;
UserSubscriptionWSListener userSubscriptionWSListener;
	
	/**
	 * The first argument must implement UserSubscriptionWSListener or the cast throws
	 * ClassCastException; this overload lets a Fragment receive the callbacks.
	 */
	public UserSubscriptionWSHandler(Fragment _context,Context _mcontext) {
		this.context=_mcontext;
		this.userSubscriptionWSListener=(UserSubscriptionWSListener)_context;
	}

	/**
	 * Same contract as the Fragment overload, for a Context that implements the listener.
	 */
	public UserSubscriptionWSHandler(Context _context, Context _mcontext) {
		this.context=_mcontext;
		this.userSubscriptionWSListener=(UserSubscriptionWSListener)_context;
	}
	
	public void userAddSubscription(String _url,List<NameValuePair> _userAddSubData)
	{
		// When the check fails, only the toast appears, so the listener is never called for this
		// request.
		if(new CustomUIConstants().checkInternet(context))
		{
			// A new task is built per call because an AsyncTask instance can be executed only
			// once; the URL arrives in doInBackground as params[0].
			new CallUserAddSubscriptionWS(_userAddSubData).execute(new String[]{_url});
		}
		else
		{
			Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG).show();
		}
	}

	public void userDeleteSubscription(String _url, List<NameValuePair> _userDeleteSubData)
	{
		if(new CustomUIConstants().checkInternet(context))
		{
			new CallUserDeleteSubscriptionWS(_userDeleteSubData).execute(new String[]{_url});
		}
		else
		{
			Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG).show();
		}
	}

    private class CallUserAddSubscriptionWS  extends AsyncTask<String, Void, UserResponseData>
    {
    	List<NameValuePair> nameValuePairs;
    	/**
    	 * Set on the background thread and read in onPostExecute on the UI thread; it stays null
    	 * when the call returns normally.
    	 */
    	Exception exception;
    	
    	public CallUserAddSubscriptionWS(List<NameValuePair> _nameValuePairs)
		{
			this.nameValuePairs = _nameValuePairs;
		}
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
		}
		@Override
		protected UserResponseData doInBackground(String... params) 
		{
			UserResponseData userDataDetails = null;
			try 
			{
				UserSubscriptionServiceData userSubsService=new UserSubscriptionServiceData();
				// Any exception is kept here and handed to the listener, so a failed request
				// returns null data together with its cause.
				userDataDetails = userSubsService.getAddSubscriptionUserDetails(params[0],nameValuePairs,context);
				
			}catch (Exception e){exception = e;}
			
			return userDataDetails;		
		}
		@Override
		protected void onPostExecute(UserResponseData result) 
		{
			// Runs on the UI thread. The exception argument carries the failure cause, or null
			// when the request did not throw.
			userSubscriptionWSListener.getUserAddSubscriptionResult(result, exception);
			super.onPostExecute(result);
		}
    }
    
    private class CallUserDeleteSubscriptionWS  extends AsyncTask<String, Void, UserResponseData>
    {
    	List<NameValuePair> nameValuePairs;
    	Exception exception;
    	
    	public CallUserDeleteSubscriptionWS(List<NameValuePair> _nameValuePairs)
		{
			this.nameValuePairs = _nameValuePairs;
		}
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
		}
		@Override
		protected UserResponseData doInBackground(String... params) 
		{
			UserResponseData userDataDetails = null;
			try 
			{
				UserSubscriptionServiceData userSubsService=new UserSubscriptionServiceData();
				// Same flow as add, but through getDeleteSubscriptionUserDetails.
				userDataDetails = userSubsService.getDeleteSubscriptionUserDetails(params[0],nameValuePairs,context);
				
			}catch (Exception e){exception = e;}
			return userDataDetails;		
		}
		@Override
		protected void onPostExecute(UserResponseData result) 
		{
			// As with add, failure arrives as null data with its exception.
			userSubscriptionWSListener.getUserDeleteSubscriptionResult(result, exception);
			super.onPostExecute(result);
		}
    }
    
}
