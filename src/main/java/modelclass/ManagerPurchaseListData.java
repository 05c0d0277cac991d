/*
 * Reads the JSON array under the key Order into an ArrayList of ManagerPurchaseData. If the key is
 * missing, the list stays null rather than empty, so callers must check for null before iterating.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ManagerPurchaseListData implements Serializable {

	private static final long serialVersionUID = -7961911666162776627L;
	
	private ArrayList<ManagerPurchaseData> arrayPurchases;

	@JsonProperty("Order")
	public ArrayList<ManagerPurchaseData> getArrayPurchases() {
		return arrayPurchases;
	}

	public void setArrayPurchases(
			ArrayList<ManagerPurchaseData> arrayPurchases) {
		this.arrayPurchases = arrayPurchases;
	}

	
	
}
