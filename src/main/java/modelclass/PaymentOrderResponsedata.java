/*
 * Jackson-bound holder of status text and one PaymentOrderData object; unknown keys are skipped.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Reply of an order placed after payment: "status" and the order under "data".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PaymentOrderResponsedata implements Serializable {

	private static final long serialVersionUID = 2468143909753184581L;
	private String status;
	/**
	 * Null when "data" is missing; one object, not a list.
	 */
	private PaymentOrderData data;

	@JsonProperty("status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the held object, not a copy, so changes by a caller show in this reply.
	 */
	@JsonProperty("data")
	public PaymentOrderData getData() {
		return data;
	}

	public void setData(PaymentOrderData data) {
		this.data = data;
	}
}
