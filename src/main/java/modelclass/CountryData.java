/*
 * Maps one country entry, its id and name as strings, to and from JSON under "id" and
 * "country_name". Any other key is skipped when reading.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A country an address can be in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CountryData implements Serializable {

	private static final long serialVersionUID = 1850234168681903308L;
	/**
	 * Kept as a string, and no numeric parsing happens here.
	 */
	private String id;
	private String country_name;

	@JsonProperty("id")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@JsonProperty("country_name")
	public String getCountry_name() {
		return country_name;
	}

	public void setCountry_name(String country_name) {
		this.country_name = country_name;
	}
}
