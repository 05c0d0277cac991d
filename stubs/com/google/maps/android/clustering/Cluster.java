// Stand-in for android-maps-utils' com.google.maps.android.clustering.Cluster: a group of items
// shown as one marker, made by the ClusterManager stand-in when items lie close together.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

public interface Cluster<T extends ClusterItem> {

	LatLng getPosition();

	Collection<T> getItems();

	int getSize();
}
