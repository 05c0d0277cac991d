/*
 * Holds one customer's first name, last name and email as strings, mapped to JSON keys with those
 * names.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A customer of a store.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CustomerListData implements Serializable {

	private static final long serialVersionUID = -814576518855351172L;
	private String first_name;
	private String last_name;
	private String email;

	@JsonProperty("first_name")
	public String getFirst_name() {
		return first_name;
	}

	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}

	@JsonProperty("last_name")
	public String getLast_name() {
		return last_name;
	}

	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}

	/**
	 * The Java name says email id, but the JSON key is "email". The setter binds to the same key
	 * because it shares the getter's base name.
	 */
	@JsonProperty("email")
	public String getEmailId() {
		return email;
	}

	public void setEmailId(String email) {
		this.email = email;
	}
}
