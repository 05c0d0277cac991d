/*
 * Maps a user object from JSON. Each getter's @JsonProperty gives the JSON key, and several getter
 * names differ from their keys: getUserId reads "id", getEmailId reads "email" and getContact_no
 * reads "phone". All values, the role flags included, are Strings. Unknown keys are skipped, and
 * null fields are omitted when the object is written out.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The signed-in user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserData implements Serializable {

	private static final long serialVersionUID = -2214682816757174867L;
	/**
	 * Read and written under the key "id" through getUserId and setUserId.
	 */
	private String id;
	private String first_name;
	private String last_name;
	private String email;
	private String phone;
	private String address;
	private String app_id;
	private String qrcode_id;
	/**
	 * is_employee and is_manager are Strings, not booleans, so checks compare text. A missing key
	 * leaves null rather than false.
	 */
	private String is_employee;
	private String is_manager;
	private String mangopay_user_id;
	private String facebook_user_id;
	private String facebook_link;
	private String salt;
	private String user_group_id;

	@JsonProperty("id")
	public String getUserId() {
		return id;
	}

	public void setUserId(String id) {
		this.id = id;
	}

	@JsonProperty("first_name")
	public String getFirst_name() {
		return first_name;
	}

	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}

	@JsonProperty("last_name")
	public String getLast_name() {
		return last_name;
	}

	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}

	@JsonProperty("email")
	public String getEmailId() {
		return email;
	}

	public void setEmailId(String email) {
		this.email = email;
	}

	/**
	 * The accessor name says contact number, but the JSON key is "phone". Renaming the methods
	 * keeps that key as long as the annotation stays.
	 */
	@JsonProperty("phone")
	public String getContact_no() {
		return phone;
	}

	public void setContact_no(String phone) {
		this.phone = phone;
	}

	@JsonProperty("address")
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@JsonProperty("app_id")
	public String getApp_id() {
		return app_id;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	@JsonProperty("qrcode_id")
	public String getQrcode_id() {
		return qrcode_id;
	}

	public void setQrcode_id(String qrcode_id) {
		this.qrcode_id = qrcode_id;
	}

	@JsonProperty("is_employee")
	public String getIsEmployee() {
		return is_employee;
	}

	public void setIsEmployee(String is_employee) {
		this.is_employee = is_employee;
	}

	@JsonProperty("is_manager")
	public String getIsManager() {
		return is_manager;
	}

	public void setIsManager(String is_manager) {
		this.is_manager = is_manager;
	}

	/**
	 * These id fields are passed through untouched. A missing key leaves them null, and NON_NULL
	 * then leaves them out when the object is serialized.
	 */
	@JsonProperty("mangopay_user_id")
	public String getMangoPayUserId() {
		return mangopay_user_id;
	}

	public void setMangoPayUserId(String mangopay_user_id) {
		this.mangopay_user_id = mangopay_user_id;
	}

	@JsonProperty("facebook_user_id")
	public String getFacebookUserId() {
		return facebook_user_id;
	}

	public void setFacebookUserId(String facebook_user_id) {
		this.facebook_user_id = facebook_user_id;
	}

	@JsonProperty("facebook_link")
	public String getFacebook_link() {
		return facebook_link;
	}

	public void setFacebook_link(String facebook_link) {
		this.facebook_link = facebook_link;
	}

	@JsonProperty("salt")
	public String getSalt() {
		return salt;
	}

	public void setSalt(String salt) {
		this.salt = salt;
	}

	/**
	 * user_group_id is text as well, and this class interprets none of its values.
	 */
	@JsonProperty("user_group_id")
	public String getUser_group_id() {
		return user_group_id;
	}

	public void setUser_group_id(String user_group_id) {
		this.user_group_id = user_group_id;
	}
}
