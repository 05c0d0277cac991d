// Stand-in for android-maps-utils' com.google.maps.android.MarkerManager: groups markers of a
// GoogleMap stand-in into collections, each with its own info-window adapter. Set as the map's
// info-window adapter, it hands each marker to the adapter of the collection holding it.
package com.google.maps.android;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarkerManager implements GoogleMap.InfoWindowAdapter {

	private final GoogleMap map;
	private final Map<Marker, Collection> collectionOf = new HashMap<Marker, Collection>();

	public MarkerManager(GoogleMap map) {
		this.map = map;
	}

	public Collection newCollection() {
		return new Collection();
	}

	@Override
	public View getInfoWindow(Marker marker) {
		Collection collection = collectionOf.get(marker);
		if (collection == null || collection.infoWindowAdapter == null) {
			return null;
		}
		return collection.infoWindowAdapter.getInfoWindow(marker);
	}

	@Override
	public View getInfoContents(Marker marker) {
		Collection collection = collectionOf.get(marker);
		if (collection == null || collection.infoWindowAdapter == null) {
			return null;
		}
		return collection.infoWindowAdapter.getInfoContents(marker);
	}

	public class Collection {

		private final List<Marker> markers = new ArrayList<Marker>();
		private GoogleMap.InfoWindowAdapter infoWindowAdapter;

		public Marker addMarker(MarkerOptions options) {
			Marker marker = map.addMarker(options);
			markers.add(marker);
			collectionOf.put(marker, this);
			return marker;
		}

		// Takes this collection's markers off the map.
		public void clear() {
			for (Marker marker : markers) {
				marker.remove();
				collectionOf.remove(marker);
			}
			markers.clear();
		}

		public void setOnInfoWindowAdapter(GoogleMap.InfoWindowAdapter adapter) {
			infoWindowAdapter = adapter;
		}
	}
}
