/*
 * Jackson-bound pair of a friend's Facebook user id and level, both kept as strings.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A Facebook friend's level in a store.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FBFriendsLevelResponseValueData implements Serializable {

	private static final long serialVersionUID = 3599244847363277845L;
	private String facebook_user_id;
	/**
	 * Text, so numeric comparison needs parsing.
	 */
	private String level;

	/**
	 * The camel-case accessor names differ from the key; the annotation maps them to
	 * "facebook_user_id", so renaming the methods does not change the JSON.
	 */
	@JsonProperty("facebook_user_id")
	public String getFacebookUserId() {
		return facebook_user_id;
	}

	public void setFacebookUserId(String facebook_user_id) {
		this.facebook_user_id = facebook_user_id;
	}

	@JsonProperty("level")
	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}
}
