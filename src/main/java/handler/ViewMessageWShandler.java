/*
 * Fetches the message list on a background thread and hands it to a ViewMessageWSListener.
 * callMessageList checks the network through ServiceManager. If a network is available, it logs
 * the URL and starts a one-shot AsyncTask; otherwise it shows a toast. The task calls
 * ViewMessageServiceData, logs the message of any exception it catches, and passes null as the
 * exception to getAllMessageList. A failed request therefore reaches the listener only as null
 * data.
 */
package handler;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

import listner.ViewMessageWSListener;

import modelclass.ViewMessageResponseData;

import org.apache.http.NameValuePair;

import webservice.ServiceManager;

import melrofen.ViewMessageServiceData;

public class ViewMessageWShandler {

	private Context context;
	ViewMessageWSListener messageWSListener;
	Activity activity;
	
	/**
	 * The first argument must implement ViewMessageWSListener or the cast throws
	 * ClassCastException; the second serves the network check, the toast and the service call.
	 */
	public ViewMessageWShandler(Context _context, Context _mContext)
	{
		this.context = _mContext;
		this.messageWSListener = (ViewMessageWSListener)_context;
	}
	public ViewMessageWShandler(Fragment _context, Context _mContext)
	{
		this.context = _mContext;
		messageWSListener = (ViewMessageWSListener)_context;
	}
	public void callMessageList(String _url,List<NameValuePair> _appID) 
	{
		ServiceManager serviceManager = new ServiceManager(context);
		if (serviceManager.isNetworkAvailable())
		{
			Log.v("calling url is >>>>>>>",""+_url);
			new CallMessageList(_appID).execute(new String[]{_url});
		}
		else
		{
			Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG).show();
		}
	}
	
	private class CallMessageList  extends AsyncTask<String, Void, ViewMessageResponseData>
	{
		List<NameValuePair> nameValuePairs;
		public CallMessageList(List<NameValuePair>	_appID)
		{
			this.nameValuePairs = _appID;
		}
		@Override
		protected ViewMessageResponseData doInBackground(String... params) 
		{
			ViewMessageResponseData messageResponseData = null;
			try 
			{
				ViewMessageServiceData messageServiceData = new ViewMessageServiceData();
				// The URL is params[0] from execute; nameValuePairs is the list given to
				// callMessageList.
				messageResponseData = messageServiceData.getMessageListData(params[0], nameValuePairs,context);
			} 
			catch (Exception ex) 
			{
				if(ex!=null){
				Log.e("Exception", "Exception : "+ex.getMessage());
				}
			}
			
			return messageResponseData;
		}
		@Override
		protected void onPostExecute(ViewMessageResponseData result) 
		{
			messageWSListener.getAllMessageList(result, null);
			super.onPostExecute(result);
		}
	}

}
