package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Reply of the payment preparation: "status" and, under "data", the card registration the
 * payment service handed out.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PaymentResponseData implements Serializable {

	private static final long serialVersionUID = -2130523923859864800L;
	private String status;
	private CardRegistrationData data;

	@JsonProperty("status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@JsonProperty("data")
	public CardRegistrationData getData() {
		return data;
	}

	public void setData(CardRegistrationData data) {
		this.data = data;
	}
}
