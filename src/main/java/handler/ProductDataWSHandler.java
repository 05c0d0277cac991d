/*
 * Fetches takeaway, option and delivery data for a screen that implements ProductsWSListner. Each
 * public call method first checks connectivity with CustomUIConstants, then starts a fresh
 * AsyncTask whose background step asks a new ProductServiceData for one result type, using the URL
 * and the request pairs. The result, or null when the fetch threw, goes to the listener on the UI
 * thread with null as the second argument. When offline, a long toast is shown and the listener
 * gets no callback.
 */
package handler;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import constant.CustomUIConstants;

import java.util.List;

import listner.ProductsWSListner;

import modelclass.DeliveryResponseData;
import modelclass.OptionsResponseData;
import modelclass.TakeAwayResponseData;

import org.apache.http.NameValuePair;

import melrofen.ProductServiceData;

public class ProductDataWSHandler {

	/**
	 * Receiver of every result. Either constructor sets it by casting its first argument, so an
	 * argument that does not implement ProductsWSListner fails at construction with
	 * ClassCastException.
	 */
	ProductsWSListner companyWSListner;
	/**
	 * The second constructor argument; the inner tasks read it, and it is used for the
	 * connectivity check, the offline toast and each service call.
	 */
	private Context context;

	public ProductDataWSHandler(Fragment _context, Context _mContext) {
		this.context = _mContext;
		companyWSListner = (ProductsWSListner) _context;
	}

	public ProductDataWSHandler(Context _context, Context _mContext) {
		this.context = _mContext;
		companyWSListner = (ProductsWSListner) _context;
	}

	public void callTakeawayList(final String _url,
			final List<NameValuePair> _appID) {
		CustomUIConstants customUIConstants = new CustomUIConstants();
		if (customUIConstants.checkInternet(context)) {
			// A new task per call, since an AsyncTask instance can execute only once; the URL
			// arrives as params[0] in doInBackground.
			new CallTakeawayList(_appID).execute(_url);
		} else {
			Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG)
					.show();
		}
	}
	public void callOptionsList(final String _url,
			final List<NameValuePair> productID) {
		CustomUIConstants customUIConstants = new CustomUIConstants();
		if (customUIConstants.checkInternet(context)) {
			new CallOptionsList(productID).execute(_url);
		} else {
			Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG)
					.show();
		}
	}


	public void callDeliveryList(final String _url,
			final List<NameValuePair> _appID) {
		CustomUIConstants customUIConstants = new CustomUIConstants();
		if (customUIConstants.checkInternet(context)) {
			new CallDeliveryist(_appID).execute(_url);
		} else {
			Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Runs getTakeawayListData off the UI thread and reports to getAllTakeAwayList.
	 */
	private class CallTakeawayList extends
			AsyncTask<String, Void, TakeAwayResponseData> {
		List<NameValuePair> nameValuePairs;

		public CallTakeawayList(List<NameValuePair> _nameValuePairs) {
			// Stores the caller's list itself, not a copy; the service reads it later on the
			// background thread.
			nameValuePairs = _nameValuePairs;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected TakeAwayResponseData doInBackground(final String... params) {

			TakeAwayResponseData takeAwayResponseData = null;
			try {
				ProductServiceData prodservice = new ProductServiceData();
				takeAwayResponseData = prodservice.getTakeawayListData(
						params[0], nameValuePairs, context);

			} catch (final Exception ex) {
				// An exception leaves the result null, so the listener receives null instead of
				// the error; only the message is logged.
				if (ex != null)
					Log.e("Exception", "Exception : " + ex.getMessage());
			}
			return takeAwayResponseData;
		}

		@Override
		protected void onPostExecute(final TakeAwayResponseData result) {
			// Runs on the UI thread after doInBackground, so the listener may update views here.
			companyWSListner.getAllTakeAwayList(result, null);
			super.onPostExecute(result);
		}

	}
	
	/**
	 * Same flow as CallTakeawayList, but fetches option data through getOptionsData and reports to
	 * getAllOptionsList.
	 */
	private class CallOptionsList extends
	AsyncTask<String, Void, OptionsResponseData> {
		List<NameValuePair> nameValuePairs;

		public CallOptionsList(List<NameValuePair> _nameValuePairs) {
			nameValuePairs = _nameValuePairs;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected OptionsResponseData doInBackground(final String... params) {

			OptionsResponseData takeAwayResponseData = null;
			try {
				ProductServiceData prodservice = new ProductServiceData();
				takeAwayResponseData = prodservice.getOptionsData(
						params[0], nameValuePairs, context);

			} catch (final Exception ex) {
				if (ex != null)
					Log.e("Exception", "Exception : " + ex.getMessage());
			}
			return takeAwayResponseData;
		}

		@Override
		protected void onPostExecute(final OptionsResponseData result) {
			companyWSListner.getAllOptionsList(result, null);
			super.onPostExecute(result);
		}

	}


	/**
	 * Same flow for delivery data, through getDeliveryData and getAllDeliveryList.
	 */
	private class CallDeliveryist extends
			AsyncTask<String, Void, DeliveryResponseData> {
		List<NameValuePair> nameValuePairs;

		public CallDeliveryist(List<NameValuePair> _nameValuePairs) {
			nameValuePairs = _nameValuePairs;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected DeliveryResponseData doInBackground(final String... params) {

			DeliveryResponseData takeAwayResponseData = null;
			try {
				ProductServiceData prodservice = new ProductServiceData();
				takeAwayResponseData = prodservice.getDeliveryData(params[0],
						nameValuePairs, context);

			} catch (final Exception ex) {
				if (ex != null)
					Log.e("Exception", "Exception : " + ex.getMessage());
			}
			return takeAwayResponseData;
		}

		@Override
		protected void onPostExecute(final DeliveryResponseData result) {
			companyWSListner.getAllDeliveryList(result, null);
			super.onPostExecute(result);
		}

	}
}
