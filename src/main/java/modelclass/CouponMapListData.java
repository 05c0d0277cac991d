/*
 * Gives one coupon's map entry, with its place, distance, coordinates, final price and store name,
 * all as strings. Coordinates are kept as text, so placing a pin needs the reader to parse
 * latitude and longitude, for example "12.5" into a double.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A coupon as a pin on the map, at its store.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CouponMapListData implements Serializable {

	private static final long serialVersionUID = -4561691824733543988L;
	private String id;
	private String name;
	private String address;
	private String distance;
	private String latitude;
	private String longitude;
	private String final_discounted_price;
	private String store_name;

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

	@JsonProperty("address")
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Text as sent, not a number, and nothing here checks it.
	 */
	@JsonProperty("distance")
	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	/**
	 * Null when the key is missing, and then also absent from any JSON written back.
	 */
	@JsonProperty("latitude")
	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	@JsonProperty("longitude")
	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	/**
	 * The method names start in lowercase, but Jackson still pairs them because getter and setter
	 * share the base name, so the key is "final_discounted_price" both ways.
	 */
	@JsonProperty("final_discounted_price")
	public String getfinal_discounted_price() {
		return final_discounted_price;
	}

	public void setfinal_discounted_price(String final_discounted_price) {
		this.final_discounted_price = final_discounted_price;
	}

	/**
	 * Pairs the same way as above, under "store_name".
	 */
	@JsonProperty("store_name")
	public String getstore_name() {
		return store_name;
	}

	public void setstore_name(String store_name) {
		this.store_name = store_name;
	}
}
