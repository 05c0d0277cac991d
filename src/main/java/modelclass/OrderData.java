/*
 * Holds order fields from two key styles: OrderId and OrderCode, and separately order_id and
 * order_status. The pairs fill different fields, so a payload using only one style leaves the
 * other two null, and NON_NULL omits them on writing.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OrderData implements Serializable {

	private static final long serialVersionUID = 8362370721211135540L;
	private String OrderId;
	private String OrderCode;
	private String OrderActionId;
	private String OrderActionStatus;
	

	@JsonProperty("OrderId")
	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	@JsonProperty("OrderCode")
	public String getOrderCode() {
		return OrderCode;
	}

	public void setOrderCode(String orderCode) {
		OrderCode = orderCode;
	}

	/**
	 * Because it is static, Jackson skips it.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Distinct from OrderId above: order_id fills OrderActionId, so the two ids are never merged.
	 */
	@JsonProperty("order_id")
	public String getOrderActionId() {
		return OrderActionId;
	}

	public void setOrderActionId(String orderActionId) {
		OrderActionId = orderActionId;
	}
	@JsonProperty("order_status")
	public String getOrderActionStatus() {
		return OrderActionStatus;
	}

	public void setOrderActionStatus(String orderActionStatus) {
		OrderActionStatus = orderActionStatus;
	}

	
	
}
