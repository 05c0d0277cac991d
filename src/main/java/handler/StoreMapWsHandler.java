/*
 * Fetches four kinds of map data (stores, news, coupons and events) for a fragment implementing
 * StoremapWSListner. Each public method checks connectivity through ServiceManager, logs the URL
 * and starts its own AsyncTask. Each task asks a new StoreMapServicedata for its data type in the
 * background and hands the result to a matching listener callback on the UI thread. Results are
 * null when the service call throws, and the listener's second argument is always null. When
 * offline, a toast is shown and no callback follows.
 */
package handler;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

import listner.StoremapWSListner;

import modelclass.CouponMapResponseData;
import modelclass.EventsMapResponseData;
import modelclass.NewsMapResponceData;
import modelclass.StoreMapResponceData;

import org.apache.http.NameValuePair;

import webservice.ServiceManager;

import melrofen.StoreMapServicedata;

public class StoreMapWsHandler {

	/**
	 * Receiver for all four map callbacks. The single constructor casts the fragment to it, so a
	 * fragment without StoremapWSListner fails with ClassCastException.
	 */
	StoremapWSListner storemap;
	private Context context;

	/**
	 * Only a Fragment can act as the listener here; _mContext supplies the Context for
	 * ServiceManager, toasts and service calls.
	 */
	public StoreMapWsHandler(Fragment _context, Context _mContext) {
		this.context = _mContext;
		storemap = (StoremapWSListner) _context;
	}

	public void callstoremapurl(final String _url,
			final List<NameValuePair> _appID) {
		// A ServiceManager is built per call from the stored context; isNetworkAvailable alone
		// decides whether a request starts.
		ServiceManager svManager = new ServiceManager(context);
		if (svManager.isNetworkAvailable()) {
			// Verbose log of the target URL; the empty-string prefix turns a null URL into the
			// text null.
			Log.v("calling url is >>>>>>>", "" + _url);
			// A new task per call, since an AsyncTask runs only once; the URL becomes params[0].
			new Callstoreurlmethod(_appID).execute(_url);
		} else {
			Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG)
					.show();
		}
	}

	public void callNewsmapurl(final String _url,
			final List<NameValuePair> _appID) {
		ServiceManager svManager = new ServiceManager(context);
		if (svManager.isNetworkAvailable()) {
			Log.v("calling url is >>>>>>>", "" + _url);
			new CallNewsurlmethod(_appID).execute(_url);
		} else {
			Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG)
					.show();
		}
	}

	public void callCouponmapurl(final String _url,
			final List<NameValuePair> _appID) {
		ServiceManager svManager = new ServiceManager(context);
		if (svManager.isNetworkAvailable()) {
			Log.v("calling url is >>>>>>>", "" + _url);
			new CallCouponurlmethod(_appID).execute(_url);
		} else {
			Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG)
					.show();
		}
	}

	public void callEventsmapurl(final String _url,
			final List<NameValuePair> _appID) {
		ServiceManager svManager = new ServiceManager(context);
		if (svManager.isNetworkAvailable()) {
			Log.v("calling url is >>>>>>>", "" + _url);
			new CallEventurlmethod(_appID).execute(_url);
		} else {
			Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Store locations: fetched with getmapstorelist and delivered to getalllatlong.
	 */
	private class Callstoreurlmethod extends
			AsyncTask<String, Void, StoreMapResponceData> {
		/**
		 * Request pairs kept by reference from the call method and read only on the background
		 * thread.
		 */
		List<NameValuePair> nameValuePairs;

		public Callstoreurlmethod(List<NameValuePair> _nameValuePairs) {
			nameValuePairs = _nameValuePairs;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected StoreMapResponceData doInBackground(final String... params) {

			StoreMapResponceData storeListData = null;
			try {
				StoreMapServicedata storeService = new StoreMapServicedata();
				storeListData = storeService.getmapstorelist(params[0],
						nameValuePairs, context);

			} catch (final Exception ex) {
				// A caught exception leaves the result null, and the listener still receives that
				// null.
				if (ex != null)
					Log.e("Exception", "Exception : " + ex.getMessage());
			}
			return storeListData;
		}

		@Override
		protected void onPostExecute(final StoreMapResponceData result) {
			storemap.getalllatlong(result, null);
			super.onPostExecute(result);
		}

	}

	/**
	 * News variant: fetched with getmapNewslist and delivered to getNewslatlong; otherwise the
	 * same as Callstoreurlmethod.
	 */
	private class CallNewsurlmethod extends
			AsyncTask<String, Void, NewsMapResponceData> {
		List<NameValuePair> nameValuePairs;

		public CallNewsurlmethod(List<NameValuePair> _nameValuePairs) {
			nameValuePairs = _nameValuePairs;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected NewsMapResponceData doInBackground(final String... params) {

			NewsMapResponceData storeListData = null;
			try {
				StoreMapServicedata storeService = new StoreMapServicedata();
				storeListData = storeService.getmapNewslist(params[0],
						nameValuePairs, context);

			} catch (final Exception ex) {
				if (ex != null)
					Log.e("Exception", "Exception : " + ex.getMessage());
			}
			return storeListData;
		}

		@Override
		protected void onPostExecute(final NewsMapResponceData result) {
			storemap.getNewslatlong(result, null);
			super.onPostExecute(result);
		}

	}

	/**
	 * Coupon variant: fetched with getmapCouponlist and delivered to getCoupanlatlong.
	 */
	private class CallCouponurlmethod extends
			AsyncTask<String, Void, CouponMapResponseData> {
		List<NameValuePair> nameValuePairs;

		public CallCouponurlmethod(List<NameValuePair> _nameValuePairs) {
			nameValuePairs = _nameValuePairs;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected CouponMapResponseData doInBackground(final String... params) {

			CouponMapResponseData storeListData = null;
			try {
				StoreMapServicedata storeService = new StoreMapServicedata();
				storeListData = storeService.getmapCouponlist(params[0],
						nameValuePairs, context);

			} catch (final Exception ex) {
				if (ex != null)
					Log.e("Exception", "Exception : " + ex.getMessage());
			}
			return storeListData;
		}

		@Override
		protected void onPostExecute(final CouponMapResponseData result) {
			storemap.getCoupanlatlong(result, null);
			super.onPostExecute(result);
		}

	}

	/**
	 * Event variant: fetched with getmapEventlist and delivered to getEventlatlong.
	 */
	private class CallEventurlmethod extends
			AsyncTask<String, Void, EventsMapResponseData> {
		List<NameValuePair> nameValuePairs;

		public CallEventurlmethod(List<NameValuePair> _nameValuePairs) {
			nameValuePairs = _nameValuePairs;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected EventsMapResponseData doInBackground(final String... params) {

			EventsMapResponseData storeListData = null;
			try {
				StoreMapServicedata storeService = new StoreMapServicedata();
				storeListData = storeService.getmapEventlist(params[0],
						nameValuePairs, context);

			} catch (final Exception ex) {
				if (ex != null)
					Log.e("Exception", "Exception : " + ex.getMessage());
			}
			return storeListData;
		}

		@Override
		protected void onPostExecute(final EventsMapResponseData result) {
			storemap.getEventlatlong(result, null);
			super.onPostExecute(result);
		}

	}
}
