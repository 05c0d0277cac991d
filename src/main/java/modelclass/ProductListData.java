/*
 * Jackson-bound product of a store's catalogue; all fields, price and type included, are strings
 * exactly as received, and unknown keys are skipped while nulls are left out when written.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A product a store sells for take-away or delivery ("type" "1" take-away, "2" delivery).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductListData implements Serializable {

	private static final long serialVersionUID = -4577512738721102409L;
	private String id;
	private String product_name;
	private String product_description;
	private String product_main_image;
	private String reference;
	/**
	 * Price text without its currency, which comes separately in store_currency; totals need
	 * parsing, e.g. two items at "4.50" make 9.00 only after conversion to a number.
	 */
	private String price;
	private String store_currency;
	/**
	 * Store and app ids are repeated on each product; text, null if the key is absent.
	 */
	private String store_id;
	private String app_id;
	/**
	 * A String, so checks must compare text, as "1".equals(type), not an int; null when absent
	 * matches neither.
	 */
	private String type;

	@JsonProperty("id")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Accessors keep underscores (getProduct_name and so on); the annotations bind the snake-case
	 * keys, so renaming them does not change the JSON.
	 */
	@JsonProperty("product_name")
	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	@JsonProperty("product_description")
	public String getProduct_description() {
		return product_description;
	}

	public void setProduct_description(String product_description) {
		this.product_description = product_description;
	}

	@JsonProperty("product_main_image")
	public String getProduct_main_image() {
		return product_main_image;
	}

	public void setProduct_main_image(String product_main_image) {
		this.product_main_image = product_main_image;
	}

	@JsonProperty("reference")
	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	@JsonProperty("price")
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	@JsonProperty("store_currency")
	public String getStore_currency() {
		return store_currency;
	}

	public void setStore_currency(String store_currency) {
		this.store_currency = store_currency;
	}

	@JsonProperty("store_id")
	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	@JsonProperty("app_id")
	public String getApp_id() {
		return app_id;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	@JsonProperty("type")
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
