package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Reply of a store's order settings: "status" and, under "data", the settings, the user, the
 * countries and the user's addresses.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StoreDetailResponseData implements Serializable {

	private static final long serialVersionUID = 2712327774300854053L;
	private String status;
	private StoreDetailsSettingsList data;

	@JsonProperty("status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@JsonProperty("data")
	public StoreDetailsSettingsList getData() {
		return data;
	}

	public void setData(StoreDetailsSettingsList data) {
		this.data = data;
	}
}
