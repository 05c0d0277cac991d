/*
 * Maps a JSON object with take_away and delivery keys onto two HoursDetail values. Keys it does
 * not name are ignored on reading, and null entries are omitted on writing.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HoliDaysData implements  Serializable {

	private static final long serialVersionUID = 8600469037215293780L;

	private HoursDetail holidayTakeAway;
	private HoursDetail holidayDelivery;
	
	/**
	 * Jackson binds both this getter and setHolidayTakeAway to the key take_away, not to the Java
	 * property name.
	 */
	@JsonProperty("take_away")
	public HoursDetail getHolidayTakeAway() {
		return holidayTakeAway;
	}
	public void setHolidayTakeAway(HoursDetail holidayTakeAway) {
		this.holidayTakeAway = holidayTakeAway;
	}
	@JsonProperty("delivery")
	public HoursDetail getHolidayDelivery() {
		return holidayDelivery;
	}
	public void setHolidayDelivery(HoursDetail holidayDelivery) {
		this.holidayDelivery = holidayDelivery;
	}
	
	
}
