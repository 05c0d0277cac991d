/*
 * Callback that receives user data details together with an exception argument.
 */
package listner;

import modelclass.UserResponseData;

public interface UserRequestWSListener {
	public void getUserDataDetails(UserResponseData _userResponseData,Exception _ex);
}
