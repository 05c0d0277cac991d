// Stand-in for the Facebook Android SDK's com.facebook.CallbackManager: the app only declares
// fields of this type.
package com.facebook;

public interface CallbackManager {
}
