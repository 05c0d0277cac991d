/*
 * Wraps the reply to a validated loyalty step: the status string and one nested object with the
 * level data.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Reply of a validated loyalty step: "status" and, under "data", the level before and after.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EmpAddLevelResponseData implements Serializable {

	private static final long serialVersionUID = -2425359612387606530L;
	/**
	 * Stored as sent, with no check of its value.
	 */
	private String status;
	private EmpAddLevelResponseValueData data;

	@JsonProperty("status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * A single object, not a list. It is null when the reply has no "data" key.
	 */
	@JsonProperty("data")
	public EmpAddLevelResponseValueData getData() {
		return data;
	}

	public void setData(EmpAddLevelResponseValueData data) {
		this.data = data;
	}
}
