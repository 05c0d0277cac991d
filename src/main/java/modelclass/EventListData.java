/*
 * Holds one event as strings, covering identity, place and coordinates, start and end,
 * description, media links and the stores it belongs to. Nothing is parsed, so the reader must
 * turn dates and coordinates into date objects or numbers itself. Several getter names differ from
 * their keys. The two keys "to_date" and "end_date" are separate properties whose accessors look
 * alike, so a change to one must leave the other alone.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One event as the lists and the event detail give it. Dates are "dd/MM/yyyy".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EventListData implements Serializable {

	private static final long serialVersionUID = 4608203552794084379L;
	private String id;
	private String title;
	private String by;
	private String category;
	private String distance;
	private String address;
	private String place_name;
	private String latitude;
	private String longitude;
	/**
	 * Text as sent; nothing here parses it or checks it against the end date.
	 */
	private String begin_date;
	private String begin_time;
	/**
	 * Read from "to_date". It is a separate value from "end_date" below, and both are stored as
	 * received.
	 */
	private String to_date;
	private String end_date;
	private String to_time;
	private String description;
	private List<String> gallery;
	private String video;
	private String picture;
	private String url;
	private ArrayList<StoreListData> store;

	@JsonProperty("id")
	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}

	@JsonProperty("title")
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@JsonProperty("by")
	public String getBy() {
		return by;
	}

	public void setBy(String by) {
		this.by = by;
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

	@JsonProperty("address")
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@JsonProperty("place_name")
	public String getPlaceName() {
		return place_name;
	}

	public void setPlaceName(String place_name) {
		this.place_name = place_name;
	}

	/**
	 * Coordinates are strings, so parsing them, for example "12.5" into a double, is left to the
	 * reader.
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

	@JsonProperty("begin_date")
	public String getBeginDate() {
		return begin_date;
	}

	public void setBeginDate(String begin_date) {
		this.begin_date = begin_date;
	}

	@JsonProperty("begin_time")
	public String getBeginTime() {
		return begin_time;
	}

	public void setBeginTime(String begin_time) {
		this.begin_time = begin_time;
	}

	@JsonProperty("to_date")
	public String getToDate() {
		return to_date;
	}

	public void setToDate(String to_date) {
		this.to_date = to_date;
	}

	/**
	 * Despite the accessor name, this reads and writes the "end_date" key, not "to_date". Jackson
	 * gives this pair the base name __to_date and gives getToDate the base name toDate, so they
	 * stay two distinct properties.
	 */
	@JsonProperty("end_date")
	public String get__to_date() {
		return end_date;
	}

	public void set__to_date(String end_date) {
		this.end_date = end_date;
	}

	@JsonProperty("to_time")
	public String getToTime() {
		return to_time;
	}

	public void setToTime(String to_time) {
		this.to_time = to_time;
	}

	@JsonProperty("description")
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Null when the key is absent, not an empty list, and it is returned without copying.
	 */
	@JsonProperty("gallery")
	public List<String> getGallery() {
		return gallery;
	}

	public void setGallery(List<String> gallery) {
		this.gallery = gallery;
	}

	@JsonProperty("video")
	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	@JsonProperty("picture")
	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	@JsonProperty("url")
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * The "store" key must be a JSON array for Jackson to fill this list, even when it holds a
	 * single store.
	 */
	@JsonProperty("store")
	public ArrayList<StoreListData> getStore() {
		return store;
	}

	public void setStore(ArrayList<StoreListData> store) {
		this.store = store;
	}
}
