package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Reply of registration, log-in, password change and subscription calls: "status", "errorMsg" and,
 * under "data", the user and the stores the user subscribed to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserResponseData implements Serializable {

	private static final long serialVersionUID = -3960569543580065126L;
	private String status;
	private String errorMsg;
	private UserResponseValueData data;

	@JsonProperty("status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@JsonProperty("errorMsg")
	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	@JsonProperty("data")
	public UserResponseValueData getData() {
		return data;
	}

	public void setData(UserResponseValueData data) {
		this.data = data;
	}
}
