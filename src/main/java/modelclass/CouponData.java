/*
 * Carries the coupon id, the app and store it belongs to, and its final discounted price as
 * strings, each mapped to a JSON key of the same name.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The coupon being bought.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CouponData implements Serializable {

	private static final long serialVersionUID = -762791741176162597L;
	private String id;
	private String app_id;
	private String store_id;
	private String final_discounted_price;

	@JsonProperty("id")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@JsonProperty("app_id")
	public String getApp_id() {
		return app_id;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	@JsonProperty("store_id")
	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	/**
	 * Stored as sent; nothing here computes it or checks it against any other price. It is null
	 * until set, and then it is left out of the JSON.
	 */
	@JsonProperty("final_discounted_price")
	public String getFinal_discounted_price() {
		return final_discounted_price;
	}

	public void setFinal_discounted_price(String final_discounted_price) {
		this.final_discounted_price = final_discounted_price;
	}
}
