/*
 * Pairs a category name with its list of products, read from and written to JSON under
 * "category_name" and "products".
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A product category and its products.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CategoryListData implements Serializable {

	private static final long serialVersionUID = 2377658101534326048L;
	private String category_name;
	private ArrayList<ProductListData> products;

	@JsonProperty("category_name")
	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	/**
	 * The Java name differs from the JSON key "products". The getter returns the stored list
	 * itself, so changes to that list show in this object.
	 */
	@JsonProperty("products")
	public ArrayList<ProductListData> getProductList() {
		return products;
	}

	public void setProductList(ArrayList<ProductListData> products) {
		this.products = products;
	}
}
