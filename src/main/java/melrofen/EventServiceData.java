/*
 * Gets the event list by passing the name-value pairs and EventResponceData to execute on a new
 * WebServiceRequestPost, with a null object argument. Failures propagate.
 */
package melrofen;

import android.content.Context;

import java.util.List;

import modelclass.EventResponceData;

import org.apache.http.NameValuePair;

import webservice.WebServiceRequestPost;

public class EventServiceData {

    public EventResponceData getEventListData(String  _url ,List<NameValuePair> _nameValuePairs, Context mcontext) throws Exception {
        EventResponceData eventList = null;
        eventList = new WebServiceRequestPost(_url ,mcontext)
                .execute(_nameValuePairs, EventResponceData.class,null);
        return eventList;
    }
}
