// Stand-in for Google Play services' com.google.android.gms.maps.UiSettings: the map stand-in
// draws no controls and takes no gestures, so these switches change nothing.
package com.google.android.gms.maps;

public class UiSettings {

	public void setZoomControlsEnabled(boolean enabled) {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
	}

	public void setCompassEnabled(boolean enabled) {
	}

	public void setZoomGesturesEnabled(boolean enabled) {
	}

	public void setRotateGesturesEnabled(boolean enabled) {
	}
}
