/*
 * Carries one cart line between JSON and Java: the product object, its chosen options, and the
 * quantity and unit price, kept as strings with no parsing or checks. Each key named on a getter
 * also binds the setter with the same base name; unknown keys are skipped on input and null fields
 * are left out on output.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A product in the cart: the product, the chosen options, the quantity and the unit price.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CartModalClass implements Serializable {

	private static final long serialVersionUID = -1541348535127971300L;
	private ProductListData mainProducts;
	private ArrayList<OptionsDataModal> productsOptions;
	private String quantity;
	private String product_price;

	@JsonProperty("mainProducts")
	public ProductListData getMainProducts() {
		return mainProducts;
	}

	public void setMainProducts(ProductListData mainProducts) {
		this.mainProducts = mainProducts;
	}

	/**
	 * Returns the stored list itself, so adding to it changes this cart line.
	 */
	@JsonProperty("productsOptions")
	public ArrayList<OptionsDataModal> getProductsOptions() {
		return productsOptions;
	}

	public void setProductsOptions(ArrayList<OptionsDataModal> productsOptions) {
		this.productsOptions = productsOptions;
	}

	@JsonProperty("quantity")
	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	@JsonProperty("product_price")
	public String getProduct_price() {
		return product_price;
	}

	public void setProduct_price(String product_price) {
		this.product_price = product_price;
	}
}
