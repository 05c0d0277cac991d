/*
 * Loads store detail settings for a StoreDetailWSListner in the background. callStoreDetail checks
 * connectivity, then runs CallStoreList, which calls StoreDetailServiceData.getStoreDetailSettings
 * with the URL and request pairs. It passes the result, null after any exception, to
 * getAllStoreDetails on the UI thread. When offline, only a toast appears.
 */
package handler;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import constant.CustomUIConstants;

import java.util.List;

import listner.StoreDetailWSListner;

import modelclass.StoreDetailResponseData;

import org.apache.http.NameValuePair;

import melrofen.StoreDetailServiceData;

public class StoreDetailWSHandler {

	StoreDetailWSListner storeWSListner;
	private Context context;

	public StoreDetailWSHandler(Fragment _context, Context _mContext) {
		this.context = _mContext;
		// Cast of the first argument; fails with ClassCastException when it does not implement
		// StoreDetailWSListner.
		storeWSListner = (StoreDetailWSListner) _context;
	}

	public StoreDetailWSHandler(Context _context, Context _mContext) {
		this.context = _mContext;
		storeWSListner = (StoreDetailWSListner) _context;
	}

	public void callStoreDetail(final String _url,
			final List<NameValuePair> _appID) {
		CustomUIConstants customUIConstants = new CustomUIConstants();
		if (customUIConstants.checkInternet(context)) {
			// A new task each call because an AsyncTask runs once; the URL arrives as params[0].
			new CallStoreList(_appID).execute(_url);
		} else {
			Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG)
					.show();
		}
	}

	private class CallStoreList extends
			AsyncTask<String, Void, StoreDetailResponseData> {
		List<NameValuePair> nameValuePairs;

		public CallStoreList(List<NameValuePair> _nameValuePairs) {
			nameValuePairs = _nameValuePairs;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected StoreDetailResponseData doInBackground(final String... params) {

			StoreDetailResponseData storeListData = null;
			try {
				StoreDetailServiceData storeService = new StoreDetailServiceData();
				storeListData = storeService.getStoreDetailSettings(params[0],
						nameValuePairs, context);

			} catch (final Exception ex) {
				if (ex != null)
					Log.e("Exception", "Exception : " + ex.getMessage());
			}
			return storeListData;
		}

		@Override
		protected void onPostExecute(final StoreDetailResponseData result) {
			// The second argument is always null; a null result can come from a caught exception
			// in doInBackground.
			storeWSListner.getAllStoreDetails(result, null);
			super.onPostExecute(result);
		}

	}

}
