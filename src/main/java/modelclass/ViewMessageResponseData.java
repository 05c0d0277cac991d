/*
 * Wraps the messages reply. Jackson reads "status" and turns each element of the "data" array into
 * a ViewMessageListData, in the order given.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the user's messages: "status" and the messages under "data".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ViewMessageResponseData implements Serializable {

	private static final long serialVersionUID = 4110661515248589518L;
	private String status;
	/**
	 * Null when "data" is absent and empty for an empty array, so an empty message list can arrive
	 * either way.
	 */
	private ArrayList<ViewMessageListData> data;

	@JsonProperty("status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@JsonProperty("data")
	public ArrayList<ViewMessageListData> getData() {
		return data;
	}

	public void setData(ArrayList<ViewMessageListData> data) {
		this.data = data;
	}
}
