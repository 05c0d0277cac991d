/*
 * Groups two Hours objects under the JSON keys take_away and delivery. This gives a path such as
 * take_away, then hours, then Monday, ending at a DayTimeDetails.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HoursTypeData implements Serializable {

	private static final long serialVersionUID = -1986665287112464269L;

	private Hours hoursTakeAway;
	private Hours hoursDeliveryAway;
	
	@JsonProperty("take_away")
	public Hours getHoursTakeAway() {
		return hoursTakeAway;
	}
	public void setHoursTakeAway(Hours hoursTakeAway) {
		this.hoursTakeAway = hoursTakeAway;
	}
	/**
	 * The Java name says DeliveryAway but the JSON key is delivery, so keep the annotation when
	 * renaming.
	 */
	@JsonProperty("delivery")
	public Hours getHoursDeliveryAway() {
		return hoursDeliveryAway;
	}
	public void setHoursDeliveryAway(Hours hoursDeliveryAway) {
		this.hoursDeliveryAway = hoursDeliveryAway;
	}
	
	
	
}
