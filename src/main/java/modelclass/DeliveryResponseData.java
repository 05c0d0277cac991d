/*
 * Wraps the delivery reply: a status string and, under "data", one nested object rather than a
 * list.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Reply of a store's delivery products: "status" and, under "data", the categories with their
 * products.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DeliveryResponseData implements Serializable {

	private static final long serialVersionUID = 2375478455921998851L;
	/**
	 * The raw string from the reply; nothing here checks its value.
	 */
	private String status;
	private DeliveryListData data;

	@JsonProperty("status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Null when the reply has no "data" key, and then left out when written back.
	 */
	@JsonProperty("data")
	public DeliveryListData getData() {
		return data;
	}

	public void setData(DeliveryListData data) {
		this.data = data;
	}
}
