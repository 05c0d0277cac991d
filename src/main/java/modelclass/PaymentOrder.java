/*
 * Holds an order id read from OrderId as a double and a code read from OrderCode. Unlike
 * OrderData, which keeps OrderId as a string, a missing id here reads as 0.0 rather than null.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PaymentOrder {

	
	private double orderId;
	private String orderCode;
	@JsonProperty("OrderId")
	public double getOrderId() {
		return orderId;
	}
	public void setOrderId(double orderId) {
		this.orderId = orderId;
	}
	@JsonProperty("OrderCode")
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	
	
}
