/*
 * Loads the news list and reports it to a NewsWSListner. callNewsWS checks connectivity with
 * ServiceManager. When online it runs CallNewsWS, whose worker thread calls
 * NewsServiceData.getNewsListData and whose main-thread callback passes the result to
 * getAllNewsList. When offline, a toast is shown and no callback follows.
 */
package handler;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

import listner.NewsWSListner;

import modelclass.NewsResponseData;

import org.apache.http.NameValuePair;

import webservice.ServiceManager;

import melrofen.NewsServiceData;

public class NewsWSHandler {
    NewsWSListner storeWSListner;
    private Context context;


    public NewsWSHandler(Fragment _context, Context _mContext) {
        this.context = _mContext;
        storeWSListner = (NewsWSListner) _context;
    }

    /**
     * Works like the Fragment constructor but accepts any Context, such as an activity, that
     * implements NewsWSListner; otherwise the cast throws ClassCastException.
     */
    public NewsWSHandler(Context _context, Context _mContext) {
        this.context = _mContext;
        storeWSListner = (NewsWSListner) _context;
    }

    public void callNewsWS(String _url, List<NameValuePair> _appID) {
        ServiceManager serviceManager = new ServiceManager(context);
        if (serviceManager.isNetworkAvailable()) {
            Log.v("calling url is >>>>>>>", "" + _url);
            // Each call needs a new task, since an AsyncTask instance runs once; the URL becomes
            // params[0].
            new NewsWSHandler.CallNewsWS(_appID).execute(_url);
        } else {
            Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG).show();
        }
    }

    //call NewsList on server side
    private class CallNewsWS extends AsyncTask<String, Void, NewsResponseData> {
        List<NameValuePair> nameValuePairs;

        public CallNewsWS(List<NameValuePair> _nameValuePairs) {
            nameValuePairs = _nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected NewsResponseData doInBackground(String... params) {
            NewsResponseData storeListData = null;
            try {

                NewsServiceData storeServiceData = new NewsServiceData();
                storeListData = storeServiceData.getNewsListData(params[0], nameValuePairs, context);


            } catch (Exception ex) {
                if (ex != null)
                    Log.e("Exception", "Exception : " + ex.getMessage());
            }


            return storeListData;
        }

        @Override
        protected void onPostExecute(NewsResponseData result) {

            // The error argument is always null. Failures reach the listener only as a null
            // result, with the message logged in doInBackground.
            storeWSListner.getAllNewsList(result, null);
            super.onPostExecute(result);
        }
    }
}
