/*
 * Reads and adds employee level details through a web service in the background and reports them
 * to an EmpLevelRequestWSListener. getUserLevelDetails and addUserLevelDetails each check
 * connectivity with CustomUIConstants and then execute their own AsyncTask with the URL; offline
 * they only show a toast. Both tasks call EmpLevelRequestServiceData off the main thread. The
 * fetch answers through getEmpLevelDataDetails and the add through addEmpLevelDataDetails.
 */
package handler;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import constant.CustomUIConstants;

import java.util.List;

import listner.EmpLevelRequestWSListener;

import modelclass.EmpAddLevelResponseData;
import modelclass.EmpLevelRequestServiceData;
import modelclass.EmpLevelResponseData;

import org.apache.http.NameValuePair;

public class EmpLevelRequestWSHandler {
    private Context context;
    EmpLevelRequestWSListener empLevelRequestWSListener;

    public EmpLevelRequestWSHandler(Fragment _context, Context _mcontext) {
        context = _mcontext;
        // The first argument must implement EmpLevelRequestWSListener, otherwise
        // ClassCastException is thrown during construction.
        empLevelRequestWSListener = (EmpLevelRequestWSListener) _context;
    }

    public EmpLevelRequestWSHandler(Context _context, Context _mcontext) {
        context = _mcontext;
        empLevelRequestWSListener = (EmpLevelRequestWSListener) _context;
    }

    //get user level details from webservices
    public void getUserLevelDetails(String _url, List<NameValuePair> _userLevelReqData) {

        // _userLevelReqData is forwarded as the request's name-value pairs; when offline no
        // callback happens.
        if (new CustomUIConstants().checkInternet(context) == true) {
            CallGetUserLevelDetailsWS userLevelDetailsWS = new CallGetUserLevelDetailsWS(_userLevelReqData);
            userLevelDetailsWS.execute(_url);
        } else {
            Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG).show();
        }
    }

    private class CallGetUserLevelDetailsWS extends AsyncTask<String, Void, EmpLevelResponseData> {
        List<NameValuePair> nameValuePairs;

        public CallGetUserLevelDetailsWS(List<NameValuePair> _nameValuePairs) {
            nameValuePairs = _nameValuePairs;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected EmpLevelResponseData doInBackground(String... params) {
            EmpLevelResponseData empLevelDataDetails = null;
            try {
                EmpLevelRequestServiceData empLevelReqService = new EmpLevelRequestServiceData();
                // params[0] is the URL given to execute.
                empLevelDataDetails = empLevelReqService.getUserLevelDetails(params[0], nameValuePairs, context);
            } catch (Exception e) {
                // Unlike the other handlers, the throwable is logged as well, so the stack trace
                // appears in the log; the result stays null.
                Log.e("Exception", "Exception : " + e.getMessage(), e);
            }
            return empLevelDataDetails;
        }

        @Override
        protected void onPostExecute(EmpLevelResponseData result) {
            // The error argument is always null, so the listener can only detect failure from a
            // null result.
            empLevelRequestWSListener.getEmpLevelDataDetails(result, null);
            super.onPostExecute(result);
        }
    }

    /**
     * Same pattern as getUserLevelDetails, but it builds a CallAddUserLevelDetailsWS task that
     * calls addUserLevelDetails on the service.
     */
    public void addUserLevelDetails(String _url, List<NameValuePair> _userAddLevelReqData) {

        if (new CustomUIConstants().checkInternet(context) == true) {
            CallAddUserLevelDetailsWS userLevelDetailsWS = new CallAddUserLevelDetailsWS(_userAddLevelReqData);
            userLevelDetailsWS.execute(_url);
        } else {
            Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG).show();
        }
    }

    private class CallAddUserLevelDetailsWS extends AsyncTask<String, Void, EmpAddLevelResponseData> {
        List<NameValuePair> nameValuePairs;

        public CallAddUserLevelDetailsWS(List<NameValuePair> _nameValuePairs) {
            nameValuePairs = _nameValuePairs;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected EmpAddLevelResponseData doInBackground(String... params) {
            EmpAddLevelResponseData empAddLevelDataDetails = null;
            try {
                EmpLevelRequestServiceData empLevelReqService = new EmpLevelRequestServiceData();
                empAddLevelDataDetails = empLevelReqService.addUserLevelDetails(params[0], nameValuePairs, context);
            } catch (Exception e) {
                Log.e("Exception", "Exception : " + e.getMessage(), e);
            }
            return empAddLevelDataDetails;
        }

        @Override
        protected void onPostExecute(EmpAddLevelResponseData result) {
            // The add result goes to a separate callback, so the listener can tell it apart from a
            // fetch.
            empLevelRequestWSListener.addEmpLevelDataDetails(result, null);
            super.onPostExecute(result);
        }
    }


}
