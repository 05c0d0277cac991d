/*
 * Gathers what one order sends: the ordering user, the app, store and code, contact and delivery
 * details, the total, the product lines and the payment references. Every scalar is a string
 * stored as given, with no parsing, defaults or checks, so format rules are up to the caller. When
 * the request is written to JSON, fields never set stay null and are left out, so it only carries
 * the keys that were filled in.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Request body of an order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CartRequestData implements Serializable {

	private static final long serialVersionUID = 2691205499051820961L;
	private String user_id;
	private String app_id;
	private String store_id;
	private String qrcode_id;
	private String type;
	private String user_fname;
	private String user_lname;
	private String user_phone;
	private String user_email;
	private String address;
	private String hours;
	private String message;
	private String amount;
	private ArrayList<CartRequestProducts> products;
	private String is_online_payment;
	private String payin_id;
	private String wallet_id;

	/**
	 * The Java name differs from the key, but the JSON side uses "user_id" for both reading and
	 * writing because the setter shares the getter's base name.
	 */
	@JsonProperty("user_id")
	public String getUserId() {
		return user_id;
	}

	public void setUserId(String user_id) {
		this.user_id = user_id;
	}

	@JsonProperty("app_id")
	public String getApp_id() {
		return app_id;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	@JsonProperty("store_id")
	public String getStoreId() {
		return store_id;
	}

	public void setStoreId(String store_id) {
		this.store_id = store_id;
	}

	@JsonProperty("qrcode_id")
	public String getQrCodeId() {
		return qrcode_id;
	}

	public void setQrCodeId(String qrcode_id) {
		this.qrcode_id = qrcode_id;
	}

	@JsonProperty("type")
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@JsonProperty("user_fname")
	public String getUser_fname() {
		return user_fname;
	}

	public void setUser_fname(String user_fname) {
		this.user_fname = user_fname;
	}

	@JsonProperty("user_lname")
	public String getUser_lname() {
		return user_lname;
	}

	public void setUser_lname(String user_lname) {
		this.user_lname = user_lname;
	}

	@JsonProperty("user_phone")
	public String getUser_phone() {
		return user_phone;
	}

	public void setUser_phone(String user_phone) {
		this.user_phone = user_phone;
	}

	@JsonProperty("user_email")
	public String getUser_email() {
		return user_email;
	}

	public void setUser_email(String user_email) {
		this.user_email = user_email;
	}

	@JsonProperty("address")
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@JsonProperty("hours")
	public String getHours() {
		return hours;
	}

	public void setHours(String hours) {
		this.hours = hours;
	}

	@JsonProperty("message")
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Nothing here derives this from the product lines; whatever string is set is sent as it is.
	 */
	@JsonProperty("amount")
	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * Returns the list itself, not a copy, so lines added to it after setting still go into the
	 * request.
	 */
	@JsonProperty("products")
	public ArrayList<CartRequestProducts> getArrayProducts() {
		return products;
	}

	public void setArrayProducts(ArrayList<CartRequestProducts> products) {
		this.products = products;
	}

	/**
	 * Stored as a string, not a boolean, so the JSON carries whatever text the caller sets.
	 */
	@JsonProperty("is_online_payment")
	public String getIsOnlinePayment() {
		return is_online_payment;
	}

	public void setIsOnlinePayment(String is_online_payment) {
		this.is_online_payment = is_online_payment;
	}

	/**
	 * Like the wallet id below, this stays out of the JSON until it is set, because null fields
	 * are omitted.
	 */
	@JsonProperty("payin_id")
	public String getPayInID() {
		return payin_id;
	}

	public void setPayInID(String payin_id) {
		this.payin_id = payin_id;
	}

	@JsonProperty("wallet_id")
	public String getWalletID() {
		return wallet_id;
	}

	public void setWalletID(String wallet_id) {
		this.wallet_id = wallet_id;
	}
}
