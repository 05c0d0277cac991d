/*
 * Loads the challenge list from a web service in the background and delivers it to a
 * ChallengeWSListener. callChallengeList checks connectivity with ServiceManager and then runs a
 * fresh CallChallengeList task with the URL; when offline it only shows a toast.
 * ChallengeServiceData does the request off the main thread, and onPostExecute hands the outcome
 * to getAllChallengeList.
 */
package handler;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

import listner.ChallengeWSListener;

import modelclass.ChallengeResponceData;

import org.apache.http.NameValuePair;

import webservice.ServiceManager;

import melrofen.ChallengeServiceData;

public class ChallengeWsHandler {
    private Context context;
    ChallengeWSListener challengeWSListener;

    public ChallengeWsHandler(Fragment _context, Context _mContext) {
        context = _mContext;
        // Fails with ClassCastException right away if the first argument does not implement
        // ChallengeWSListener.
        challengeWSListener = (ChallengeWSListener) _context;
    }

    public ChallengeWsHandler(Context _context, Context _mContext) {
        context = _mContext;
        challengeWSListener = (ChallengeWSListener) _context;
    }

    /**
     * Each call creates its own task, since an AsyncTask can run only once; offline calls never
     * reach the listener.
     */
    public void callChallengeList(String _url, List<NameValuePair> _appID) {
        ServiceManager serviceManager = new ServiceManager(context);
        if (serviceManager.isNetworkAvailable() == true) {
            Log.v("calling url is >>>>>>>", "" + _url);
            CallChallengeList challengeList = new CallChallengeList(_appID);
            challengeList.execute(_url);
        } else {
            Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG).show();
        }
    }

    private class CallChallengeList extends AsyncTask<String, Void, ChallengeResponceData> {
        List<NameValuePair> nameValuePairs;

        public CallChallengeList(List<NameValuePair> _nameValuePairs) {
            nameValuePairs = _nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ChallengeResponceData doInBackground(String... params) {
            ChallengeResponceData challengeListData = null;
            try {
                ChallengeServiceData serviceData = new ChallengeServiceData();
                challengeListData = serviceData.getChallengeListData(params[0], nameValuePairs, context);
            } catch (Exception ex) {
                // The exception message is logged and the null result is still delivered.
                if (ex != null)
                    Log.e("Exception", "Exception : " + ex.getMessage());
            }
            return challengeListData;
        }

        @Override
        protected void onPostExecute(ChallengeResponceData result) {
            // A null result stands for any failure, because the error argument is always null.
            challengeWSListener.getAllChallengeList(result, null);
            super.onPostExecute(result);
        }
    }
}
