/*
 * Runs two customer web-service requests in the background, the customer list and adding a level,
 * and reports each to a CustomerWSListner. callCusomerList checks the network through
 * ServiceManager, while addLevel checks it through CustomUIConstants; either shows a long toast
 * and starts nothing when offline. Both tasks call CustomerServiceData off the main thread. Each
 * then delivers its result, null after any exception, to its own listener method:
 * getAllCustomerList or addLevel.
 */
package handler;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import constant.CustomUIConstants;

import fragments.CustomerListFragment;

import java.util.List;

import listner.CustomerWSListner;

import modelclass.AddLevelResponseData;
import modelclass.CustomerResponseData;

import org.apache.http.NameValuePair;

import webservice.ServiceManager;

import melrofen.CustomerServiceData;

public class CustomerWSHandler {
    private Context context;
    CustomerWSListner customerWSListner;

    public CustomerWSHandler(Fragment _context, Context _mContext) {
        context = _mContext;
        customerWSListner = (CustomerWSListner) _context;
    }

    /**
     * Takes a CustomerListFragment directly; that fragment must implement CustomerWSListner or the
     * cast throws ClassCastException.
     */
    public CustomerWSHandler(CustomerListFragment customerListFragment, Context applicationContext) {
        context = applicationContext;
        customerWSListner = (CustomerWSListner) customerListFragment;
    }

    /**
     * Logs the URL and starts a new CallCusomerList task with _appID as the name-value pairs.
     */
    public void callCusomerList(String _url, List<NameValuePair> _appID) {
        ServiceManager serviceManager = new ServiceManager(context);
        if (serviceManager.isNetworkAvailable() == true) {
            Log.v("calling url is >>>>>>>", "" + _url);
            CallCusomerList cusomerList = new CallCusomerList(_appID);
            cusomerList.execute(_url);
        } else {
            Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG).show();
        }
    }

    private class CallCusomerList extends AsyncTask<String, Void, CustomerResponseData> {
        List<NameValuePair> nameValuePairs;

        public CallCusomerList(List<NameValuePair> _nameValuePairs) {
            nameValuePairs = _nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CustomerResponseData doInBackground(String... params) {
            CustomerResponseData customerListData = null;
            try {
                CustomerServiceData serviceData = new CustomerServiceData();
                customerListData = serviceData.getCustomerListData(params[0], nameValuePairs, context);
            } catch (Exception ex) {
                // Only the message is logged; customerListData stays null.
                if (ex != null)
                    Log.e("Exception", "Exception : " + ex.getMessage());
            }
            return customerListData;
        }

        @Override
        protected void onPostExecute(CustomerResponseData result) {
            // The second argument is always null, so failures show up only as a null result.
            customerWSListner.getAllCustomerList(result, null);
            super.onPostExecute(result);
        }
    }

    /**
     * Uses the same CustomerServiceData as the list request but calls addLevelData, and answers
     * through the listener's addLevel method rather than getAllCustomerList.
     */
    public void addLevel(String _url, List<NameValuePair> main) {
        if (new CustomUIConstants().checkInternet(context) == true) {
            CallAddLevel userReg = new CallAddLevel(main);
            userReg.execute(_url);
        } else {
            Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG).show();
        }
    }

    private class CallAddLevel extends AsyncTask<String, Void, AddLevelResponseData> {
        List<NameValuePair> nameValuePairs;

        public CallAddLevel(List<NameValuePair> _nameValuePairs) {
            nameValuePairs = _nameValuePairs;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected AddLevelResponseData doInBackground(String... params) {
            AddLevelResponseData addlevel = null;
            try {
                CustomerServiceData serviceData = new CustomerServiceData();
                addlevel = serviceData.addLevelData(params[0], nameValuePairs, context);
            } catch (Exception ex) {
                if (ex != null)
                    Log.e("Exception", "Exception : " + ex.getMessage());
            }
            return addlevel;
        }

        @Override
        protected void onPostExecute(AddLevelResponseData result) {
            // A null result here means the level request failed, since no exception is passed on.
            customerWSListner.addLevel(result, null);
            super.onPostExecute(result);
        }
    }
}
