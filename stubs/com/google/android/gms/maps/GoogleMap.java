// Stand-in for Google Play services' com.google.android.gms.maps.GoogleMap. The map service and
// its renderer are not rebuilt: no tiles, pins or shapes are drawn. The map keeps what the app
// gives it (markers, polygons, camera position, info-window adapter, listeners), and the click
// paths a user takes can be driven: clickMarker(marker) runs the marker-click listener and, unless
// that takes the click, centres the camera on the marker and opens its info window in the MapView,
// drawn as an image like the real one; a click on that window (clickInfoWindow()) goes to the
// info-window click listener.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;

	public interface InfoWindowAdapter {
		// A whole window for the marker, or null to have getInfoContents shown in the default frame.
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMarkerClickListener {
		// true when the listener has handled the click (no info window then)
		boolean onMarkerClick(Marker marker);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	private final FrameLayout host;
	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Polygon> polygons = new ArrayList<Polygon>();
	private int markerCount;
	private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);
	private InfoWindowAdapter infoWindowAdapter;
	private OnInfoWindowClickListener onInfoWindowClickListener;
	private OnMarkerClickListener onMarkerClickListener;
	private OnCameraChangeListener onCameraChangeListener;
	private Marker infoWindowMarker;
	private ImageView infoWindow;

	GoogleMap(FrameLayout host) {
		this.host = host;
	}

	// Only one plain kind of map is shown.
	public void setMapType(int type) {
	}

	// No location dot is drawn.
	public void setMyLocationEnabled(boolean enabled) {
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	// The camera is at its new place at once (there is no animation to wait for).
	public void animateCamera(CameraUpdate update) {
		moveCamera(update.position);
	}

	public CameraPosition getCameraPosition() {
		return cameraPosition;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker("m" + markerCount++, options, markers);
		markers.add(marker);
		return marker;
	}

	public Polygon addPolygon(PolygonOptions options) {
		Polygon polygon = new Polygon(options);
		polygons.add(polygon);
		return polygon;
	}

	// Removes every marker and polygon, and closes the info window.
	public void clear() {
		markers.clear();
		polygons.clear();
		hideInfoWindow();
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMarkerClickListener = listener;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		onCameraChangeListener = listener;
	}

	// The markers on the map, oldest first (for tests; the real map does not list them).
	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(markers);
	}

	// The polygons on the map, oldest first (for tests).
	public List<Polygon> getPolygons() {
		return new ArrayList<Polygon>(polygons);
	}

	// What a tap on the marker's pin does.
	public void clickMarker(Marker marker) {
		if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) {
			return;
		}
		moveCamera(new CameraPosition(marker.getPosition(), cameraPosition.zoom));
		showInfoWindow(marker);
	}

	// What a tap on the open info window does; nothing when no window is open.
	public void clickInfoWindow() {
		if (infoWindow != null) {
			infoWindow.performClick();
		}
	}

	private void moveCamera(CameraPosition position) {
		cameraPosition = position;
		if (onCameraChangeListener != null) {
			onCameraChangeListener.onCameraChange(position);
		}
	}

	private void showInfoWindow(Marker marker) {
		View view = null;
		boolean framed = false;
		if (infoWindowAdapter != null) {
			view = infoWindowAdapter.getInfoWindow(marker);
			if (view == null) {
				view = infoWindowAdapter.getInfoContents(marker);
				framed = true;
			}
		}
		if (view == null) {
			// default window: the marker's title, if it has one
			if (marker.getTitle() == null) {
				return;
			}
			TextView title = new TextView(host.getContext());
			title.setTextColor(Color.BLACK);
			title.setText(marker.getTitle());
			view = title;
			framed = true;
		}
		hideInfoWindow();
		infoWindowMarker = marker;
		infoWindow = new ImageView(host.getContext());
		infoWindow.setImageBitmap(drawInfoWindow(view, framed));
		infoWindow.setOnClickListener(v -> {
			if (onInfoWindowClickListener != null) {
				onInfoWindowClickListener.onInfoWindowClick(infoWindowMarker);
			}
		});
		host.addView(infoWindow, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	private void hideInfoWindow() {
		if (infoWindow != null) {
			host.removeView(infoWindow);
		}
		infoWindow = null;
		infoWindowMarker = null;
	}

	// Like the real map, the window is an image of the view: taps do not reach the view's buttons.
	// Contents go in a white frame.
	private Bitmap drawInfoWindow(View view, boolean framed) {
		int padding = framed ? Math.round(8 * host.getResources().getDisplayMetrics().density) : 0;
		int maxWidth = host.getWidth() > 0 ? host.getWidth() : host.getResources().getDisplayMetrics().widthPixels;
		view.measure(MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth - 2 * padding), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth() + 2 * padding),
				Math.max(1, view.getMeasuredHeight() + 2 * padding), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		if (framed) {
			canvas.drawColor(Color.WHITE);
		}
		canvas.translate(padding, padding);
		view.draw(canvas);
		return bitmap;
	}
}
