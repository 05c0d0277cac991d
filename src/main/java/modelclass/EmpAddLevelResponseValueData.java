/*
 * Holds two strings, prev_level and next_level, that Jackson reads from a JSON object. Unknown
 * keys are skipped on reading, and null fields are left out when the object is written back.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EmpAddLevelResponseValueData implements Serializable{
	
	/**
	 * Changing this value makes instances serialized before the change fail to deserialize.
	 */
	private static final long serialVersionUID = 1951107617190842676L;
	private String next_level;
	private String prev_level;
	
	@JsonProperty("prev_level")
	public String getPrev_level() {
		return prev_level;
	}
	public void setPrev_level(String prev_level) {
		this.prev_level = prev_level;
	}
	@JsonProperty("next_level")
	public String getNext_level() {
		return next_level;
	}
	public void setNext_level(String next_level) {
		this.next_level = next_level;
	}
	
	

}
