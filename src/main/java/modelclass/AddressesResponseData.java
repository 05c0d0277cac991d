package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Reply of the address calls (list, add, modify, remove): "status" and, under "data", the
 * user's addresses and the countries.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AddressesResponseData implements Serializable {

	private static final long serialVersionUID = -974360976418009135L;
	private String status;
	private AddressesList data;

	@JsonProperty("status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@JsonProperty("data")
	public AddressesList getData() {
		return data;
	}

	public void setData(AddressesList data) {
		this.data = data;
	}
}
