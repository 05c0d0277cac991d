/*
 * Shows a paged list of news items around a saved location, filtered by a radius picked on a seek
 * bar. onCreateView builds the base query URL with createeventscallurl, then either reuses the
 * list cached in Fragment_Store's static fields or calls callWS. NewsWSHandler delivers each
 * response to getAllNewsList, which replaces the list when the static page counter is 0 and
 * appends to it otherwise. Scrolling to the end fetches the next page through
 * onScrollStateChanged, and pull-to-refresh goes through Refrescallurl. The field p records which
 * loading indicator is showing. Tapping an item still marked new first records a visit through
 * NewData before the details screen opens.
 */
package fragments;

import CallUrl.CallUrlList;

import adapters.adapter_newsList;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.synolix.makemevip.GPSTracker;
import com.synolix.makemevip.MainActivity;
import com.synolix.makemevip.OnSwipeTouchListener;
import com.synolix.makemevip.R;

import constant.CustomUIConstants;

import extra.Gpssession;

import handler.NewsWSHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import listner.NewsWSListner;

import modelclass.NewsListData;
import modelclass.NewsResponseData;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

import webservice.MySSLSocketFactory;
import webservice.ServiceManager;

@SuppressLint({ "SdCardPath", "InflateParams" })
public class Fragment_News extends Fragment implements NewsWSListner,
		AbsListView.OnScrollListener {

	// Rebuilt each time a first page is shown; later pages only call notifyDataSetChanged on it.
	adapter_newsList adapter;
	// Set by the one-argument constructor, or filled from getActivity() in onCreateView when still
	// null.
	Context context;
	// Shared by callWS and NewData, each of which replaces it with a new dialog; stopLoading and
	// getAllNewsList dismiss it only when p is not 0.
	private ProgressDialog progress;
	TextView textNoCoupons;

	// Static so the swipe listener can reach it as Fragment_News.main_search; every path shown
	// here keeps it hidden.
	public static RelativeLayout main_search;
	// Radius string last passed to callWS.
	public static String nradious = "0";
	ListView listvew;
	List<String> arrStores;
	// Static list backing the adapter; after a load, Fragment_Store.newsarrList points at this
	// same object.
	public static List<NewsListData> newsList;

	SeekBar sredios;
	// News count from the last response; the item click handler treats a value above 0 as a sign
	// that unread items exist.
	public static int totalnews;
	String latitude, longitude;
	View footerView;
	SharedPreferences prefs;
	// Number of further pages, taken from the response or from Fragment_Store.newstotalpage; the
	// footer is added only when it is above 0, and paging stops once page equals it.
	public int totalpage;
	// 0 is the first page; onScrollStateChanged raises it until it equals totalpage. Static, like
	// newsList, so a rebuilt fragment that reuses the cached list goes on from its last page.
	public static int page = 0;
	// Base query that always ends in "&", so "user_id=..." or "page=N" can be appended directly;
	// it carries user_id when a non-empty login ID is stored.
	String withoutuseridurl;
	SharedPreferences LatLong;
	// Radius from the DefaultRadious prefs under key "Setreadious"; an empty string matches none
	// of the radius branches.
	String defalutredious;

	private SwipeRefreshLayout swipeRefreshLayout;

	// Static scratch state for NewData's HTTP call, shared by every NewData instance.
	static InputStream is = null;
	static String result = null;
	static String line = null;
	static BufferedReader reader = null;
	static StringBuilder sb = null;
	static int code = 0;
	// 1 while a callWS load shows the progress dialog, 0 for a pull-to-refresh, so stopLoading
	// knows which indicator to stop; it starts at 0.
	int p = 0;

	// Keeps the given context; the no-argument constructor leaves it null for onCreateView to
	// fill.
	public Fragment_News(Context context) {

		this.context = context;
	}

	// Public no-argument constructor, which the framework needs to recreate the fragment.
	public Fragment_News() {
	}

	// Builds the view, shows cached or freshly loaded news, and wires the seek bar, swipe, click
	// and refresh listeners; the radius to seek-bar mapping here must match the one in onResume
	// and in onStopTrackingTouch.
	@SuppressWarnings("unused")
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(final LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_news,
				container, false);
		if (context == null) {
			context = getActivity();
		}

		LayoutInflater inflater1 = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent so it can be added to and removed from the list as paging
		// requires.
		footerView = inflater1.inflate(R.layout.footer, null, false);

		Gpssession.createpgssession(context);
		sredios = (SeekBar) rootView.findViewById(R.id.seekBar1);
		sredios.getProgressDrawable().setColorFilter(Color.RED,
				PorterDuff.Mode.SRC_IN);

		sredios.getThumb().setColorFilter(Color.RED,
				PorterDuff.Mode.SRC_IN);

		// Resets the "FavouriteNews" flag to "false" each time this view is built.
		SharedPreferences FavouriteNews = getActivity()
				.getSharedPreferences("FavouriteNews",
						getActivity().MODE_PRIVATE);
		SharedPreferences.Editor CouponListeditor = FavouriteNews.edit();
		CouponListeditor.putString("FavouriteNews", "false");
		CouponListeditor.commit();

		swipeRefreshLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_refresh_layout);
		MainActivity.btnsearch.setVisibility(View.VISIBLE);
		MainActivity.shareflage = 0;
		MainActivity.txtTitle.setText(R.string.news_string);

		MainActivity.layoutButtons1.setVisibility(View.VISIBLE);

		SVG svgsearch = SVGParser.getSVGFromResource(getResources(),
				R.drawable.ico_search);
		MainActivity.btnsearch.setImageDrawable(svgsearch
				.createPictureDrawable());

		sredios.setProgress(0);

		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard state, so it runs only while the keyboard is
		// accepting text, which hides it.
		if (imm.isAcceptingText()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		}
		textNoCoupons = (TextView) rootView.findViewById(R.id.textNoCoupons);

		textNoCoupons.setVisibility(View.GONE);

		MainActivity.layoutButtons1.setVisibility(View.VISIBLE);
		MainActivity.layoutButtons.setVisibility(View.VISIBLE);
		MainActivity.upperLineView.setVisibility(View.VISIBLE);
		listvew = (ListView) rootView.findViewById(R.id.lv_news);
		listvew.setOnScrollListener(this);
		main_search = (RelativeLayout) rootView
				.findViewById(R.id.rl_radius_news);
		// Starts from an empty list; the cache branches below swap in Fragment_Store.newsarrList
		// instead.
		newsList = new ArrayList<NewsListData>();
	
		((MainActivity) getActivity()).ManageBackButtonVisiblity(false);
		main_search.setVisibility(RelativeLayout.GONE);

		// Builds withoutuseridurl up front, so paging works even when cached data is shown and
		// callWS never runs.
		createeventscallurl();

		SharedPreferences Defaultradius = getActivity().getSharedPreferences(
				"DefaultRadious", Context.MODE_PRIVATE);
		defalutredious = Defaultradius.getString("Setreadious", "");

		// The existence of LatLong.xml is taken to mean a location has been saved; without it the
		// radius is fixed at "0" and the seek bar at 100.
		File f = new File(
				getActivity().getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");

		if (f.exists()) {

			// Copied from Fragment_Store so the footer and paging match the cached list.
			totalpage = Fragment_Store.newstotalpage;

			// Each branch maps a radius to a seek-bar position (0.25→0, 0.5→15, 1→30, 2→42, 10→57,
			// 20→71, 30→85, 0→100), then loads that radius when the cache is empty or else shows
			// the cached list; an unmatched radius loads nothing.
			if (defalutredious.equals("0.25")) {
				sredios.setProgress(0);
				if (Fragment_Store.newslistsize <= 0) {
					callWS("0.25");
				} else {
					CustomUIConstants.loader(context);
					newsList = Fragment_Store.newsarrList;

					adapter = new adapter_newsList(getActivity()
							.getApplicationContext(), getActivity(), newsList,
							Fragment_News.this);

					// The footer goes in before setAdapter, the order older ListView versions
					// require.
					if (totalpage > 0) {
						listvew.addFooterView(footerView);
					}
					listvew.setAdapter(adapter);
				}
			} else if (defalutredious.equals("0.5")) {
				sredios.setProgress(15);

				if (Fragment_Store.newslistsize <= 0) {
					callWS("0.5");
				} else {
					CustomUIConstants.loader(context);
					newsList = Fragment_Store.newsarrList;

					adapter = new adapter_newsList(getActivity()
							.getApplicationContext(), getActivity(), newsList,
							Fragment_News.this);

					if (totalpage > 0) {
						listvew.addFooterView(footerView);
					}
					listvew.setAdapter(adapter);
				}
			} else if (defalutredious.equals("1")) {
				sredios.setProgress(30);
				if (Fragment_Store.newslistsize <= 0) {
					callWS("1");
				} else {
					CustomUIConstants.loader(context);
					newsList = Fragment_Store.newsarrList;

					adapter = new adapter_newsList(getActivity()
							.getApplicationContext(), getActivity(), newsList,
							Fragment_News.this);

					if (totalpage > 0) {
						listvew.addFooterView(footerView);
					}
					listvew.setAdapter(adapter);
				}
			} else if (defalutredious.equals("2")) {
				sredios.setProgress(42);
				if (Fragment_Store.newslistsize <= 0) {
					callWS("2");
				} else {
					CustomUIConstants.loader(context);
					newsList = Fragment_Store.newsarrList;

					adapter = new adapter_newsList(getActivity()
							.getApplicationContext(), getActivity(), newsList,
							Fragment_News.this);

					if (totalpage > 0) {
						listvew.addFooterView(footerView);
					}
					listvew.setAdapter(adapter);
				}
			} else if (defalutredious.equals("10")) {
				sredios.setProgress(57);
				if (Fragment_Store.newslistsize <= 0) {
					callWS("10");
				} else {
					CustomUIConstants.loader(context);
					newsList = Fragment_Store.newsarrList;

					adapter = new adapter_newsList(getActivity()
							.getApplicationContext(), getActivity(), newsList,
							Fragment_News.this);

					if (totalpage > 0) {
						listvew.addFooterView(footerView);
					}
					listvew.setAdapter(adapter);
				}
			} else if (defalutredious.equals("20")) {
				sredios.setProgress(71);
				if (Fragment_Store.newslistsize <= 0) {
					callWS("20");
				} else {
					CustomUIConstants.loader(context);
					newsList = Fragment_Store.newsarrList;

					adapter = new adapter_newsList(getActivity()
							.getApplicationContext(), getActivity(), newsList,
							Fragment_News.this);

					if (totalpage > 0) {
						listvew.addFooterView(footerView);
					}
					listvew.setAdapter(adapter);
				}
			} else if (defalutredious.equals("30")) {
				sredios.setProgress(85);
				if (Fragment_Store.newslistsize <= 0) {
					callWS("30");
				} else {
					CustomUIConstants.loader(context);
					newsList = Fragment_Store.newsarrList;

					adapter = new adapter_newsList(getActivity()
							.getApplicationContext(), getActivity(), newsList,
							Fragment_News.this);

					if (totalpage > 0) {
						listvew.addFooterView(footerView);
					}
					listvew.setAdapter(adapter);
				}
			} else if (defalutredious.equals("0")) {
				sredios.setProgress(100);
				if (Fragment_Store.newslistsize <= 0) {
					callWS("0");
				} else {
					CustomUIConstants.loader(context);
					newsList = Fragment_Store.newsarrList;

					adapter = new adapter_newsList(getActivity()
							.getApplicationContext(), getActivity(), newsList,
							Fragment_News.this);

					if (totalpage > 0) {
						listvew.addFooterView(footerView);
					}
					listvew.setAdapter(adapter);
				}
			}
		} else {
			// No saved location, so only the unlimited radius "0" is offered.
			totalpage = Fragment_Store.newstotalpage;
			sredios.setProgress(100);
			if (Fragment_Store.newslistsize <= 0) {
				callWS("0");
			} else {
				CustomUIConstants.loader(context);
				newsList = Fragment_Store.newsarrList;

				adapter = new adapter_newsList(getActivity()
						.getApplicationContext(), getActivity(), newsList,
						Fragment_News.this);

				if (totalpage > 0) {
					listvew.addFooterView(footerView);
				}
				listvew.setAdapter(adapter);
			}
		}

		// Only the release of the thumb triggers a load; moving it does nothing.
		sredios.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

			}

			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			public void onStopTrackingTouch(SeekBar seekBar) {

				File f = new File(
						getActivity().getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");
				// Snaps the released position to its band and loads that radius; for example, 50
				// falls in 46..60, so the bar snaps to 57 and "10" is requested, while 0 or 1
				// snaps to 0 and requests "0.25".
				if (f.exists()) {
					if (seekBar.getProgress() <= 15
							&& seekBar.getProgress() >= 2) {
						sredios.setProgress(15);
						callWS("0.5");
					} else if (seekBar.getProgress() <= 30
							&& seekBar.getProgress() >= 16) {
						sredios.setProgress(30);
						callWS("1");
					} else if (seekBar.getProgress() <= 45
							&& seekBar.getProgress() >= 31) {
						sredios.setProgress(42);
						callWS("2");
					} else if (seekBar.getProgress() <= 60
							&& seekBar.getProgress() >= 46) {
						sredios.setProgress(57);
						callWS("10");
					} else if (seekBar.getProgress() <= 75
							&& seekBar.getProgress() >= 61) {
						sredios.setProgress(71);
						callWS("20");
					} else if (seekBar.getProgress() <= 90
							&& seekBar.getProgress() >= 76) {
						sredios.setProgress(85);
						callWS("30");
					} else if (seekBar.getProgress() <= 100
							&& seekBar.getProgress() >= 91) {
						sredios.setProgress(100);
						callWS("0");
					} else if (seekBar.getProgress() < 2) {
						sredios.setProgress(0);
						callWS("0.25");
					}

				} else {

					// With no saved location, positions 91..100 load radius "0" without GPS; any
					// other position first reads GPS and saves LatLong, which creates LatLong.xml
					// so later releases take the branch above.
					if (seekBar.getProgress() <= 100
							&& seekBar.getProgress() >= 91) {
						sredios.setProgress(100);
						callWS("0");
					} else {
						// Stored in the static MainActivity.gps field, which the settings alert
						// below also uses.
						MainActivity.gps = new GPSTracker(context);
						// Check if GPS enabled
						if (MainActivity.gps.canGetLocation()) {

							double latitude = MainActivity.gps.getLatitude();
							double longitude = MainActivity.gps.getLongitude();

							SharedPreferences latlong = context.getSharedPreferences(
									"LatLong", context.MODE_PRIVATE);
							SharedPreferences.Editor editor = latlong.edit();

							editor.putString("Latitude", "" + latitude);
							editor.putString("Longitude", "" + longitude);

							editor.commit(); // commit changes

							// Same banding as with a saved location, now using the coordinates
							// just stored.
							if (seekBar.getProgress() <= 15
									&& seekBar.getProgress() >= 2) {
								sredios.setProgress(15);
								callWS("0.5");
							} else if (seekBar.getProgress() <= 30
									&& seekBar.getProgress() >= 16) {
								sredios.setProgress(30);
								callWS("1");
							} else if (seekBar.getProgress() <= 45
									&& seekBar.getProgress() >= 31) {
								sredios.setProgress(42);
								callWS("2");
							} else if (seekBar.getProgress() <= 60
									&& seekBar.getProgress() >= 46) {
								sredios.setProgress(57);
								callWS("10");
							} else if (seekBar.getProgress() <= 75
									&& seekBar.getProgress() >= 61) {
								sredios.setProgress(71);
								callWS("20");
							} else if (seekBar.getProgress() <= 90
									&& seekBar.getProgress() >= 76) {
								sredios.setProgress(85);
								callWS("30");
							} else if (seekBar.getProgress() <= 100
									&& seekBar.getProgress() >= 91) {
								sredios.setProgress(100);
								callWS("0");
							} else if (seekBar.getProgress() < 2) {
								sredios.setProgress(0);
								callWS("0.25");
							}

						} else {
							// Can't get location.
							// GPS or network is not enabled.
							// Ask user to enable GPS/network in settings.
							MainActivity.gps.showSettingsAlert();
						}

					}
				}
			}
		});

		listvew.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Toast.makeText(getActivity(), "clicked", Toast.LENGTH_LONG)
						.show();
				((MainActivity) getActivity()).setCurrentTag("NewsDetails");

			}
		});
		// Right swipe opens the store list, left swipe the coupons list, and an upward swipe hides
		// the radius panel and resets the search icon.
		listvew.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {

			public void onSwipeRight() {

				((MainActivity) getActivity()).callStorelist();

			}

			public void onSwipeLeft() {

				((MainActivity) getActivity()).callCouponslist();

			}

			public void onSwipeTop() {

				Fragment_News.main_search.setVisibility(View.GONE);
				SVG svgsearch = SVGParser.getSVGFromResource(getResources(),
						R.drawable.ico_search);
				MainActivity.btnsearch.setImageDrawable(svgsearch
						.createPictureDrawable());

			}

			public void onSwipeBottom() {

			}

			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}

		});

		// The guard skips the footer row, whose position equals newsList.size().
		listvew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {
				if (position >= newsList.size()) {
					return;
				}
				// The user counts as logged in only if LoginSession.xml exists and its "ID" is
				// non-empty; otherwise details open directly.
				File f = new File(
						getActivity().getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");

				if (f.exists()) {
					SharedPreferences prefs1 = context.getSharedPreferences(
							"LoginSession", context.MODE_PRIVATE);

					String uid = prefs1.getString("ID", "");
					if (uid.equalsIgnoreCase("")) {

						Intent i1 = new Intent(context,
								Details_Fragment_News1.class);
						i1.putExtra("position", newsList.get(position).getId());
						getActivity().startActivity(i1);
						getActivity().overridePendingTransition(
								R.anim.slide_in_right, R.anim.slide_in_right);
					} else if (Fragment_Store.totalnews > 0
							|| Fragment_News.totalnews > 0) {

						FrameLayout newsCorenerLayout = (FrameLayout) v
								.findViewById(R.id.newCornerLay);

						// A value of 0 here is View.VISIBLE.
						if (newsCorenerLayout.getVisibility() == 0) {

							new NewData(newsList.get(position).getId())
									.execute((Void) null);
							// Lowers the unread badge by one, and hides it when it reaches 0; the
							// row's marker is then hidden so a second tap opens the details
							// directly.
							Fragment_Store.totalnews--;
							if (Fragment_Store.totalnews == 0) {
								MainActivity.newNewsLabel
										.setVisibility(View.GONE);
							} else {
								MainActivity.newNewsLabel
										.setText(String
												.valueOf(Fragment_Store.totalnews));
							}
							newsCorenerLayout.setVisibility(View.GONE);
						} else {

							newsCorenerLayout.setVisibility(View.GONE);

							Intent i1 = new Intent(context,
									Details_Fragment_News1.class);
							i1.putExtra("position", newsList.get(position)
									.getId());
							getActivity().startActivity(i1);
							getActivity().overridePendingTransition(
									R.anim.slide_in_right,
									R.anim.slide_in_right);
						}

					} else {
						Intent i1 = new Intent(context,
								Details_Fragment_News1.class);
						i1.putExtra("position", newsList.get(position).getId());
						getActivity().startActivity(i1);
						getActivity().overridePendingTransition(
								R.anim.slide_in_right, R.anim.slide_in_right);
					}

				} else {
					Intent i1 = new Intent(context,
							Details_Fragment_News1.class);
					i1.putExtra("position", newsList.get(position).getId());
					getActivity().startActivity(i1);
					getActivity().overridePendingTransition(
							R.anim.slide_in_right, R.anim.slide_in_right);
				}
			}
		});

		// Gives the empty-state text the same left and right swipe navigation, so it still works
		// when the list has no rows.
		textNoCoupons.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {

			public void onSwipeRight() {
				((MainActivity) getActivity()).callStorelist();
			}

			public void onSwipeLeft() {
				((MainActivity) getActivity()).callCouponslist();
			}

			public void onSwipeTop() {

			}

			public void onSwipeBottom() {

			}

			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}

		});

		// The spinner is set at once; Refrescallurl sets p to 0, so getAllNewsList or stopLoading
		// turns it off again.
		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						swipeRefreshLayout.setRefreshing(true);
						if (new ServiceManager(getActivity())
								.isNetworkAvailable()) {
							Refrescallurl();
						} else {
							Toast.makeText(
									getActivity(),
									getResources().getString(
											R.string.Internet_not_Available),
									Toast.LENGTH_LONG).show();

							swipeRefreshLayout.setRefreshing(false);
						}
					}
				});
		return rootView;
	}

	// Re-syncs the seek-bar position with the saved radius using the same mapping as onCreateView,
	// but does not reload.
	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences Defaultradius = getActivity().getSharedPreferences(
				"DefaultRadious", Context.MODE_PRIVATE);
		defalutredious = Defaultradius.getString("Setreadious", "");

		File f = new File(
				getActivity().getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");

		if (f.exists()) {

			if (defalutredious.equals("0.25")) {
				sredios.setProgress(0);

			} else if (defalutredious.equals("0.5")) {
				sredios.setProgress(15);

			} else if (defalutredious.equals("1")) {
				sredios.setProgress(30);

			} else if (defalutredious.equals("2")) {
				sredios.setProgress(42);

			} else if (defalutredious.equals("10")) {
				sredios.setProgress(57);

			} else if (defalutredious.equals("20")) {
				sredios.setProgress(71);

			} else if (defalutredious.equals("30")) {
				sredios.setProgress(85);

			} else if (defalutredious.equals("0")) {
				sredios.setProgress(100);

			}
		} else {
			sredios.setProgress(100);

		}

	}

	// Reads the saved coordinates again; a missing one is concatenated into the URL as the text
	// "null".
	public void callWS(String radios) {
		// get Latitude and Longitude from preference
		LatLong = getActivity().getSharedPreferences("LatLong",
				getActivity().MODE_PRIVATE);
		latitude = LatLong.getString("Latitude", null);
		longitude = LatLong.getString("Longitude", null);
		progress = new ProgressDialog(getActivity());
		progress.setMessage(getResources().getString(R.string.loading));
		progress.setCanceledOnTouchOutside(false);
		progress.setCanceledOnTouchOutside(false);
		progress.show();

		// Setting page to 0 makes the response replace the list, and p = 1 makes the dialog shown
		// above the indicator to dismiss.
		page = 0;
		p = 1;
		nradious = radios;

		// With radius "2", lat "12.5", lng "77.1" and ID "42", the URL is NewstoreUrl +
		// "mobile_index.json?radious=2&lat=12.5&lng=77.1&user_id=42&".
		withoutuseridurl = CallUrlList.NewstoreUrl + "mobile_index.json?"
				+ "radious=" + radios + "&lat=" + latitude + "&" + "lng="
				+ longitude + "&";

		File f = new File(
				getActivity().getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");

		if (f.exists()) {
			prefs = context.getSharedPreferences("LoginSession",
					Context.MODE_PRIVATE);
			String userid = prefs.getString("ID", "");
			if (!userid.toString().isEmpty()) {
				withoutuseridurl = withoutuseridurl + "user_id=" + userid + "&";
			}
		}
		if (new ServiceManager(getActivity()).isNetworkAvailable()) {
			new NewsWSHandler(Fragment_News.this, getActivity())
					.callNewsWS(withoutuseridurl, null);
		} else {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.Internet_not_Available),
					Toast.LENGTH_LONG).show();
			progress.dismiss();
		}
		Log.e("news Redious s final on string ", withoutuseridurl);

	}

	// Like callWS, but it reuses the latitude and longitude already in the fields and neither
	// shows a dialog nor changes p.
	public void NewcallWS(String r) {
		page = 0;

		withoutuseridurl = CallUrlList.NewstoreUrl + "mobile_index.json?"
				+ "radious=" + r + "&lat=" + latitude + "&" + "lng="
				+ longitude + "&";

		File f = new File(
				getActivity().getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");

		if (f.exists()) {
			SharedPreferences prefs2 = context.getSharedPreferences(
					"LoginSession", context.MODE_PRIVATE);
			String userid = prefs2.getString("ID", "");
			if (!userid.toString().isEmpty()) {

				withoutuseridurl = withoutuseridurl + "user_id=" + userid + "&";

			}
		}

		if (new ServiceManager(getActivity()).isNetworkAvailable()) {
			new NewsWSHandler(Fragment_News.this, getActivity())
					.callNewsWS(withoutuseridurl, null);
		} else {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.Internet_not_Available),
					Toast.LENGTH_LONG).show();
			progress.dismiss();
		}

	}

	// Callback from NewsWSHandler: a null response shows a server error, status "0" shows the
	// empty state, and any other status replaces the list when page is 0 or appends to it when
	// page is above 0.
	@Override
	public void getAllNewsList(NewsResponseData allStoreDetails, Exception error) {
		try {
			if (allStoreDetails == null) {
				Toast.makeText(getActivity(),
						context.getResources().getString(R.string.Server_Error),
						Toast.LENGTH_LONG).show();
				stopLoading();

			} else {

				String s = allStoreDetails.getStatus();
				totalpage = allStoreDetails.gettotalpage();
				totalnews = allStoreDetails.getNewsCount();
				// Stored in Fragment_Store so a rebuilt fragment taking the cached path knows how
				// many pages remain.
				Fragment_Store.newstotalpage = allStoreDetails.gettotalpage();
				
				// Status "0" means no data; the adapter and footer are removed so the empty text
				// stands alone.
				if (s.equalsIgnoreCase("0")) {

					textNoCoupons.setVisibility(TextView.VISIBLE);
					textNoCoupons.setText(R.string.info_no_data);
					main_search.setVisibility(RelativeLayout.GONE);
					listvew.setAdapter(null);
					listvew.removeFooterView(footerView);

					stopLoading();

				} else {
					textNoCoupons.setVisibility(TextView.GONE);
					main_search.setVisibility(RelativeLayout.GONE);
					// page > 0 means a scroll fetched this, so rows are appended in place and no
					// indicator needs stopping.
					if (page > 0) {
						newsList.addAll(allStoreDetails.getData());
						Fragment_Store.newsarrList = newsList;
						adapter.notifyDataSetChanged();
					} else {
						// After a cached start both names point at one list, so clearing both and
						// then pointing Fragment_Store back at newsList keeps them the same
						// object.
						newsList.clear();
						Fragment_Store.newsarrList.clear();
						newsList.addAll(allStoreDetails.getData());
						Fragment_Store.newsarrList = newsList;

						adapter = new adapter_newsList(getActivity()
								.getApplicationContext(), getActivity(),
								newsList, Fragment_News.this);
						// The adapter is detached first so the footer can be removed and re-added
						// before setAdapter, as on the first load.
						listvew.setAdapter(null);
						listvew.removeFooterView(footerView);
						if (totalpage > 0) {
							listvew.addFooterView(footerView);
						}
						listvew.setAdapter(adapter);

						// The indicator that gets stopped depends on whether refresh (p 0) or
						// callWS (p 1) started the load.
						if (p == 0) {
							swipeRefreshLayout.setRefreshing(false);
						} else {
							progress.dismiss();

						}

					}
				}
			}

		} catch (Exception e) {

			// Any failure while updating the views is logged, and the current loading indicator is
			// stopped.
			Log.v("Exception ", String.valueOf(e));
			stopLoading();
		}
	}

	// Stops whichever indicator p says is showing.
	private void stopLoading() {
		if (p == 0) {
			swipeRefreshLayout.setRefreshing(false);
		} else {
			progress.dismiss();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	// When scrolling stops on the last row, it either drops the footer or fetches the next page;
	// for example, 20 items plus the footer give a count of 21, so a last visible position of 20
	// triggers it.
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		final int lastItem = 1;
		final int count = listvew.getCount();
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			final int lastvisible = listvew.getLastVisiblePosition();
			if (lastvisible >= count - lastItem) {
				// With totalpage 2, pages 1 and 2 are requested on successive scrolls, and the
				// next scroll, at page == 2, only removes the footer.
				if (page == totalpage) {
					listvew.removeFooterView(footerView);
				} else {
					if (new ServiceManager(getActivity())
							.isNetworkAvailable()) {
						// page is raised before the request, so getAllNewsList sees page > 0 and
						// appends.
						page++;
						new NewsWSHandler(Fragment_News.this, getActivity())
								.callNewsWS(withoutuseridurl + "page=" + page,
										null);
					} else {
						Toast.makeText(
								getActivity(),
								getResources().getString(
										R.string.Internet_not_Available),
								Toast.LENGTH_LONG).show();
					}
				}

			}
		}

	}

	// Builds withoutuseridurl from the saved default radius rather than the seek bar, plus the
	// saved coordinates and login ID; it sends no request, and an empty radius gives "radious=&".
	public void createeventscallurl() {
		Gpssession.createpgssession(context);
		SharedPreferences pref = getActivity().getSharedPreferences(
				"DefaultRadious", Context.MODE_PRIVATE);
		defalutredious = pref.getString("Setreadious", "");

		LatLong = getActivity().getSharedPreferences("LatLong",
				Context.MODE_PRIVATE);
		latitude = LatLong.getString("Latitude", null);
		longitude = LatLong.getString("Longitude", null);

		// Build the news list URL
		withoutuseridurl = CallUrlList.NewstoreUrl + "mobile_index.json?"
				+ "radious=" + defalutredious + "&lat=" + latitude + "&"
				+ "lng=" + longitude + "&";
		// check id SessionID available or not

		File f1 = new File(
				getActivity().getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");

		if (f1.exists()) {
			prefs = context.getSharedPreferences("LoginSession",
					Context.MODE_PRIVATE);
			String userid = prefs.getString("ID", "");
			if (!userid.toString().isEmpty()) {
				withoutuseridurl = withoutuseridurl + "user_id=" + userid + "&";
			}
		}
	}

	// Reloads the first page for pull-to-refresh; p = 0 makes the swipe spinner, not the dialog,
	// the indicator to stop.
	public void Refrescallurl() {

		createeventscallurl();
		page = 0;

		p = 0;
		if (new ServiceManager(getActivity()).isNetworkAvailable()) {
			new NewsWSHandler(Fragment_News.this, getActivity())
					.callNewsWS(withoutuseridurl, null);
		} else {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.Internet_not_Available),
					Toast.LENGTH_LONG).show();
			progress.dismiss();
		}
	}

	// Records a visit to one news item by posting to visit_news/{post_id}/{user_id}.json, and
	// opens its details when the reply has status 1.
	private class NewData extends AsyncTask<Void, Void, String> {
		String post_id;

		public NewData(String post_id) {
			this.post_id = post_id;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Replaces the shared progress field, so this dialog is the one dismissed in
			// onPostExecute.
			progress = new ProgressDialog(getActivity());
			progress.setMessage(getResources().getString(R.string.loading));
			progress.setCanceledOnTouchOutside(false);
			progress.setIndeterminate(false);
			progress.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			SharedPreferences pref = context.getSharedPreferences(
					"LoginSession", Context.MODE_PRIVATE);
			// The click handler starts this task only when the stored ID is non-empty.
			String user_id = pref.getString("ID", null);
			is = null;
			result = null;

			// Making HTTP request
			try {
				// setup sslfactory code
				HttpClient httpclient = MySSLSocketFactory
						.getNewHttpClient(getActivity());
				HttpPost httppost = new HttpPost(CallUrlList.SearverMainUrl
						+ "web_services/visit_news/" + post_id + "/" + user_id
						+ ".json");
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();

			} catch (Exception e) {
				Log.e("Fail 1", e.toString());
			}
			try {
				// Reads the body as ISO-8859-1 and keeps each line followed by a newline.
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
					// Closes the stream again in case the read failed before the earlier close.
					if (is != null) {
						is.close();
					}
				} catch (Exception e) {
					Log.e("Fail 2", e.toString());
				}
			}
			try {
				// Any parse failure, or a status other than 1, is logged or ignored, and the
				// details screen is not opened.
				JSONObject json_data1 = new JSONObject(result);
				code = (json_data1.getInt("status"));

				if (code == 1) {

					Intent i1 = new Intent(context,
							Details_Fragment_News1.class);
					i1.putExtra("position", post_id);
					getActivity().startActivity(i1);
					getActivity().overridePendingTransition(
							R.anim.slide_in_right, R.anim.slide_in_right);
				}

			} catch (Exception e) {
				Log.e("Fail 3", e.toString());
			}

			return null;
		}

		/**
		 * Runs on the UI thread after the request and closes the dialog opened in onPreExecute.
		 */
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			progress.dismiss();

		}
	}

}
