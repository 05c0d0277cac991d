/*
 * Holds one address as plain string fields that Jackson maps by the names in the @JsonProperty
 * annotations on the getters. Unknown keys are ignored when reading, and null fields are left out
 * when writing. It is Serializable, so it can also go through Java serialization.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A delivery address of the user; also sent as the request body of the address calls.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AddressesData implements Serializable {

	/**
	 * Fixed serialization id; it must stay the same for earlier serialized copies to load.
	 */
	private static final long serialVersionUID = -4056726388183098618L;
	/**
	 * Every value, ids and zipcode included, is kept as a string. A key missing from the JSON
	 * leaves its field null.
	 */
	private String addr_id;
	private String user_id;
	private String title;
	private String name;
	private String address1;
	private String address2;
	private String zipcode;
	private String city;
	private String country;
	private String country_id;
	private String telephone;
	private String company;
	private String intercom;
	private String doorcode;
	private String building;

	@JsonProperty("addr_id")
	public String getAddr_id() {
		return addr_id;
	}

	public void setAddr_id(String addr_id) {
		this.addr_id = addr_id;
	}

	/**
	 * The lowercase getuser_id and setuser_id names still bind to "user_id", so the JSON name does
	 * not depend on the method name.
	 */
	@JsonProperty("user_id")
	public String getuser_id() {
		return user_id;
	}

	public void setuser_id(String user_id) {
		this.user_id = user_id;
	}

	@JsonProperty("title")
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@JsonProperty("name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@JsonProperty("address1")
	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	@JsonProperty("address2")
	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	@JsonProperty("zipcode")
	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	@JsonProperty("city")
	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	@JsonProperty("country")
	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * country and country_id are separate fields. Either can be null on its own, and a null one is
	 * dropped from written JSON.
	 */
	@JsonProperty("country_id")
	public String getCountry_id() {
		return country_id;
	}

	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}

	@JsonProperty("telephone")
	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	@JsonProperty("company")
	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	@JsonProperty("intercom")
	public String getIntercom() {
		return intercom;
	}

	public void setIntercom(String intercom) {
		this.intercom = intercom;
	}

	@JsonProperty("doorcode")
	public String getDoorcode() {
		return doorcode;
	}

	public void setDoorcode(String doorcode) {
		this.doorcode = doorcode;
	}

	@JsonProperty("building")
	public String getBuilding() {
		return building;
	}

	public void setBuilding(String building) {
		this.building = building;
	}
}
