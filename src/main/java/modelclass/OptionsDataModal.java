/*
 * Jackson-bound option group of a product with its list of choices; unknown keys are skipped.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An option group of a product (e.g. a size) and its choices.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OptionsDataModal implements Serializable {

	private static final long serialVersionUID = 165605845197797585L;
	private String id;
	private String option;
	/**
	 * Field name and JSON key are "products", yet the accessors are named
	 * getArrayOptionsProduct/setArrayOptionsProduct; the annotation on the getter keeps the key.
	 */
	private ArrayList<OptionsProduct> products;

	@JsonProperty("id")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@JsonProperty("option")
	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}

	/**
	 * Returns the held list; null when the group has no "products" key.
	 */
	@JsonProperty("products")
	public ArrayList<OptionsProduct> getArrayOptionsProduct() {
		return products;
	}

	public void setArrayOptionsProduct(ArrayList<OptionsProduct> products) {
		this.products = products;
	}
}
