package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the store list, the favourite stores, the categories and the store detail:
 * "status" ("1" found, "0" none), "totalpage" and the stores (or categories) under "data".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StoreResponseData implements Serializable {

	private static final long serialVersionUID = 1701657186866169134L;
	private String status;
	private int totalpage;
	private ArrayList<StoreListData> data;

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
	public ArrayList<StoreListData> getData() {
		return data;
	}

	public void setData(ArrayList<StoreListData> data) {
		this.data = data;
	}
}
