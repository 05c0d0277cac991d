/*
 * Holds the store fields needed to place a map pin, read by Jackson from each entry of the map
 * reply's "data" array. Latitude and longitude arrive as Strings and must be parsed before use. A
 * missing key leaves null.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A store as a pin on a map.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StoreMapData implements Serializable {

	/**
	 * Changing this makes copies serialized under the old value unreadable.
	 */
	private static final long serialVersionUID = 3120996748045073693L;
	private String id;
	private String name;
	private String address;
	private String category;
	/**
	 * Distance is passed through as text exactly as the reply gives it, with no unit conversion or
	 * rounding here.
	 */
	private String distance;
	private String latitude;
	private String longitude;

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

	@JsonProperty("category")
	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	@JsonProperty("distance")
	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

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
}
