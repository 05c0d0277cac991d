/*
 * Request body built on the client and written to JSON by Jackson; each setter fills one
 * snake-case key, and any field left unset is null and, through NON_NULL, omitted from the body
 * instead of sent as null. It carries the app, user and store ids, an address, the user's contact
 * details and the payment service's user id.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Request body of the payment preparation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PaymentFirstRequestData implements Serializable {

	private static final long serialVersionUID = 4330019477303744417L;
	private String app_id;
	private String user_id;
	private String store_id;
	/**
	 * Free text sent as is.
	 */
	private String address;
	private String user_fname;
	private String user_lname;
	private String user_email;
	private String user_phone;
	/**
	 * Omitted from the body while null, like every other field here.
	 */
	private String mangopay_user_id;

	/**
	 * Getter names are camel case; the annotations set the keys, so renaming a getter does not
	 * change the body.
	 */
	@JsonProperty("app_id")
	public String getAppId() {
		return app_id;
	}

	public void setAppId(String app_id) {
		this.app_id = app_id;
	}

	@JsonProperty("user_id")
	public String getUserId() {
		return user_id;
	}

	public void setUserId(String user_id) {
		this.user_id = user_id;
	}

	@JsonProperty("store_id")
	public String getStoreId() {
		return store_id;
	}

	public void setStoreId(String store_id) {
		this.store_id = store_id;
	}

	@JsonProperty("address")
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@JsonProperty("user_fname")
	public String getUserFname() {
		return user_fname;
	}

	public void setUserFname(String user_fname) {
		this.user_fname = user_fname;
	}

	@JsonProperty("user_lname")
	public String getUserLname() {
		return user_lname;
	}

	public void setUserLname(String user_lname) {
		this.user_lname = user_lname;
	}

	@JsonProperty("user_email")
	public String getUserEmail() {
		return user_email;
	}

	public void setUserEmail(String user_email) {
		this.user_email = user_email;
	}

	@JsonProperty("user_phone")
	public String getUserPhone() {
		return user_phone;
	}

	public void setUserPhone(String user_phone) {
		this.user_phone = user_phone;
	}

	@JsonProperty("mangopay_user_id")
	public String getMangopayUserID() {
		return mangopay_user_id;
	}

	public void setMangopayUserID(String mangopay_user_id) {
		this.mangopay_user_id = mangopay_user_id;
	}
}
