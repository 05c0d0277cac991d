/*
 * Wraps one TakeawayConditionsDetailData under the JSON key "conditions", so Jackson unwraps one
 * level of nesting; extra keys in the JSON are ignored.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TakeawayConditionsData implements Serializable 
{
	private static final long serialVersionUID = 5435466091831077510L;
	/**
	 * Null when the JSON has no "conditions" key, and then also left out when this object is
	 * written back to JSON.
	 */
	private TakeawayConditionsDetailData conditions;

	/**
	 * @return the conditions
	 */
	@JsonProperty("conditions")
	public TakeawayConditionsDetailData getConditions() {
		return conditions;
	}

	
	/**
	 * @param conditions the conditions to set
	 */
	public void setConditions(TakeawayConditionsDetailData conditions) {
		this.conditions = conditions;
	}
}
