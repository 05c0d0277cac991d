// Stand-in for Google Play services' com.google.android.gms.maps.model.BitmapDescriptor: a
// marker icon, kept as the drawable resource it comes from.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
