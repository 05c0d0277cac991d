/*
 * Sends customer address requests to a web service in the background and hands each parsed
 * AddressesResponseData back to a GetAddressWSListner. Each public method checks connectivity
 * through CustomUIConstants; when offline it shows a long toast and starts nothing, otherwise it
 * executes a new AsyncTask with the URL. The task calls AddressesServiceData off the main thread.
 * Its onPostExecute then gives the result, or null if anything threw, to getAllAddressesList on
 * the UI thread.
 */
package handler;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import constant.CustomUIConstants;

import java.util.List;

import listner.GetAddressWSListner;

import modelclass.AddressesData;
import modelclass.AddressesResponseData;

import org.apache.http.NameValuePair;

import melrofen.AddressesServiceData;

public class AddressRequestWSHandler {
    /**
     * Used for the connectivity check, the offline toast and every service call; the listener
     * comes from the other constructor argument instead.
     */
    private Context context;
    GetAddressWSListner addressRequestWSListener;

    /**
     * The first argument must implement GetAddressWSListner, otherwise the cast throws
     * ClassCastException here at construction rather than later when a response arrives.
     */
    public AddressRequestWSHandler(Fragment _context, Context _mcontext) {
        context = _mcontext;
        addressRequestWSListener = (GetAddressWSListner) _context;
    }

    public AddressRequestWSHandler(Context _context, Context _mcontext) {
        context = _mcontext;
        addressRequestWSListener = (GetAddressWSListner) _context;
    }

    //add or modify customer address through webservices
    public void userAddModifyAddress(String _url, AddressesData _userAddData) {

        if (new CustomUIConstants().checkInternet(context) == true) {
            // A new task is built for each call because an AsyncTask instance can be executed only
            // once; the URL reaches it as params[0].
            userAddModifyAddressWS addModifyAddress = new userAddModifyAddressWS(_userAddData);
            addModifyAddress.execute(_url);
        } else {
            Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG).show();
        }
    }

    //remove customer address through webservices
    public void Removeaddress(String _url, AddressesData _userAddData) {

        // Removal runs the same task and the same getAddedAddressDetails call as add or modify, so
        // only the URL passed in decides what the server does.
        if (new CustomUIConstants().checkInternet(context) == true) {
            userAddModifyAddressWS addModifyAddress = new userAddModifyAddressWS(_userAddData);
            addModifyAddress.execute(_url);
        } else {
            Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG).show();
        }
    }

    private class userAddModifyAddressWS extends AsyncTask<String, Void, AddressesResponseData> {
        AddressesData userAddData;

        public userAddModifyAddressWS(AddressesData userAddData) {
            this.userAddData = userAddData;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected AddressesResponseData doInBackground(String... params) {
            AddressesResponseData userDataDetails = null;
            try {
                AddressesServiceData userReqService = new AddressesServiceData();
                userDataDetails = userReqService.getAddedAddressDetails(params[0], userAddData, context);
            } catch (Exception e) {
                // Any failure is logged and swallowed, which leaves userDataDetails null for
                // onPostExecute.
                Log.e("AddressRequestWSHandler", "Add or modify address request failed", e);
            }
            return userDataDetails;
        }

        @Override
        protected void onPostExecute(AddressesResponseData result) {
            // The error argument is always null, so a null result is the listener's only sign that
            // the request failed.
            addressRequestWSListener.getAllAddressesList(result, null);
            super.onPostExecute(result);
        }
    }

    //get customer address details from webservices
    public void userGetAddress(String _url, List<NameValuePair> _userData) {

        if (new CustomUIConstants().checkInternet(context) == true) {
            // The CallUserLoginWS task fetches the address list through getUserAddressDetails and
            // reports to the same getAllAddressesList callback as the add and remove calls.
            CallUserLoginWS userLogin = new CallUserLoginWS(_userData);
            userLogin.execute(_url);
        } else {
            Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG).show();
        }
    }

    private class CallUserLoginWS extends AsyncTask<String, Void, AddressesResponseData> {
        List<NameValuePair> nameValuePairs;

        public CallUserLoginWS(List<NameValuePair> _nameValuePairs) {
            nameValuePairs = _nameValuePairs;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected AddressesResponseData doInBackground(String... params) {
            AddressesResponseData userDataDetails = null;
            try {
                AddressesServiceData addReqService = new AddressesServiceData();
                userDataDetails = addReqService.getUserAddressDetails(params[0], nameValuePairs, context);
            } catch (Exception e) {
                Log.e("AddressRequestWSHandler", "Get address request failed", e);
            }
            return userDataDetails;
        }

        @Override
        protected void onPostExecute(AddressesResponseData result) {
            addressRequestWSListener.getAllAddressesList(result, null);
            super.onPostExecute(result);
        }
    }
}
