/*
 * Loads the HOF list for a fragment. callHOFList checks connectivity through ServiceManager, then
 * runs CallHOFList, which calls HOFServiceData.getHOFListData on a worker thread. The result and
 * any caught exception go to HOFWSListener.getAllHOFList on the main thread. When offline, a toast
 * is shown and the listener gets no callback.
 */
package handler;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

import listner.HOFWSListener;

import modelclass.HOFResponceData;

import org.apache.http.NameValuePair;

import webservice.ServiceManager;

import melrofen.HOFServiceData;

public class HOFWSHandler {
    HOFWSListener hofwsListener;
    Activity activity;
    private Context context;

    public HOFWSHandler(Fragment _context, Context _mContext) {
        this.context = _mContext;
        // Casting the fragment throws ClassCastException unless it implements HOFWSListener.
        hofwsListener = (HOFWSListener) _context;
    }

    public void callHOFList(String _url, List<NameValuePair> _appID) {
        ServiceManager serviceManager = new ServiceManager(context);
        if (serviceManager.isNetworkAvailable()) {
            Log.v("calling url is >>>>>>>", "" + _url);
            // A new task is needed per call, as an AsyncTask runs only once; the URL arrives as
            // params[0].
            new CallHOFList(_appID).execute(_url);
        } else {
            Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG).show();
        }
    }

    //call HOF list on server side
    private class CallHOFList extends AsyncTask<String, Void, HOFResponceData> {

        List<NameValuePair> nameValuePairs;
        /**
         * Stays null unless the service call throws. It is kept per task so each callback reports
         * its own failure.
         */
        Exception error;

        public CallHOFList(List<NameValuePair> _nameValuePairs) {
            nameValuePairs = _nameValuePairs;
        }

        @Override
        protected HOFResponceData doInBackground(String... params) {
            HOFResponceData hofResponceData = null;
            try {
                HOFServiceData hofServiceData = new HOFServiceData();
                hofResponceData = hofServiceData.getHOFListData(params[0], nameValuePairs, context);
            } catch (Exception ex) {
                error = ex;
                if (ex != null)
                    Log.e("Exception", "Exception : " + ex.getMessage());
            }
            return hofResponceData;
        }

        @Override
        protected void onPostExecute(HOFResponceData result) {
            // Runs on the main thread. result is null whenever the service call threw; error holds the exception.
            hofwsListener.getAllHOFList(result, error);
            super.onPostExecute(result);
        }
    }

}
