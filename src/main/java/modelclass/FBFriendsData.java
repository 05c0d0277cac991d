/*
 * Jackson-bound holder of one friend's id, read from "id"; any other keys in the friend object are
 * skipped.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A Facebook friend of the user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FBFriendsData implements Serializable {

	private static final long serialVersionUID = 3679058127814393833L;
	/**
	 * Null if the object carries no "id".
	 */
	private String id;

	@JsonProperty("id")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
