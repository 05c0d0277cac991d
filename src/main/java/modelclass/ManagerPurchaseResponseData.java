/*
 * Jackson-bound reply of the orders list, holding status text and a list of PurchaseListData
 * entries.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the orders and purchases list: "status" and the orders under "data".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ManagerPurchaseResponseData implements Serializable {

	private static final long serialVersionUID = 3256475383832148937L;
	/**
	 * Status text as received.
	 */
	private String status;
	/**
	 * Declared element type is PurchaseListData; null when "data" is missing.
	 */
	private ArrayList<PurchaseListData> data;

	@JsonProperty("status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	@JsonProperty("data")
	public ArrayList<PurchaseListData> getData() {
		return data;
	}

	public void setData(ArrayList<PurchaseListData> data) {
		this.data = data;
	}
}
