// Stand-in for Google Play services' com.google.android.gms.maps.model.Polygon: an area on a
// GoogleMap stand-in (GoogleMap.getPolygons lists them).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polygon {

	private final List<LatLng> points;

	// Made by GoogleMap.addPolygon.
	public Polygon(PolygonOptions options) {
		points = new ArrayList<LatLng>(options.points);
	}

	public List<LatLng> getPoints() {
		return points;
	}
}
