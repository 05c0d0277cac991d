/*
 * Wraps the map reply. Jackson reads "status" and turns the "data" array into one StoreMapData per
 * pin, skipping unknown keys.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the store map: "status" and the stores with their position under "data".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StoreMapResponceData implements Serializable {

	private static final long serialVersionUID = 942899541800113503L;
	private String status;
	/**
	 * Left null when the reply has no "data" key and empty for "data": [], so a caller drawing
	 * pins has both cases to handle.
	 */
	private ArrayList<StoreMapData> data;

	@JsonProperty("status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@JsonProperty("data")
	public ArrayList<StoreMapData> getData() {
		return data;
	}

	public void setData(ArrayList<StoreMapData> data) {
		this.data = data;
	}
}
