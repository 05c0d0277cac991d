/*
 * Wraps a store's customer reply, a status string and the customer list, read from JSON with
 * unknown keys skipped.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of a store's customers: "status" and the customers under "data".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CustomerResponseData implements Serializable {

	private static final long serialVersionUID = 3808027472341276547L;
	/**
	 * Kept as the raw string sent, and nothing here checks it.
	 */
	private String status;
	private ArrayList<CustomerListData> data;

	@JsonProperty("status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Null when "data" is absent. The getter returns the stored list itself.
	 */
	@JsonProperty("data")
	public ArrayList<CustomerListData> getData() {
		return data;
	}

	public void setData(ArrayList<CustomerListData> data) {
		this.data = data;
	}
}
