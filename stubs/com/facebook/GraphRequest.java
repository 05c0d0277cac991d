// Stand-in for the Facebook Android SDK's com.facebook.GraphRequest. Nothing is sent: with no one
// logged in to Facebook there is nothing to read, so every request answers with an empty list,
// {"data":[]}, delivered on the main thread like the real SDK's callbacks.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	private final Callback callback;

	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
			HttpMethod httpMethod, Callback callback) {
		this.callback = callback;
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(() -> {
			JSONObject empty = new JSONObject();
			try {
				empty.put("data", new JSONArray());
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			callback.onCompleted(new GraphResponse(empty));
		});
	}
}
