// Stand-in for the Facebook Android SDK's com.facebook.login.LoginManager. No one is logged in to
// Facebook here, so logging out has nothing to do.
package com.facebook.login;

public class LoginManager {

	private static final LoginManager instance = new LoginManager();

	public static LoginManager getInstance() {
		return instance;
	}

	public void logOut() {
	}
}
