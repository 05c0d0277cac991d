// Stand-in for Google Play services' com.google.android.gms.maps.MapsInitializer: the stand-in
// maps classes need no set-up.
package com.google.android.gms.maps;

import android.content.Context;

public class MapsInitializer {

	public static void initialize(Context context) {
	}
}
