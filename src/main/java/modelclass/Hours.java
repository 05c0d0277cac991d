/*
 * Wraps a single HoursData under the JSON key hours, which adds one nesting level. HoursTypeData
 * holds one of these for take_away and one for delivery.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Hours implements Serializable {

	private static final long serialVersionUID = -3252093872656306242L;
	private HoursData hours;
	
	@JsonProperty("hours")
	public HoursData getHours() {
		return hours;
	}
	public void setHours(HoursData hours) {
		this.hours = hours;
	}	
	
}
