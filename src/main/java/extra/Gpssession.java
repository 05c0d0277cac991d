package extra;

import android.content.Context;
import android.content.SharedPreferences;

import com.synolix.makemevip.GPSTracker;

/**
 * Keeps the "LatLong" preferences, where every screen reads the phone's position, up to date.
 */
public class Gpssession {

	/**
	 * Stores the current position as text under Latitude and Longitude. When no position can
	 * be had, the stored one (if any) is left as it is.
	 */
	public static void createpgssession(Context context) {
		GPSTracker gps = new GPSTracker(context);
		if (gps.canGetLocation()) {
			SharedPreferences.Editor editor = context.getSharedPreferences(
					"LatLong", Context.MODE_PRIVATE).edit();
			editor.putString("Latitude", String.valueOf(gps.getLatitude()));
			editor.putString("Longitude", String.valueOf(gps.getLongitude()));
			editor.commit();
		}
	}
}
