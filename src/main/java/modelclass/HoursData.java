/*
 * Maps one weekly schedule: seven DayTimeDetails values read from keys named after the days of the
 * week, plus an order_service_status string. Each day is independent, so a day absent from the
 * JSON stays null and, through NON_NULL, is also left out when the object is written. It is
 * reached through Hours, which HoursTypeData keeps for take_away and delivery.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HoursData implements Serializable {

	/**
	 * Changing this value breaks reading of instances serialized before the change.
	 */
	private static final long serialVersionUID = 7047676401228182869L;

	private DayTimeDetails timeMonday;
	private DayTimeDetails timeTuesday;
	private DayTimeDetails timeWednesday;
	private DayTimeDetails timeThursday;
	private DayTimeDetails timeFriday;
	private DayTimeDetails timeSaturday;
	private DayTimeDetails timeSunday;
	private String order_service_status;
	
	/**
	 * Jackson matches keys case-sensitively by default, so the capitalized Monday is required. A
	 * key spelled monday would be skipped as unknown rather than failing.
	 */
	@JsonProperty("Monday")
	public DayTimeDetails getTimeMonday() {
		return timeMonday;
	}
	public void setTimeMonday(DayTimeDetails timeMonday) {
		this.timeMonday = timeMonday;
	}
	@JsonProperty("Tuesday")
	public DayTimeDetails getTimeTuesday() {
		return timeTuesday;
	}
	public void setTimeTuesday(DayTimeDetails timeTuesday) {
		this.timeTuesday = timeTuesday;
	}
	@JsonProperty("Wednesday")
	public DayTimeDetails getTimeWednesday() {
		return timeWednesday;
	}
	public void setTimeWednesday(DayTimeDetails timeWednesday) {
		this.timeWednesday = timeWednesday;
	}
	@JsonProperty("Thursday")
	public DayTimeDetails getTimeThursday() {
		return timeThursday;
	}
	public void setTimeThursday(DayTimeDetails timeThursday) {
		this.timeThursday = timeThursday;
	}
	@JsonProperty("Friday")
	public DayTimeDetails getTimeFriday() {
		return timeFriday;
	}
	public void setTimeFriday(DayTimeDetails timeFriday) {
		this.timeFriday = timeFriday;
	}
	@JsonProperty("Saturday")
	public DayTimeDetails getTimeSaturday() {
		return timeSaturday;
	}
	public void setTimeSaturday(DayTimeDetails timeSaturday) {
		this.timeSaturday = timeSaturday;
	}
	@JsonProperty("Sunday")
	public DayTimeDetails getTimeSunday() {
		return timeSunday;
	}
	public void setTimeSunday(DayTimeDetails timeSunday) {
		this.timeSunday = timeSunday;
	}
	/**
	 * Kept as a raw string; its contents are not checked here.
	 */
	@JsonProperty("order_service_status")
	public String getOrder_service_status() {
		return order_service_status;
	}
	public void setOrder_service_status(String order_service_status) {
		this.order_service_status = order_service_status;
	}	
	
}
