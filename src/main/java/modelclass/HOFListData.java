/*
 * Jackson-bound entry of the hall of fame listing; every value, counts and points included, is
 * held as a String exactly as received, and unknown keys are skipped.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A player of the hall of fame.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HOFListData implements Serializable {

	private static final long serialVersionUID = 739822646578538167L;
	private String id;
	private String name;
	private String city;
	/**
	 * Points come as text; ranking by them needs numeric parsing, because string order would put
	 * "100" below "99".
	 */
	private String point;
	/**
	 * Second points value, mapped from the key "point_90" by the annotation on getPoint90.
	 */
	private String point_90;
	private String user_profile;
	/**
	 * Text like the other counts; null if absent.
	 */
	private String won;
	private String user_level;

	/**
	 * getID/setID use an upper-case D, but the annotation keeps the JSON key as "id".
	 */
	@JsonProperty("id")
	public String getID() {
		return id;
	}

	public void setID(String id) {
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

	@JsonProperty("won")
	public String getWon() {
		return won;
	}

	public void setWon(String won) {
		this.won = won;
	}

	@JsonProperty("user_level")
	public String getuser_level() {
		return user_level;
	}

	public void setuser_level(String user_level) {
		this.user_level = user_level;
	}
}
