/*
 * Jackson-bound page of the news list reply with status, page count, unseen-news count and the
 * posts; unknown keys are skipped.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the news list: "status", "totalpage", "news_count" (news not yet seen) and the news under "data".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class NewsResponseData implements Serializable {

	private static final long serialVersionUID = 3641113309787668130L;
	private String status;
	/**
	 * Primitive, so a missing key reads as 0 and the value is written even under NON_NULL.
	 */
	private int totalpage;
	/**
	 * Also 0 when absent, which cannot be told apart from no unseen news.
	 */
	private int news_count;
	private ArrayList<NewsListData> data;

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
	 * getNewsCount binds to "news_count" through the annotation, not its name.
	 */
	@JsonProperty("news_count")
	public int getNewsCount() {
		return news_count;
	}

	public void setNewsCount(int news_count) {
		this.news_count = news_count;
	}

	@JsonProperty("data")
	public ArrayList<NewsListData> getData() {
		return data;
	}

	public void setData(ArrayList<NewsListData> data) {
		this.data = data;
	}
}
