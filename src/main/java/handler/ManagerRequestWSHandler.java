/*
 * Fetches purchase data for PurchaseViewFragment. callPurchaseList tests connectivity through
 * CustomUIConstants.checkInternet. When online it runs CallPurchaseList, which calls
 * ManagerPurchaseServiceData.getPurchasesData on a worker thread and hands the result to the
 * fragment's getPuchaseDetail on the main thread. When offline, only a toast is shown.
 */
package handler;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import constant.CustomUIConstants;

import fragments.PurchaseViewFragment;

import java.util.List;

import listner.ManagerPurchaseRequestWSListener;

import modelclass.ManagerPurchaseResponseData;

import org.apache.http.NameValuePair;

import melrofen.ManagerPurchaseServiceData;

public class ManagerRequestWSHandler {
    ManagerPurchaseRequestWSListener maangerlistner;
    private Context context;

    /**
     * Takes the fragment as its declared type, so the listener assignment is checked at compile
     * time rather than by a cast.
     */
    public ManagerRequestWSHandler(PurchaseViewFragment _purchaseViewFragment, Context _mcontext) {
        this.context = _mcontext;
        maangerlistner = _purchaseViewFragment;
    }

    public void callPurchaseList(String _url, List<NameValuePair> reqData) {
        if (new CustomUIConstants().checkInternet(context)) {
            // A fresh task is needed per call because an AsyncTask executes once; reqData goes to
            // the service with the URL as params[0].
            new CallPurchaseList(reqData).execute(_url);
        } else {
            Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG).show();
        }
    }

    private class CallPurchaseList extends AsyncTask<String, Void, ManagerPurchaseResponseData> {
        List<NameValuePair> nameValuePairs;

        public CallPurchaseList(List<NameValuePair> _nameValuePairs) {
            nameValuePairs = _nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ManagerPurchaseResponseData doInBackground(String... params) {
            ManagerPurchaseResponseData purchaseResponseData = null;
            try {
                ManagerPurchaseServiceData categoryServiceData = new ManagerPurchaseServiceData();
                purchaseResponseData = categoryServiceData.getPurchasesData(params[0], nameValuePairs, context);
            } catch (Exception ex) {
                if (ex != null)
                    Log.e("Exception", "Exception : " + ex.getMessage());
            }
            return purchaseResponseData;
        }

        @Override
        protected void onPostExecute(ManagerPurchaseResponseData result) {
            // The second argument is always null here. A failed call shows up only as a null
            // result, with the cause left in the log.
            maangerlistner.getPuchaseDetail(result, null);
            super.onPostExecute(result);
        }
    }
}
