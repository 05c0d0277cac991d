/*
 * Jackson-bound reply listing friends with their level; each entry pairs a Facebook user id with a
 * level string, and unknown keys are skipped.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the Facebook friends' levels in a store: "status" and the friends under "data".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FBFriendsLevelResponseData implements Serializable {

	private static final long serialVersionUID = -1834317580193264731L;
	private String status;
	/**
	 * Null when "data" is missing; an empty JSON array gives an empty list instead.
	 */
	private ArrayList<FBFriendsLevelResponseValueData> data;

	@JsonProperty("status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the same list instance it holds, so changes by a caller show up in this object.
	 */
	@JsonProperty("data")
	public ArrayList<FBFriendsLevelResponseValueData> getData() {
		return data;
	}

	public void setData(ArrayList<FBFriendsLevelResponseValueData> data) {
		this.data = data;
	}
}
