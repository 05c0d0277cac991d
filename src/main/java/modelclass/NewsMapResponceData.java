/*
 * Jackson-bound reply of the news map, holding status text and the list of news markers; unknown
 * keys are skipped.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the news map: "status" and the news with their store position under "data".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class NewsMapResponceData implements Serializable {

	private static final long serialVersionUID = 836400091463177457L;
	private String status;
	/**
	 * Null rather than empty if "data" is missing, so check before iterating.
	 */
	private ArrayList<NewsMapListData> data;

	@JsonProperty("status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the held list, not a copy.
	 */
	@JsonProperty("data")
	public ArrayList<NewsMapListData> getData() {
		return data;
	}

	public void setData(ArrayList<NewsMapListData> data) {
		this.data = data;
	}
}
