/*
 * Describes one product line of an order with five strings. The line total is stored, not
 * computed, so nothing here checks it against quantity times price: for quantity "2" and price
 * "3.50" the caller sets "7.00" itself.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A product line of an order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CartRequestProducts implements Serializable {

	private static final long serialVersionUID = -997860073831051102L;
	private String product_id;
	private String quantity;
	private String price;
	private String total_amount;
	private String options;

	@JsonProperty("product_id")
	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	@JsonProperty("quantity")
	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	@JsonProperty("price")
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	@JsonProperty("total_amount")
	public String getTotal_amount() {
		return total_amount;
	}

	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}

	/**
	 * The options travel as one string rather than a list, and how they are joined is left to the
	 * caller.
	 */
	@JsonProperty("options")
	public String getOptions() {
		return options;
	}

	public void setOptions(String options) {
		this.options = options;
	}
}
