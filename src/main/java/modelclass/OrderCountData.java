/*
 * Holds total_order and total_delivery as strings, so any numeric use needs parsing by the caller.
 * This object sits under the key Stores in OrderCountStore.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OrderCountData implements Serializable {

	private static final long serialVersionUID = 3267750033738721683L;
	private String total_order;
	private String total_delivery;
	
	@JsonProperty("total_order")
	public String getTotal_order() {
		return total_order;
	}
	public void setTotal_order(String total_order) {
		this.total_order = total_order;
	}
	@JsonProperty("total_delivery")
	public String getTotal_delivery() {
		return total_delivery;
	}
	public void setTotal_delivery(String total_delivery) {
		this.total_delivery = total_delivery;
	}
	/**
	 * Because it is static, Jackson does not treat it as a property; it only exposes the
	 * serialization version.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
	
}
