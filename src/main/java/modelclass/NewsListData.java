/*
 * Jackson-bound news post used for both the list and the detail reply; the one class takes the
 * list fields and the detail-only store and related posts, which stay null in any reply that omits
 * them. Unknown keys are skipped and null fields are left out when written.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One news post of the news list. "new_news" is 1 while the user has not opened it. The detail
 * (posts/mobile_view) adds the post's store and its related posts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class NewsListData implements Serializable {

	private static final long serialVersionUID = 622320108479886793L;
	private String id;
	private String title;
	private String author;
	private String category;
	/**
	 * Distance kept as text from the server; numeric sorting needs parsing.
	 */
	private String distance;
	/**
	 * Unparsed date text.
	 */
	private String publish_date;
	/**
	 * Primitive, so a missing key reads as 0 and cannot be told apart from an explicit 0.
	 */
	private int new_news;
	private String picture;
	private String description;
	/**
	 * Filled only when the reply carries "store"; a list type, so callers take its elements rather
	 * than a single object.
	 */
	private ArrayList<StoreListData> store;
	/**
	 * Null when absent; the accessors are lower-case getrelatedpost/setrelatedpost but bind to
	 * "relatedpost" through the annotation.
	 */
	private ArrayList<RelatedListPostdata> relatedpost;

	@JsonProperty("id")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@JsonProperty("title")
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@JsonProperty("author")
	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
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

	/**
	 * getPublishDate is mapped to "publish_date" by the annotation, not by its name.
	 */
	@JsonProperty("publish_date")
	public String getPublishDate() {
		return publish_date;
	}

	public void setPublishDate(String publish_date) {
		this.publish_date = publish_date;
	}

	@JsonProperty("new_news")
	public int getNewNews() {
		return new_news;
	}

	public void setNewNews(int new_news) {
		this.new_news = new_news;
	}

	@JsonProperty("picture")
	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	@JsonProperty("description")
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@JsonProperty("store")
	public ArrayList<StoreListData> getStore() {
		return store;
	}

	public void setStore(ArrayList<StoreListData> store) {
		this.store = store;
	}

	@JsonProperty("relatedpost")
	public ArrayList<RelatedListPostdata> getrelatedpost() {
		return relatedpost;
	}

	public void setrelatedpost(ArrayList<RelatedListPostdata> relatedpost) {
		this.relatedpost = relatedpost;
	}
}
