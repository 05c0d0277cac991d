/*
 * Callback that receives friends level data together with an exception argument.
 */
package listner;

import modelclass.FBFriendsLevelResponseData;

public interface FBFriendsLevelRequestWSListener {
	public void getFBFriendLevelDetails(FBFriendsLevelResponseData _fbFriendsLevelResponseData,Exception _ex);
}
