/*
 * Requests Facebook friends' level details from a web service in the background and reports them
 * to an FBFriendsLevelRequestWSListener. getFBFriendsLevel checks connectivity with
 * CustomUIConstants, then executes a new CallFriendsLevelWS task, or shows a long toast when
 * offline. The task calls FBFriendsLevelRequestServiceData off the main thread. Unlike the other
 * handlers, it keeps any exception and passes it to the listener together with the result.
 */
package handler;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import constant.CustomUIConstants;

import java.util.List;

import listner.FBFriendsLevelRequestWSListener;

import modelclass.FBFriendsLevelRequestServiceData;
import modelclass.FBFriendsLevelResponseData;

import org.apache.http.NameValuePair;

public class FBFriendsLevelRequestWSHandler {
    private Context context;
    FBFriendsLevelRequestWSListener fbFriendsLevelWSListener;
    
    public FBFriendsLevelRequestWSHandler(Fragment _context, Context _mcontext) {
        context = _mcontext;
        // The first argument must implement FBFriendsLevelRequestWSListener, or this cast throws
        // ClassCastException.
        fbFriendsLevelWSListener = (FBFriendsLevelRequestWSListener) _context;
    }

    public FBFriendsLevelRequestWSHandler(Context _context, Context _mcontext) {
        context = _mcontext;
        fbFriendsLevelWSListener = (FBFriendsLevelRequestWSListener) _context;
    }
	
	//get customer friends level details from webservices
    public void getFBFriendsLevel(String _url, List<NameValuePair> _fbFrndData) {
    	
    	// When offline nothing is sent, and getFBFriendLevelDetails is never called.
    	if( new CustomUIConstants().checkInternet(context) == true )
        {
    		CallFriendsLevelWS friendsLevelWS = new CallFriendsLevelWS(_fbFrndData);
    		friendsLevelWS.execute(_url);	
        }
        else
        {
        	Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG).show();
            
        }
	}
    
    private class CallFriendsLevelWS extends AsyncTask<String, Void, FBFriendsLevelResponseData>
    {
        List<NameValuePair> nameValuePairs;
        /**
         * Holds the exception from doInBackground for this task instance only. AsyncTask makes the
         * value written on the worker thread visible in onPostExecute.
         */
        Exception error = null;
        public CallFriendsLevelWS(List<NameValuePair> _nameValuePairs)
        {
            nameValuePairs = _nameValuePairs;
        
        }
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }
        @Override
        protected FBFriendsLevelResponseData doInBackground(String... params)
        {
        	FBFriendsLevelResponseData fbFrndDataDetails = null;
            try
            {
            	FBFriendsLevelRequestServiceData fbFrndReqService = new FBFriendsLevelRequestServiceData();
            	fbFrndDataDetails = fbFrndReqService.getFriendLevelDetails(params[0], nameValuePairs, context);
            }
            catch ( Exception e )
            {
                // Nothing is logged here; the exception is kept for the listener instead, and the
                // result stays null.
                error =  e;
            }
            return fbFrndDataDetails;
        }
        @Override
        protected void onPostExecute(FBFriendsLevelResponseData result)
        {
        	// After a failure, result is null and error is the exception. A null result with a
        	// null error means the service itself returned null.
        	fbFriendsLevelWSListener.getFBFriendLevelDetails(result, error);
            super.onPostExecute(result);
        }
    }
	
}
