package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Jackson-mapped wrapper that reads the "Image" array into a list of CatalogueProductAssetData.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CatalogueProductAssetDetailData implements Serializable {

	private static final long serialVersionUID = 1712451146675627823L;
	private ArrayList<CatalogueProductAssetData> listCatalogueProductAssets;

	/**
	 * The JSON key is "Image" rather than the Java name; an absent key leaves the list null, not
	 * empty.
	 */
	@JsonProperty("Image")
	public ArrayList<CatalogueProductAssetData> getListCatalogueProductAssets() {
		return listCatalogueProductAssets;
	}
	public void setListCatalogueProductAssets(
			ArrayList<CatalogueProductAssetData> listCatalogueProductAssets) {
		this.listCatalogueProductAssets = listCatalogueProductAssets;
	}
}
