/*
 * Callbacks that UserSubscriptionWSHandler calls on the UI thread after an add or delete
 * subscription request.
 */
package listner;

import modelclass.UserResponseData;

public interface UserSubscriptionWSListener 
{
	public void getUserAddSubscriptionResult(UserResponseData _responseData, Exception _ex);
	
	public void getUserDeleteSubscriptionResult(UserResponseData _responseData, Exception _ex);
}
