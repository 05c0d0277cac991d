/*
 * Jackson-mapped container for the two condition blocks: "take_away" binds to
 * TakeawayConditionsData and "delivery" to DeliveryConditionsData. Either side is null when its
 * key is missing, and it then stays out of serialized output.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ConditionsType  implements Serializable{

	private static final long serialVersionUID = -6244208746783907872L;
	private TakeawayConditionsData conditionsTakeAway;
	private DeliveryConditionsData conditionsDelivery;

	/**
	 * The Java name differs from the JSON key, so editing this annotation changes which key is
	 * read.
	 */
	@JsonProperty("take_away")
	public TakeawayConditionsData getConditionsTakeAway() {
		return conditionsTakeAway;
	}
	public void setConditionsTakeAway(TakeawayConditionsData conditionsTakeAway) {
		this.conditionsTakeAway = conditionsTakeAway;
	}
	@JsonProperty("delivery")
	public DeliveryConditionsData getConditionsDelivery() {
		return conditionsDelivery;
	}
	public void setConditionsDelivery(DeliveryConditionsData conditionsDelivery) {
		this.conditionsDelivery = conditionsDelivery;
	}
}
