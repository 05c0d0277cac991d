/*
 * Jackson-bound reply of the event map, holding its status text and the list of map markers;
 * unknown keys are skipped.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the event map: "status" and the events with their position under "data".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EventsMapResponseData implements Serializable {

	private static final long serialVersionUID = 2336413626095623984L;
	/**
	 * Kept as raw text; no success value is fixed here.
	 */
	private String status;
	/**
	 * Null rather than empty when the reply lacks "data", so check before iterating.
	 */
	private ArrayList<EventsMapListData> data;

	@JsonProperty("status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@JsonProperty("data")
	public ArrayList<EventsMapListData> getData() {
		return data;
	}

	public void setData(ArrayList<EventsMapListData> data) {
		this.data = data;
	}
}
