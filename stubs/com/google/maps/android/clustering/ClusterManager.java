// Stand-in for android-maps-utils' com.google.maps.android.clustering.ClusterManager, over the
// GoogleMap stand-in. It does not group nearby items: cluster() puts one marker per item on the
// map through the renderer, in the manager's marker collection. The listener interfaces are those
// the app implements; the manager itself, set as the map's listener, leaves marker clicks to the
// map's default handling (open the info window).
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.List;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraChangeListener,
		GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

	public interface OnClusterClickListener<T extends ClusterItem> {
		boolean onClusterClick(Cluster<T> cluster);
	}

	public interface OnClusterInfoWindowClickListener<T extends ClusterItem> {
		void onClusterInfoWindowClick(Cluster<T> cluster);
	}

	public interface OnClusterItemClickListener<T extends ClusterItem> {
		boolean onClusterItemClick(T item);
	}

	public interface OnClusterItemInfoWindowClickListener<T extends ClusterItem> {
		void onClusterItemInfoWindowClick(T item);
	}

	private final MarkerManager markerManager;
	private final MarkerManager.Collection markers;
	private final List<T> items = new ArrayList<T>();
	private DefaultClusterRenderer<T> renderer;

	public ClusterManager(Context context, GoogleMap map) {
		markerManager = new MarkerManager(map);
		markers = markerManager.newCollection();
		renderer = new DefaultClusterRenderer<T>(context, map, this);
	}

	public void setRenderer(DefaultClusterRenderer<T> renderer) {
		this.renderer = renderer;
	}

	public void addItem(T item) {
		items.add(item);
	}

	public void clearItems() {
		items.clear();
	}

	// Puts the items on the map, replacing the markers of the previous call.
	public void cluster() {
		renderer.render(items);
	}

	public MarkerManager getMarkerManager() {
		return markerManager;
	}

	// The collection holding the items' markers.
	public MarkerManager.Collection getMarkerCollection() {
		return markers;
	}

	// Items are never grouped, so a zoom change needs no new clustering.
	@Override
	public void onCameraChange(CameraPosition position) {
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
	}
}
