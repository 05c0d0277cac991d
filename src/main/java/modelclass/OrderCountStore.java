/*
 * Wraps one OrderCountData read from the JSON key Stores. The field keeps the capitalized name,
 * and the annotation ties both getter and setter to that exact key.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OrderCountStore implements Serializable {

	private static final long serialVersionUID = -7454256507553333682L;
	
	private OrderCountData Stores;

	@JsonProperty("Stores")
	public OrderCountData getStores() {
		return Stores;
	}

	public void setStores(OrderCountData stores) {
		Stores = stores;
	}
}
