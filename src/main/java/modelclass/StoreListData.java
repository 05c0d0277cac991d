/*
 * Maps one store object from the JSON replies. Each key is bound through the getter's
 * @JsonProperty, so odd method names such as getloylty or getimagegallary never reach the wire.
 * Most values, coordinates and rating included, are kept as Strings, and only "contest" is a
 * primitive boolean. Jackson fills the nested lists with RelatedListPostdata and searvicesData
 * items from the same reply. Keys the class lacks are skipped, and null fields are dropped when it
 * is written out.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One store as the lists and the store detail give it. "contest" tells whether the store takes part
 * in a running contest; "favorite" is "1" for the user's favourites.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StoreListData implements Serializable {

	/**
	 * Changing this value makes instances serialized under the old value unreadable.
	 */
	private static final long serialVersionUID = 3430003933931655533L;
	private String id;
	private String name;
	private String address;
	private String category;
	private String distance;
	/**
	 * Coordinates come as text, so a caller must parse them. A missing key leaves null, not zero.
	 */
	private String latitude;
	private String longitude;
	private String open;
	private String rating;
	private String store_image;
	private String favorite;
	/**
	 * This field is a primitive, so a reply without "contest" leaves false. Because it is never
	 * null, the NON_NULL rule always writes it out.
	 */
	private boolean contest;
	private String email;
	private String phone;
	private String url;
	private String description;
	private String facebook;
	private String twitter;
	private String google_plus;
	private String youtube_url;
	/**
	 * The key read is "loylty", exactly as written in the annotation. Changing that string changes
	 * which JSON key fills this field.
	 */
	private String loylty;
	private String order_online;
	private String loyalty_subscribe;
	/**
	 * timing and imagegallary are lists of plain strings that Jackson builds from JSON arrays.
	 * Each stays null when its key is absent.
	 */
	private List<String> timing;
	private List<String> imagegallary;
	/**
	 * Jackson fills these ArrayList fields with items of the element type, here one
	 * RelatedListPostdata for each entry of the "relatedpost" array.
	 */
	private ArrayList<RelatedListPostdata> relatedpost;
	private ArrayList<searvicesData> services;
	private String remain_time;
	private String store_flag;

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

	@JsonProperty("open")
	public String getOpen() {
		return open;
	}

	public void setOpen(String open) {
		this.open = open;
	}

	@JsonProperty("rating")
	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	@JsonProperty("store_image")
	public String getStore_image() {
		return store_image;
	}

	public void setStore_image(String store_image) {
		this.store_image = store_image;
	}

	@JsonProperty("favorite")
	public String getFavorite() {
		return favorite;
	}

	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}

	/**
	 * The getter is named getContest, not isContest. Jackson accepts either form, and the
	 * annotation fixes the key as "contest".
	 */
	@JsonProperty("contest")
	public boolean getContest() {
		return contest;
	}

	public void setContest(boolean contest) {
		this.contest = contest;
	}

	@JsonProperty("email")
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@JsonProperty("phone")
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@JsonProperty("url")
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@JsonProperty("description")
	public String getdescription() {
		return description;
	}

	public void setdescription(String description) {
		this.description = description;
	}

	@JsonProperty("facebook")
	public String getfacebook() {
		return facebook;
	}

	public void setfacebook(String facebook) {
		this.facebook = facebook;
	}

	@JsonProperty("twitter")
	public String gettwitter() {
		return twitter;
	}

	public void settwitter(String twitter) {
		this.twitter = twitter;
	}

	@JsonProperty("google_plus")
	public String getgoogle_plus() {
		return google_plus;
	}

	public void setgoogle_plus(String google_plus) {
		this.google_plus = google_plus;
	}

	@JsonProperty("youtube_url")
	public String getyoutube_url() {
		return youtube_url;
	}

	public void setyoutube_url(String youtube_url) {
		this.youtube_url = youtube_url;
	}

	@JsonProperty("loylty")
	public String getloylty() {
		return loylty;
	}

	public void setloylty(String loylty) {
		this.loylty = loylty;
	}

	@JsonProperty("order_online")
	public String getorder_online() {
		return order_online;
	}

	public void setorder_online(String order_online) {
		this.order_online = order_online;
	}

	@JsonProperty("loyalty_subscribe")
	public String getloyalty_subscribe() {
		return loyalty_subscribe;
	}

	public void setloyalty_subscribe(String loyalty_subscribe) {
		this.loyalty_subscribe = loyalty_subscribe;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this object.
	 */
	@JsonProperty("timing")
	public List<String> gettiming() {
		return timing;
	}

	public void settiming(List<String> timing) {
		this.timing = timing;
	}

	@JsonProperty("imagegallary")
	public List<String> getimagegallary() {
		return imagegallary;
	}

	public void setimagegallary(List<String> imagegallary) {
		this.imagegallary = imagegallary;
	}

	/**
	 * A reply with an empty array gives an empty list here, and a missing key leaves null.
	 */
	@JsonProperty("relatedpost")
	public ArrayList<RelatedListPostdata> getrelatedpost() {
		return relatedpost;
	}

	public void setrelatedpost(ArrayList<RelatedListPostdata> relatedpost) {
		this.relatedpost = relatedpost;
	}

	/**
	 * The same pattern applies to "services": each array entry becomes one searvicesData.
	 */
	@JsonProperty("services")
	public ArrayList<searvicesData> getservices() {
		return services;
	}

	public void setservices(ArrayList<searvicesData> services) {
		this.services = services;
	}

	@JsonProperty("remain_time")
	public String getremain_time() {
		return remain_time;
	}

	public void setremain_time(String remain_time) {
		this.remain_time = remain_time;
	}

	/**
	 * store_flag is kept as a raw String, and this class interprets none of its values.
	 */
	@JsonProperty("store_flag")
	public String getstore_flag() {
		return store_flag;
	}

	public void setstore_flag(String store_flag) {
		this.store_flag = store_flag;
	}
}
