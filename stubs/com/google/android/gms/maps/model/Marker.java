// Stand-in for Google Play services' com.google.android.gms.maps.model.Marker: a pin on a
// GoogleMap stand-in, which lists its markers (GoogleMap.getMarkers) and fires their clicks.
package com.google.android.gms.maps.model;

import java.util.List;

public class Marker {

	private final String id;
	private final LatLng position;
	private final String title;
	private final List<Marker> owner;

	// Made by GoogleMap.addMarker; owner is the map's list of markers.
	public Marker(String id, MarkerOptions options, List<Marker> owner) {
		this.id = id;
		this.position = options.position;
		this.title = options.title;
		this.owner = owner;
	}

	// "m0", "m1", ... in the order the markers were added to the map.
	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public LatLng getPosition() {
		return position;
	}

	public void remove() {
		owner.remove(this);
	}
}
