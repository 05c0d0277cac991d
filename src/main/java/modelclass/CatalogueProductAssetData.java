/*
 * Jackson-mapped record of one catalogue asset, with id, asset_title, asset_name and asset_type
 * kept as strings. Each getter's @JsonProperty names the JSON key, and here that key matches the
 * field name.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Unknown keys in an asset object are skipped instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CatalogueProductAssetData implements Serializable {

	private static final long serialVersionUID = 2026990572701299388L;
	private String id;
	private String asset_title;
	private String asset_name;
	private String asset_type;
	
	@JsonProperty("id")
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	@JsonProperty("asset_title")
	public String getAsset_title() {
		return asset_title;
	}
	public void setAsset_title(String asset_title) {
		this.asset_title = asset_title;
	}
	@JsonProperty("asset_name")
	public String getAsset_name() {
		return asset_name;
	}
	public void setAsset_name(String asset_name) {
		this.asset_name = asset_name;
	}
	@JsonProperty("asset_type")
	public String getAsset_type() {
		return asset_type;
	}
	public void setAsset_type(String asset_type) {
		this.asset_type = asset_type;
	}
}
