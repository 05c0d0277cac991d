package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Reply of a level added to a customer: "status" and, under "data", the level before and after.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AddLevelResponseData implements Serializable {

	private static final long serialVersionUID = -623971720025137169L;
	private String status;
	private AddLevelData data;

	@JsonProperty("status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@JsonProperty("data")
	public AddLevelData getData() {
		return data;
	}

	public void setData(AddLevelData data) {
		this.data = data;
	}
}
