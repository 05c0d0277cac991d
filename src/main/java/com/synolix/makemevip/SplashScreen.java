package com.synolix.makemevip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import java.util.List;

import modelclass.ChallengeListData;
import modelclass.StoreListData;

/**
 * Launcher screen. It opens MainActivity and closes itself. The static fields are the caches that
 * Fragment_Store and Fragment_Contest read: while they stay null or 0, those fragments fetch their
 * lists themselves.
 */
public class SplashScreen extends Activity {

	// Current contests, shown by Fragment_Contest without a request when not empty
	public static List<ChallengeListData> ChallengeList;
	// First page of stores with its size and page count, reused by Fragment_Store
	public static List<StoreListData> arrTotalStores;
	public static int storelistsize = 0, storetotalpage = 0;
	// 0 until one of the news, coupon or event lists has been loaded once
	public static int firstload = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash_screen);

		Intent i = new Intent(SplashScreen.this, MainActivity.class);
		startActivity(i);
		finish();
	}
}
