/*
 * Jackson-bound hour slot with a chosen flag, usable in a selectable list of hours.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An hour slot offered for an order, and whether it is the chosen one.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HoursSelectedData implements Serializable {

	private static final long serialVersionUID = -608229208947679235L;
	private String hour;
	/**
	 * Primitive boolean: false when the key is missing, and written even under NON_NULL since it
	 * is never null.
	 */
	private boolean selected;

	@JsonProperty("hour")
	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	/**
	 * Named getSelected rather than isSelected; the annotation still binds it to "selected".
	 */
	@JsonProperty("selected")
	public boolean getSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
