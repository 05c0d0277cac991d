/*
 * Jackson-mapped schedule for one day: an "opening" string plus "morning", "evening" and "fullday"
 * blocks, each a DayTimings.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * With NON_NULL, blocks absent from the input are also left out when the object is written back to
 * JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)

public class DayTimeDetails implements Serializable {

	private static final long serialVersionUID = 8879749964600987579L;
	/**
	 * Kept as the raw string from the response, since nothing in this class parses it.
	 */
	private String opening;
	private DayTimings morning;
	private DayTimings evening;
	private DayTimings fullday;

	@JsonProperty("opening")
	public String getOpening() {
		return opening;
	}
	public void setOpening(String opening) {
		this.opening = opening;
	}
	@JsonProperty("morning")
	public DayTimings getMorning() {
		return morning;
	}
	public void setMorning(DayTimings morning) {
		this.morning = morning;
	}
	@JsonProperty("evening")
	public DayTimings getEvening() {
		return evening;
	}
	public void setEvening(DayTimings evening) {
		this.evening = evening;
	}
	@JsonProperty("fullday")
	public DayTimings getFullday() {
		return fullday;
	}
	public void setFullday(DayTimings fullday) {
		this.fullday = fullday;
	}
}
