// Stand-in for the YouTube Android Player API's
// com.google.android.youtube.player.YouTubePlayerFragment. Nothing is fetched or played: the
// fragment is a plain dark box naming the cued video. initialize() succeeds once the fragment is
// resumed, handing over a player that only shows which video is cued.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

	private YouTubePlayer.OnInitializedListener listener;
	private TextView screen;
	private String videoId;

	@Override
	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		this.listener = listener;
		if (isResumed()) {
			reportInitialized();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		screen = new TextView(inflater.getContext());
		screen.setBackgroundColor(Color.BLACK);
		screen.setTextColor(Color.WHITE);
		screen.setGravity(Gravity.CENTER);
		showVideo();
		return screen;
	}

	@Override
	public void onResume() {
		super.onResume();
		reportInitialized();
	}

	private void reportInitialized() {
		if (listener != null) {
			YouTubePlayer.OnInitializedListener initializedListener = listener;
			listener = null;
			initializedListener.onInitializationSuccess(this, new Player(), false);
		}
	}

	private void showVideo() {
		if (screen != null) {
			screen.setText(videoId == null ? "Video" : "Video " + videoId);
		}
	}

	private class Player implements YouTubePlayer {

		@Override
		public void cueVideo(String id) {
			videoId = id;
			showVideo();
		}

		// The stand-in never goes full screen.
		@Override
		public void setOnFullscreenListener(OnFullscreenListener listener) {
		}
	}
}
