package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Unknown JSON keys are skipped instead of failing the parse, and null fields are left out when
 * this object is written back to JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PurchaseListData implements Serializable
{
	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -6735633996169050387L;
	private String date;
    /**
     * Read and written under the JSON key "hours", not "order_hour", through gethours and
     * sethours.
     */
    private String order_hour;
    private String store_phone;
    private String store_name;
    private String order_type;
    /**
     * Kept as the raw string from the server, so no numeric parsing or rounding happens here.
     */
    private String order_amount;
    private String order_status;
    private String message;
    private String currency;
    /**
     * The JSON key for each field comes from the annotation on its getter, not from the field
     * name.
     */
    private String order_id;
    private String store_id;
    /**
     * Exposed under the JSON key "store_slug", so this field name never appears on the wire.
     */
    private String slag;
    /**
     * Exposed under the key "OrderItem". It stays null when that key is absent, because nothing
     * initializes it.
     */
    private ArrayList<OrderItemdata> OrderItem;
    
	/**
	 * @return the order_id
	 */
	@JsonProperty("order_id")
	public String getOrderId() {
		return order_id;
	}

	/**
	 * @param order_id the order_id to set
	 */
	public void setOrderId(String order_id) {
		this.order_id = order_id;
	}
	
	
	/**
	 * @return the order_type
	 */
	@JsonProperty("order_type")
	public String getOrder_type() {
		return order_type;
	}

	/**
	 * @param order_type the order_type to set
	 */
	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}
	
	/**
	 * @return the store_id
	 */
	@JsonProperty("store_id")
	public String getstore_id() {
		return store_id;
	}

	/**
	 * @param store_id the store_id to set
	 */
	public void setstore_id(String store_id) {
		this.store_id = store_id;
	}
	
	/**
	 * @return the store_slug
	 */
	@JsonProperty("store_slug")
	public String getstore_slug() {
		return slag;
	}

	/**
	 * @param slag the store_slug to set
	 */
	public void setstore_slug(String slag) {
		this.slag = slag;
	}
	
	/**
	 * @return the date
	 */
	@JsonProperty("date")
	public String getdate() {
		return date;
	}

	/**
	 * @param date the date to set
	 */
	public void setdate(String date) {
		this.date = date;
	}
	
	/**
	 * @return the order hour
	 */
	@JsonProperty("hours")
	public String gethours() {
		return order_hour;
	}

	/**
	 * @param order_hour the order_hour to set
	 */
	public void sethours(String order_hour) {
		this.order_hour = order_hour;
	}
	
	/**
	 * @return the store name
	 */
	@JsonProperty("store_name")
	public String getstore_name() {
		return store_name;
	}

	/**
	 * @param store_name the store_name to set
	 */
	public void setstore_name(String store_name) {
		this.store_name = store_name;
	}
	
	/**
	 * @return the phone
	 */
	@JsonProperty("store_phone")
	public String getstore_phone() {
		return store_phone;
	}

	/**
	 * @param store_phone the store_phone to set
	 */
	public void setstore_phone(String store_phone) {
		this.store_phone = store_phone;
	}
	
	
	/**
	 * @return the order_status
	 */
	@JsonProperty("order_status")
	public String getOrder_status() {
		return order_status;
	}

	/**
	 * @param order_status the order_status to set
	 */
	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}
	
	/**
	 * @return the order_amount
	 */
	@JsonProperty("order_amount")
	public String getOrder_amount() {
		return order_amount;
	}

	/**
	 * @param order_amount the order_amount to set
	 */
	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}
	
	/**
	 * @return the message
	 */
	@JsonProperty("message")
	public String getmessage() {
		return message;
	}

	/**
	 * @param message the message to set
	 */
	public void setmessage(String message) {
		this.message = message;
	}
	
	
	/**
	 * @return the currency
	 */
	@JsonProperty("currency")
	public String getcurrency() {
		return currency;
	}

	/**
	 * @param currency the currency to set
	 */
	public void setcurrency(String currency) {
		this.currency = currency;
	}
	
	
	
	/**
	 * @return the order items
	 */
	@JsonProperty("OrderItem")
	public ArrayList<OrderItemdata> getArrayOrderItemdataDatas() {
		return OrderItem;
	}

	
	/**
	 * @param arrayPurchaseDatas the order items to set
	 */
	public void setArrayOrderItemdataDatas(ArrayList<OrderItemdata> arrayPurchaseDatas) {
		// Stores the given list itself, so later changes the caller makes to that list show
		// through this object.
		this.OrderItem = arrayPurchaseDatas;
	}
	
}
