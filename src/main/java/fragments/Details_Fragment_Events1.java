/*
 * Shows one event's details in an Activity, loaded from the server by event id. onCreate binds the
 * views, shows a progress dialog and asks EventWSHandler for the event JSON. It reads the id from
 * the "position" extra and adds user_id when a stored login session has an ID. The handler answers
 * through getAllEventList, which fills arrList and the static store list arr, then fills the text,
 * the image pager, the YouTube player and the store panel. Tapping the heart runs
 * CallAddtofavouriteStore, and a non-1 status can lead to CallRemovetofavouriteStore. Both tasks
 * share the activity's url, removeUrl, code, is and result fields.
 */
package fragments;

import CallUrl.CallUrlList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayer.OnFullscreenListener;
import com.google.android.youtube.player.YouTubePlayer.OnInitializedListener;
import com.google.android.youtube.player.YouTubePlayer.Provider;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.synolix.makemevip.MainActivity;
import com.synolix.makemevip.R;

import constant.CustomUIConstants;

import extra.Gpssession;

import handler.EventWSHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import listner.EventWSListener;

import modelclass.EventListData;
import modelclass.EventResponceData;
import modelclass.StoreListData;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

import webservice.ServiceManager;

@SuppressLint("SimpleDateFormat")
public class Details_Fragment_Events1 extends Activity implements EventWSListener,
		OnInitializedListener {
	/**
	 * Key passed to YouTubePlayerFragment.initialize in getAllEventList when the event has a
	 * video.
	 */
	public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";

	public static final String VIDEO_ID = "AbqT_ubkT0Y";
	Fragment_Events EventFragment;
	Activity activity;
	Context context;
	List<EventListData> arrList;
	TextView txtTitle;
	/**
	 * Image URLs of the shown event, set in getAllEventList before the pager adapter is attached;
	 * CustomPagerAdapter reads this static list for both its count and its pages.
	 */
	public static List<String> gallary;
	public static ArrayList<String> newgallary;
	private static DisplayImageOptions options, options1;
	public static String[] gallaryarray;
	static ImageLoader imageLoader;
	static ImageView imageView;
	ListView listvew;
	static int c = 0;
	static int gallarysize;
	public static TextView scount;
	TextView textByStoreName, tstime, tetime, text, textPlaceName,
			textEventName, textCategory, textDate, textMonth,
			textBeginDateTime, textToDateTime, textDescription, textAddress,
			textDistance, textStoreName;
	TextView textStoreCategory, textStoreAddress;
	Button textOpen;
	ImageView btnclose;
	ImageView btnback;
	ImageView mapButton;
	Button btnEventCategory;
	Button btncategory;
	/**
	 * Stores of the shown event; the store clicks and the heart click use only arr.get(0) and
	 * return early while it is empty, i.e. before a successful load.
	 */
	public static ArrayList<StoreListData> arr = new ArrayList<StoreListData>();
	ViewPager viewPager;
	static ImageView ImgStoreNewsChallange;
	RelativeLayout store_layout;
	public static int event_flag = 0;
	LinearLayout main_search;
	public static int checkFav = 0;
	static ImageView imgNewsStoreLike;
	RatingBar storerating;
	ImageView storeImage;
	FrameLayout videoView, storepost;
	RelativeLayout storedetails;
	/**
	 * Shown in onCreate before the request; dismissed when there is no network or when
	 * getAllEventList handles the answer.
	 */
	private ProgressDialog progressDialog;
	int f = 0;
	ImageView btnShare;
	YouTubePlayer videoPlayer;
	YouTubePlayerSupportFragment youTubePlayerFragment;
	RelativeLayout titile, maillayout;
	View line1;
	ImageView imgclock1, imgclock2, imghome;

	/**
	 * The stream, text buffers and status code below are fields of the activity, so both favourite
	 * tasks read and overwrite the same values.
	 */
	InputStream is = null;
	String result = null;
	String line = null;
	String url;
	String removeUrl;
	BufferedReader reader = null;
	StringBuilder sb = null;
	int code = 0;
	int msg = 0;
	/**
	 * Index of the event in arrList used by every binding and click; nothing in this class assigns
	 * it, so it stays 0 and the first event is the one shown.
	 */
	int position = 0;
	SharedPreferences LatLong;
	/**
	 * Read once in onCreate from the LatLong preferences and concatenated into the request URL as
	 * lat and lng.
	 */
	String latitude, longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detail_fragment_events);
		
		Gpssession.createpgssession(getApplicationContext());
		LatLong = getSharedPreferences("LatLong",
				Context.MODE_PRIVATE);
		latitude = LatLong.getString("Latitude", null);
		longitude = LatLong.getString("Longitude", null);

		titile = (RelativeLayout) findViewById(R.id.layout_main_title);
		maillayout = (RelativeLayout) findViewById(R.id.lv_main);
		line1 = findViewById(R.id.view1);
		line1.setVisibility(View.GONE);
		titile.setVisibility(View.VISIBLE);
		MainActivity.gallary = 4;
		btnShare = (ImageView) findViewById(R.id.btnShare);
		SharedPreferences FavouriteStore = getSharedPreferences(
				"FavouriteStore", Context.MODE_PRIVATE);
		// Records newEventDetails under the FavouriteStore key; commit writes synchronously before
		// the screen continues.
		SharedPreferences.Editor CouponListeditor = FavouriteStore.edit();
		CouponListeditor.putString("FavouriteStore", "newEventDetails");
		CouponListeditor.commit();
		// Shown before the request starts and cannot be closed by touching outside it, so the user
		// waits for getAllEventList or the no-network branch.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.loading));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		txtTitle = (TextView) findViewById(R.id.txtTitle1);
		imageLoader = ImageLoader.getInstance();
		// options serves event images, the gallery pages and the heart icon set by the tasks, with
		// default_events as the fallback; options1 below serves the store image with default_shop.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.default_events)
				.showImageOnFail(R.drawable.default_events)
				.showImageOnLoading(R.drawable.default_events).build();
		options1 = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.default_shop)
				.showImageOnFail(R.drawable.default_shop)
				.showImageOnLoading(R.drawable.default_shop).build();
		EventFragment = new Fragment_Events(getApplicationContext());
		arrList = new ArrayList<EventListData>();
		newgallary = new ArrayList<String>();
		btncategory = (Button) findViewById(R.id.btncategory);
		store_layout = (RelativeLayout) findViewById(R.id.lv_event_store);
		btnback = (ImageView) findViewById(R.id.btnBack);
		textEventName = (TextView) findViewById(R.id.textEventName);
		textDate = (TextView) findViewById(R.id.txtDate);
		textMonth = (TextView) findViewById(R.id.txtDateMonth);
		textByStoreName = (TextView) findViewById(R.id.textStoreName);
		textCategory = (TextView) findViewById(R.id.textCategory);
		textPlaceName = (TextView) findViewById(R.id.textPlaceName);
		tstime = (TextView) findViewById(R.id.textstime);
		tetime = (TextView) findViewById(R.id.textetime);
		textAddress = (TextView) findViewById(R.id.textAddress);
		textBeginDateTime = (TextView) findViewById(R.id.textBeginDateTime);
		textToDateTime = (TextView) findViewById(R.id.textToDateTime);
		textDescription = (TextView) findViewById(R.id.textDescription);
		imgNewsStoreLike = (ImageView) findViewById(R.id.imgLike);
		ImgStoreNewsChallange = (ImageView) findViewById(R.id.imgChallange);
		textStoreName = (TextView) findViewById(R.id.txtShopName);
		textStoreCategory = (TextView) findViewById(R.id.txtShopCategory);
		textStoreAddress = (TextView) findViewById(R.id.txtShopAddress);
		textDistance = (TextView) findViewById(R.id.txtShopDistance);
		textOpen = (Button) findViewById(R.id.btnShopStatus);
		btnclose = (ImageView) findViewById(R.id.btnClose);
		mapButton = (ImageView) findViewById(R.id.mapButton);
		storerating = (RatingBar) findViewById(R.id.shopRatingBar);
		storeImage = (ImageView) findViewById(R.id.imgStore);
		viewPager = (ViewPager) findViewById(R.id.pager);
		storepost = (FrameLayout) findViewById(R.id.main);
		storedetails = (RelativeLayout) findViewById(R.id.linearLayout1);
		videoView = (FrameLayout) findViewById(R.id.lv_event_video);
		btnEventCategory = (Button) findViewById(R.id.button1);
		imghome = (ImageView) findViewById(R.id.imageView2);
		imgclock1 = (ImageView) findViewById(R.id.imageView3);
		imgclock2 = (ImageView) findViewById(R.id.ImageView01);
		// Set while this screen is open; the back and close buttons set it to 0 again.
		MainActivity.detailpageflage = 1;
		SVG svgBack = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_back_gray1);
		btnback.setImageDrawable(svgBack.createPictureDrawable());

		SVG svgShare = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_share1);
		btnShare.setImageDrawable(svgShare.createPictureDrawable());

		SVG homeicon = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_home_black);
		imghome.setImageDrawable(homeicon.createPictureDrawable());

		SVG mapButtonicon = SVGParser.getSVGFromResource(getResources(),
				R.drawable.map_icon);
		mapButton.setImageDrawable(mapButtonicon.createPictureDrawable());

		SVG svgclock1 = SVGParser.getSVGFromResource(getResources(),
				R.drawable.image_clock);
		imgclock1.setImageDrawable(svgclock1.createPictureDrawable());

		SVG svgclock2 = SVGParser.getSVGFromResource(getResources(),
				R.drawable.image_clock_end);
		imgclock2.setImageDrawable(svgclock2.createPictureDrawable());

		SVG svgClose = SVGParser.getSVGFromResource(getResources(),
				R.drawable.img_btn_close);
		btnclose.setImageDrawable(svgClose.createPictureDrawable());
		// The "position" extra carries the event id, not a list index; getExtras must not be null,
		// or getString throws a NullPointerException here.
		Intent k = getIntent();
		Bundle b1 = k.getExtras();
		String eventId = b1.getString("position");

		ServiceManager sm = new ServiceManager(getApplicationContext());
		if (sm.isNetworkAvailable()) {
			// The stored session is detected by the LoginSession preferences file on disk; a file
			// whose ID is empty gets the same URL as no file. Example: id 42, lat 48.8, lng 2.3
			// gives SearverMainUrl + "events/mobile_view/42.json?lat=48.8&lng=2.3", and user 7
			// adds "&user_id=7".
			File f = new File(
					getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
			if (f.exists()) {
				SharedPreferences LoginSession = getSharedPreferences(
						"LoginSession", Context.MODE_PRIVATE);
				String userid = LoginSession.getString("ID", "");
				if (userid.toString().isEmpty()) {
					new EventWSHandler(Details_Fragment_Events1.this,
							getApplicationContext())
							.callEventList(CallUrlList.SearverMainUrl
									+ "events/mobile_view/" + eventId + ".json?lat="
									+ latitude + "&lng=" + longitude, null);

				} else {
					new EventWSHandler(Details_Fragment_Events1.this,
							getApplicationContext())
							.callEventList(CallUrlList.SearverMainUrl
									+ "events/mobile_view/" + eventId + ".json?lat="
									+ latitude + "&lng=" + longitude
									+ "&user_id=" + userid, null);
				}
			} else {
				new EventWSHandler(Details_Fragment_Events1.this,
						getApplicationContext()).callEventList(
						CallUrlList.SearverMainUrl + "events/mobile_view/" + eventId
								+ ".json?lat=" + latitude + "&lng=" + longitude,
						null);
			}
		} else {
			// Without network no request is made, so maillayout is never made visible; only
			// getAllEventList does that.
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Internet_not_Available),
					Toast.LENGTH_LONG).show();
			progressDialog.dismiss();
		}

		// Resets the detail flag, finishes, and restores MainActivity's bars: with mapflage 1 it
		// hides layoutButtons and upperLineView, otherwise it shows them and layoutButtons1.
		btnback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.detailpageflage = 0;
				finish();
				if (MainActivity.mapflage == 1) {
					MainActivity.layoutButtons.setVisibility(View.GONE);
					MainActivity.upperLineView.setVisibility(View.GONE);

				} else {
					MainActivity.layoutButtons1.setVisibility(View.VISIBLE);
					MainActivity.layoutButtons.setVisibility(View.VISIBLE);
					MainActivity.upperLineView.setVisibility(View.VISIBLE);
				}
				// The same slide_in_left animation is used for both the entering and the leaving
				// screen.
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_in_left);
			}
		});
		btnShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// arrList is empty until a load succeeds, so tapping share before that does
				// nothing; otherwise the event's url is sent as plain text through a chooser.
				if (arrList.isEmpty()) {
					return;
				}
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, arrList
						.get(position).getUrl().toString());
				startActivity(Intent.createChooser(sharingIntent,
						"Share Via..."));

			}
		});

		// The post area and the details area below open the same screen: Details_Fragment_Store2
		// with the first store's id, after setting allstoreflage to 5.
		storepost.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (arr.isEmpty()) {
					return;
				}
				MainActivity.allstoreflage = 5;
				Intent i1 = new Intent(getApplicationContext(),
						Details_Fragment_Store2.class);
				i1.putExtra("position", arr.get(0).getId().toString());
				startActivity(i1);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_in_right);
			}
		});

		storedetails.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (arr.isEmpty()) {
					return;
				}
				MainActivity.allstoreflage = 5;
				Intent i1 = new Intent(getApplicationContext(),
						Details_Fragment_Store2.class);
				i1.putExtra("position", arr.get(0).getId().toString());
				startActivity(i1);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_in_right);
			}
		});

		/*
		 * ***********************************Favourite Store
		 * Add*******************************
		 */
		imgNewsStoreLike.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (arr.isEmpty()) {
					return;
				}
				// The store id must be numeric text; otherwise parseInt throws
				// NumberFormatException.
				int l = Integer.parseInt(arr.get(0).getId().toString());
				File f = new File(
						getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
				if (f.exists()) {
					SharedPreferences LoginSession = getSharedPreferences(
							"LoginSession", Context.MODE_PRIVATE);
					String userid = LoginSession.getString("ID", "");
					if (userid.equalsIgnoreCase("")) {
						Intent i = new Intent(getApplicationContext(),
								contestboosterlogin.class);
						startActivity(i);
					} else {
						// Both URLs are built now because the remove task may run later, from the
						// dialog shown when adding does not return status 1. Example: store 15,
						// user 7 gives FavouriteStoreurl + "add/15.json?user_id=7" and
						// "remove/15.json?user_id=7".
						url = CallUrlList.FavouriteStoreurl + "add/" + l + ".json?user_id="
								+ userid;
						removeUrl = CallUrlList.FavouriteStoreurl + "remove/" + l
								+ ".json?user_id=" + userid;
						// The task reads the url field when it runs in the background, so it posts
						// the URL built just above.
						new CallAddtofavouriteStore().execute((Void) null);
						checkFav = 0;
					}
				} else {
					// With no session file or an empty ID, the login screen opens instead of
					// calling the server.
					Intent i = new Intent(getApplicationContext(),
							contestboosterlogin.class);
					startActivity(i);
				}
			}
		});

		// Finishes first, then applies the same flag reset and bar visibility rules as the back
		// button, but without a transition override.
		btnclose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				MainActivity.detailpageflage = 0;
				if (MainActivity.mapflage == 1) {
					MainActivity.layoutButtons.setVisibility(View.GONE);
					MainActivity.upperLineView.setVisibility(View.GONE);

				} else {
					MainActivity.layoutButtons1.setVisibility(View.VISIBLE);
					MainActivity.layoutButtons.setVisibility(View.VISIBLE);
					MainActivity.upperLineView.setVisibility(View.VISIBLE);
				}
			}
		});
		// Passes the current event's location, names, address, distance and end date to EventMap
		// as extras.
		mapButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (arrList.isEmpty()) {
					return;
				}
				Intent i = new Intent(getApplicationContext(), EventMap.class);
				i.putExtra("Latitude", arrList.get(position).getLatitude());
				i.putExtra("Longitude", arrList.get(position).getLongitude());
				i.putExtra("EventName", arrList.get(position).getTitle());
				i.putExtra("ShopName", arrList.get(position).getBy());
				i.putExtra("Address", arrList.get(position).getAddress());
				i.putExtra("Distance", arrList.get(position).getDistance());
				i.putExtra("Date", arrList.get(position).getToDate());
				startActivity(i);
			}
		});
	}

	/**
	 * Only a toast is shown; the video frame stays visible.
	 */
	@Override
	public void onInitializationFailure(Provider arg0,
			YouTubeInitializationResult arg1) {
		Toast.makeText(getApplicationContext(),
				"Somthing going wrong while playing video", Toast.LENGTH_LONG)
				.show();

	}

	@Override
	public void onInitializationSuccess(Provider arg0,
			YouTubePlayer videoPlay, boolean wasRestored) {
		// Only a fresh player, not a restored one, is stored and given a video. cueVideo loads it
		// without starting playback.
		if (!wasRestored) {
			videoPlayer = videoPlay;
			videoPlayer.setOnFullscreenListener(new OnFullscreenListener() {
				@Override
				public void onFullscreen(boolean _isFullScreen) {
					
				}
			});
			// The server sends a YouTube link ("...watch?v=ID&..." or "youtu.be/ID"); the player takes the id.
			String video = arrList.get(position).getVideo().toString();
			videoPlayer.cueVideo(video.contains("=") ? video.split("=")[1].split("&")[0]
					: video.substring(video.lastIndexOf('/') + 1));// for manual control for video

		}
	}

	/**
	 * Makes one page per gallary entry from the fragment_swipe layout, with its status button
	 * hidden and a tap opening ImageGallary. getCount reads the static list each time, and
	 * ViewPager throws IllegalStateException if the count changes without notifyDataSetChanged, so
	 * gallary must not change while the adapter is attached.
	 */
	class CustomPagerAdapter extends PagerAdapter {
		Context mContext;
		LayoutInflater mLayoutInflater;

		public CustomPagerAdapter(Context context) {
			mContext = context;
			mLayoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return gallary.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated without attaching, then added by hand: PagerAdapter requires
			// instantiateItem to add the page to the container and return the key for that page.
			View itemView = mLayoutInflater.inflate(R.layout.fragment_swipe,
					container, false);
			ImageView imageView = (ImageView) itemView
					.findViewById(R.id.imageView);
			Button open = (Button) itemView.findViewById(R.id.btnStatusNews);
			imageView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MainActivity.gallary=4;
					Intent i2 = new Intent(getApplicationContext(),
							ImageGallary.class);
					startActivity(i2);
					
				}
			});
			open.setVisibility(View.INVISIBLE);
			imageLoader.displayImage(gallary.get(position), imageView, options);
			((ViewPager) container).addView(itemView);
			return itemView;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The key returned by instantiateItem is the page view itself, so identity decides the
			// match; the root of fragment_swipe must be a RelativeLayout or the cast throws.
			return arg0 == ((RelativeLayout) arg1);
		}

		/**
		 * Removes the same view that instantiateItem added for this key.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((RelativeLayout) object);
		}
	}

	/**
	 * Maps null to the empty string and returns any other value unchanged; used for the video
	 * check.
	 */
	public static String replaceNull(String name2) {
		return (name2 == null) ? "" : name2;
	}

	@Override
	public void getAllEventList(EventResponceData allEventDetail, Exception Error) {
		// A null response means the handler failed: the user sees a server error and the screen
		// closes. Status "0" only closes the dialog, leaving maillayout hidden.
		if (allEventDetail == null) {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Server_Error),
					Toast.LENGTH_LONG).show();
			progressDialog.dismiss();
			finish();
		} else {
			String s = allEventDetail.getStatus();
			if (s.equalsIgnoreCase("0")) {
				progressDialog.dismiss();
			} else {
				// Cleared first so a repeated callback replaces the events instead of appending;
				// the data must hold at least one event, or get(position) throws
				// IndexOutOfBoundsException.
				arrList.clear();
				arrList.addAll(allEventDetail.getData());
				textEventName.setText(arrList.get(position).getTitle());
				txtTitle.setText(arrList.get(position).getTitle());
				/*
				 * ---------------------------------------Date
				 * Formate----------
				 * -----------------------------------------------------------
				 * ---------------------
				 */
				String toDate = arrList.get(position).getToDate().toString();
				String day = null;
				String monthname = null;
				SimpleDateFormat originalFormat = new SimpleDateFormat(
						"dd/MM/yyyy");
				SimpleDateFormat output = new SimpleDateFormat("dd");
				SimpleDateFormat output1 = new SimpleDateFormat("MMM");
				Date oneWayTripDate;
				try {
					oneWayTripDate = originalFormat.parse(toDate);
					day = output.format(oneWayTripDate);
					monthname = output1.format(oneWayTripDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				textDate.setText(day);
				textMonth.setText(monthname);
				textByStoreName.setText(arrList.get(position).getBy());
				MainActivity.shareurl = arrList.get(position).getUrl();
				textCategory.setText(arrList.get(position).getCategory());
				textPlaceName.setText(arrList.get(position).getPlaceName());
				textAddress.setText(arrList.get(position).getAddress());
				btnEventCategory.setText(arrList.get(position).getCategory());
				/*
				 * ********************to date
				 * formate*********************************************
				 * **********
				 */
				SimpleDateFormat originalFormat1 = new SimpleDateFormat(
						"dd/MM/yyyy");
				SimpleDateFormat output2 = new SimpleDateFormat("dd MMM yyyy");
				Date bdate, tdate;
				try {
					// Begin and end dates are shown as "dd MMM yyyy" followed by " - ", with times
					// in separate views; the time setters share this try, so a bad date leaves the
					// times unset too.
					bdate = originalFormat1.parse(arrList.get(position)
							.getBeginDate());
					tdate = originalFormat1.parse(arrList.get(position)
							.get__to_date());
					String nbdate = output2.format(bdate);
					String ntdate = output2.format(tdate);
					textBeginDateTime.setText(nbdate + " - ");
					textToDateTime.setText(ntdate + " - ");
					tstime.setText(arrList.get(position).getBeginTime());
					tetime.setText(arrList.get(position).getToTime());

				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Html.fromHtml renders the description markup, and LinkMovementMethod makes its
				// links tappable.
				textDescription.setText(Html.fromHtml(arrList.get(position)
						.getDescription()));
				textDescription.setMovementMethod(LinkMovementMethod
						.getInstance());
				// gallary now points at the event's own list, so the entry added below goes into
				// that list; an empty gallery gets one entry so the pager has a page.
				gallary = arrList.get(position).getGallery();

				if (gallary.size() <= 0) {
					gallary.add("R.drawable.default_events");
				}
				Details_Fragment_Events1.CustomPagerAdapter mCustomPagerAdapter = new Details_Fragment_Events1.CustomPagerAdapter(
						getApplicationContext());
				viewPager.setAdapter(mCustomPagerAdapter);
				// A null video becomes "" through replaceNull; the string then passes through
				// CustomUIConstants.validateString, and the video frame is shown only when the
				// trimmed result is non-empty.
				if (CustomUIConstants
						.validateString(
								replaceNull(arrList.get(position).getVideo() == null ? null
										: arrList.get(position).getVideo().toString())).trim().length() > 0) {

					// The new player fragment gets this activity as listener and replaces
					// newsvideoView; onInitializationSuccess then cues the video of the event at
					// position.
					if (youTubePlayerFragment == null) {
						YouTubePlayerFragment playerFragment = new YouTubePlayerFragment();
						playerFragment.initialize(API_KEY, this);
						getFragmentManager().beginTransaction()
								.replace(R.id.newsvideoView, playerFragment)
								.commit();
					}
					videoView.setVisibility(View.VISIBLE);
				} else {
					videoView.setVisibility(View.GONE);
				}

				// arr is shared static state, replaced with this event's stores; only the first
				// store fills the panel.
				arr.clear();
				arr.addAll(arrList.get(position).getStore());
				if (arr.size() > 0) {
					textStoreName.setText(arr.get(0).getName().toString());
					btncategory.setText(arr.get(0).getCategory().toString());
					textStoreAddress.setText(arr.get(0).getAddress().toString());
					textOpen.setText(arr.get(0).getOpen().toString());
					textDistance.setText(arr.get(0).getDistance().toString());
					// The distance is shown only when the LatLong preferences file exists.
					File f = new File(getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");
					if(f.exists()){
				    textDistance.setVisibility(View.VISIBLE);	
					}else{
						textDistance.setVisibility(View.GONE);
					}
					// Empty status text hides the badge. English or French server texts map to
					// localized strings: "Closed now" and "Fermé" show red, "Open today" and
					// "Ouvert" show green #006411, and "Closed today" and "Fermé aujourd'hui" show
					// red. Any other text stays as the server sent it, with the default colours.
					if (arr.get(0).getOpen().toString().length() < 1) {
						textOpen.setVisibility(View.GONE);
					} else {
						if (arr.get(0).getOpen().toString()
								.equals("Closed now")
								|| arr.get(0).getOpen().toString()
										.equals("Fermé")) {
							textOpen.setVisibility(View.VISIBLE);
							textOpen.setText(getApplicationContext()
									.getResources().getString(R.string.Closed_now)
									.toString());
							textOpen.setBackgroundColor(Color.RED);
							textOpen.setTextColor(Color.WHITE);
						} else if (arr.get(0).getOpen().toString()
								.equals("Open today")
								|| arr.get(0).getOpen().toString()
										.equals("Ouvert")) {
							textOpen.setVisibility(View.VISIBLE);
							textOpen.setText(getApplicationContext()
									.getResources().getString(R.string.Open_today)
									.toString());
							textOpen.setBackgroundColor(Color
									.parseColor("#006411"));
							textOpen.setTextColor(Color.WHITE);
						} else if (arr.get(0).getOpen().toString()
								.equals("Closed today")
								|| arr.get(0).getOpen().toString()
										.equals("Fermé aujourd'hui")) {
							textOpen.setVisibility(View.VISIBLE);
							textOpen.setText(getApplicationContext()
									.getResources().getString(R.string.Closed_today)
									.toString());
							textOpen.setBackgroundColor(Color.RED);
							textOpen.setTextColor(Color.WHITE);
						}
					}

					imageLoader.displayImage(arr.get(0).getStore_image()
							.toString(), storeImage, options1);
					// Favourite "1" shows the red heart and any other value the gray one; the
					// favourite tasks later swap it through imageLoader.
					if (arr.get(0).getFavorite().toString()
							.toString().equals("1")) {
						imgNewsStoreLike.setImageResource(R.drawable.heart_red);
					} else {
						imgNewsStoreLike.setImageResource(R.drawable.heart_gray);
					}
					if (arr.get(0).getContest()) {
						ImgStoreNewsChallange.setVisibility(View.VISIBLE);
						SVG svgprofile = SVGParser.getSVGFromResource(
								getResources(), R.drawable.challangesnew);
						ImgStoreNewsChallange.setImageDrawable(svgprofile
								.createPictureDrawable());
					} else {
						// INVISIBLE rather than GONE keeps the icon's space in the layout.
						ImgStoreNewsChallange.setVisibility(View.INVISIBLE);
					}
					progressDialog.dismiss();
				} else {
					// With no store, the whole store block is hidden and the event details still
					// show.
					store_layout.setVisibility(View.GONE);
				}
				maillayout.setVisibility(View.VISIBLE);
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * Posts an empty form to url with MainActivity's shared HTTP client and reads the reply as
	 * ISO-8859-1 lines. It then parses "status" and "errorMsg". parsed is set only after status is
	 * read, so onPostExecute can tell a missing reply from a real status.
	 */
	private class CallAddtofavouriteStore extends AsyncTask<Void, Void, String> {
		String msg;
		boolean parsed;

		protected String doInBackground(Void... arg0) {
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			result = null;
			try {
				HttpPost httppost = new HttpPost(url);
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = MainActivity.httpclient
						.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
			} catch (Exception e) {
				Log.e("Fail 1", e.toString());
			}
			// If the request failed, is is null, building the reader throws and is caught, result
			// stays null, and JSONObject(null) then throws, leaving parsed false.
			try {
				// convert response to string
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
				// code is a field of the activity, not of this task, so onPostExecute acts on
				// it only once this task has parsed a status.
				code = (json_data.getInt("status"));
				parsed = true;
				// A missing errorMsg throws after code and parsed are already set, so the status
				// still counts.
				msg = json_data.getString("errorMsg");
			} catch (Exception e) {
				Log.e("Fail 3", e.toString());
			}
			return null;
		}

		protected void onPostExecute(String result) {
			if (!parsed) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.Server_Error),
						Toast.LENGTH_LONG).show();
			} else if (code == 1) {
				String imageUri = "drawable://" + R.drawable.heart_red;
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(R.string.This_store_successfully_added_in_your_favorites_lists),
						Toast.LENGTH_LONG).show();
				
				imageLoader.displayImage(imageUri, imgNewsStoreLike,
						options);
				
			} else {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						Details_Fragment_Events1.this);
				alertDialog.setMessage(getResources().getString(R.string.removefavourite));
				// The positive button carries the "no" label and only cancels; the negative button
				// carries "yes" and starts the remove task.
				alertDialog.setPositiveButton(getResources().getString(R.string.no),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();

							}
						});
				alertDialog.setNegativeButton(getResources().getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								new CallRemovetofavouriteStore()
										.execute((Void) null);
								dialog.cancel();
							}
						});
				// The message TextView exists only once the dialog is shown, so it is looked up
				// and centred after show().
				AlertDialog alert = alertDialog.show();
				TextView textView = (TextView) alert
						.findViewById(android.R.id.message);
				textView.setGravity(Gravity.CENTER);
				alert.show();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Posts to removeUrl in the same way as the add task. It reacts only to status 1, by showing a
	 * toast and turning the heart gray; any other result is silent.
	 */
	private class CallRemovetofavouriteStore extends
			AsyncTask<Void, Void, String> {
		String msg;

		protected String doInBackground(Void... arg0) {
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// code and is are reset first, so a failed request cannot reuse the add task's status
			// or stream.
			code = 0;
			is = null;
			result = null;
			try {
				HttpPost httppost = new HttpPost(removeUrl);
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				HttpResponse response = MainActivity.httpclient
						.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
			} catch (Exception e) {
				Log.e("Fail 1", e.toString());
			}
			try {
				// convert response to string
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
				code = (json_data.getInt("status"));
				msg = json_data.getString("errorMsg");
			} catch (Exception e) {
				Log.e("Fail 3", e.toString());
			}
			return null;
		}

		protected void onPostExecute(String result) {
			if (code == 1) {
				String imageUri = "drawable://" + R.drawable.heart_gray;
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.This_store_successfully_removed_From_your_favorites_lists), Toast.LENGTH_LONG)
						.show();
				imageLoader.displayImage(imageUri, imgNewsStoreLike,
						options);
			}
			super.onPostExecute(result);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key restores MainActivity's bars by the same mapflage rule as the buttons,
			// then hands the key to super, whose default back handling finishes the activity.
			if (MainActivity.mapflage == 1) {
				MainActivity.layoutButtons.setVisibility(View.GONE);
				MainActivity.upperLineView.setVisibility(View.GONE);
			} else {
				MainActivity.layoutButtons1.setVisibility(View.VISIBLE);
				MainActivity.layoutButtons.setVisibility(View.VISIBLE);
				MainActivity.upperLineView.setVisibility(View.VISIBLE);
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
