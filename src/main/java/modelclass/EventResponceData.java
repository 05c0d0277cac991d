/*
 * Jackson-bound reply of the event list and detail; keys it does not know are skipped, and null
 * fields are left out when it is written back.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the event list and event detail: "status", "totalpage" and the events under "data".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EventResponceData implements Serializable {

	private static final long serialVersionUID = 3923455383967577242L;
	private String status;
	/**
	 * An int, so a reply without "totalpage" leaves it at 0 rather than null, and NON_NULL still
	 * writes it.
	 */
	private int totalpage;
	/**
	 * Null when the reply has no "data" key.
	 */
	private ArrayList<EventListData> data;

	@JsonProperty("status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@JsonProperty("totalpage")
	public int gettotalpage() {
		return totalpage;
	}

	public void settotalpage(int totalpage) {
		this.totalpage = totalpage;
	}

	@JsonProperty("data")
	public ArrayList<EventListData> getData() {
		return data;
	}

	public void setData(ArrayList<EventListData> data) {
		this.data = data;
	}
}
