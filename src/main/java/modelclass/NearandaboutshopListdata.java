/*
 * Holds two lists of RelatedListPostdata, read from the keys about_shop and near.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike most classes here, it lacks ignoreUnknown and NON_NULL, so unknown keys and null fields
 * are handled by the mapper's own settings.
 */
public class NearandaboutshopListdata implements Serializable {

	private static final long serialVersionUID = -2258989981363840727L;
	private List<RelatedListPostdata> aboutshop;
	private List<RelatedListPostdata> nearshop;

	@JsonProperty("about_shop")
	public List<RelatedListPostdata> getData() {
		return aboutshop;
	}

	public void setData(List<RelatedListPostdata> data) {

		this.aboutshop = data;

	}

	@JsonProperty("near")
	public List<RelatedListPostdata> getnearData() {
		return nearshop;
	}

	public void setnearData(List<RelatedListPostdata> data) {

		this.nearshop = data;

	}

}
