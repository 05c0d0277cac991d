/*
 * Jackson-mapped challenge entry: the "Challenge" and "Area" objects stay as untyped maps, while
 * the "Store" array is bound to StoreMapData elements.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ChallengeListData implements Serializable {

	private static final long serialVersionUID = -8364373442165745257L;
	
	/**
	 * Values are whatever Jackson builds for raw JSON: nested maps, lists, strings, numbers,
	 * booleans or null, so readers must cast them.
	 */
	private Map<String, Object> Challenge;
	private Map<String, Object> Area;
	private List<StoreMapData> Store;
	
	/**
	 * The capitalised keys come from these annotations, because the private fields are not bound
	 * directly.
	 */
	@JsonProperty("Challenge")
	public Map<String, Object> getChallenge() {
		return Challenge;
	}
	public void setChallenge(Map<String, Object> challenge) {
		Challenge = challenge;
	}
	@JsonProperty("Area")
	public Map<String, Object> getArea() {
		return Area;
	}
	public void setArea(Map<String, Object> area) {
		Area = area;
	}
	@JsonProperty("Store")
	public List<StoreMapData> getStore() {
		return Store;
	}
	
	public void setStore(List<StoreMapData> store) {
		Store = store;
	}
	
}
