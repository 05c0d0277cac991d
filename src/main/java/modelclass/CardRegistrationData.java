/*
 * Holds one card registration as plain strings while it moves between JSON and Java objects.
 * Jackson reads and writes it through the getters and setters, and their names differ from the
 * JSON keys, so each getter carries its key. Unknown keys in incoming JSON are skipped, and null
 * fields are left out of outgoing JSON.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A card registration of the payment service: where the card data goes, with the data and key
 * it needs, the registration id, and the address the payment service calls back.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CardRegistrationData implements Serializable {

	private static final long serialVersionUID = -3390271580732314659L;
	private String action;
	private String mangodata;
	private String accessKeyRef;
	private String createdCardRegister;
	private String CallBackURL;

	/**
	 * The setter below has the same base name, so Jackson binds it to "action" as well; renaming
	 * only one of the two would split the pair.
	 */
	@JsonProperty("action")
	public String getCardRegistrationURL() {
		return action;
	}

	public void setCardRegistrationURL(String action) {
		this.action = action;
	}

	@JsonProperty("mangodata")
	public String getPreregistrationData() {
		return mangodata;
	}

	public void setPreregistrationData(String mangodata) {
		this.mangodata = mangodata;
	}

	@JsonProperty("accessKeyRef")
	public String getAcessKey() {
		return accessKeyRef;
	}

	public void setAcessKey(String accessKeyRef) {
		this.accessKeyRef = accessKeyRef;
	}

	@JsonProperty("createdCardRegister")
	public String getCardID() {
		return createdCardRegister;
	}

	public void setCardID(String createdCardRegister) {
		this.createdCardRegister = createdCardRegister;
	}

	@JsonProperty("CallBackURL")
	public String getCallBackURL() {
		return CallBackURL;
	}

	public void setCallBackURL(String CallBackURL) {
		this.CallBackURL = CallBackURL;
	}
}
