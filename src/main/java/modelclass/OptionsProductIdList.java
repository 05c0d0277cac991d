/*
 * Reads the JSON array under the key product_ids into an ArrayList of OptionsDataModal. A missing
 * key leaves the field null, and NON_NULL then leaves it out when the object is written.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OptionsProductIdList implements Serializable {

	private static final long serialVersionUID = -9108921797026912241L;
	
	private ArrayList<OptionsDataModal> arrayOptions;

	@JsonProperty("product_ids")
	public ArrayList<OptionsDataModal> getArrayOptions() {
		return arrayOptions;
	}

	public void setArrayOptions(ArrayList<OptionsDataModal> arrayOptions) {
		this.arrayOptions = arrayOptions;
	}
	

}
