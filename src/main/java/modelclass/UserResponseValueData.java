/*
 * Jackson model for a user reply: the "User" key fills a UserData and the "Subscription" array
 * fills a list of SubscriptionData. Unknown keys are ignored, and null members are left out when
 * writing.
 */
package modelclass;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserResponseValueData implements Serializable
{

	private static final long serialVersionUID = -3354231423947610839L;
	private UserData user;
	/**
	 * Null, not empty, when the JSON has no "Subscription" key; the setter keeps the caller's list
	 * reference, so later changes to that list show through the getter.
	 */
	private ArrayList<SubscriptionData> subscriptionData;
	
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
	 * @return the subscriptionData
	 */
	@JsonProperty("Subscription")
	public ArrayList<SubscriptionData> getSubscriptionData() {
		return subscriptionData;
	}

	
	/**
	 * @param subscriptionData the subscriptionData to set
	 */
	public void setSubscriptionData(ArrayList<SubscriptionData> subscriptionData) {
		this.subscriptionData = subscriptionData;
	}
	
	

}
