/*
 * Jackson-bound holder of a status string and one OrderListData object; keys it does not know are
 * skipped.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Reply of an order placement or status change: "status" and the order under "data".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OrderResponseData implements Serializable {

	private static final long serialVersionUID = 831775004063187493L;
	/**
	 * Raw status text; no value is interpreted here.
	 */
	private String status;
	/**
	 * One object rather than a list; null when "data" is missing.
	 */
	private OrderListData data;

	@JsonProperty("status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@JsonProperty("data")
	public OrderListData getData() {
		return data;
	}

	public void setData(OrderListData data) {
		this.data = data;
	}
}
