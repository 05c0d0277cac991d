/*
 * Holds a customer's name, current level and list of level details, read from the JSON keys
 * "user_name", "level" and "level_details".
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A customer's level in a store, as the staff scan and the loyalty path read it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EmpLevelResponseValueData implements Serializable {

	private static final long serialVersionUID = 4403501769773304619L;
	private String user_name;
	/**
	 * A string as sent; no numeric parsing or range check is done here.
	 */
	private String level;
	private ArrayList<LevelDetailsData> level_details;

	@JsonProperty("user_name")
	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	@JsonProperty("level")
	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * The Java name differs from the key "level_details", and the setter binds to the same key.
	 * The getter returns the stored list itself.
	 */
	@JsonProperty("level_details")
	public ArrayList<LevelDetailsData> getLevelData() {
		return level_details;
	}

	public void setLevelData(ArrayList<LevelDetailsData> level_details) {
		this.level_details = level_details;
	}
}
