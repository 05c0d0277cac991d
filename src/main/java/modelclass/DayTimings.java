/*
 * Jackson-mapped time block with before, order_till and pickup, all kept as strings exactly as
 * received; this class does no time parsing or comparison.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DayTimings  implements Serializable {

	private static final long serialVersionUID = 529049383859222594L;
	private String before;
	private String order_till;
	private String pickup;
	
	@JsonProperty("before")
	public String getBefore() {
		return before;
	}
	public void setBefore(String before) {
		this.before = before;
	}
	/**
	 * The key uses an underscore, so the annotation and the getter name match it literally.
	 */
	@JsonProperty("order_till")
	public String getOrder_till() {
		return order_till;
	}
	public void setOrder_till(String order_till) {
		this.order_till = order_till;
	}
	@JsonProperty("pickup")
	public String getPickup() {
		return pickup;
	}
	public void setPickup(String pickup) {
		this.pickup = pickup;
	}
	
	
}
