/*
 * Wraps a contest participants reply, a status string and the participant list, with each item
 * mapped by the participant type.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of a contest's participants: "status" and the participants, best first, under "data".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ChallengeDetailResponseData implements Serializable {

	private static final long serialVersionUID = -2801941552268215867L;
	private String status;
	private ArrayList<ChallengeDetailListData> data;

	@JsonProperty("status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Stays null when the reply has no "data" key, because no default list is set. Unknown keys in
	 * the reply are skipped rather than failing the read.
	 */
	@JsonProperty("data")
	public ArrayList<ChallengeDetailListData> getData() {
		return data;
	}

	public void setData(ArrayList<ChallengeDetailListData> data) {
		this.data = data;
	}
}
