// Stand-in for the YouTube Android Player API's
// com.google.android.youtube.player.YouTubeInitializationResult: why a player could not start.
// The YouTubePlayerFragment stand-in always starts, so no reason is ever given.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
