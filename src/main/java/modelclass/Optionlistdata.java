/*
 * Holds one option's price, quantity and name as strings, read from the JSON keys price, quantity
 * and name.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Optionlistdata implements Serializable {

	private static final long serialVersionUID = -8594230185972190097L;

	private String price;
	private String quantity;
	private String product_name;

	/**
	 * Accessor names differ from the keys: the annotation decides the key, not the name
	 * optionprice.
	 */
	@JsonProperty("price")
	public String getoptionprice() {
		return price;
	}

	public void setoptionprice(String price) {
		this.price = price;
	}

	@JsonProperty("quantity")
	public String getoptionquantity() {
		return quantity;
	}

	public void setoptionquantity(String quantity) {
		this.quantity = quantity;
	}

	/**
	 * The field is product_name but the JSON key is name, unlike OrderItemdata, where product_name
	 * is the key.
	 */
	@JsonProperty("name")
	public String getoptionname() {
		return product_name;
	}

	public void setoptionname(String name) {
		this.product_name = name;
	}

}
