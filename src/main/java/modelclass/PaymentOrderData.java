/*
 * Wraps one PaymentOrder under the JSON key Order. A missing key leaves order null, so callers of
 * getOrder must check for null.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PaymentOrderData {

	private PaymentOrder order;

	@JsonProperty("Order")
	public PaymentOrder getOrder() {
		return order;
	}

	public void setOrder(PaymentOrder order) {
		this.order = order;
	}
	
	
}
