/*
 * Holds one contest participant's entry as strings: identity, city, points, profile, win flag,
 * level, position and prize. Points and position are text, so comparing them as strings puts "10"
 * before "9"; they must be parsed before any numeric ordering.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A participant of a contest, with rank and prize.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ChallengeDetailListData implements Serializable {

	private static final long serialVersionUID = -2065412616986821227L;
	private String id;
	private String name;
	private String city;
	private String point;
	private String point_90;
	private String user_profile;
	private String won;
	private String user_level;
	private String position;
	private String prize_name;

	@JsonProperty("id")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@JsonProperty("name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@JsonProperty("city")
	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	@JsonProperty("point")
	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	/**
	 * Read from and written to "point_90", and kept apart from "point": each is set on its own.
	 */
	@JsonProperty("point_90")
	public String getPoint90() {
		return point_90;
	}

	public void setPoint90(String point_90) {
		this.point_90 = point_90;
	}

	@JsonProperty("user_profile")
	public String getUserProfile() {
		return user_profile;
	}

	public void setUserProfile(String user_profile) {
		this.user_profile = user_profile;
	}

	/**
	 * Kept as a string, not a boolean, so the text the server sends is kept unchanged.
	 */
	@JsonProperty("won")
	public String getWon() {
		return won;
	}

	public void setWon(String won) {
		this.won = won;
	}

	/**
	 * Both method names start in lowercase, but they still pair under Jackson because both give
	 * the same base name, so the key is "user_level" both ways.
	 */
	@JsonProperty("user_level")
	public String getuser_level() {
		return user_level;
	}

	public void setuser_level(String user_level) {
		this.user_level = user_level;
	}

	@JsonProperty("position")
	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	@JsonProperty("prize_name")
	public String getPrizeName() {
		return prize_name;
	}

	public void setPrizeName(String prize_name) {
		this.prize_name = prize_name;
	}
}
