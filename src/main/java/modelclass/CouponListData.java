/*
 * Holds one coupon as the server describes it, with names, prices, availability, media, a link and
 * the stores it belongs to. Every scalar stays the string received, so any arithmetic on prices or
 * distance needs parsing by the reader. Several getter names differ from their JSON keys; each
 * getter's key also binds its setter because both share a base name. Unknown keys are skipped on
 * input and null fields are dropped on output.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One coupon as the lists and the coupon detail give it, with its store under "store".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CouponListData implements Serializable {

	private static final long serialVersionUID = -1406557769844863173L;
	private String id;
	private String name;
	private String category;
	private String store_name;
	private String final_discounted_price;
	private String product_price;
	private String discount_price;
	private String days;
	private String distance;
	private String quantity;
	private String coupon_image;
	private String description;
	private List<String> gallery;
	private String url;
	private ArrayList<StoreListData> store;

	@JsonProperty("id")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@JsonProperty("name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@JsonProperty("category")
	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	@JsonProperty("store_name")
	public String getStoreName() {
		return store_name;
	}

	public void setStoreName(String store_name) {
		this.store_name = store_name;
	}

	/**
	 * Stored as received and not derived from the product or discount price; the three prices are
	 * independent strings.
	 */
	@JsonProperty("final_discounted_price")
	public String getFinalDiscountPrice() {
		return final_discounted_price;
	}

	public void setFinalDiscountPrice(String final_discounted_price) {
		this.final_discounted_price = final_discounted_price;
	}

	@JsonProperty("product_price")
	public String getProductPrice() {
		return product_price;
	}

	public void setProductPrice(String product_price) {
		this.product_price = product_price;
	}

	@JsonProperty("discount_price")
	public String getDiscountPrice() {
		return discount_price;
	}

	public void setDiscountPrice(String discount_price) {
		this.discount_price = discount_price;
	}

	@JsonProperty("days")
	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	/**
	 * Text as sent, not a number, so comparing two distances as strings puts "10" before "9".
	 */
	@JsonProperty("distance")
	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	@JsonProperty("quantity")
	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	@JsonProperty("coupon_image")
	public String getCouponImage() {
		return coupon_image;
	}

	public void setCouponImage(String coupon_image) {
		this.coupon_image = coupon_image;
	}

	@JsonProperty("description")
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * A list of strings kept as given. It is null when the key is absent, not an empty list.
	 */
	@JsonProperty("gallery")
	public List<String> getGallery() {
		return gallery;
	}

	public void setGallery(List<String> gallery) {
		this.gallery = gallery;
	}

	@JsonProperty("url")
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * The "store" key must hold a JSON array for Jackson to fill this list, even when there is one
	 * store. The getter hands back the list itself.
	 */
	@JsonProperty("store")
	public ArrayList<StoreListData> getStore() {
		return store;
	}

	public void setStore(ArrayList<StoreListData> store) {
		this.store = store;
	}
}
