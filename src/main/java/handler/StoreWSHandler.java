/*
 * Fetches store and category lists for a StoreWSListner. Both call methods check connectivity with
 * ServiceManager, log the URL and start a task that calls StoreServiceData.getStoreListData in the
 * background. The result, null after any exception, goes to getAllStoreList or getAllCategoryList
 * on the UI thread, with a null second argument. When offline, only a toast appears.
 */
package handler;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

import listner.StoreWSListner;

import modelclass.StoreResponseData;

import org.apache.http.NameValuePair;

import webservice.ServiceManager;

import melrofen.StoreServiceData;

public class StoreWSHandler {

	/**
	 * Set by a cast in either constructor; a first argument that does not implement StoreWSListner
	 * throws ClassCastException.
	 */
	StoreWSListner storeWSListner;
	private Context context;

	public StoreWSHandler(Fragment _context, Context _mContext) {
		this.context = _mContext;
		storeWSListner = (StoreWSListner) _context;
	}

	public StoreWSHandler(Context _context, Context _mContext) {
		this.context = _mContext;
		storeWSListner = (StoreWSListner) _context;
	}

	public void callStoreList(final String _url,
			final List<NameValuePair> _appID) {
		ServiceManager svManager = new ServiceManager(context);
		if (svManager.isNetworkAvailable()) {
			Log.v("calling url is >>>>>>>", "" + _url);
			// A fresh task each call, since an AsyncTask can execute only once; the URL becomes
			// params[0].
			new CallStoreList(_appID).execute(_url);
		} else {
			Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG)
					.show();
		}
	}

	public void callCategoryList(final String _url,
			final List<NameValuePair> _appID) {
		ServiceManager svManager = new ServiceManager(context);
		if (svManager.isNetworkAvailable()) {
			Log.v("calling url is >>>>>>>", "" + _url);
			new CallGetAllCategoryWS(_appID).execute(_url);
		} else {
			Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG)
					.show();
		}
	}

	private class CallStoreList extends
			AsyncTask<String, Void, StoreResponseData> {
		List<NameValuePair> nameValuePairs;

		public CallStoreList(List<NameValuePair> _nameValuePairs) {
			nameValuePairs = _nameValuePairs;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected StoreResponseData doInBackground(final String... params) {

			StoreResponseData storeListData = null;
			try {
				StoreServiceData storeService = new StoreServiceData();
				storeListData = storeService.getStoreListData(params[0],
						nameValuePairs, context);

			} catch (final Exception ex) {
				if (ex != null)
					Log.e("Exception", "Exception : " + ex.getMessage());
			}
			return storeListData;
		}

		@Override
		protected void onPostExecute(final StoreResponseData result) {
			storeWSListner.getAllStoreList(result, null);
			super.onPostExecute(result);
		}

	}

	/**
	 * Makes the same getStoreListData request as CallStoreList with the pairs it is given. Only
	 * the callback, getAllCategoryList, differs, so the URL and pairs decide what comes back.
	 */
	private class CallGetAllCategoryWS extends
	AsyncTask<String, Void, StoreResponseData> {
List<NameValuePair> nameValuePairs;

public CallGetAllCategoryWS(List<NameValuePair> _nameValuePairs) {
	nameValuePairs = _nameValuePairs;
}

@Override
protected void onPreExecute() {
	super.onPreExecute();
}

@Override
protected StoreResponseData doInBackground(final String... params) {

	StoreResponseData storeListData = null;
	try {
		StoreServiceData storeService = new StoreServiceData();
		storeListData = storeService.getStoreListData(params[0],
				nameValuePairs, context);

	} catch (final Exception ex) {
		// Exceptions are swallowed after their message is logged, which leaves a null result for
		// the listener.
		if (ex != null)
			Log.e("Exception", "Exception : " + ex.getMessage());
	}
	return storeListData;
}

@Override
protected void onPostExecute(final StoreResponseData result) {
	storeWSListner.getAllCategoryList(result, null);
	super.onPostExecute(result);
}

}

}
