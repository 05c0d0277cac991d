// Stand-in for the Facebook Android SDK's com.facebook.AccessToken. No one is logged in to
// Facebook here, so there is never a current token.
package com.facebook;

public class AccessToken {

	private AccessToken() {
	}

	public static AccessToken getCurrentAccessToken() {
		return null;
	}
}
