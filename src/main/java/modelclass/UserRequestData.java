/*
 * Holds the registration fields that Jackson writes as a JSON body, for instance when passed as
 * requestData to WebServiceRequestPost.execute. Because of NON_NULL, a field left unset is omitted
 * from the body instead of being sent as null.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Request body of the registration.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserRequestData implements Serializable {

	private static final long serialVersionUID = 232880962369868102L;
	private String name;
	private String email;
	private String password;

	@JsonProperty("name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@JsonProperty("email")
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@JsonProperty("password")
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
