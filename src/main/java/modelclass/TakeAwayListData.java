/*
 * Holds the list of CategoryListData that Jackson reads from the JSON key "Takeaway"; unknown keys
 * are skipped when reading, and a null list is left out when writing.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TakeAwayListData implements Serializable
{
	private static final long serialVersionUID = 4359923611089037202L;
	
	/**
	 * Null until the setter or Jackson fills it, so code that reads it first gets null rather than
	 * an empty list.
	 */
	private ArrayList<CategoryListData> arrayCategories;

	
	/**
	 * @return the arrayCategories
	 */
	@JsonProperty("Takeaway")
	public ArrayList<CategoryListData> getArrayCategories() {
		return arrayCategories;
	}

	
	/**
	 * @param arrayCategories the arrayCategories to set
	 */
	public void setArrayCategories(ArrayList<CategoryListData> arrayCategories) {
		this.arrayCategories = arrayCategories;
	}
	
}
