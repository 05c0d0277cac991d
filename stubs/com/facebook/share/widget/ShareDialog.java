// Stand-in for the Facebook Android SDK's com.facebook.share.widget.ShareDialog. There is no
// Facebook app or service here and nothing is sent, so showing the dialog does nothing.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

	public static void show(Activity activity, ShareLinkContent content) {
	}
}
