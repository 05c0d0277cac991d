// Stand-in for android-maps-utils' com.google.maps.android.clustering.ClusterManager, over the
// GoogleMap stand-in. cluster() groups the items as the library's default algorithm does (items
// within about 100 dp of each other at the camera's zoom level form one cluster) and hands the
// groups to the renderer, which puts a cluster marker for a big group and one marker per item
// otherwise. A zoom change clusters again. The listener interfaces are those the app implements;
// the manager itself, set as the map's listener, leaves marker clicks to the map's default
// handling (open the info window).
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

	// The library's grouping distance: 100 dp at any zoom level, here in world widths (the world
	// is 256 dp wide at zoom 0).
	private static final int MAX_DISTANCE_AT_ZOOM = 100;

	private final GoogleMap map;
	private final MarkerManager markerManager;
	private final MarkerManager.Collection markers;
	private final MarkerManager.Collection clusterMarkers;
	private final List<T> items = new ArrayList<T>();
	private DefaultClusterRenderer<T> renderer;
	private float clusteredZoom = Float.NaN;

	public ClusterManager(Context context, GoogleMap map) {
		this.map = map;
		markerManager = new MarkerManager(map);
		markers = markerManager.newCollection();
		clusterMarkers = markerManager.newCollection();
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

	// Groups the items at the camera's zoom level and puts them on the map, replacing the markers
	// of the previous call.
	public void cluster() {
		clusteredZoom = map.getCameraPosition().zoom;
		renderer.render(clusters((int) clusteredZoom));
	}

	public MarkerManager getMarkerManager() {
		return markerManager;
	}

	// The collection holding the markers of single items.
	public MarkerManager.Collection getMarkerCollection() {
		return markers;
	}

	// The collection holding the markers of clusters.
	public MarkerManager.Collection getClusterMarkerCollection() {
		return clusterMarkers;
	}

	// Clusters again when the zoom level changed (not when the map was only moved, so the markers
	// and an open info window stay).
	@Override
	public void onCameraChange(CameraPosition position) {
		if (position.zoom != clusteredZoom) {
			cluster();
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
	}

	// Each item not yet taken starts a cluster of the untaken or farther-assigned items within
	// half the span around it; an item goes to the cluster whose first item is nearest.
	private List<Cluster<T>> clusters(int zoom) {
		double span = MAX_DISTANCE_AT_ZOOM / Math.pow(2, zoom) / 256;
		List<Cluster<T>> out = new ArrayList<Cluster<T>>();
		Map<T, StaticCluster<T>> clusterOf = new HashMap<T, StaticCluster<T>>();
		Map<T, Double> distanceOf = new HashMap<T, Double>();
		for (T candidate : items) {
			if (clusterOf.containsKey(candidate)) {
				continue;
			}
			double[] c = point(candidate.getPosition());
			StaticCluster<T> cluster = new StaticCluster<T>(candidate.getPosition());
			out.add(cluster);
			for (T item : items) {
				double[] p = point(item.getPosition());
				if (Math.abs(p[0] - c[0]) > span / 2 || Math.abs(p[1] - c[1]) > span / 2) {
					continue;
				}
				double distance = (p[0] - c[0]) * (p[0] - c[0]) + (p[1] - c[1]) * (p[1] - c[1]);
				Double existing = distanceOf.get(item);
				if (existing != null) {
					if (existing < distance) {
						continue;
					}
					clusterOf.get(item).items.remove(item);
				}
				distanceOf.put(item, distance);
				clusterOf.put(item, cluster);
				cluster.items.add(item);
			}
		}
		return out;
	}

	// Spherical Mercator, the world as a unit square.
	private static double[] point(LatLng position) {
		double x = position.longitude / 360 + 0.5;
		double siny = Math.sin(Math.toRadians(position.latitude));
		double y = 0.5 * Math.log((1 + siny) / (1 - siny)) / -(2 * Math.PI) + 0.5;
		return new double[] { x, y };
	}

	private static class StaticCluster<T extends ClusterItem> implements Cluster<T> {

		private final LatLng position;
		private final List<T> items = new ArrayList<T>();

		StaticCluster(LatLng position) {
			this.position = position;
		}

		@Override
		public LatLng getPosition() {
			return position;
		}

		@Override
		public Collection<T> getItems() {
			return items;
		}

		@Override
		public int getSize() {
			return items.size();
		}
	}
}
