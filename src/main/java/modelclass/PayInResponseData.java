/*
 * Jackson-bound holder of status text and one PayIn object; unknown keys are skipped and nulls
 * left out when written.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Reply of the card payment: "status" and, under "data", the pay-in and the wallet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PayInResponseData implements Serializable {

	private static final long serialVersionUID = -440308719189648496L;
	/**
	 * Raw status text.
	 */
	private String status;
	/**
	 * Null when "data" is missing.
	 */
	private PayIn data;

	@JsonProperty("status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the held object, not a copy.
	 */
	@JsonProperty("data")
	public PayIn getData() {
		return data;
	}

	public void setData(PayIn data) {
		this.data = data;
	}
}
