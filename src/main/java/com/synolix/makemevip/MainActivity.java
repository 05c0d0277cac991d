/*
 * Runs the main screen. A bottom button bar swaps the store, coupon, news and event lists, their
 * favourites lists and one shared map fragment in and out of the android.R.id.tabcontent
 * container. It also opens separate activities for the contest, profile and login screens. The
 * section methods write the chosen section name under mapviewname in the Mapviewsessiondata
 * preferences, and onClick reads it back so the search, map and favourites buttons act on that
 * section. Views and mode flags sit in public static fields that other classes can read and
 * change. onCreate saves a GPS fix, shows the store list and starts background tasks that load the
 * login salt and radius settings from the server.
 */
package com.synolix.makemevip;

import CallUrl.CallUrlList;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import fragments.Adminprofileview;
import fragments.FavoraiteEventsFragment;
import fragments.FavoraiteNewsFragment;
import fragments.FavoraiteStoreFragment;
import fragments.FavouriteCouponFragment;
import fragments.Fragment_Contest;
import fragments.Fragment_Contest_First;
import fragments.Fragment_Coupon;
import fragments.Fragment_Events;
import fragments.Fragment_Map;
import fragments.Fragment_News;
import fragments.Fragment_Profile;
import fragments.Fragment_Store;
import fragments.ProfileView;
import fragments.Won_Prize;
import fragments.contestboosterlogin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

import webservice.MySSLSocketFactory;
import webservice.ServiceManager;

/**
 * One onClick serves all ten buttons of the bar, because onCreate registers this activity as the
 * click listener on each of them.
 */
@SuppressLint("SdCardPath")
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Never assigned in this class, so HideMainView reaches its tab widget only through null
	 * checks, which skip it while it is null.
	 */
	TabHost mTabHost;
	/**
	 * Static, so each onCreate overwrites these with the views of the newest MainActivity; other
	 * classes that read them through the class see that instance's buttons.
	 */
	public static ImageView btnstoremapview, btnfavourite, btnprofile,
			btnStore, btnCoupon, btnNews, btnEvent, btnContest, btnBack,
			btnsearch;
	/**
	 * Header title; each section method and each map toggle writes a section string into it.
	 */
	public static TextView txtTitle;
	RelativeLayout layoutTitle;
	/**
	 * layoutButtons is hidden while a map is shown and shown again on return; layoutButtons1 is
	 * made visible by every section method and by onBackPressed for the detail tags.
	 */
	public static LinearLayout layoutButtons, layoutButtons1;
	TextView tab_text;
	/**
	 * Divider under the header, hidden and restored together with layoutButtons in the map toggle.
	 */
	public static View upperLineView;
	Resources resourses;
	/**
	 * Boxed Booleans: onCreate sets them to false before any click can read them, so the unboxing
	 * in onClick never meets null.
	 */
	Boolean isDisplayEvent, isDisplayContest;
	static Boolean isDisplayCoupons;
	public static int shareflage = 0;// 1 while a favourites list is shown
	public static String shareurl;
	/**
	 * Shared by all instances and created lazily by getMapper; the lock serialises that creation
	 * across instances.
	 */
	private static ObjectMapper mapper = null;
	private static final Lock lock = new ReentrantLock();
	/**
	 * The fragment fields below are built once in onCreate, and the same instance is swapped back
	 * in on every later pushFragments call, so a fragment object keeps its fields between visits.
	 */
	Fragment_Store storeFragment;
	Fragment_Coupon couponFragment;
	static Fragment_News NewsFragment;
	Fragment_Events EventFragment;
	Fragment_Profile ProfileFragment;
	FavoraiteStoreFragment FavouraiteFragment;
	FavouriteCouponFragment FavouraiteCouponslist;
	public static int couponBought = 0;
	/**
	 * 0 while the normal lists are shown and 1 while the favourites lists are; the section methods
	 * and the map return branches pick the list to show from it.
	 */
	public static int favouriteMode = 0;
	public static int fn = 0;
	public static int fc = 0;
	public static int fe = 0;
	static FavoraiteNewsFragment FavouraiteNewslist;
	FavoraiteEventsFragment FavouraiteEventslist;
	Fragment_Contest contestFragment;
	Fragment_Map MapFragment;
	Fragment fragment;
	ActionBar actionbar;
	/**
	 * Static handle on the Mapviewsessiondata preferences; onCreate and each section method
	 * reassign it before writing mapviewname.
	 */
	static SharedPreferences mapviewsession;
	int set_current_tab;
	public SharedPreferences prefs;
	/**
	 * LatLong is assigned in WinData, which reads the coordinates that onCreate stores.
	 * loginSession is first assigned in onCreate and is reassigned by WinData and GetSaltData on
	 * their background threads.
	 */
	SharedPreferences LatLong, loginSession;
	/**
	 * Loading dialog that WinData creates and shows before its request and dismisses when it
	 * finishes.
	 */
	ProgressDialog mProgressDialog;
	Context context;
	/**
	 * Concurrent map, so lookups and puts from more than one thread need no extra locking; this
	 * class never writes to it.
	 */
	public static final Map<String, MarkerOptions> mMarkers = new ConcurrentHashMap<String, MarkerOptions>();
	// 1 while the map view of the matching list is shown
	public static int sf = 0, sn = 0, sc = 0, se = 0;

	/**
	 * Created in onCreate with this activity; its location is copied to the LatLong preferences
	 * right away.
	 */
	public static GPSTracker gps;
	public SharedPreferences sharedPref;
	public static int gallary = 0, allstoreflage = 0;
	/**
	 * Created in onCreate before ViewData starts, and ViewData sends its request through it;
	 * WinData and GetSaltData each build their own local client instead.
	 */
	public static HttpClient httpclient;
	public static int logoff = 0;
	/**
	 * mapflage turns 1 on every map button press. The map toggle's return branches, the favourites
	 * button and the section methods set it back to 0. bflage is reset to 0 at the start of every
	 * click.
	 */
	public static int mapflage = 0, bflage = 0;
	/**
	 * isDisplayNews, isDisplayStore and the other display flags mark the list that the map button
	 * restores when isMap is true.
	 */
	static Boolean isDisplayNews;
	static Boolean isDisplayStore;
	/**
	 * Only ever set to false in this class; the map button's restore branch runs just when it is
	 * true.
	 */
	static Boolean isMap = false;
	public static TextView newNewsLabel;
	/**
	 * Back stack name that btnBack and onBackPressed pop to. An empty string means no detail
	 * screen is recorded, and onBackPressed then offers to close the app.
	 */
	public static String tagToSet = "";
	FragmentManager manager;
	/**
	 * Set by the favourites and profile buttons; the profile button also clears detailpageflage
	 * and storedetaiflage just before it opens the login screen.
	 */
	public static int favouriteflage = 0;
	public static int detailpageflage = 0;
	public static int storedetaiflage = 0;
	static SharedPreferences analitics;
	/**
	 * Only stores is created here, in onCreate; this class never assigns news, coupons or events.
	 */
	public static ArrayList<Marker> news;
	public static ArrayList<Marker> coupons;
	public static ArrayList<Marker> events;
	public static ArrayList<Marker> stores;

	/**
	 * Scratch state for the background tasks: the response stream, its text and the last parsed
	 * status. GetSaltData and WinData clear is and result before their request, and all three
	 * tasks reuse reader, sb and line.
	 */
	InputStream is = null;
	String result = null;
	String line = null;
	int code = 0;
	int msg = 0;
	int s = 0;

	BufferedReader reader = null;
	StringBuilder sb = null;

	/**
	 * Order matters here. The window feature comes before setContentView and the view lookups
	 * after it. The HTTP client is created before ViewData is started at the end. mapviewname is
	 * seeded as StoreList to match the store fragment shown first.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature after content is set throws
		// an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		manager = getSupportFragmentManager();
		httpclient = MySSLSocketFactory
				.getNewHttpClient(getApplicationContext());
		layoutButtons = (LinearLayout) findViewById(R.id.layout_buttons);
		layoutButtons1 = (LinearLayout) findViewById(R.id.layout_buttons1);
		layoutTitle = (RelativeLayout) findViewById(R.id.layout_main_title);
		// Only the store fragment gets the application context; the others get this activity.
		storeFragment = new Fragment_Store(getApplicationContext());
		NewsFragment = new Fragment_News(this);
		contestFragment = new Fragment_Contest(this);
		EventFragment = new Fragment_Events(this);
		couponFragment = new Fragment_Coupon(this);
		FavouraiteFragment = new FavoraiteStoreFragment(this);
		MapFragment = new Fragment_Map(this);
		ProfileFragment = new Fragment_Profile(this, this);
		FavouraiteNewslist = new FavoraiteNewsFragment(this);
		FavouraiteCouponslist = new FavouriteCouponFragment(this);
		FavouraiteEventslist = new FavoraiteEventsFragment(this);
		upperLineView = findViewById(R.id.viewmain);

		loginSession = getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
		sharedPref = getSharedPreferences("MMV_Pref", Context.MODE_PRIVATE);
		// Checks the preference file on disk before reading ID, so a session that was never saved
		// and one with an empty ID both skip the salt request.
		File file = new File(
				getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
		if (file.exists()) {
			String userId = loginSession.getString("ID", "");
			if (userId.equalsIgnoreCase("")) {

			} else {
				// Started before ViewData, which reads the Salt value this task stores in
				// LoginSession to build its request path.
				new GetSaltData().execute((Void) null);
			}
		}

		mapviewsession = getApplicationContext().getSharedPreferences(
				"Mapviewsessiondata", Context.MODE_PRIVATE);
		// Seeds the section as StoreList so the search, map and favourites buttons act on the
		// store list shown at start; commit writes synchronously.
		Editor StoreListeditor = mapviewsession.edit();
		StoreListeditor.putString("mapviewname", "StoreList");
		StoreListeditor.commit();

		stores = new ArrayList<Marker>();
		gps = new GPSTracker(MainActivity.this);
		// Coordinates are stored as decimal strings, for example 52.5 becomes "52.5", and WinData
		// later pastes them into its query string. Without a fix the settings alert is shown and
		// any values saved before stay.
		if (gps.canGetLocation()) {
			double latitude = gps.getLatitude();
			double longitude = gps.getLongitude();
			SharedPreferences.Editor editor1 = getSharedPreferences("LatLong",
					Context.MODE_PRIVATE).edit();
			editor1.putString("Latitude", String.valueOf(latitude));
			editor1.putString("Longitude", String.valueOf(longitude));
			editor1.commit();
		} else {
			gps.showSettingsAlert();
		}

		btnstoremapview = (ImageView) findViewById(R.id.newbtnmapview);
		btnfavourite = (ImageView) findViewById(R.id.btnfavourite1);
		btnprofile = (ImageView) findViewById(R.id.btnprofile);
		btnStore = (ImageView) findViewById(R.id.btnStoreList);
		btnCoupon = (ImageView) findViewById(R.id.btnCouponList);
		btnNews = (ImageView) findViewById(R.id.btnNewsList);
		btnEvent = (ImageView) findViewById(R.id.btnEventList);
		btnContest = (ImageView) findViewById(R.id.btnContest);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		btnBack = (ImageView) findViewById(R.id.btnBack);
		btnsearch = (ImageView) findViewById(R.id.btnShare);

		newNewsLabel = (TextView) findViewById(R.id.newNewsLabel);

		// The store icon starts active and the rest inactive, matching the store list pushed
		// below.
		SVG btnback1 = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_back_gray1);
		btnBack.setImageDrawable(btnback1.createPictureDrawable());
		SVG svg = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_shop_active_big);
		btnStore.setImageDrawable(svg.createPictureDrawable());
		SVG svgnews = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_news_inactive_big);
		btnNews.setImageDrawable(svgnews.createPictureDrawable());
		SVG svgevents = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_event_inactive_big);
		btnEvent.setImageDrawable(svgevents.createPictureDrawable());
		SVG svgcoupons = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_coupon_inactive_big);
		btnCoupon.setImageDrawable(svgcoupons.createPictureDrawable());
		SVG svgcontest = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_challange_inactive_big);
		btnContest.setImageDrawable(svgcontest.createPictureDrawable());
		SVG svgmap = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_map_big);
		btnstoremapview.setImageDrawable(svgmap.createPictureDrawable());
		SVG svgfavourite = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_menu_fav_inactive_big);
		btnfavourite.setImageDrawable(svgfavourite.createPictureDrawable());
		SVG svgprofile = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_menu_profile_big);
		btnprofile.setImageDrawable(svgprofile.createPictureDrawable());
		SVG svgsearch = SVGParser.getSVGFromResource(getResources(),
				R.drawable.ico_search);
		btnsearch.setImageDrawable(svgsearch.createPictureDrawable());

		// Every button routes to the single onClick below, which switches on the view id.
		btnStore.setOnClickListener(MainActivity.this);
		btnCoupon.setOnClickListener(MainActivity.this);
		btnNews.setOnClickListener(MainActivity.this);
		btnEvent.setOnClickListener(MainActivity.this);
		btnContest.setOnClickListener(MainActivity.this);
		btnBack.setOnClickListener(MainActivity.this);
		btnsearch.setOnClickListener(MainActivity.this);
		btnstoremapview.setOnClickListener(MainActivity.this);
		btnfavourite.setOnClickListener(MainActivity.this);
		btnprofile.setOnClickListener(MainActivity.this);

		// All display flags start false, so until a section method sets one, the map button's
		// restore branch pushes no fragment.
		isDisplayCoupons = false;
		isDisplayNews = false;
		isDisplayStore = false;
		isDisplayEvent = false;
		isDisplayContest = false;
		// Hidden at the root; ManageBackButtonVisiblity shows it again.
		btnBack.setVisibility(View.GONE);

		resourses = getResources();
		// Shown without a back stack entry and with tagToSet empty, so a back press from here
		// opens the close dialog.
		pushFragments("", storeFragment);

		// Loads the user's radius and points settings into the DefaultRadious preferences on a
		// background thread.
		new ViewData().execute((Void) null);
	}

	/**
	 * The context must be a FragmentActivity, or the cast throws ClassCastException. Unlike
	 * pushFragments, the replace is added to the back stack under keyTag. popBackStack with that
	 * name and POP_BACK_STACK_INCLUSIVE, as btnBack and onBackPressed do with tagToSet, undoes it.
	 */
	public void replaceFragment(Context context, Fragment fragment, String keyTag) {

		FragmentManager fragmentManager = ((FragmentActivity) context)
				.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(android.R.id.tabcontent, fragment);
		fragmentTransaction.addToBackStack(keyTag);
		fragmentTransaction.commit();
	}

	/**
	 * Replaces whatever is in the container without a back stack entry, so popping the back stack
	 * cannot undo it. The four animations are, in order, enter, exit, pop-enter and pop-exit.
	 * commit schedules the change on the main thread instead of running it at once.
	 */
	public void pushFragments(String tag, Fragment fragment) {

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();

		ft.setCustomAnimations(R.anim.right_to_left,
				R.anim.translate_right_to_left, R.anim.translate_left_to_right,
				R.anim.left_to_right);
		ft.replace(android.R.id.tabcontent, fragment);
		ft.commit();
	}

	/**
	 * Static variant for callers without a MainActivity reference. The activity must be a
	 * FragmentActivity, and no animation or back stack entry is used.
	 */
	public static void pushFragments1(String tag, Fragment fragment,
			Activity activity) {

		FragmentManager fragmentManager = ((FragmentActivity) activity)
				.getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(android.R.id.tabcontent, fragment);
		ft.commit();
	}

	/**
	 * Same as pushFragments1 but accepts any Context, which still has to be a FragmentActivity at
	 * run time.
	 */
	public static void pushFragments2(String tag, Fragment fragment,
			Context activity) {
		FragmentManager fragmentManager = ((FragmentActivity) activity)
				.getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(android.R.id.tabcontent, fragment);
		ft.commit();
	}

	/**
	 * add places the fragment on top of any fragment already in the container instead of replacing
	 * it, so both stay attached until one is removed.
	 */
	public void addFragment(String tag, Fragment fragment) {

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.add(android.R.id.tabcontent, fragment);
		ft.commit();
	}

	/**
	 * Turns the given activity into a dimmed, fixed-size window and fills it with activity_main.
	 * It must run before that activity sets its own content, because window features cannot be
	 * requested afterwards. Sizes are in pixels, so 850 by 850 covers a different share of the
	 * screen on each density, and dimAmount 0.5 darkens what is behind by half.
	 */
	public static void showAsPopup(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_ACTION_BAR);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.height = 850;
		params.width = 850;
		params.alpha = 1.0f;
		params.dimAmount = 0.5f;
		activity.getWindow().setAttributes(params);
		activity.setContentView(R.layout.activity_main);
	}

	/**
	 * Removes the fragment from its container; the commit is scheduled, not immediate.
	 */
	public void removeFragment(Fragment fragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.remove(fragment);
		ft.commit();
	}

	/**
	 * Passing true hides the button bar, the header and any tab widget, and false shows them
	 * again; layoutButtons1 and the divider are left as they are.
	 */
	public void HideMainView(Boolean isvisible) {
		if (isvisible) {
			layoutButtons.setVisibility(View.GONE);

			layoutTitle.setVisibility(View.GONE);

			if (mTabHost != null)
				mTabHost.getTabWidget().setVisibility(View.GONE);
		} else {
			layoutButtons.setVisibility(View.VISIBLE);
			layoutTitle.setVisibility(View.VISIBLE);
			if (mTabHost != null)
				mTabHost.getTabWidget().setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true lets the menu inflated from R.menu.main be shown.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		// Cleared at the start of every click, before the switch picks the button.
		bflage = 0;

		switch (v.getId()) {
		// Toggles the search bar of the list named by mapviewname. The name is read from the
		// preferences on each press, so it follows the last section method that ran.
		case R.id.btnShare:
			SharedPreferences prefs = getApplicationContext()
					.getSharedPreferences("Mapviewsessiondata", Context.MODE_PRIVATE);
			String mname = prefs.getString("mapviewname", "");
			// shareflage 0 picks the normal list fragments' static main_search views, and any
			// other value picks the favourites fragments'. For example, with mapviewname
			// CouponList and shareflage 1, a visible FavouriteCouponFragment.main_search becomes
			// GONE. A name outside the four known ones changes nothing.
			if (shareflage == 0) {
				if (mname.toString().equalsIgnoreCase("StoreList")) {
					if (Fragment_Store.main_search.getVisibility() == View.VISIBLE) {
						Fragment_Store.main_search.setVisibility(View.GONE);
						SVG svgsearch = SVGParser.getSVGFromResource(
								getResources(), R.drawable.ico_search);
						btnsearch.setImageDrawable(svgsearch
								.createPictureDrawable());
					} else {
						Fragment_Store.main_search.setVisibility(View.VISIBLE);
						SVG svgsearch = SVGParser.getSVGFromResource(
								getResources(), R.drawable.ico_search);
						btnsearch.setImageDrawable(svgsearch
								.createPictureDrawable());
					}
				} else if (mname.toString().equalsIgnoreCase("CouponList")) {
					if (Fragment_Coupon.main_search.getVisibility() == View.VISIBLE) {
						Fragment_Coupon.main_search.setVisibility(View.GONE);
						SVG svgsearch = SVGParser.getSVGFromResource(
								getResources(), R.drawable.ico_search);
						btnsearch.setImageDrawable(svgsearch
								.createPictureDrawable());
					} else {
						Fragment_Coupon.main_search.setVisibility(View.VISIBLE);
						SVG svgsearch = SVGParser.getSVGFromResource(
								getResources(), R.drawable.ico_search);
						btnsearch.setImageDrawable(svgsearch
								.createPictureDrawable());
					}
				} else if (mname.toString().equalsIgnoreCase("NewsList")) {
					if (Fragment_News.main_search.getVisibility() == View.VISIBLE) {
						Fragment_News.main_search.setVisibility(View.GONE);
						SVG svgsearch = SVGParser.getSVGFromResource(
								getResources(), R.drawable.ico_search);
						btnsearch.setImageDrawable(svgsearch
								.createPictureDrawable());
					} else {
						Fragment_News.main_search.setVisibility(View.VISIBLE);
						SVG svgsearch = SVGParser.getSVGFromResource(
								getResources(), R.drawable.ico_search);
						btnsearch.setImageDrawable(svgsearch
								.createPictureDrawable());
					}
				} else if (mname.toString().equalsIgnoreCase("EventList")) {
					if (Fragment_Events.main_search.getVisibility() == View.VISIBLE) {
						Fragment_Events.main_search.setVisibility(View.GONE);
						SVG svgsearch = SVGParser.getSVGFromResource(
								getResources(), R.drawable.ico_search);
						btnsearch.setImageDrawable(svgsearch
								.createPictureDrawable());
					} else {
						Fragment_Events.main_search.setVisibility(View.VISIBLE);
						SVG svgsearch = SVGParser.getSVGFromResource(
								getResources(), R.drawable.ico_search);
						btnsearch.setImageDrawable(svgsearch
								.createPictureDrawable());
					}
				}
			} else {
				if (mname.toString().equalsIgnoreCase("StoreList")) {
					if (FavoraiteStoreFragment.main_search.getVisibility() == View.VISIBLE) {
						FavoraiteStoreFragment.main_search
								.setVisibility(View.GONE);
						SVG svgsearch = SVGParser.getSVGFromResource(
								getResources(), R.drawable.ico_search);
						btnsearch.setImageDrawable(svgsearch
								.createPictureDrawable());
					} else {
						FavoraiteStoreFragment.main_search
								.setVisibility(View.VISIBLE);
						SVG svgsearch = SVGParser.getSVGFromResource(
								getResources(), R.drawable.ico_search);
						btnsearch.setImageDrawable(svgsearch
								.createPictureDrawable());
					}
				} else if (mname.toString().equalsIgnoreCase("CouponList")) {
					if (FavouriteCouponFragment.main_search.getVisibility() == View.VISIBLE) {
						FavouriteCouponFragment.main_search
								.setVisibility(View.GONE);
						SVG svgsearch = SVGParser.getSVGFromResource(
								getResources(), R.drawable.ico_search);
						btnsearch.setImageDrawable(svgsearch
								.createPictureDrawable());
					} else {
						FavouriteCouponFragment.main_search
								.setVisibility(View.VISIBLE);
						SVG svgsearch = SVGParser.getSVGFromResource(
								getResources(), R.drawable.ico_search);
						btnsearch.setImageDrawable(svgsearch
								.createPictureDrawable());
					}
				} else if (mname.toString().equalsIgnoreCase("NewsList")) {
					if (FavoraiteNewsFragment.main_search.getVisibility() == View.VISIBLE) {
						FavoraiteNewsFragment.main_search
								.setVisibility(View.GONE);
						SVG svgsearch = SVGParser.getSVGFromResource(
								getResources(), R.drawable.ico_search);
						btnsearch.setImageDrawable(svgsearch
								.createPictureDrawable());
					} else {
						FavoraiteNewsFragment.main_search
								.setVisibility(View.VISIBLE);
						SVG svgsearch = SVGParser.getSVGFromResource(
								getResources(), R.drawable.ico_search);
						btnsearch.setImageDrawable(svgsearch
								.createPictureDrawable());
					}
				} else if (mname.toString().equalsIgnoreCase("EventList")) {
					if (FavoraiteEventsFragment.main_search.getVisibility() == View.VISIBLE) {
						FavoraiteEventsFragment.main_search
								.setVisibility(View.GONE);
						SVG svgsearch = SVGParser.getSVGFromResource(
								getResources(), R.drawable.ico_search);
						btnsearch.setImageDrawable(svgsearch
								.createPictureDrawable());
					} else {
						FavoraiteEventsFragment.main_search
								.setVisibility(View.VISIBLE);
						SVG svgsearch = SVGParser.getSVGFromResource(
								getResources(), R.drawable.ico_search);
						btnsearch.setImageDrawable(svgsearch
								.createPictureDrawable());
					}
				}
			}

			break;

		case R.id.btnBack:

			// Pops every entry down to and including the one named tagToSet. Unlike onBackPressed,
			// it leaves tagToSet and the bar visibility as they are, and if no entry has that name
			// nothing is popped.
			FragmentManager fm = getSupportFragmentManager();
			fm.popBackStack(tagToSet, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			break;

		case R.id.btnStoreList:

			// The four section buttons delegate to the matching call method, which updates icons,
			// title, flags and mapviewname before pushing the list.
			callStorelist();
			break;
		case R.id.btnNewsList:

			callnews();

			break;
		case R.id.btnCouponList:

			callCouponslist();

			break;
		case R.id.btnEventList:

			callEventslist();

			break;
		case R.id.btnContest:

			// Needs a network connection. Fragment_Contest_First opens as an activity when the
			// FirstTimeChallenge file was never saved or its Value is empty, and any stored Value
			// opens ChallengeMainActivity.
			if (new ServiceManager(getApplicationContext())
					.isNetworkAvailable()) {

				File file = new File(
						getApplicationInfo().dataDir + "/shared_prefs/FirstTimeChallenge.xml");
				if (file.exists()) {
					SharedPreferences firstTimeChallenge = getSharedPreferences(
							"FirstTimeChallenge", Context.MODE_PRIVATE);
					String Value = firstTimeChallenge.getString("Value", "");
					if (Value.equalsIgnoreCase("")) {
						Intent i2 = new Intent(MainActivity.this,
								Fragment_Contest_First.class);
						startActivity(i2);

					} else {
						Intent i1 = new Intent(MainActivity.this,
								ChallengeMainActivity.class);
						startActivity(i1);
					}
				} else {
					Intent i2 = new Intent(MainActivity.this,
							Fragment_Contest_First.class);
					startActivity(i2);
				}
			} else {
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(
								R.string.Internet_not_Available),
						Toast.LENGTH_LONG).show();
			}

			break;
		case R.id.newbtnmapview:
			// Set on every press of the map button; the return branches below put it back to 0.
			mapflage = 1;
			if (!isMap)
			{
				if (new ServiceManager(getApplicationContext())
						.isNetworkAvailable()) {
					SharedPreferences prefs1 = getApplicationContext()
							.getSharedPreferences("Mapviewsessiondata", Context.MODE_PRIVATE);
					String mname1 = prefs1.getString("mapviewname", "");
					// mapviewname is read at press time, so the map toggled is that of the section
					// chosen last, whether its normal or favourites list was on screen.
					if (mname1.toString().equalsIgnoreCase("StoreList")) {
						// sf, sc, sn and se each flip between list (0) and map (1) for their
						// section. Going to the map hides the button bar and divider. Coming back
						// restores them, resets the icons and returns to the favourites list when
						// favouriteMode is 1. The single MapFragment instance is used for all four sections.
						if (sf == 0) {
							txtTitle.setText(getResources().getString(
									R.string.Stores_Map_View));
							pushFragments("StoreMap", MapFragment);
							SVG svgmap = SVGParser.getSVGFromResource(
									getResources(),
									R.drawable.mapswitch_map_to_list);
							btnstoremapview.setImageDrawable(svgmap
									.createPictureDrawable());
							SVG svgprofile = SVGParser.getSVGFromResource(
									getResources(),
									R.drawable.icon_menu_profile_big);
							btnprofile.setImageDrawable(svgprofile
									.createPictureDrawable());
							upperLineView.setVisibility(View.GONE);
							layoutButtons.setVisibility(View.GONE);
							sf = 1;
						} else {
							mapflage = 0;
							SVG svgmap = SVGParser.getSVGFromResource(
									getResources(), R.drawable.icon_map_big);
							btnstoremapview.setImageDrawable(svgmap
									.createPictureDrawable());
							SVG svgnews = SVGParser.getSVGFromResource(
									getResources(),
									R.drawable.icon_news_inactive_big);
							btnNews.setImageDrawable(svgnews
									.createPictureDrawable());
							SVG svgevents = SVGParser.getSVGFromResource(
									getResources(),
									R.drawable.icon_event_inactive_big);
							btnEvent.setImageDrawable(svgevents
									.createPictureDrawable());
							SVG svgcoupons = SVGParser.getSVGFromResource(
									getResources(),
									R.drawable.icon_coupon_inactive_big);
							btnCoupon.setImageDrawable(svgcoupons
									.createPictureDrawable());
							SVG svgcontest = SVGParser.getSVGFromResource(
									getResources(),
									R.drawable.icon_challange_inactive_big);
							btnContest.setImageDrawable(svgcontest
									.createPictureDrawable());
							layoutButtons.setVisibility(View.VISIBLE);
							upperLineView.setVisibility(View.VISIBLE);

							if (favouriteMode == 0) {
								pushFragments("storeFragment", storeFragment);
							} else {
								pushFragments("FavouraiteFragment",
										FavouraiteFragment);
							}
							sf = 0;
						}
					} else if (mname1.toString()
							.equalsIgnoreCase("CouponList")) {
						// Same toggle keyed on sc; the title switches to Coupons_Map_View on the
						// way in.
						if (sc == 0) {
							txtTitle.setText(getResources().getString(
									R.string.Coupons_Map_View));
							pushFragments("CouponsMap", MapFragment);
							layoutButtons.setVisibility(View.GONE);
							upperLineView.setVisibility(View.GONE);
							SVG svgmap = SVGParser.getSVGFromResource(
									getResources(),
									R.drawable.mapswitch_map_to_list);
							btnstoremapview.setImageDrawable(svgmap
									.createPictureDrawable());
							SVG svgprofile = SVGParser.getSVGFromResource(
									getResources(),
									R.drawable.icon_menu_profile_big);
							btnprofile.setImageDrawable(svgprofile
									.createPictureDrawable());
							sc = 1;
						} else {
							mapflage = 0;
							SVG svg = SVGParser.getSVGFromResource(
									getResources(),
									R.drawable.icon_shop_inactive_big);
							btnStore.setImageDrawable(svg
									.createPictureDrawable());
							SVG svgnews = SVGParser.getSVGFromResource(
									getResources(),
									R.drawable.icon_news_inactive_big);
							btnNews.setImageDrawable(svgnews
									.createPictureDrawable());
							SVG svgevents = SVGParser.getSVGFromResource(
									getResources(),
									R.drawable.icon_event_inactive_big);
							btnEvent.setImageDrawable(svgevents
									.createPictureDrawable());
							// Returning from the coupon map redraws all five section icons with
							// coupons active, so the bar matches the list pushed below.
							SVG svgcoupons = SVGParser.getSVGFromResource(
									getResources(),
									R.drawable.icon_coupon_active_big);
							btnCoupon.setImageDrawable(svgcoupons
									.createPictureDrawable());
							SVG svgcontest = SVGParser.getSVGFromResource(
									getResources(),
									R.drawable.icon_challange_inactive_big);
							btnContest.setImageDrawable(svgcontest
									.createPictureDrawable());
							SVG svgmap = SVGParser.getSVGFromResource(
									getResources(), R.drawable.icon_map_big);
							btnstoremapview.setImageDrawable(svgmap
									.createPictureDrawable());
							layoutButtons.setVisibility(View.VISIBLE);
							upperLineView.setVisibility(View.VISIBLE);
							if (favouriteMode == 0) {
								pushFragments("couponFragment", couponFragment);
							} else {
								pushFragments("", FavouraiteCouponslist);
							}
							sc = 0;
						}
					} else if (mname1.toString().equalsIgnoreCase("NewsList")) {
						// Same toggle keyed on sn for the news section.
						if (sn == 0) {
							txtTitle.setText(getResources().getString(
									R.string.News_Map_View));
							pushFragments("NewsMap", MapFragment);
							layoutButtons.setVisibility(View.GONE);
							upperLineView.setVisibility(View.GONE);
							SVG svgmap = SVGParser.getSVGFromResource(
									getResources(),
									R.drawable.mapswitch_map_to_list);
							btnstoremapview.setImageDrawable(svgmap
									.createPictureDrawable());
							SVG svgprofile = SVGParser.getSVGFromResource(
									getResources(),
									R.drawable.icon_menu_profile_big);
							btnprofile.setImageDrawable(svgprofile
									.createPictureDrawable());
							sn = 1;
						} else {
							mapflage = 0;
							SVG svg = SVGParser.getSVGFromResource(
									getResources(),
									R.drawable.icon_shop_inactive_big);
							btnStore.setImageDrawable(svg
									.createPictureDrawable());
							// Redraws the section icons with news active before the news list, or
							// its favourites list, comes back.
							SVG svgnews = SVGParser.getSVGFromResource(
									getResources(), R.drawable.icon_news_active_big);
							btnNews.setImageDrawable(svgnews
									.createPictureDrawable());
							SVG svgevents = SVGParser.getSVGFromResource(
									getResources(),
									R.drawable.icon_event_inactive_big);
							btnEvent.setImageDrawable(svgevents
									.createPictureDrawable());
							SVG svgcoupons = SVGParser.getSVGFromResource(
									getResources(),
									R.drawable.icon_coupon_inactive_big);
							btnCoupon.setImageDrawable(svgcoupons
									.createPictureDrawable());
							SVG svgcontest = SVGParser.getSVGFromResource(
									getResources(),
									R.drawable.icon_challange_inactive_big);
							btnContest.setImageDrawable(svgcontest
									.createPictureDrawable());
							SVG svgmap = SVGParser.getSVGFromResource(
									getResources(), R.drawable.icon_map_big);
							btnstoremapview.setImageDrawable(svgmap
									.createPictureDrawable());
							layoutButtons.setVisibility(View.VISIBLE);
							upperLineView.setVisibility(View.VISIBLE);
							if (favouriteMode == 0) {
								pushFragments("NewsFragment", NewsFragment);
							} else {
								pushFragments("", FavouraiteNewslist);
							}
							sn = 0;
						}
					} else if (mname1.toString().equalsIgnoreCase("EventList")) {
						// Same toggle keyed on se for the event section.
						if (se == 0) {
							txtTitle.setText(getResources().getString(
									R.string.Events_Map_View));
							pushFragments("Events", MapFragment);
							SVG svgmap = SVGParser.getSVGFromResource(
									getResources(),
									R.drawable.mapswitch_map_to_list);
							btnstoremapview.setImageDrawable(svgmap
									.createPictureDrawable());

							SVG svgprofile = SVGParser.getSVGFromResource(
									getResources(),
									R.drawable.icon_menu_profile_big);
							btnprofile.setImageDrawable(svgprofile
									.createPictureDrawable());
							layoutButtons.setVisibility(View.GONE);
							upperLineView.setVisibility(View.GONE);
							se = 1;
						} else {
							mapflage = 0;
							SVG svg = SVGParser.getSVGFromResource(
									getResources(),
									R.drawable.icon_shop_inactive_big);
							btnStore.setImageDrawable(svg
									.createPictureDrawable());
							SVG svgnews = SVGParser.getSVGFromResource(
									getResources(),
									R.drawable.icon_news_inactive_big);
							btnNews.setImageDrawable(svgnews
									.createPictureDrawable());
							SVG svgevents = SVGParser.getSVGFromResource(
									getResources(),
									R.drawable.icon_event_active_big);
							btnEvent.setImageDrawable(svgevents
									.createPictureDrawable());
							SVG svgcoupons = SVGParser.getSVGFromResource(
									getResources(),
									R.drawable.icon_coupon_inactive_big);
							btnCoupon.setImageDrawable(svgcoupons
									.createPictureDrawable());
							SVG svgcontest = SVGParser.getSVGFromResource(
									getResources(),
									R.drawable.icon_challange_inactive_big);
							btnContest.setImageDrawable(svgcontest
									.createPictureDrawable());
							SVG svgmap = SVGParser.getSVGFromResource(
									getResources(), R.drawable.icon_map_big);
							btnstoremapview.setImageDrawable(svgmap
									.createPictureDrawable());
							layoutButtons.setVisibility(View.VISIBLE);
							upperLineView.setVisibility(View.VISIBLE);
							if (favouriteMode == 0) {
								pushFragments("EventFragment", EventFragment);
							} else {
								pushFragments("", FavouraiteEventslist);
							}
							se = 0;
						}
					}
				} else {
					// An offline press only shows this toast; sf, sc, sn, se and the current view
					// keep their state.
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(
									R.string.Internet_not_Available),
							Toast.LENGTH_LONG).show();
				}

			} else {
				// Reached only when isMap is true. It pushes the first list flagged in the order
				// store, news, coupons, events, then clears isMap. For example, if callEventslist
				// ran and then callStorelist, isDisplayEvent is still true, but the store list
				// wins because it is checked first.
				if (isDisplayStore) {
					pushFragments("", storeFragment);
				} else if (isDisplayNews) {
					pushFragments("", NewsFragment);
				} else if (isDisplayCoupons) {
					pushFragments("", couponFragment);
				} else if (isDisplayEvent) {
					pushFragments("", EventFragment);
				}
				isMap = false;
			}
			break;
		case R.id.btnfavourite1:
			// The favourites button leaves mapflage at 0 whatever branch it takes.
			mapflage = 0;
			if (new ServiceManager(getApplicationContext())
					.isNetworkAvailable()) {
				File file1 = new File(
						getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
				if (file1.exists()) {
					SharedPreferences prefs1 = getSharedPreferences(
							"LoginSession", Context.MODE_PRIVATE);

					String userid = prefs1.getString("ID", "");
					// Entering favourites needs a saved login with a non-empty ID; otherwise
					// favouriteflage is set to 0 and the login screen opens instead.
					if (userid.equalsIgnoreCase("")) {
						favouriteflage = 0;
						Intent i = new Intent(getApplicationContext(),
								contestboosterlogin.class);
						startActivity(i);
					} else {
						favouriteflage = 1;

						// Restores the bar, the divider and the list-style map icon, which the map
						// toggle hides or swaps.
						layoutButtons.setVisibility(View.VISIBLE);
						upperLineView.setVisibility(View.VISIBLE);
						SVG svgmap = SVGParser.getSVGFromResource(
								getResources(), R.drawable.icon_map_big);
						btnstoremapview.setImageDrawable(svgmap
								.createPictureDrawable());
						// The favourite icon is set active before the section check. Each leaving
						// branch below swaps in the inactive icon, so the active one remains only
						// after favourites were entered; a section name outside the four leaves it
						// active with nothing else changed.
						SVG svgfavourite = SVGParser.getSVGFromResource(
								getResources(),
								R.drawable.icon_shop_fav_active_big);
						btnfavourite.setImageDrawable(svgfavourite
								.createPictureDrawable());
						SVG svgprofile = SVGParser.getSVGFromResource(
								getResources(),
								R.drawable.icon_menu_profile_big);
						btnprofile.setImageDrawable(svgprofile
								.createPictureDrawable());

						SharedPreferences prefs12 = getApplicationContext()
								.getSharedPreferences("Mapviewsessiondata", Context.MODE_PRIVATE);
						String mname1 = prefs12.getString("mapviewname", "");
						if (mname1.toString().equalsIgnoreCase("StoreList")) {
							// favouriteMode flips between the normal list (0) and favourites (1). shareflage
							// is kept equal to it so the search toggle and the map return land on
							// the same list. The section methods below keep favouriteMode as it is, so
							// switching sections stays in favourites mode.
							if (favouriteMode == 0) {
								// couponsflage gets 1 for the store, news and event lists and 0
								// for coupons, the same values the section methods set.
								Fragment_Coupon.couponsflage = 1;
								// Analytics event names differ per section, and each carries the
								// stored user id under the "User Id" property.
								Analytics.with(getApplicationContext()).track(
										"User Visit Favourite Store List",
										new Properties().putValue("User Id", userid));
								pushFragments("FavouraiteFragment",
										FavouraiteFragment);
								shareflage = 1;
								favouriteMode = 1;
							} else {
								favouriteMode = 0;
								SVG svgfavourite1 = SVGParser
										.getSVGFromResource(getResources(),
												R.drawable.icon_menu_fav_inactive_big);
								btnfavourite.setImageDrawable(svgfavourite1
										.createPictureDrawable());
								pushFragments("storeFragment", storeFragment);
								shareflage = 0;
							}
						} else if (mname1.toString().equalsIgnoreCase(
								"CouponList")) {
							if (favouriteMode == 0) {
								Fragment_Coupon.couponsflage = 0;
								Analytics.with(getApplicationContext()).track(
										"User Visit Favourite Coupons List",
										new Properties().putValue("User Id", userid));
								pushFragments("", FavouraiteCouponslist);
								shareflage = 1;
								favouriteMode = 1;
							} else {
								favouriteMode = 0;
								SVG svgfavourite1 = SVGParser
										.getSVGFromResource(getResources(),
												R.drawable.icon_menu_fav_inactive_big);
								btnfavourite.setImageDrawable(svgfavourite1
										.createPictureDrawable());
								pushFragments("couponFragment", couponFragment);
								shareflage = 0;
							}
						} else if (mname1.toString().equalsIgnoreCase(
								"NewsList")) {
							// Trace: with mapviewname NewsList and favouriteMode 0, a press tracks
							// the favourite news visit, shows FavouraiteNewslist and sets
							// shareflage and favouriteMode to 1. The next press redraws the
							// inactive favourite icon, shows NewsFragment and sets both back to 0.
							if (favouriteMode == 0) {
								Fragment_Coupon.couponsflage = 1;
								Analytics.with(getApplicationContext()).track(
										"User Visit Favourite News List",
										new Properties().putValue("User Id", userid));
								pushFragments("", FavouraiteNewslist);
								shareflage = 1;
								favouriteMode = 1;
							} else {
								favouriteMode = 0;
								SVG svgfavourite1 = SVGParser
										.getSVGFromResource(getResources(),
												R.drawable.icon_menu_fav_inactive_big);
								btnfavourite.setImageDrawable(svgfavourite1
										.createPictureDrawable());
								pushFragments("NewsFragment", NewsFragment);
								shareflage = 0;
							}
						} else if (mname1.toString().equalsIgnoreCase(
								"EventList")) {
							if (favouriteMode == 0) {

								Fragment_Coupon.couponsflage = 1;
								Analytics.with(getApplicationContext()).track(
										"User Visit Favourite Events List",
										new Properties().putValue("User Id", userid));
								pushFragments("", FavouraiteEventslist);
								shareflage = 1;
								favouriteMode = 1;
							} else {
								favouriteMode = 0;
								SVG svgfavourite1 = SVGParser
										.getSVGFromResource(getResources(),
												R.drawable.icon_menu_fav_inactive_big);
								btnfavourite.setImageDrawable(svgfavourite1
										.createPictureDrawable());
								pushFragments("EventFragment", EventFragment);
								shareflage = 0;
							}
						}

					}
				} else {
					// With no session file at all, the result is the same as an empty ID: the
					// login screen opens.
					favouriteflage = 0;

					Intent i = new Intent(getApplicationContext(),
							contestboosterlogin.class);
					startActivity(i);
				}
			} else {
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(
								R.string.Internet_not_Available),
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.btnprofile:
			// The profile icon is redrawn in its plain form on every press.
			SVG svgprofile = SVGParser.getSVGFromResource(getResources(),
					R.drawable.icon_menu_profile_big);
			btnprofile.setImageDrawable(svgprofile.createPictureDrawable());
			if (new ServiceManager(getApplicationContext())
					.isNetworkAvailable()) {
				// Read with null defaults, so a missing ID means no login and leads to the login
				// screen. With an ID, the group id "5" or "6" opens Adminprofileview, and other
				// group ids open ProfileView.
				String userId = loginSession.getString("ID", null);
				String userGroupId = loginSession.getString("usergroupid", null);
				if (userId != null) {
					if(userGroupId.equalsIgnoreCase("5")||userGroupId.equalsIgnoreCase("6")){
						 Intent i = new Intent(getApplicationContext(), Adminprofileview.class);
		                   startActivity(i);
					}else{
					Intent i = new Intent(getApplicationContext(),
			   				ProfileView.class);
		                  startActivity(i);   
					
					}
			       
				} else {
					// These flags are set before the login screen opens.
					Fragment_Coupon.couponsflage = 1;
					favouriteflage = 1;
					detailpageflage = 0;
					storedetaiflage = 0;
					
					Intent i = new Intent(getApplicationContext(),
					 contestboosterlogin.class); startActivity(i);
				}
			} else {
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(
								R.string.Internet_not_Available),
						Toast.LENGTH_LONG).show();
			}

			break;
		}
	}

	public void backPressCalled(String tagToSet) {
	}

	public void setCurrentTag(String tag) {
		// Records the back stack name for later back navigation; passing "" returns the activity
		// to the state where back offers to close it.
		tagToSet = tag;
	}

	public void ManageBackButtonVisiblity(Boolean displayBackButtons) {
		// true shows the back button; false sets it GONE, so it also gives up its layout space.
		if (displayBackButtons) {
			btnBack.setVisibility(View.VISIBLE);
		} else {
			btnBack.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {

		// Handles back without calling super, so the default back handling never runs from here.
		// With an empty tagToSet it asks whether to close; otherwise it pops the recorded entry.
		if (tagToSet.length() == 0) {
			tagToSet = "";
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

			alertDialog.setMessage(getResources().getString(
					R.string.would_you_like_to_close));
			// The positive slot carries the "no" label and only cancels the dialog; the negative
			// slot carries "yes" and finishes the activity and ends the process.
			alertDialog.setPositiveButton(
					getResources().getString(R.string.no),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});

			alertDialog.setNegativeButton(
					getResources().getString(R.string.yes),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
							System.exit(0);
							dialog.cancel();
						}
					});
			// The message view exists only after show() has built the dialog, so the centring is
			// done after that first show.
			AlertDialog dialog = alertDialog.show();
			TextView messageText = (TextView) dialog
					.findViewById(android.R.id.message);
			messageText.setGravity(Gravity.CENTER);
			dialog.show();

		} else {

			// For the four detail tags, compared ignoring case, the bars and divider are made
			// visible before popping; other tags are popped without touching visibility. Example:
			// tag "NewsDetails" shows layoutButtons1, layoutButtons and upperLineView, then pops
			// NewsDetails inclusively and clears the tag.
			if (tagToSet.toString().equalsIgnoreCase("Store_details")) {
				layoutButtons1.setVisibility(View.VISIBLE);
				layoutButtons.setVisibility(View.VISIBLE);
				upperLineView.setVisibility(View.VISIBLE);

			} else if (tagToSet.toString().equalsIgnoreCase("NewsDetails")) {
				layoutButtons1.setVisibility(View.VISIBLE);
				layoutButtons.setVisibility(View.VISIBLE);
				upperLineView.setVisibility(View.VISIBLE);
			} else if (tagToSet.toString().equalsIgnoreCase("CouponDetails")) {
				layoutButtons1.setVisibility(View.VISIBLE);
				layoutButtons.setVisibility(View.VISIBLE);
				upperLineView.setVisibility(View.VISIBLE);
			} else if (tagToSet.toString().equalsIgnoreCase("EventDetails")) {
				layoutButtons1.setVisibility(View.VISIBLE);
				layoutButtons.setVisibility(View.VISIBLE);
				upperLineView.setVisibility(View.VISIBLE);
			}

			FragmentManager fm = getSupportFragmentManager();
			fm.popBackStack(tagToSet,
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
			// Cleared after popping, so the next back press opens the close dialog unless a new
			// tag has been set meanwhile.
			tagToSet = "";
		}
	}

	public static void gpsonoff() {
	}

	/* store */

	public void callStorelist() {
		// Selects the store section. It clears mapflage, sets couponsflage to 1, records StoreList
		// in mapviewname and sends an analytics event. It also resets sf so the next map press
		// opens the map, redraws the title and icons with stores active, and pushes the normal or
		// favourites store list according to favouriteMode.
		mapflage = 0;
		Fragment_Coupon.couponsflage = 1;
		layoutButtons1.setVisibility(View.VISIBLE);

		mapviewsession = getApplicationContext().getSharedPreferences(
				"Mapviewsessiondata", Context.MODE_PRIVATE);
		Editor StoreListeditor = mapviewsession.edit();
		StoreListeditor.putString("mapviewname", "StoreList");
		StoreListeditor.commit();

		// Analytics runs only when online and when a session file exists. An empty ID is sent as
		// an empty user id, so guests and members get the same event name.
		if (new ServiceManager(getApplicationContext()).isNetworkAvailable()) {
			File file = new File(
					getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
			if (file.exists()) {
				SharedPreferences prefs = getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
				String userid = prefs.getString("ID", "");
				if (userid.equalsIgnoreCase("")) {
					Analytics.with(getApplicationContext()).track(
							"User Visit Store List",
							new Properties().putValue("User Id", ""));
				} else {
					Analytics.with(getApplicationContext()).track(
							"User Visit Store List",
							new Properties().putValue("User Id", userid));
				}
			}
		}
		isDisplayStore = true;
		// Example: after the store map was opened, sf is 1; choosing Stores again resets it to 0,
		// so the next map press opens the map instead of taking the return branch.
		sf = 0;
		isDisplayCoupons = false;
		isDisplayNews = false;
		txtTitle.setText(getResources().getString(R.string.header_store));
		SVG svg = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_shop_active_big);
		btnStore.setImageDrawable(svg.createPictureDrawable());
		SVG svgnews = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_news_inactive_big);
		btnNews.setImageDrawable(svgnews.createPictureDrawable());
		SVG svgevents = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_event_inactive_big);
		btnEvent.setImageDrawable(svgevents.createPictureDrawable());
		SVG svgcoupons = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_coupon_inactive_big);
		btnCoupon.setImageDrawable(svgcoupons.createPictureDrawable());
		SVG svgcontest = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_challange_inactive_big);
		btnContest.setImageDrawable(svgcontest.createPictureDrawable());
		SVG svgmap = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_map_big);
		btnstoremapview.setImageDrawable(svgmap.createPictureDrawable());
		SVG svgprofile = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_menu_profile_big);
		btnprofile.setImageDrawable(svgprofile.createPictureDrawable());
		// favouriteMode is kept, so a section chosen while favourites are on opens that section's
		// favourites list; here isMap is cleared only on the normal-list path.
		if (favouriteMode == 0) {
			pushFragments("storeFragment", storeFragment);
			isMap = false;
		} else {
			pushFragments("FavouraiteFragment", FavouraiteFragment);
		}
	}

	/* events */

	public void callEventslist() {
		// Selects the event section the same way as callStorelist, with EventList as the recorded
		// name and se reset. isDisplayEvent is set while the store, coupon and news display flags
		// are cleared.
		mapflage = 0;
		Fragment_Coupon.couponsflage = 1;
		layoutButtons1.setVisibility(View.VISIBLE);
		mapviewsession = getApplicationContext().getSharedPreferences(
				"Mapviewsessiondata", Context.MODE_PRIVATE);
		Editor EventListeditor = mapviewsession.edit();
		EventListeditor.putString("mapviewname", "EventList");
		EventListeditor.commit();
		if (new ServiceManager(getApplicationContext()).isNetworkAvailable()) {
			File file = new File(
					getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
			if (file.exists()) {
				SharedPreferences prefs = getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
				String userid = prefs.getString("ID", "");
				if (userid.equalsIgnoreCase("")) {
					Analytics.with(getApplicationContext()).track(
							"User Visit Events List",
							new Properties().putValue("User Id", ""));
				} else {
					Analytics.with(getApplicationContext()).track(
							"User Visit Events List",
							new Properties().putValue("User Id", userid));
				}
			}
		}
		se = 0;
		isDisplayStore = false;
		isDisplayCoupons = false;
		isDisplayEvent = true;
		isDisplayNews = false;

		txtTitle.setText(getResources().getString(R.string.text_event));

		SVG svg = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_shop_inactive_big);
		btnStore.setImageDrawable(svg.createPictureDrawable());
		SVG svgnews = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_news_inactive_big);
		btnNews.setImageDrawable(svgnews.createPictureDrawable());
		SVG svgevents = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_event_active_big);
		btnEvent.setImageDrawable(svgevents.createPictureDrawable());
		SVG svgcoupons = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_coupon_inactive_big);
		btnCoupon.setImageDrawable(svgcoupons.createPictureDrawable());
		SVG svgcontest = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_challange_inactive_big);
		btnContest.setImageDrawable(svgcontest.createPictureDrawable());
		SVG svgmap = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_map_big);
		btnstoremapview.setImageDrawable(svgmap.createPictureDrawable());

		SVG svgprofile = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_menu_profile_big);
		btnprofile.setImageDrawable(svgprofile.createPictureDrawable());
		if (favouriteMode == 0) {
			pushFragments("EventFragment", EventFragment);
			isMap = false;
		} else {
			pushFragments("", FavouraiteEventslist);
		}
		// Cleared after either push, so isMap is false whichever list was shown.
		isMap = false;

	}

	/* coupon */
	public void callCouponslist() {
		// Selects the coupon section. It is the one section method that sets couponsflage to 0,
		// and it writes the title after the fragment push instead of before.
		mapflage = 0;
		Fragment_Coupon.couponsflage = 0;
		mapviewsession = getApplicationContext().getSharedPreferences(
				"Mapviewsessiondata", Context.MODE_PRIVATE);
		Editor CouponListeditor = mapviewsession.edit();
		CouponListeditor.putString("mapviewname", "CouponList");
		CouponListeditor.commit();
		layoutButtons1.setVisibility(View.VISIBLE);

		if (new ServiceManager(getApplicationContext()).isNetworkAvailable()) {
			File file = new File(
					getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
			if (file.exists()) {
				SharedPreferences prefs = getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
				String userid = prefs.getString("ID", "");
				if (userid.equalsIgnoreCase("")) {
					Analytics.with(getApplicationContext()).track(
							"User Visit Coupons List",
							new Properties().putValue("User Id", ""));
				} else {
					Analytics.with(getApplicationContext()).track(
							"User Visit Coupons List",
							new Properties().putValue("User Id", userid));
				}
			}
		}
		// Reset so the next map press on coupons opens the map instead of returning from it.
		sc = 0;
		isDisplayStore = false;
		isDisplayCoupons = true;
		isDisplayNews = false;
		SVG svg = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_shop_inactive_big);
		btnStore.setImageDrawable(svg.createPictureDrawable());
		SVG svgnews = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_news_inactive_big);
		btnNews.setImageDrawable(svgnews.createPictureDrawable());
		SVG svgevents = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_event_inactive_big);
		btnEvent.setImageDrawable(svgevents.createPictureDrawable());
		SVG svgcoupons = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_coupon_active_big);
		btnCoupon.setImageDrawable(svgcoupons.createPictureDrawable());
		SVG svgcontest = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_challange_inactive_big);
		btnContest.setImageDrawable(svgcontest.createPictureDrawable());
		SVG svgmap = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_map_big);
		btnstoremapview.setImageDrawable(svgmap.createPictureDrawable());

		SVG svgprofile = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_menu_profile_big);
		btnprofile.setImageDrawable(svgprofile.createPictureDrawable());
		if (favouriteMode == 0) {
			pushFragments("couponFragment", couponFragment);
			isMap = false;
		} else {
			pushFragments("", FavouraiteCouponslist);
		}
		txtTitle.setText(getResources().getString(R.string.text_coupon));
		isMap = false;
	}

	/* news */
	public void callnews() {
		// Selects the news section with NewsList recorded and sn reset; its title string is
		// news_string.
		mapflage = 0;

		Fragment_Coupon.couponsflage = 1;
		layoutButtons1.setVisibility(View.VISIBLE);

		mapviewsession = getApplicationContext().getSharedPreferences(
				"Mapviewsessiondata", Context.MODE_PRIVATE);
		Editor NewsListeditor = mapviewsession.edit();
		NewsListeditor.putString("mapviewname", "NewsList");
		NewsListeditor.commit();

		if (new ServiceManager(getApplicationContext()).isNetworkAvailable()) {
			File file = new File(
					getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
			if (file.exists()) {
				SharedPreferences prefs = getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
				String userid = prefs.getString("ID", "");
				if (userid.equalsIgnoreCase("")) {
					Analytics.with(getApplicationContext()).track(
							"User Visit News List",
							new Properties().putValue("User Id", ""));
				} else {
					Analytics.with(getApplicationContext()).track(
							"User Visit News List",
							new Properties().putValue("User Id", userid));
				}
			}
		}
		sn = 0;
		isDisplayStore = false;
		isDisplayCoupons = false;
		isDisplayNews = true;
		txtTitle.setText(getResources().getString(R.string.news_string));

		SVG svg = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_shop_inactive_big);
		btnStore.setImageDrawable(svg.createPictureDrawable());
		SVG svgnews = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_news_active_big);
		btnNews.setImageDrawable(svgnews.createPictureDrawable());
		SVG svgevents = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_event_inactive_big);
		btnEvent.setImageDrawable(svgevents.createPictureDrawable());
		SVG svgcoupons = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_coupon_inactive_big);
		btnCoupon.setImageDrawable(svgcoupons.createPictureDrawable());
		SVG svgcontest = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_challange_inactive_big);
		btnContest.setImageDrawable(svgcontest.createPictureDrawable());
		SVG svgmap = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_map_big);
		btnstoremapview.setImageDrawable(svgmap.createPictureDrawable());

		SVG svgprofile = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_menu_profile_big);
		btnprofile.setImageDrawable(svgprofile.createPictureDrawable());
		if (favouriteMode == 0) {
			pushFragments("NewsFragment", NewsFragment);
			isMap = false;
		} else {
			pushFragments("", FavouraiteNewslist);
		}

		isMap = false;
	}

	/**
	 * The first check returns an existing mapper without locking. synchronized only excludes other
	 * calls on the same activity, while the static lock is shared by all instances. The second
	 * null check under that lock stops two activities from each building a mapper. With
	 * WRITE_NULL_MAP_VALUES off, map entries whose value is null are left out of serialised
	 * output. If construction throws, the exception is logged and the field's current value is
	 * returned, which is null on a first failure.
	 */
	public synchronized ObjectMapper getMapper() { // thread safe
		ObjectMapper mapper;
		if (MainActivity.mapper != null) {
			mapper = MainActivity.mapper;
		} else {
			try {
				lock.lock();
				if (MainActivity.mapper == null) {
					MainActivity.mapper = new ObjectMapper();
					MainActivity.mapper.configure(
							SerializationFeature.WRITE_NULL_MAP_VALUES, false);
				}
				lock.unlock();
			} catch (Exception e) {
				if (e != null) {
					Log.e("Mapper", "Mapper initialization failed. Exception: "
							+ e.getMessage());
				}
			}
			mapper = MainActivity.mapper;
		}
		return mapper;
	}

	/**
	 * Fetches the logged-in user's settings into the DefaultRadious preferences off the main
	 * thread; the pre and post hooks add nothing. Without a session file it writes "0" for both
	 * radii and for points. With an empty ID it writes only the two radii. Otherwise it requests
	 * viewUser and copies the server values.
	 */
	private class ViewData extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				File file = new File(
						getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
				if (file.exists()) {

					SharedPreferences prefs = getSharedPreferences(
							"LoginSession", Context.MODE_PRIVATE);

					String userid = prefs.getString("ID", "");
					if (userid.toString().isEmpty()) {
						SharedPreferences redious = getSharedPreferences(
								"DefaultRadious", Context.MODE_PRIVATE);
						Editor rediousediter = redious.edit();
						rediousediter.putString("Setreadious", "0");
						rediousediter.putString("SetContestRadius", "0");
						rediousediter.commit();
					} else {
						String ID = prefs.getString("ID", null);
						String Salt = prefs.getString("Salt", null);
						// The path is the server base plus web_services/viewUser/ID/Salt.json, so
						// ID 42 and salt abc give web_services/viewUser/42/abc.json; a Salt never
						// stored is concatenated as the text null.
						HttpPost httppost = new HttpPost(
								CallUrlList.SearverMainUrl
										+ "web_services/viewUser/" + ID + "/"
										+ Salt + ".json");
						HttpResponse response = httpclient.execute(httppost);
						HttpEntity entity = response.getEntity();
						is = entity.getContent();

						try {
							reader = new BufferedReader(
									new InputStreamReader(is, "iso-8859-1"), 8);
							sb = new StringBuilder();
							while ((line = reader.readLine()) != null) {
								sb.append(line + "\n");
							}
							is.close();
							result = sb.toString();
						} catch (Exception e) {
							Log.e("Fail 2", e.toString());
						} finally {
							try {
								if (is != null) {
									is.close();
								}
							} catch (Exception e) {
								Log.e("Fail 2", e.toString());
							}
						}

						try {
							// Expects data.User with radious, contest_radious and point_90. For
							// example, values 5, 10 and 3 are stored as Setreadious "5",
							// SetContestRadius "10" and points "3". A missing key throws, is
							// logged as Fail 3 and leaves the preferences unchanged, because
							// commit is never reached.
							JSONObject json_data = new JSONObject(result);

							JSONObject data = json_data.getJSONObject("data");
							JSONObject user = data.getJSONObject("User");

							String defaultradiussetvalue = user
									.getString("radious");
							String contestradiussetvalue = user
									.getString("contest_radious");
							String po = user.getString("point_90");

							SharedPreferences redious = getSharedPreferences(
									"DefaultRadious", Context.MODE_PRIVATE);
							Editor rediousediter = redious.edit();
							rediousediter.putString("Setreadious",
									defaultradiussetvalue);
							rediousediter.putString("points", po);
							rediousediter.putString("SetContestRadius",
									contestradiussetvalue);

							rediousediter.commit();
						} catch (Exception e) {
							Log.e("Fail 3", e.toString());
						}
					}
				} else {
					SharedPreferences redious = getSharedPreferences(
							"DefaultRadious", Context.MODE_PRIVATE);
					Editor rediousediter = redious.edit();
					rediousediter.putString("Setreadious", "0");
					rediousediter.putString("SetContestRadius", "0");
					rediousediter.putString("points", "0");
					rediousediter.commit();
				}
			} catch (Exception e) {
				// A failed request lands here and is logged as Fail 1, with nothing written.
				Log.e("Fail 1", e.toString());
			}
			// The null result is passed to onPostExecute, which ignores it.
			return null;
		}

	}

	/**
	 * Checks the user's contest win status and opens a follow-up screen, with a loading dialog
	 * covering the request. Status 0 repeats the contest button's choice between the intro and
	 * ChallengeMainActivity. Status 1 opens Won_Prize with the prize details, and other statuses
	 * open nothing.
	 */
	private class WinData extends AsyncTask<Void, Void, String> {
		int final_points;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Built and shown on the main thread before doInBackground runs, and dismissed in
			// onPostExecute.
			mProgressDialog = new ProgressDialog(MainActivity.this);
			mProgressDialog.setMessage(getResources().getString(
					R.string.loading));
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			mProgressDialog.dismiss();
		}

		@Override
		protected String doInBackground(Void... params) {
			loginSession = getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
			String user_id = loginSession.getString("ID", null);
			LatLong = getSharedPreferences("LatLong", Context.MODE_PRIVATE);
			String latitude = LatLong.getString("Latitude", null);
			String longitude = LatLong.getString("Longitude", null);
			is = null;
			result = null;
			try {
				// A local client that hides the static httpclient field inside this method.
				HttpClient httpclient = MySSLSocketFactory
						.getNewHttpClient(getApplicationContext());
				// Coordinates come from the LatLong strings saved in onCreate; with none saved,
				// concatenation puts the text null into lat and lng.
				HttpPost httppost = new HttpPost(CallUrlList.SearverMainUrl
						+ "challenges/winning_view/" + user_id + ".json?lat="
						+ latitude + "&lng=" + longitude);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();

			} catch (Exception e) {
				Log.e("Fail 1", e.toString());
			}
			try {
				// If the request failed, is is still null and building the reader throws
				// NullPointerException. That is logged as Fail 2, result stays null, and the parse
				// below fails into Fail 3, so no screen opens.
				reader = new BufferedReader(new InputStreamReader(is,
						"iso-8859-1"), 8);
				sb = new StringBuilder();
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				result = sb.toString();
			} catch (Exception e) {
				Log.e("Fail 2", e.toString());
			} finally {
				try {
					if (is != null) {
						is.close();
					}
				} catch (Exception e) {
					Log.e("Fail 2", e.toString());
				}
			}

			try {
				JSONObject json_data = new JSONObject(result);
				// status is read as an int, and errorMsg must be present; getString throws on a
				// missing key, and then neither screen opens.
				code = json_data.getInt("status");
				json_data.getString("errorMsg");
				if (code == 0) {
					File file = new File(
							getApplicationInfo().dataDir + "/shared_prefs/FirstTimeChallenge.xml");
					if (file.exists()) {
						SharedPreferences firstTimeChallenge = getSharedPreferences(
								"FirstTimeChallenge", Context.MODE_PRIVATE);
						String Value = firstTimeChallenge.getString("Value", "");
						if (Value.equalsIgnoreCase("")) {
							Intent i2 = new Intent(MainActivity.this,
									Fragment_Contest_First.class);
							startActivity(i2);

						} else {
							Intent i1 = new Intent(MainActivity.this,
									ChallengeMainActivity.class);
							startActivity(i1);
						}
					} else {
						Intent i2 = new Intent(MainActivity.this,
								Fragment_Contest_First.class);
						startActivity(i2);
					}
				} else if (code == 1) {
					// The six prize keys are all required; a missing one throws before
					// startActivity, so Won_Prize does not open.
					JSONObject obj = json_data.getJSONObject("data");
					Intent contest_intent = new Intent(getApplicationContext(),
							Won_Prize.class);
					contest_intent.putExtra("prize_name",
							obj.getString("prize_name").toString());
					contest_intent.putExtra("contest_name",
							obj.getString("contest_name").toString());
					contest_intent.putExtra("position",
							obj.getString("position").toString());
					contest_intent.putExtra("pickup_from",
							obj.getString("pickup_from").toString());
					contest_intent.putExtra("address", obj
							.getString("address").toString());
					contest_intent.putExtra("phone", obj.getString("phone")
							.toString());
					// Store fields are copied only when the data object has store_id, and then all
					// ten store keys must exist or the intent is not started.
					if (obj.has("store_id")) {
						contest_intent.putExtra("store_id",
								obj.getString("store_id").toString());
						contest_intent.putExtra("store_name",
								obj.getString("store_name").toString());
						contest_intent.putExtra("store_city",
								obj.getString("store_city").toString());
						contest_intent.putExtra("store_distance",
								obj.getString("store_distance").toString());
						contest_intent.putExtra("store_image",
								obj.getString("store_image").toString());
						contest_intent.putExtra("store_category",
								obj.getString("store_category").toString());
						contest_intent.putExtra("store_favorite",
								obj.getString("store_favorite").toString());
						contest_intent.putExtra("store_open",
								obj.getString("store_open").toString());
						contest_intent.putExtra("store_contest",
								obj.getString("store_contest").toString());
						contest_intent.putExtra("store_rating",
								obj.getString("store_rating").toString());
					}
					startActivity(contest_intent);
				}
			} catch (Exception e) {
				Log.e("Fail 3", e.toString());
			}
			return null;
		}
	}

	/**
	 * Asks the server for the current salt of the stored user ID and saves it as Salt in
	 * LoginSession when status is 1. Any other status, or any failure logged as Fail 1 to Fail 3,
	 * leaves the stored salt as it was.
	 */
	private class GetSaltData extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			loginSession = getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
			String user_id = loginSession.getString("ID", null);
			is = null;
			result = null;
			try {
				HttpClient httpclient = MySSLSocketFactory
						.getNewHttpClient(getApplicationContext());
				// The path is web_services/get_salt/ID.json after the server base, so ID 42 gives
				// web_services/get_salt/42.json.
				HttpPost httppost = new HttpPost(CallUrlList.SearverMainUrl
						+ "web_services/get_salt/" + user_id + ".json");
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();

			} catch (Exception e) {
				Log.e("Fail 1", e.toString());
			}
			try {
				reader = new BufferedReader(new InputStreamReader(is,
						"iso-8859-1"), 8);
				sb = new StringBuilder();
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				result = sb.toString();
			} catch (Exception e) {
				Log.e("Fail 2", e.toString());
			} finally {
				try {
					if (is != null) {
						is.close();
					}
				} catch (Exception e) {
					Log.e("Fail 2", e.toString());
				}
			}

			try {
				JSONObject json_data = new JSONObject(result);
				code = json_data.getInt("status");

				if (code == 1) {
					JSONObject obj = json_data.getJSONObject("data");
					Editor editor = loginSession.edit();
					// commit writes synchronously on this background thread, so the new salt is on
					// disk when the task ends.
					editor.putString("Salt", obj.getString("salt"));
					editor.commit();

				}
			} catch (Exception e) {
				Log.e("Fail 3", e.toString());
			}
			return null;
		}
	}

}
