/*
 * Jackson-mapped holder for the "Addresses" and "country" arrays of a response; unknown keys are
 * ignored, and null lists are omitted when the object is written.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AddressesList implements Serializable{

	private static final long serialVersionUID = -3464505266635196881L;
	private ArrayList<AddressesData> arrAddressesDatas;
	/**
	 * Package-private, but still bound through its annotated getter and setter, since Jackson does
	 * not detect non-public fields on its own.
	 */
	ArrayList<CountryData> arrCountries;
	
	@JsonProperty("Addresses")
	public ArrayList<AddressesData> getArrAddressesDatas() {
		return arrAddressesDatas;
	}
	public void setArrAddressesDatas(ArrayList<AddressesData> arrAddressesDatas) {
		this.arrAddressesDatas = arrAddressesDatas;
	}
	@JsonProperty("country")
	public ArrayList<CountryData> getArrCountries() {
		return arrCountries;
	}
	public void setArrCountries(ArrayList<CountryData> arrCountries) {
		this.arrCountries = arrCountries;
	}
	/**
	 * Static, so Jackson does not treat it as a JSON property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
	
}
