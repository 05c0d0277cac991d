// Stand-in for Google Play services' com.google.android.gms.maps.MapFragment: a framework
// fragment (declared with <fragment> in layouts) whose view is a MapView stand-in.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {

	private MapView mapView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mapView = new MapView(inflater.getContext());
		return mapView;
	}

	// null until the fragment's view is made
	public GoogleMap getMap() {
		return mapView == null ? null : mapView.getMap();
	}
}
