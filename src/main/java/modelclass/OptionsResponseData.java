/*
 * Jackson-bound reply of a product's options: status text and one data object of type
 * OptionsProductIdList; unknown keys are skipped.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Reply of a product's options: "status" and, under "data", the option groups.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OptionsResponseData implements Serializable {

	private static final long serialVersionUID = -3727442776016459443L;
	private String status;
	/**
	 * Null when the reply has no "data".
	 */
	private OptionsProductIdList data;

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
	public OptionsProductIdList getData() {
		return data;
	}

	public void setData(OptionsProductIdList data) {
		this.data = data;
	}
}
