/*
 * Carries one related post as Jackson reads it from a store's "relatedpost" array. Every value,
 * the date and the distance included, arrives as a String, so any parsing into numbers or dates
 * falls to the caller. Unknown keys are ignored, and null fields are omitted on output.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A news post of a store, or of a store nearby, shown in the store detail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RelatedListPostdata implements Serializable {

	/**
	 * Fixed so that a serialized instance still deserializes while the fields stay compatible;
	 * changing it makes older serialized copies fail.
	 */
	private static final long serialVersionUID = -1110253446165676762L;
	private String id;
	private String title;
	private String category;
	private String publish_date;
	private String distance;
	private String author;
	private String picture;

	/**
	 * The key is lower-case "id" even though the accessors are getID and setID. The annotation,
	 * not the method name, sets the JSON key.
	 */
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

	@JsonProperty("category")
	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	@JsonProperty("publish_date")
	public String getpublishdate() {
		return publish_date;
	}

	public void setpublishdate(String publish_date) {
		this.publish_date = publish_date;
	}

	@JsonProperty("distance")
	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	@JsonProperty("author")
	public String getauthor() {
		return author;
	}

	public void setauthor(String author) {
		this.author = author;
	}

	@JsonProperty("picture")
	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}
}
