/*
 * Jackson-bound pair of a loyalty level and its offer text; unknown keys are skipped.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A level of a store's loyalty path and its offer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LevelDetailsData implements Serializable {

	private static final long serialVersionUID = -2673541719211568112L;
	/**
	 * The level is a String, so ordering levels numerically requires parsing; as text "10" sorts
	 * before "2".
	 */
	private String level;
	/**
	 * Free text, null if absent.
	 */
	private String description;

	@JsonProperty("level")
	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	@JsonProperty("description")
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
