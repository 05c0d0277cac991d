/*
 * Jackson-mapped wrapper around the "Stores" array, where each element is a CatalogueShowUpData.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CatalogueData implements Serializable{

	private static final long serialVersionUID = 5324954312175520195L;
	private ArrayList<CatalogueShowUpData> listCatalogueShowUpDatas;
	
	/**
	 * Jackson links the setter to this renamed property, so the "Stores" key is read through
	 * setListCatalogueShowUpDatas; a missing key leaves the list null.
	 */
	@JsonProperty("Stores")
	public ArrayList<CatalogueShowUpData> getListCatalogueShowUpDatas() {
		return listCatalogueShowUpDatas;
	}
	public void setListCatalogueShowUpDatas(
			ArrayList<CatalogueShowUpData> listCatalogueShowUpDatas) {
		this.listCatalogueShowUpDatas = listCatalogueShowUpDatas;
	}
}
