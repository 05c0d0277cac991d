/*
 * Maps one message entry from the "data" array of the messages reply into four String fields. The
 * date is kept as text, so sorting or formatting it means parsing it first. Unknown keys are
 * skipped.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A message sent to the user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ViewMessageListData implements Serializable {

	private static final long serialVersionUID = -940616079425718192L;
	private String title;
	private String date;
	private String message;
	/**
	 * picture stays null when the entry has none, and NON_NULL then drops it from serialized
	 * output.
	 */
	private String picture;

	@JsonProperty("title")
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@JsonProperty("date")
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	@JsonProperty("message")
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@JsonProperty("picture")
	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}
}
