/*
 * Wraps the coupon map reply, a status string and the list of coupon map entries. Unknown keys are
 * skipped when reading.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the coupon map: "status" and the coupons with their store position under "data".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CouponMapResponseData implements Serializable {

	private static final long serialVersionUID = -225526387452512875L;
	/**
	 * Kept as the raw string the server sends, and nothing here checks it.
	 */
	private String status;
	private ArrayList<CouponMapListData> data;

	@JsonProperty("status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Null when "data" is absent. The getter returns the stored list, not a copy.
	 */
	@JsonProperty("data")
	public ArrayList<CouponMapListData> getData() {
		return data;
	}

	public void setData(ArrayList<CouponMapListData> data) {
		this.data = data;
	}
}
