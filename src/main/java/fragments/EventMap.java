/*
 * Shows one event as a marker on a map, centred on the latitude and longitude passed in the
 * launching intent. onCreate parses the coordinates, gets the map from the layout's map fragment
 * through initilizeMap, turns on map controls, animates the camera to the point at zoom 16 and
 * adds a marker with a custom icon. The inner adapter builds that marker's info window from
 * further intent extras: event name, shop name, address, distance and date. Any exception during
 * map set-up is caught and ignored, leaving the screen without a configured map.
 */
package fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.synolix.makemevip.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Suppresses lint's API-level warnings for the whole class, which uses the framework MapFragment
 * through getFragmentManager.
 */
@SuppressLint("NewApi")
public class EventMap extends Activity {

	TextView eventName;

	ImageButton closeMap;
	/**
	 * Stays null until initilizeMap obtains it, and remains null if the fragment yields no map.
	 */
	private GoogleMap googleMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.event_map);

		closeMap = (ImageButton) findViewById(R.id.closebutton);

		eventName = (TextView) findViewById(R.id.eventName);

		closeMap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Closes the screen the same way as the system back key.
				onBackPressed();

			}
		});

		String strlattitude = getIntent().getExtras().getString("Latitude");
		String strlongitude = getIntent().getExtras().getString("Longitude");

		// Both extras must be decimal strings; parsing happens before the try block, so a bad
		// value is not caught by it.
		double latitude = Double.parseDouble(strlattitude);
		double longitude = Double.parseDouble(strlongitude);

		try {
			// If initilizeMap leaves googleMap null, the next line throws and the empty catch ends
			// set-up quietly after the toast.
			initilizeMap();
			googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			googleMap.setMyLocationEnabled(true);
			googleMap.getUiSettings().setZoomControlsEnabled(true);
			googleMap.getUiSettings().setMyLocationButtonEnabled(true);
			googleMap.getUiSettings().setCompassEnabled(true);
			googleMap.getUiSettings().setRotateGesturesEnabled(true);
			googleMap.getUiSettings().setZoomGesturesEnabled(true);

			CameraPosition cameraPosition = new CameraPosition.Builder()
					.target(new LatLng(latitude, longitude)).zoom(16).build();
			googleMap.animateCamera(CameraUpdateFactory
					.newCameraPosition(cameraPosition));
			MarkerOptions marker = new MarkerOptions()
					.position(new LatLng(latitude, longitude)).title("Hello")
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_event));
			
			// Set before the marker is added; the adapter supplies only the window's contents.
			googleMap.setInfoWindowAdapter(new myeventsadapter());
			googleMap.addMarker(marker);
		} catch (Exception e) {
			
		}
	}  

	private void initilizeMap() {
		// Repeat calls keep an existing map instead of querying the fragment again.
		if (googleMap == null) {
			googleMap = ((MapFragment) getFragmentManager().findFragmentById(
					R.id.eventmap)).getMap();

			if (googleMap == null) {
				Toast.makeText(getApplicationContext(),
						"Sorry! unable to create maps", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Inflates one contents view up front and refills it on every getInfoContents call, so all
	 * info windows share that view.
	 */
	class myeventsadapter implements GoogleMap.InfoWindowAdapter {
		private final View myContentsView;

		myeventsadapter() {
			myContentsView = getLayoutInflater().inflate(
					R.layout.newsmapviewdetails, null);

		}

		@Override
		public View getInfoContents(Marker mark) {
			TextView txtname, txtcategory, address, txtdesc, txtpdate;
			ImageButton ribbon;
			txtname = ((TextView) myContentsView
					.findViewById(R.id.txtntitle));
			txtname.setText(getIntent().getExtras().getString("EventName"));
			txtcategory = ((TextView) myContentsView
					.findViewById(R.id.txtauthor));
			txtcategory.setText(getResources().getString(R.string.by)+" : "+getIntent().getExtras().getString("ShopName"));
			address = ((TextView) myContentsView
					.findViewById(R.id.txtsaddress));
			address.setText(getIntent().getExtras().getString("Address"));
			txtdesc = ((TextView) myContentsView.findViewById(R.id.textdesi));
			txtdesc.setText(getIntent().getExtras().getString("Distance"));
			// The txtname variable is reused here only to hide the store-name field, which this
			// window does not fill.
			txtname = ((TextView) myContentsView
					.findViewById(R.id.txtstorename));
			txtname.setVisibility(View.GONE);
			txtpdate = ((TextView) myContentsView.findViewById(R.id.txtpdate));
			
			// The distance is only shown once a location has been stored
			File f = new File(getApplicationInfo().dataDir, "shared_prefs/LatLong.xml");
			if(f.exists())
			{
				txtdesc.setVisibility(View.VISIBLE);
			}
			else
			{
				// INVISIBLE keeps the distance's space in the layout, unlike GONE.
				txtdesc.setVisibility(View.INVISIBLE);
			}
			// The Date extra must be day/month/year with slashes; the output swaps the month
			// number for its abbreviated name in the default locale.
			SimpleDateFormat originalFormat = new SimpleDateFormat(
					"dd/MM/yyyy");
			SimpleDateFormat output = new SimpleDateFormat("dd MMM yyyy");
			Date oneWayTripDate = null;
			try {
				oneWayTripDate = originalFormat.parse(getIntent().getExtras().getString("Date"));
				String date=output.format(oneWayTripDate);

				txtpdate.setText(getResources().getString(R.string.on_the)+" : "+date);
				
			} catch (ParseException e) {
				
				// On a parse failure the date field keeps whatever text the reused view already
				// holds.
				e.printStackTrace();
			}
		
			ribbon = ((ImageButton) myContentsView
					.findViewById(R.id.imageButton1));
			ribbon.setVisibility(View.GONE);
			return myContentsView;
		}

		@Override
		public View getInfoWindow(Marker mark) {
			// Returning null makes the Maps library draw its default window frame around the view
			// from getInfoContents.
			return null;
		}
	}

}
