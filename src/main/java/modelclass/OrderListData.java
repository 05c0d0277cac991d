/*
 * Wraps one OrderData under the JSON key Order. An object whose Order entry holds OrderId,
 * OrderCode, order_id or order_status fills the matching inner fields.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OrderListData implements Serializable {

	private static final long serialVersionUID = -5647130242719755802L;
	
	private OrderData mainOrder;

	@JsonProperty("Order")
	public OrderData getMainOrder() {
		return mainOrder;
	}

	public void setMainOrder(OrderData mainOrder) {
		this.mainOrder = mainOrder;
	}

	
	
}
