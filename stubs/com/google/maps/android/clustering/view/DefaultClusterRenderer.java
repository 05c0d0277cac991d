// Stand-in for android-maps-utils' com.google.maps.android.clustering.view.DefaultClusterRenderer:
// puts one marker per item on the map (the ClusterManager stand-in makes no groups), with the
// hooks the app overrides to set each marker's icon and title.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.List;

public class DefaultClusterRenderer<T extends ClusterItem> {

	private final ClusterManager<T> clusterManager;

	public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
		this.clusterManager = clusterManager;
	}

	protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
	}

	protected void onClusterItemRendered(T clusterItem, Marker marker) {
	}

	// Called by ClusterManager.cluster(): the manager's marker collection gets one marker per item.
	public void render(List<T> items) {
		MarkerManager.Collection markers = clusterManager.getMarkerCollection();
		markers.clear();
		for (T item : items) {
			MarkerOptions options = new MarkerOptions().position(item.getPosition());
			onBeforeClusterItemRendered(item, options);
			onClusterItemRendered(item, markers.addMarker(options));
		}
	}
}
