/*
 * Fetches the event list from a web service in the background and returns it to an
 * EventWSListener. callEventList checks the network through ServiceManager, logs the URL and
 * executes a new CallEventList task, or shows a long toast when no network is available.
 * EventServiceData does the request off the main thread, and onPostExecute passes the parsed data
 * to getAllEventList on the UI thread.
 */
package handler;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

import listner.EventWSListener;

import modelclass.EventResponceData;

import org.apache.http.NameValuePair;

import webservice.ServiceManager;

import melrofen.EventServiceData;

public class EventWSHandler {
    private Context context;
    EventWSListener eventWSListener;
    Activity activity;

    public EventWSHandler(Fragment _context, Context _mContext) {
        context = _mContext;
        // If the first argument does not implement EventWSListener, this cast throws
        // ClassCastException when the handler is created.
        eventWSListener = (EventWSListener) _context;
    }

    public EventWSHandler(Context _context, Context _mContext) {
        context = _mContext;
        eventWSListener = (EventWSListener) _context;
    }

    /**
     * _appID becomes the name-value pairs of the request; a new task is needed on each call
     * because an AsyncTask runs only once.
     */
    public void callEventList(String _url, List<NameValuePair> _appID) {
        ServiceManager serviceManager = new ServiceManager(context);
        if (serviceManager.isNetworkAvailable() == true) {
            Log.v("calling url is >>>>>>>", "" + _url);
            CallEventList eventList = new CallEventList(_appID);
            eventList.execute(_url);
        } else {
            Toast.makeText(context, "Internet not Available", Toast.LENGTH_LONG).show();
        }
    }


    private class CallEventList extends AsyncTask<String, Void, EventResponceData> {
        List<NameValuePair> nameValuePairs;

        public CallEventList(List<NameValuePair> _nameValuePairs) {
            nameValuePairs = _nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected EventResponceData doInBackground(String... params) {
            EventResponceData eventResponceData = null;
            try {
                EventServiceData eventServiceData = new EventServiceData();
                eventResponceData = eventServiceData.getEventListData(params[0], nameValuePairs, context);
            } catch (Exception ex) {
                // Any failure is reduced to a logged message and a null result.
                if (ex != null)
                    Log.e("Exception", "Exception : " + ex.getMessage());
            }
            return eventResponceData;
        }

        @Override
        protected void onPostExecute(EventResponceData result) {
            // The listener always receives null as its error, so a null result is the only failure
            // signal.
            eventWSListener.getAllEventList(result, null);
            super.onPostExecute(result);
        }
    }

}
