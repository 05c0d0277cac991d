/*
 * Holds a price and a product_name string from matching JSON keys. Without ignoreUnknown, extra
 * keys such as quantity are handled by the mapper's own setting rather than skipped here.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class OrderitemListdata implements Serializable {

	private static final long serialVersionUID = 8801285636224387136L;
	private String price;
	
	private String product_name;

	@JsonProperty("price")
	public String getprice() {
		return price;
	}

	public void setprice(String price) {
		this.price = price;
	}

	@JsonProperty("product_name")
	public String getproduct_name() {
		return product_name;
	}

	public void setproduct_name(String name) {
		this.product_name = name;
	}
	
}
