/*
 * Jackson-bound news marker for the map, carrying the post's title and date with its store's name,
 * address and coordinates, all as strings; unknown keys are skipped.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A news post as a pin on the map, at its store.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class NewsMapListData implements Serializable {

	private static final long serialVersionUID = -2750937305343208716L;
	private String id;
	private String title;
	private String address;
	/**
	 * Text as received; compare numerically only after parsing.
	 */
	private String distance;
	/**
	 * Coordinates arrive as text and stay null if missing, so whoever places the marker parses
	 * them and must handle null.
	 */
	private String latitude;
	private String longitude;
	/**
	 * A rating held as a String; any averaging or star display parses it first.
	 */
	private String rating;
	private String publish_date;
	/**
	 * Null when the reply has no "store_name".
	 */
	private String store_name;

	@JsonProperty("id")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@JsonProperty("title")
	public String gettitle() {
		return title;
	}

	public void settitle(String title) {
		this.title = title;
	}

	@JsonProperty("address")
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	@JsonProperty("rating")
	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	/**
	 * Mixed-case accessors such as getpublish_date and getstore_name still bind to their
	 * snake-case keys through the annotations.
	 */
	@JsonProperty("publish_date")
	public String getpublish_date() {
		return publish_date;
	}

	public void setpublish_date(String publish_date) {
		this.publish_date = publish_date;
	}

	@JsonProperty("store_name")
	public String getstore_name() {
		return store_name;
	}

	public void setstore_name(String store_name) {
		this.store_name = store_name;
	}
}
