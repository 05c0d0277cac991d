package com.synolix.makemevip;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;

/**
 * Takes the phone's last known position from the GPS provider, or from the network provider
 * when GPS has none, once, when it is created. canGetLocation() is false when no enabled
 * provider knows a position; latitude and longitude are 0 then.
 */
public class GPSTracker {

	private final Context mContext;
	boolean canGetLocation = false;
	Location location;
	double latitude, longitude;

	public GPSTracker(Context context) {
		this.mContext = context;
		getLocation();
	}

	private void getLocation() {
		try {
			LocationManager locationManager = (LocationManager) mContext
					.getSystemService(Context.LOCATION_SERVICE);
			String[] providers = { LocationManager.GPS_PROVIDER,
					LocationManager.NETWORK_PROVIDER };
			for (String provider : providers) {
				if (location == null
						&& locationManager.isProviderEnabled(provider)) {
					location = locationManager.getLastKnownLocation(provider);
				}
			}
		} catch (Exception e) {
			// A missing location permission ends here too
			Log.e("GPSTracker", e.toString());
		}
		if (location != null) {
			canGetLocation = true;
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Asks whether to open the phone's location settings. The context must be an Activity to
	 * show the dialog.
	 */
	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		alertDialog.setTitle(mContext.getResources().getString(
				R.string.gps_settings_title));
		alertDialog.setMessage(mContext.getResources().getString(
				R.string.gps_settings_message));
		alertDialog.setPositiveButton(
				mContext.getResources().getString(R.string.gps_settings_open),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						mContext.startActivity(intent);
					}
				});
		alertDialog.setNegativeButton(
				mContext.getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		alertDialog.show();
	}
}
