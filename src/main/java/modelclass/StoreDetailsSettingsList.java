package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Unknown keys are ignored on parse and null fields are omitted on output.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StoreDetailsSettingsList implements Serializable 
{
	private static final long serialVersionUID = -6292491384441255383L;
	/**
	 * The JSON keys here are "StoreSettings", "User", "country" and "Addresses". They must match
	 * the server exactly, including case.
	 */
	private ArrayList<StoreDetailSettings> arrStoreList;
	/**
	 * Package-private, unlike the other fields, so classes in modelclass can read or replace it
	 * without the accessors.
	 */
	ArrayList<CountryData> arrCountries;
	private UserData user;
	private ArrayList<AddressesData> arrAddressesDatas;

	/**
	 * @return the store settings
	 */
	@JsonProperty("StoreSettings")
	public ArrayList<StoreDetailSettings> getArrStoreList() {
		return arrStoreList;
	}

	
	/**
	 * @param arrStoreList the store settings to set
	 */
	public void setArrStoreList(ArrayList<StoreDetailSettings> arrStoreList) {
		this.arrStoreList = arrStoreList;
	}
	
	/**
	 * @return the user
	 */
	@JsonProperty("User")
	public UserData getUser() {
		return user;
	}

	
	/**
	 * @param user the user to set
	 */
	public void setUser(UserData user) {
		this.user = user;
	}
	
	/**
	 * @return the arrCountries
	 */
	@JsonProperty("country")
	public ArrayList<CountryData> getArrCountries() {
		return arrCountries;
	}

	
	/**
	 * @param arrCountries the arrCountries to set
	 */
	public void setArrCountries(ArrayList<CountryData> arrCountries) {
		this.arrCountries = arrCountries;
	}
	
	/**
	 * @return the arrAddressesDatas
	 */
	@JsonProperty("Addresses")
	public ArrayList<AddressesData> getArrAddressesDatas() {
		return arrAddressesDatas;
	}
	
	
	/**
	 * Static, so Jackson does not treat it as a property and it never appears in the JSON.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}


	/**
	 * @param arrAddressesDatas the arrAddressesDatas to set
	 */
	public void setArrAddressesDatas(ArrayList<AddressesData> arrAddressesDatas) {
		this.arrAddressesDatas = arrAddressesDatas;
	}
	
}
