/*
 * Jackson-bound map marker for an event; every value, coordinates included, arrives and stays as a
 * String.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An event as a pin on the map.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EventsMapListData implements Serializable {

	private static final long serialVersionUID = -1101636016698403111L;
	private String id;
	private String title;
	private String by;
	private String address;
	/**
	 * Text as the server sent it; compare or sort only after parsing, since string order puts "10"
	 * before "9".
	 */
	private String distance;
	/**
	 * Latitude and longitude are Strings, so whoever places the marker must parse them and handle
	 * null, which a missing key leaves.
	 */
	private String latitude;
	private String longitude;
	/**
	 * Held as unparsed text; its format is whatever the server sends.
	 */
	private String to_date;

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

	/**
	 * The lower-case getby/setby pair still maps to the "by" key because the annotation names it.
	 */
	@JsonProperty("by")
	public String getby() {
		return by;
	}

	public void setby(String by) {
		this.by = by;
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

	@JsonProperty("to_date")
	public String getto_date() {
		return to_date;
	}

	public void setto_date(String to_date) {
		this.to_date = to_date;
	}
}
