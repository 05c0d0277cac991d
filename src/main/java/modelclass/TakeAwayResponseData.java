/*
 * Jackson builds this bean from the JSON reply through the @JsonProperty getters and the setters.
 * Keys it does not know are skipped, and null fields are left out when the bean is written back to
 * JSON.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Reply of a store's take-away products: "status" and, under "data", the categories with their
 * products.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TakeAwayResponseData implements Serializable {

	private static final long serialVersionUID = 4594922354506487677L;
	private String status;
	/**
	 * Stays null when the reply has no "data" key, and getData then returns null.
	 */
	private TakeAwayListData data;

	@JsonProperty("status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@JsonProperty("data")
	public TakeAwayListData getData() {
		return data;
	}

	public void setData(TakeAwayListData data) {
		this.data = data;
	}
}
