package com.synolix.makemevip;

import android.app.Activity;

/**
 * Plain activity that Details_Fragment_Store2 hands to MainActivity.showAsPopup for the level
 * popup.
 */
public class TestMainActivity extends Activity {
}
