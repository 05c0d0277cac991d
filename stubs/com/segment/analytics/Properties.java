// Stand-in for Segment's com.segment.analytics.Properties: the values sent with an event.
package com.segment.analytics;

import java.util.LinkedHashMap;

public class Properties extends LinkedHashMap<String, Object> {

	public Properties putValue(String key, Object value) {
		put(key, value);
		return this;
	}
}
