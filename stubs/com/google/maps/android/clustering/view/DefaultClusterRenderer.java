// Stand-in for android-maps-utils' com.google.maps.android.clustering.view.DefaultClusterRenderer:
// puts the ClusterManager stand-in's groups on the map as the library does: a group of more than
// four items as one cluster marker (no title), any other group as one marker per item, with the
// hooks the app overrides to set each item marker's icon and title.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.List;

public class DefaultClusterRenderer<T extends ClusterItem> {

	// Groups of this size or less show their items one by one.
	private static final int MIN_CLUSTER_SIZE = 4;

	private final ClusterManager<T> clusterManager;

	public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
		this.clusterManager = clusterManager;
	}

	protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
	}

	protected void onClusterItemRendered(T clusterItem, Marker marker) {
	}

	protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
	}

	protected void onClusterRendered(Cluster<T> cluster, Marker marker) {
	}

	protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
		return cluster.getSize() > MIN_CLUSTER_SIZE;
	}

	// Called by ClusterManager.cluster(): the markers of the previous call go, each group gets a
	// cluster marker or its items' markers.
	public void render(List<Cluster<T>> clusters) {
		MarkerManager.Collection markers = clusterManager.getMarkerCollection();
		MarkerManager.Collection clusterMarkers = clusterManager.getClusterMarkerCollection();
		markers.clear();
		clusterMarkers.clear();
		for (Cluster<T> cluster : clusters) {
			if (shouldRenderAsCluster(cluster)) {
				MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
				onBeforeClusterRendered(cluster, options);
				onClusterRendered(cluster, clusterMarkers.addMarker(options));
				continue;
			}
			for (T item : cluster.getItems()) {
				MarkerOptions options = new MarkerOptions().position(item.getPosition());
				onBeforeClusterItemRendered(item, options);
				onClusterItemRendered(item, markers.addMarker(options));
			}
		}
	}
}
