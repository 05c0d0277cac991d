// Stand-in for the Facebook Android SDK's com.facebook.FacebookSdk. The Facebook sign-in service
// is not reached from here: no one is logged in to Facebook and nothing is sent anywhere.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

	public static void sdkInitialize(Context context) {
	}
}
