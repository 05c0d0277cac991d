package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Unknown keys are ignored on parse and null fields are omitted on output, so a partial settings
 * object still parses.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StoreDetailSettings implements Serializable
{
	/**
	 * Changing this value makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = -4817648358239533454L;
	private String special_conditions;
	private String type;
	private String delivery_area;
	/**
	 * Mapped to the JSON key "currency" through getCurrentcy, so this spelling is never used as a
	 * key.
	 */
	private String currentcy;
	private String online_payment;
	
	
	/**
	 * HoursData, ConditionsType and HoliDaysData must also be Serializable for Java serialization
	 * of this object to succeed. Each one stays null when its key is missing.
	 */
	private HoursData hours;
	private ConditionsType conditions;
	private HoliDaysData holidays;
	
	
	
	/**
	 * @return the special_conditions
	 */
	@JsonProperty("special_conditions")
	public String getSpecial_conditions() {
		return special_conditions;
	}

	/**
	 * @param special_conditions the special_conditions to set
	 */
	public void setSpecial_conditions(String special_conditions) {
		this.special_conditions = special_conditions;
	}
	
	/**
	 * @return the type
	 */
	@JsonProperty("type")
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * @return the delivery_area
	 */
	@JsonProperty("delivery_area")
	public String getDelivery_area() {
		return delivery_area;
	}

	/**
	 * @param delivery_area the delivery_area to set
	 */
	public void setDelivery_area(String delivery_area) {
		this.delivery_area = delivery_area;
	}
	
	/**
	 * @return the hours
	 */
	@JsonProperty("hours")
	public HoursData getHours() {
		return hours;
	}

	/**
	 * @param hours the hours to set
	 */
	public void setHours(HoursData hours) {
		this.hours = hours;
	}
	
	/**
	 * @return the conditions
	 */
	@JsonProperty("conditions")
	public ConditionsType getConditions() {
		return conditions;
	}

	/**
	 * @param conditions the conditions to set
	 */
	public void setConditions(ConditionsType conditions) {
		this.conditions = conditions;
	}
	
    /**
	 * @return the holidays
	 */
	@JsonProperty("holidays")
	public HoliDaysData getHolidays() {
		return holidays;
	}

	/**
	 * @param holidays the holidays to set
	 */
	public void setHolidays(HoliDaysData holidays) {
		this.holidays = holidays;
	}
	
	/**
	 * @return the currentcy
	 */
	@JsonProperty("currency")
	public String getCurrentcy() {
		return currentcy;
	}

	/**
	 * @param currentcy the currentcy to set
	 */
	public void setCurrentcy(String currentcy) {
		this.currentcy = currentcy;
	}
	
	/**
	 * @return the online_payment
	 */
	@JsonProperty("online_payment")
	public String getonline_payment() {
		return online_payment;
	}

	/**
	 * @param online_payment the online_payment to set
	 */
	public void setonline_payment(String online_payment) {
		this.online_payment = online_payment;
	}
}
