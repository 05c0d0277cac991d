/*
 * Fetches challenge detail data from a web service in the background and returns it to a
 * ChallengeDetailWSListener. callChallengeDetailList checks the network through ServiceManager,
 * logs the URL and executes a new CallChallengeDetailList task, or shows a long toast when
 * offline. The task calls ChallengeDetailServiceData off the main thread. Its onPostExecute passes
 * the result, null if anything threw, to getAllChallengeDetailList.
 */
package handler;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

import listner.ChallengeDetailWSListener;

import modelclass.ChallengeDetailResponseData;

import org.apache.http.NameValuePair;

import webservice.ServiceManager;

import melrofen.ChallengeDetailServiceData;

public class ChallengeDetailWSHandler {
    private Context context;
    ChallengeDetailWSListener challengeDetailWSListener;

    public ChallengeDetailWSHandler(Fragment _context, Context _mContext) {
        context = _mContext;
        // The cast throws ClassCastException at construction if the first argument does not
        // implement ChallengeDetailWSListener.
        challengeDetailWSListener = (ChallengeDetailWSListener) _context;
    }

    public ChallengeDetailWSHandler(Context _context, Context _mContext) {
        context = _mContext;
        challengeDetailWSListener = (ChallengeDetailWSListener) _context;
    }

    /**
     * _appID becomes the request's name-value pairs; when offline nothing is sent and the listener
     * is never called.
     */
    public void callChallengeDetailList(String _url, List<NameValuePair> _appID) {
        ServiceManager serviceManager = new ServiceManager(context);
        if (serviceManager.isNetworkAvailable() == true) {
            Log.v("calling url is >>>>>>>", "" + _url);
            CallChallengeDetailList challengeDetailList = new CallChallengeDetailList(_appID);
            challengeDetailList.execute(_url);
        } else {
            Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG).show();
        }
    }

    private class CallChallengeDetailList extends AsyncTask<String, Void, ChallengeDetailResponseData> {
        List<NameValuePair> nameValuePairs;

        public CallChallengeDetailList(List<NameValuePair> _nameValuePairs) {
            nameValuePairs = _nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ChallengeDetailResponseData doInBackground(String... params) {
            ChallengeDetailResponseData challengeDetailList = null;
            try {
                ChallengeDetailServiceData serviceData = new ChallengeDetailServiceData();
                challengeDetailList = serviceData.getChallengeDetailListData(params[0], nameValuePairs, context);
            } catch (Exception ex) {
                // Only the message is logged, without the stack trace, and the result stays null.
                if (ex != null)
                    Log.e("Exception", "Exception : " + ex.getMessage());
            }
            return challengeDetailList;
        }

        @Override
        protected void onPostExecute(ChallengeDetailResponseData result) {
            // Errors are not forwarded: the second argument is always null, so the listener must
            // read a null result as failure.
            challengeDetailWSListener.getAllChallengeDetailList(result, null);
            super.onPostExecute(result);
        }
    }
}
