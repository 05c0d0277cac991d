// Stand-in for Google Play services' com.google.android.gms.maps.SupportMapFragment: the app only
// declares a field of this type.
package com.google.android.gms.maps;

import android.support.v4.app.Fragment;

public class SupportMapFragment extends Fragment {
}
