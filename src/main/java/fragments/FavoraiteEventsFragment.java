/*
 * Shows events filtered as favourites, fetched from the server for a radius chosen on a seek bar
 * around a stored latitude and longitude. callWS builds the request URL from the radius, the
 * location and an optional logged-in user id, then hands it to EventWSHandler. The handler reports
 * back through getAllEventList, which shows an empty message, replaces the list or appends a page.
 * The fields page and p are shared by every request path: page decides between replacing and
 * appending, and p decides whether the progress dialog or the pull-to-refresh spinner is closed.
 * Scrolling to the end appends "page=" to the last built URL, pull-to-refresh resends that URL
 * from page zero, and sideways swipes move to the coupon list or a challenge screen.
 */
package fragments;

import CallUrl.CallUrlList;

import adapters.adapter_eventList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.synolix.makemevip.ChallengeMainActivity;
import com.synolix.makemevip.GPSTracker;
import com.synolix.makemevip.MainActivity;
import com.synolix.makemevip.OnSwipeTouchListener;
import com.synolix.makemevip.R;

import extra.Gpssession;

import handler.EventWSHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listner.EventWSListener;

import modelclass.EventListData;
import modelclass.EventResponceData;

import webservice.ServiceManager;

@SuppressLint("NewApi")
public class FavoraiteEventsFragment extends Fragment implements EventWSListener, AbsListView.OnScrollListener {
	/**
	 * Static and recreated in each onCreateView. The adapter is bound to this exact instance, so
	 * getAllEventList clears and refills it in place, which keeps the adapter and the item click
	 * handler reading the same data.
	 */
	public static List<EventListData> newsList;
	SharedPreferences LatLong;
	Boolean IS_LOAD_MORE;
	/**
	 * Page count from the latest non-empty response; paging stops once page reaches it.
	 */
	public int totalpage;
	RelativeLayout layoutcategory;
	List<String> arrayCategories = new ArrayList<String>();
	int contestValue, openValue;
	String defalutredious;
	Boolean isCallCategorySearchWS, isCallContestWS, isCallOpenStoreWS,
			isCallSearchWS;
	private LinearLayout lBelow;
	public ProgressDialog progress;
	String latitude, longitude;
	SharedPreferences prefs;
	EditText editSearch;
	TextView textNoCoupons, textCategory;
	String withoutuseridurl;
	View convertView, footerView;
	adapter_eventList adapter;
	ListView listvew;
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * p is 0 for loads started by callWS, which show the dialog, and 1 for pull-to-refresh; page
	 * is the index of the last page requested, with 0 meaning the first.
	 */
	int p = 0, page = 0;;
	ToggleButton closeStoresButton, openStoresButton;
	ArrayAdapter<String> adapterCategory;
	ImageView search;
	/**
	 * Radius string of the most recent callWS request, such as "0.25" or "0".
	 */
	public static String eradious = "0";
	ProgressBar pd;
	Activity activity;
	Context context;
	SeekBar sredios;
	/**
	 * Radius panel; it is hidden on creation, after a successful load and on an upward swipe over
	 * the list.
	 */
	public static RelativeLayout main_search;

	/**
	 * Keeps a context for resource lookups and intents; when the no-argument constructor is used,
	 * onCreateView falls back to the host activity.
	 */
	public FavoraiteEventsFragment(Context context) {
		this.context = context;

	}

	/**
	 * The framework recreates fragments through this no-argument constructor.
	 */
	public FavoraiteEventsFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_event, container,
				false);
		// Needed because context is set only by the one-argument constructor.
		if (context == null) {
			context = getActivity();
		}
		// Writes "true" under FavouriteEvents in its own preferences file and commits it
		// synchronously, before any view set-up.
		SharedPreferences Favouriteeven = getActivity().getSharedPreferences(
				"FavouriteEvents", Context.MODE_PRIVATE);
		SharedPreferences.Editor CouponListeditor = Favouriteeven.edit();
		CouponListeditor
				.putString("FavouriteEvents", "true");
		CouponListeditor.commit();

		sredios = (SeekBar) rootView.findViewById(R.id.seekBar1);
		// Tints the bar's progress track red; the thumb gets the same filter just below.
		sredios.getProgressDrawable().setColorFilter(android.graphics.Color.RED,
				android.graphics.PorterDuff.Mode.SRC_IN);
		// Use that drawable to color the Thumb Color of the Seekbar
		sredios.getThumb().setColorFilter(android.graphics.Color.RED,
				android.graphics.PorterDuff.Mode.SRC_IN);

		swipeRefreshLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_refresh_layout);

		Gpssession.createpgssession(context);
		listvew = (ListView) rootView.findViewById(R.id.eventListView);
		footerView = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer,
				null, false);
		// Scroll callbacks drive page loading in onScrollStateChanged; the footer inflated above
		// is added only once a response reports pages.
		listvew.setOnScrollListener(this);
		MainActivity.txtTitle.setText(getResources().getString(
				R.string.favourite_events));
		main_search = (RelativeLayout) rootView.findViewById(R.id.rl_radius_event);
		main_search.setVisibility(View.GONE);
		MainActivity.layoutButtons1.setVisibility(View.VISIBLE);
		MainActivity.layoutButtons.setVisibility(View.VISIBLE);
		MainActivity.upperLineView.setVisibility(View.VISIBLE);
		IS_LOAD_MORE = false;
		textNoCoupons = (TextView) rootView.findViewById(R.id.textNoCoupons);
		textNoCoupons.setVisibility(View.GONE);

		MainActivity.btnsearch.setVisibility(View.VISIBLE);

		// Read here for the initial state; callWS rereads them on each request because the seek
		// bar handler can store a fresh GPS fix.
		LatLong = getActivity().getSharedPreferences("LatLong",
				Context.MODE_PRIVATE);
		latitude = LatLong.getString("Latitude", null);
		longitude = LatLong.getString("Longitude", null);

		newsList = new ArrayList<EventListData>();

		// A pull calls callrefreshurl, which resends the last URL from page 0 with p set to 1, so
		// the response turns this spinner off.
		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						swipeRefreshLayout.setRefreshing(true);
						callrefreshurl();
					}
				});

		defalutredious = getActivity().getSharedPreferences("DefaultRadious",
				Context.MODE_PRIVATE).getString("Setreadious", "");
		// Whether the LatLong preferences file exists is taken as whether a location is stored.
		File f = new File(
				getActivity().getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");

		if (f.exists()) {

			// Maps the saved default radius to a fixed seek bar stop and loads with it: "0.25"→0,
			// "0.5"→15, "1"→30, "2"→42, "10"→57, "20"→71, "30"→85, "0"→100. Any other saved value,
			// including the empty default, moves nothing and starts no request.
			if (defalutredious.equals("0.25")) {
				sredios.setProgress(0);

				callWS("0.25");
			} else if (defalutredious.equals("0.5")) {
				sredios.setProgress(15);

				callWS("0.5");
			} else if (defalutredious.equals("1")) {
				sredios.setProgress(30);
				callWS("1");
			} else if (defalutredious.equals("2")) {
				sredios.setProgress(42);

				callWS("2");
			} else if (defalutredious.equals("10")) {
				sredios.setProgress(57);

				callWS("10");
			} else if (defalutredious.equals("20")) {
				sredios.setProgress(71);

				callWS("20");
			} else if (defalutredious.equals("30")) {
				sredios.setProgress(85);

				callWS("30");
			} else if (defalutredious.equals("0")) {
				sredios.setProgress(100);
				callWS("0");
			}
		} else {

			// Without a stored location the bar goes to its far end and loads with radius "0".
			sredios.setProgress(100);
			callWS("0");

		}

		listvew.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
			public void onSwipeTop() {
				main_search.setVisibility(View.GONE);
				com.larvalabs.svgandroid.SVG svgsearch = com.larvalabs.svgandroid.SVGParser
						.getSVGFromResource(getResources(), R.drawable.ico_search);
				MainActivity.btnsearch.setImageDrawable(svgsearch
						.createPictureDrawable());
			}

			public void onSwipeRight() {
				((MainActivity) getActivity()).callCouponslist();
			}

			public void onSwipeLeft() {

				File f = new File(
						getActivity().getApplicationInfo().dataDir + "/shared_prefs/FirstTimeChallenge.xml");

				if (f.exists()) {

					if (getActivity()
							.getSharedPreferences("FirstTimeChallenge", Context.MODE_PRIVATE)
							.getString("Value", "").equalsIgnoreCase("")) {
						Intent i2 = new Intent(context,
								Fragment_Contest_First.class);
						startActivity(i2);

					} else {
						Intent i1 = new Intent(context,
								ChallengeMainActivity.class);
						startActivity(i1);
					}
				} else {

					Intent i2 = new Intent(context,
							Fragment_Contest_First.class);
					startActivity(i2);
				}
			}

			public void onSwipeBottom() {
			}

			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}

		});

		textNoCoupons.setOnTouchListener(new OnSwipeTouchListener(
				getActivity()) {
			public void onSwipeTop() {

			}

			public void onSwipeRight() {
				((MainActivity) getActivity()).callCouponslist();
			}

			public void onSwipeLeft() {

				File f = new File(
						getActivity().getApplicationInfo().dataDir + "/shared_prefs/FirstTimeChallenge.xml");

				if (f.exists()) {

					if (getActivity()
							.getSharedPreferences("FirstTimeChallenge", Context.MODE_PRIVATE)
							.getString("Value", "").equalsIgnoreCase("")) {
						Intent i2 = new Intent(context,
								Fragment_Contest_First.class);
						startActivity(i2);

					} else {
						Intent i1 = new Intent(context,
								ChallengeMainActivity.class);
						startActivity(i1);
					}
				} else {

					Intent i2 = new Intent(context,
							Fragment_Contest_First.class);
					startActivity(i2);
				}
			}

			public void onSwipeBottom() {
			}

			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}

		});
		// Only releasing the thumb acts: the bar snaps to the stop of the band it was released in
		// and a fresh first-page request is sent for that band's radius.
		sredios.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				File f = new File(
						getActivity().getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");

				if (f.exists()) {

					// Bands: below 2→0 ("0.25"), 2–15→15 ("0.5"), 16–30→30 ("1"), 31–45→42 ("2"),
					// 46–60→57 ("10"), 61–75→71 ("20"), 76–90→85 ("30"), 91–100→100 ("0"). For
					// example, releasing at 50 snaps to 57 and requests radius "10".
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

					// With no stored location, the far end still loads at once with radius "0";
					// every other position first needs a GPS fix.
					if (seekBar.getProgress() <= 100
							&& seekBar.getProgress() >= 91) {
						sredios.setProgress(100);
						callWS("0");
					} else {

						// Replaces the tracker held on MainActivity, then saves its coordinates to
						// LatLong as strings so that callWS, which reads them back, sends them
						// with the request.
						MainActivity.gps = new GPSTracker(context);

						// check if GPS enabled
						if (MainActivity.gps.canGetLocation()) {

							double latitude = MainActivity.gps.getLatitude();
							double longitude = MainActivity.gps.getLongitude();
							SharedPreferences latlong = context
									.getSharedPreferences("LatLong", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = latlong.edit();
							editor.putString("Latitude",
									String.valueOf(latitude));
							editor.putString("Longitude",
									String.valueOf(longitude));

							editor.commit();

							// Same bands and stops as above, applied now that a location has been
							// stored.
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
							// can't get location
							// GPS or Network is not enabled
							// Ask user to enable GPS/network in settings
							MainActivity.gps.showSettingsAlert();
						}
					}
				}

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

			}
		});

		// An upward swipe hides the radius panel and resets the toolbar search icon from an SVG
		// resource. A rightward swipe asks the host for the coupon list, so the host must be a
		// MainActivity.
		listvew.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
			public void onSwipeTop() {
				main_search.setVisibility(View.GONE);
				com.larvalabs.svgandroid.SVG svgsearch = com.larvalabs.svgandroid.SVGParser
						.getSVGFromResource(getResources(), R.drawable.ico_search);
				MainActivity.btnsearch.setImageDrawable(svgsearch
						.createPictureDrawable());
			}

			public void onSwipeRight() {
				((MainActivity) getActivity()).callCouponslist();
			}

			// Opens the first-time contest screen when the FirstTimeChallenge preferences file is
			// missing or its Value is empty; otherwise it opens ChallengeMainActivity.
			public void onSwipeLeft() {

				File f = new File(
						getActivity().getApplicationInfo().dataDir + "/shared_prefs/FirstTimeChallenge.xml");

				if (f.exists()) {

					if (getActivity()
							.getSharedPreferences("FirstTimeChallenge", Context.MODE_PRIVATE)
							.getString("Value", "").equalsIgnoreCase(""))

					{
						Intent i2 = new Intent(context,
								Fragment_Contest_First.class);
						startActivity(i2);

					} else {
						Intent i1 = new Intent(context,
								ChallengeMainActivity.class);
						startActivity(i1);
					}
				} else {

					Intent i2 = new Intent(context,
							Fragment_Contest_First.class);
					startActivity(i2);
				}
			}

			public void onSwipeBottom() {
			}

			// Every touch goes to the inherited gesture detector, and its result tells the list
			// whether the touch was consumed.
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}

		});

		// The empty-state message gets the same sideways swipes, so navigation still works when no
		// events are shown; an upward swipe does nothing here.
		textNoCoupons.setOnTouchListener(new OnSwipeTouchListener(
				getActivity()) {
			public void onSwipeTop() {
			}

			public void onSwipeRight() {
				((MainActivity) getActivity()).callCouponslist();
			}

			public void onSwipeLeft() {

				File f = new File(
						getActivity().getApplicationInfo().dataDir + "/shared_prefs/FirstTimeChallenge.xml");

				if (f.exists()) {

					if (getActivity()
							.getSharedPreferences("FirstTimeChallenge", Context.MODE_PRIVATE)
							.getString("Value", "").equalsIgnoreCase("")) {
						Intent i2 = new Intent(context,
								Fragment_Contest_First.class);
						startActivity(i2);

					} else {
						Intent i1 = new Intent(context,
								ChallengeMainActivity.class);
						startActivity(i1);
					}
				} else {

					Intent i2 = new Intent(context,
							Fragment_Contest_First.class);
					startActivity(i2);
				}
			}

			public void onSwipeBottom() {
			}

			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}

		});
		return rootView;
	}

	/**
	 * Starts a first-page load for the given radius. It shows a dialog that cannot be dismissed by
	 * touching outside and resets page and p, so the callback replaces the list and closes that
	 * dialog. It also keeps the URL in withoutuseridurl for paging and refresh.
	 */
	public void callWS(String radios) {

		LatLong = getActivity().getSharedPreferences("LatLong",
				Context.MODE_PRIVATE);
		latitude = LatLong.getString("Latitude", null);
		longitude = LatLong.getString("Longitude", null);

		progress = new ProgressDialog(getActivity());
		progress.setMessage(context.getResources().getString(R.string.loading));
		progress.setCanceledOnTouchOutside(false);
		progress.show();
		page = 0;
		p = 0;

		eradious = radios;
		// The URL always ends with "&" so "user_id=" and later "page=" can be appended directly;
		// for example, radius "1" gives "...radious=1&lat=<lat>&lng=<lng>&", optionally followed
		// by "user_id=<id>&".
		withoutuseridurl = CallUrlList.SearverMainUrl
				+ "events/mobile_index.json?filter_by=favourite&value=1&radious="
				+ radios + "&lat=" + latitude + "&lng=" + longitude + "&";

		// The user id is appended only when the LoginSession preferences file exists and its ID is
		// not empty.
		File f = new File(
				getActivity().getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
		if (f.exists()) {

			prefs = context.getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
			String userid = prefs.getString("ID", "");
			if (!userid.toString().isEmpty()) {

				withoutuseridurl = withoutuseridurl + "user_id=" + userid + "&";

			}
		}

		// When offline, no handler is called, so the dialog is closed here instead of in the
		// callback.
		if (new ServiceManager(getActivity()).isNetworkAvailable()) {
			new EventWSHandler(this, getActivity()).callEventList(
					withoutuseridurl, null);

		} else {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.Internet_not_Available),
					Toast.LENGTH_LONG).show();
			progress.dismiss();

		}

		Log.e("Events Redious final on string ", withoutuseridurl);

	}

	/**
	 * Only moves the seek bar to the stored default radius, using the same mapping as
	 * onCreateView; nothing is requested, so the list keeps its current contents.
	 */
	@Override
	public void onResume() {
		super.onResume();
		defalutredious = getActivity().getSharedPreferences("DefaultRadious",
				Context.MODE_PRIVATE).getString("Setreadious", "");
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

	/**
	 * Puts the given fragment into the container with id android.R.id.tabcontent and adds the
	 * transaction to the back stack under keyTag, so Back restores the previous fragment.
	 */
	public void replaceFragment(Context context, Fragment fragment,
			String keyTag) {

		FragmentManager fragmentManager = getActivity()
				.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(android.R.id.tabcontent, fragment);
		fragmentTransaction.addToBackStack(keyTag);
		fragmentTransaction.commit();
	}

	/**
	 * Callback for every request this fragment sends; the values of page and p when the response
	 * arrives decide what happens.
	 */
	@Override
	public void getAllEventList(EventResponceData allEventDetail, Exception e) {
		try {

			// A null response is reported as a server error, and both the dialog and the refresh
			// spinner are closed because either may be pending.
			if (allEventDetail == null) {
				Toast.makeText(getActivity(),
						context.getResources().getString(R.string.Server_Error),
						Toast.LENGTH_LONG).show();
				progress.dismiss();
				swipeRefreshLayout.setRefreshing(false);
			} else {
				totalpage = allEventDetail.gettotalpage();

				// Status "0" means no events: the adapter and footer are removed and the
				// empty-state message is shown.
				if (allEventDetail.getStatus().equalsIgnoreCase("0")) {

					textNoCoupons.setVisibility(View.VISIBLE);
					textNoCoupons.setText(R.string.info_no_event);
					listvew.setAdapter(null);
					listvew.removeFooterView(footerView);
					progress.dismiss();
					swipeRefreshLayout.setRefreshing(false);

				} else {

					textNoCoupons.setVisibility(View.GONE);
					main_search.setVisibility(View.GONE);

					// Later pages extend the shared list and notify the existing adapter; the
					// first page clears the list and builds a new adapter and click handler.
					if (page > 0) {

						newsList.addAll(allEventDetail.getData());
						adapter.notifyDataSetChanged();

					} else {

						newsList.clear();
						newsList.addAll(allEventDetail.getData());
						adapter = new adapter_eventList(getActivity()
								.getApplicationContext(), getActivity(),
								newsList, this);
						listvew.setAdapter(adapter);

						listvew.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Clicks on the footer, whose position equals the list size, are
								// ignored; with 10 events, for example, the footer sits at
								// position 10.
								if (position >= newsList.size()) {
									return;
								}
								// The event's ID goes to Details_Fragment_Events1 as a string
								// under the key "position".
								Intent i1 = new Intent(context,
										Details_Fragment_Events1.class);
								i1.putExtra("position", newsList.get(position)
										.getID().toString());
								getActivity().startActivity(i1);
								getActivity()
										.overridePendingTransition(
												R.anim.slide_in_right,
												R.anim.slide_in_right);
							}
						});

						// The footer is added at most once, and only when the server reports at
						// least one page.
						if (totalpage > 0 && listvew.getFooterViewsCount() == 0) {
							listvew.addFooterView(footerView);
						}

						// p says which indicator is pending: 0 for the dialog shown by callWS, 1
						// for pull-to-refresh.
						if (p == 0) {
							progress.dismiss();
						} else {
							swipeRefreshLayout.setRefreshing(false);
						}
					}
				}
			}
		} catch (Exception ee) {

			// Any exception during handling is logged and the pending indicator is closed, leaving
			// the list as it was.
			Log.v("Exception ", String.valueOf(ee));
			if (p == 0) {
				progress.dismiss();
			} else {
				swipeRefreshLayout.setRefreshing(false);
			}
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// The next page loads when scrolling stops with the last row in view, where the count
		// includes the footer; with 10 events plus the footer, count is 11 and a last visible
		// position of 10 triggers it.
		int threshold = 1;
		int count = listvew.getCount();

		if (scrollState == SCROLL_STATE_IDLE) {
			if (listvew.getLastVisiblePosition() >= count - threshold) {

				// Once page equals totalpage the footer is removed and no more requests go out;
				// with totalpage 3, pages 1, 2 and 3 are requested in turn before the footer goes.
				if (page == totalpage) {

					listvew.removeFooterView(footerView);
				} else {

					// Further pages are requested only while a LoginSession preferences file
					// exists.
					page++;
					File f = new File(
							getActivity().getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
					if (f.exists()) {

						new EventWSHandler(this, getActivity())
								.callEventList(withoutuseridurl
										+ "page=" + page, null);
					}

				}
			}

		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	private int currentVisibleItemCount;
	private int currentScrollState;
	private int currentFirstVisibleItem;
	private int totalItem;

	/**
	 * Setting p to 1 makes the callback stop the spinner rather than the dialog, and page 0 makes
	 * it replace the list. The URL from the last callWS is reused, so radius, location and user
	 * stay the same.
	 */
	public void callrefreshurl() {
		p = 1;
		page = 0;
		if (new ServiceManager(getActivity()).isNetworkAvailable()) {
			new EventWSHandler(this, getActivity()).callEventList(
					withoutuseridurl, null);

		} else {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.Internet_not_Available),
					Toast.LENGTH_LONG).show();
			swipeRefreshLayout.setRefreshing(false);

		}

	}

}
