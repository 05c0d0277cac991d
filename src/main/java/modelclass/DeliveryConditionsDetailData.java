/*
 * Maps a store's delivery conditions, keeping both values as the strings the JSON carries.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Delivery conditions of a store: the accepted payments (comma separated) and the minimum order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DeliveryConditionsDetailData implements Serializable {

	private static final long serialVersionUID = 2179015589563306694L;
	private String paymentType;
	private String deliveryminimumcost;

	/**
	 * One string holds every payment type, and splitting on commas is up to the reader. With
	 * String.split, "a,b" gives two entries and an empty string gives one empty entry.
	 */
	@JsonProperty("paymentType")
	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	@JsonProperty("deliveryminimumcost")
	public String getDeliveryminimumcost() {
		return deliveryminimumcost;
	}

	public void setDeliveryminimumcost(String deliveryminimumcost) {
		this.deliveryminimumcost = deliveryminimumcost;
	}
}
