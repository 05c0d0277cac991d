/*
 * Wraps one page of coupons: the status, the page count and that page's coupon list.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the coupon list and coupon detail: "status", "totalpage" and the coupons under "data".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CouponResponceData implements Serializable {

	private static final long serialVersionUID = 4590747061892010261L;
	private String status;
	/**
	 * A primitive int, so a reply without "totalpage" leaves 0. Because 0 is not null, it is
	 * always written out.
	 */
	private int totalpage;
	private ArrayList<CouponListData> data;

	@JsonProperty("status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@JsonProperty("totalpage")
	public int gettotalpage() {
		return totalpage;
	}

	public void settotalpage(int totalpage) {
		this.totalpage = totalpage;
	}

	/**
	 * Null if the reply has no "data", because no empty default is set.
	 */
	@JsonProperty("data")
	public ArrayList<CouponListData> getData() {
		return data;
	}

	public void setData(ArrayList<CouponListData> data) {
		this.data = data;
	}
}
