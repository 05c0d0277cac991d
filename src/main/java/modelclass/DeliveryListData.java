/*
 * Jackson-mapped wrapper that reads the "Delivery" array into CategoryListData entries.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DeliveryListData implements Serializable {

	private static final long serialVersionUID = 4663079374796303621L;
	private ArrayList<CategoryListData> arrayCategories;

	/**
	 * The key "Delivery" maps to a field named arrayCategories; an absent key leaves the list
	 * null.
	 */
	@JsonProperty("Delivery")
	public ArrayList<CategoryListData> getArrayCategories() {
		return arrayCategories;
	}

	public void setArrayCategories(ArrayList<CategoryListData> arrayCategories) {
		this.arrayCategories = arrayCategories;
	}

	/**
	 * Static, so Jackson skips it, and it never appears as a JSON property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	
}
