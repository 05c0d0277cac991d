/*
 * Fetches store lists over the network for a fragment and hands each result back through
 * FavoraiteStoreWSListner. Both public methods first check connectivity with ServiceManager. When
 * online they start a fresh AsyncTask with the URL; otherwise they show a toast and the listener
 * is never called. Each task calls StoreServiceData.getStoreListData on a worker thread and
 * delivers the result and any caught exception on the main thread. The favourites task reports to
 * getallfavoraiteStore and the category task to getAllCategoryList.
 */
package handler;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

import listner.FavoraiteStoreWSListner;

import modelclass.StoreResponseData;

import org.apache.http.NameValuePair;

import webservice.ServiceManager;

import melrofen.StoreServiceData;

public class FavouriteWSHandler {
    private Context context;
    FavoraiteStoreWSListner favoraiteStoreWSListner;

    /**
     * The fragment is cast to FavoraiteStoreWSListner, so a fragment that doesn't implement it
     * fails here with ClassCastException. The separate Context is the one used for the
     * connectivity check, the toasts and the service call.
     */
    public FavouriteWSHandler(Fragment _context, Context _mContext) {
        this.context = _mContext;
        favoraiteStoreWSListner = (FavoraiteStoreWSListner) _context;
    }

    public void CallgetfavoraiteStore(String _url, List<NameValuePair> _appID) {
        ServiceManager serviceManager = new ServiceManager(context);
        if (serviceManager.isNetworkAvailable()) {
            Log.v("calling url is >>>>>>>", "" + _url);
            // A new task is built per call because an AsyncTask instance can execute only once;
            // the URL arrives in doInBackground as params[0].
            new FavouriteWSHandler.getfavoaiteStore(_appID).execute(_url);
        } else {
            Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG).show();
        }
    }

    public void callCategoryList(String _url, List<NameValuePair> _appID) {
        ServiceManager serviceManager = new ServiceManager(context);
        if (serviceManager.isNetworkAvailable()) {
            Log.v("calling url is >>>>>>>", "" + _url);
            // Follows the same request path as CallgetfavoraiteStore, since both tasks call
            // getStoreListData; only the listener method that receives the result differs.
            new FavouriteWSHandler.CallGetAllCategoryWS(_appID).execute(_url);
        } else {
            Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG).show();

        }
    }

    //call getfavoaiteStore on server side
    private class getfavoaiteStore extends AsyncTask<String, Void, StoreResponseData> {
        List<NameValuePair> nameValuePairs;
        /**
         * Set on the worker thread when the service call throws and read in onPostExecute; it
         * stays null on success. Being per task instance, it is not shared between concurrent
         * calls.
         */
        Exception exception;

        public getfavoaiteStore(List<NameValuePair> _nameValuePairs) {
            nameValuePairs = _nameValuePairs;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected StoreResponseData doInBackground(String... params) {
            StoreResponseData storeListData = null;
            try {

                StoreServiceData storeServiceData = new StoreServiceData();
                storeListData = storeServiceData.getStoreListData(params[0], nameValuePairs, context);
            } catch (Exception ex) {
                if (ex != null)
                    Log.e("Exception", "Exception : " + ex.getMessage());
                exception = ex;
            }


            return storeListData;
        }

        @Override
        protected void onPostExecute(StoreResponseData result) {

            // Reached after a failure too: then result is null and exception carries the cause, so
            // the listener has to check both arguments.
            favoraiteStoreWSListner.getallfavoraiteStore(result, exception);
            super.onPostExecute(result);
        }
    }


    //call getdAllCategory on server side
    private class CallGetAllCategoryWS extends AsyncTask<String, Void, StoreResponseData> {
        List<NameValuePair> nameValuePairs;
        Exception exception;

        public CallGetAllCategoryWS(List<NameValuePair> _nameValuePairs) {
            nameValuePairs = _nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected StoreResponseData doInBackground(String... params) {
            StoreResponseData storeListData = null;
            try {

                StoreServiceData storeServiceData = new StoreServiceData();
                storeListData = storeServiceData.getStoreListData(params[0], nameValuePairs, context);


            } catch (Exception ex) {
                if (ex != null)
                    Log.e("Exception", "Exception : " + ex.getMessage());
                exception = ex;
            }


            return storeListData;
        }

        @Override
        protected void onPostExecute(StoreResponseData result) {

            // The result goes to getAllCategoryList rather than getallfavoraiteStore; a null
            // result with a non-null exception signals a failed call.
            favoraiteStoreWSListner.getAllCategoryList(result, exception);
            super.onPostExecute(result);
        }
    }
}
