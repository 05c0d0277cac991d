/*
 * Jackson-bound page of the hall of fame reply: status text, page count and the entries; unknown
 * keys are skipped.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the hall of fame: "status", "totalpage" and the players, best first, under "data".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HOFResponceData implements Serializable {

	private static final long serialVersionUID = -2024448123314920771L;
	private String status;
	/**
	 * Primitive int, so it reads 0 when the key is missing and is never dropped by NON_NULL when
	 * written.
	 */
	private int totalpage;
	/**
	 * Null when the reply has no "data".
	 */
	private ArrayList<HOFListData> data;

	@JsonProperty("status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * The lower-case gettotalpage still binds to "totalpage" through the annotation.
	 */
	@JsonProperty("totalpage")
	public int gettotalpage() {
		return totalpage;
	}

	public void settotalpage(int totalpage) {
		this.totalpage = totalpage;
	}

	@JsonProperty("data")
	public ArrayList<HOFListData> getData() {
		return data;
	}

	public void setData(ArrayList<HOFListData> data) {
		this.data = data;
	}
}
