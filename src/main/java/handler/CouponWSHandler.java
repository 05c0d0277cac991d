/*
 * Loads the coupon list from a web service in the background and passes it to a CouponWSListener.
 * callCouponList asks ServiceManager whether the network is available, logs the URL and starts a
 * new CallCouponList task, or shows a long toast instead. CouponServiceData performs the request
 * off the main thread. onPostExecute then calls getAllCouponList on the UI thread with the parsed
 * data or null.
 */
package handler;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

import listner.CouponWSListener;

import modelclass.CouponResponceData;

import org.apache.http.NameValuePair;

import webservice.ServiceManager;

import melrofen.CouponServiceData;

public class CouponWSHandler {
    private Context context;
    CouponWSListener couponWSListener;
    ProgressDialog mProgressDialog;
    Activity activity;

    public CouponWSHandler(Fragment _context, Context _mContext) {
        context = _mContext;
        // The first argument has to implement CouponWSListener; otherwise this cast throws
        // ClassCastException when the handler is built.
        couponWSListener = (CouponWSListener) _context;
    }

    public CouponWSHandler(Context _context, Context _mContext) {
        context = _mContext;
        couponWSListener = (CouponWSListener) _context;
    }

    /**
     * _appID is carried into the task as the request's name-value pairs, and the URL is passed as
     * params[0].
     */
    public void callCouponList(String _url, List<NameValuePair> _appID) {
        ServiceManager serviceManager = new ServiceManager(context);
        if (serviceManager.isNetworkAvailable() == true) {
            Log.v("calling url is >>>>>>>", "" + _url);
            CallCouponList couponList = new CallCouponList(_appID);
            couponList.execute(_url);
        } else {
            Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG).show();
        }
    }

    private class CallCouponList extends AsyncTask<String, Void, CouponResponceData> {
        List<NameValuePair> nameValuePairs;

        public CallCouponList(List<NameValuePair> _nameValuePairs) {
            nameValuePairs = _nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CouponResponceData doInBackground(String... params) {
            CouponResponceData couponListData = null;
            try {
                CouponServiceData serviceData = new CouponServiceData();
                couponListData = serviceData.getCouponListData(params[0], nameValuePairs, context);
            } catch (Exception ex) {
                // On failure only the message is logged and couponListData stays null.
                if (ex != null)
                    Log.e("Exception", "Exception : " + ex.getMessage());
            }
            return couponListData;
        }

        @Override
        protected void onPostExecute(CouponResponceData result) {
            // The listener gets null as its error argument in every case, so it must check the
            // result for null itself.
            couponWSListener.getAllCouponList(result, null);
            super.onPostExecute(result);
        }
    }
}
