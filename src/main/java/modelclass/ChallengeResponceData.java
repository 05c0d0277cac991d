/*
 * Wraps one page of the contest list: the status, the page count and that page's contests.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the contest list: "status", "totalpage" and the contests under "data".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ChallengeResponceData implements Serializable {

	private static final long serialVersionUID = 475511883992381824L;
	private String status;
	/**
	 * A primitive int, so a reply without "totalpage" leaves it at 0 rather than null. It is
	 * always written out, even though null fields are dropped.
	 */
	private int totalpage;
	private ArrayList<ChallengeListData> data;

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

	/**
	 * Null if the reply has no "data" key, because no default list is set.
	 */
	@JsonProperty("data")
	public ArrayList<ChallengeListData> getData() {
		return data;
	}

	public void setData(ArrayList<ChallengeListData> data) {
		this.data = data;
	}
}
