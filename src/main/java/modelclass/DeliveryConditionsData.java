/*
 * Jackson-mapped wrapper whose single "conditions" object binds to DeliveryConditionsDetailData; a
 * missing key leaves it null.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DeliveryConditionsData implements Serializable{
	
	/**
	 * Fixed so that serialized instances stay compatible across builds.
	 */
	private static final long serialVersionUID = 7126672421139928763L;
	private DeliveryConditionsDetailData conditions;

	@JsonProperty("conditions")
	public DeliveryConditionsDetailData getConditions() {
		return conditions;
	}

	public void setConditions(DeliveryConditionsDetailData conditions) {
		this.conditions = conditions;
	}

}
