/*
 * Describes one ordered item: price, quantity and product_name strings, plus a list of
 * Optionlistdata options. The list getter carries no annotation, so Jackson binds it to the key
 * derived from the accessor name, arryoptionsDatas. A payload key with any other name leaves the
 * list null.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OrderItemdata implements Serializable {

	private static final long serialVersionUID = 59188525994267197L;

	private String price;
	private String quantity;
	private String product_name;

	@JsonProperty("price")
	public String getprice() {
		return price;
	}

	public void setprice(String price) {
		this.price = price;
	}

	@JsonProperty("quantity")
	public String getquantity() {
		return quantity;
	}

	public void setquantity(String quantity) {
		this.quantity = quantity;
	}

	@JsonProperty("product_name")
	public String getproduct_name() {
		return product_name;
	}

	public void setproduct_name(String name) {
		this.product_name = name;
	}

	/**
	 * Its element type, Optionlistdata, reads option names from the key name, not product_name.
	 */
	private ArrayList<Optionlistdata> arryoptions;

	public ArrayList<Optionlistdata> getarryoptionsDatas() {
		return arryoptions;
	}

	public void setarryoptionsDatas(
			ArrayList<Optionlistdata> arrayPurchaseDatas) {
		this.arryoptions = arrayPurchaseDatas;
	}
	
}
