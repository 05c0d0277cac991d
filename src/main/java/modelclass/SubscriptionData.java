/*
 * Maps one loyalty subscription from JSON. It holds the user's current level as a String and one
 * LevelDetailsData for each entry of the "level_details" array. The getters use camel-case names
 * while their @JsonProperty values keep the snake-case keys, so renaming a method leaves the JSON
 * unchanged.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A store whose loyalty path the user follows, with the user's level and the offers of the levels.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SubscriptionData implements Serializable {

	private static final long serialVersionUID = -1902685713283413098L;
	private String customer_id;
	private String subscription_name;
	private String qrcode_id;
	/**
	 * level is text, so any numeric comparison needs parsing first. A missing key leaves null.
	 */
	private String level;
	/**
	 * Jackson fills this list from the "level_details" array; an absent key means null.
	 */
	private ArrayList<LevelDetailsData> level_details;

	@JsonProperty("customer_id")
	public String getCustomerId() {
		return customer_id;
	}

	public void setCustomerId(String customer_id) {
		this.customer_id = customer_id;
	}

	@JsonProperty("subscription_name")
	public String getSubscriptionName() {
		return subscription_name;
	}

	public void setSubscriptionName(String subscription_name) {
		this.subscription_name = subscription_name;
	}

	@JsonProperty("qrcode_id")
	public String getQrcode_id() {
		return qrcode_id;
	}

	public void setQrcode_id(String qrcode_id) {
		this.qrcode_id = qrcode_id;
	}

	@JsonProperty("level")
	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	@JsonProperty("level_details")
	public ArrayList<LevelDetailsData> getLevelDetails() {
		return level_details;
	}

	public void setLevelDetails(ArrayList<LevelDetailsData> level_details) {
		this.level_details = level_details;
	}
}
