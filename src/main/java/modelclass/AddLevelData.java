/*
 * Jackson-mapped pair of next_level and prev_level strings; unknown JSON keys are ignored, and
 * null fields are left out when the object is serialized.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AddLevelData implements Serializable{
	
	/**
	 * Fixed so that Java-serialized instances stay readable; changing it makes older serialized
	 * forms fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -6576227517322475578L;
	private String next_level;
	private String prev_level;
	@JsonProperty("next_level")
	public String getNext_level() {
		return next_level;
	}
	public void setNext_level(String next_level) {
		this.next_level = next_level;
	}
	@JsonProperty("prev_level")
	public String getPrev_level() {
		return prev_level;
	}
	public void setPrev_level(String prev_level) {
		this.prev_level = prev_level;
	}

}
