/*
 * Wraps the level lookup reply: a status string and one nested level object under "data". Unknown
 * keys are skipped when reading.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Reply of a customer's current level in a store: "status" and the level under "data".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EmpLevelResponseData implements Serializable {

	private static final long serialVersionUID = 231421507181928165L;
	/**
	 * The raw status string, not checked here.
	 */
	private String status;
	private EmpLevelResponseValueData data;

	@JsonProperty("status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Null if "data" is missing, because no default object is made.
	 */
	@JsonProperty("data")
	public EmpLevelResponseValueData getData() {
		return data;
	}

	public void setData(EmpLevelResponseValueData data) {
		this.data = data;
	}
}
