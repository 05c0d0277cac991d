// Stand-in for Segment's com.segment.analytics.Analytics (an analytics service): events are taken
// and dropped; nothing is sent anywhere.
package com.segment.analytics;

import android.content.Context;

public class Analytics {

	private static final Analytics instance = new Analytics();

	public static Analytics with(Context context) {
		return instance;
	}

	public void track(String event, Properties properties) {
	}
}
