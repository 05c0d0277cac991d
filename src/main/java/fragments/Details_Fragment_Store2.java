/*
 * Shows one store's detail screen: name, open status, weekly hours, address, description, contact
 * and social buttons, service icons, an image pager, related posts, an optional YouTube video and
 * a map marker. onCreate binds the views and wires the click handlers, then gets the store in one
 * of two ways. When MainActivity.allstoreflage is 5 it fetches the store through StoreWSHandler
 * and continues in getAllStoreList; otherwise it copies the store from Fragment_Booster_MainPage's
 * list. Both paths copy the store's fields into static strings and finish in setstoredetails,
 * which renders them and dismisses the progress dialog. The favourite heart runs two AsyncTasks
 * that post to url or removeUrl through the shared static httpclient and report back through the
 * static code field, while the loyalty entry subscribes through UserSubscriptionWSHandler and
 * opens LoyaltyPathFragment from getUserAddSubscriptionResult.
 */
package fragments;

import CallUrl.CallUrlList;

import adapters.adapter_serviceList;
import adapters.adapter_storeList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayer.Provider;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.synolix.makemevip.LoyaltyPathFragment;
import com.synolix.makemevip.MainActivity;
import com.synolix.makemevip.R;
import com.synolix.makemevip.TestMainActivity;
import com.viewpagerindicator.CirclePageIndicator;

import constant.CustomUIConstants;

import extra.Gpssession;

import handler.StoreWSHandler;
import handler.UserSubscriptionWSHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import listner.StoreWSListner;
import listner.UserSubscriptionWSListener;

import modelclass.LevelDetailsData;
import modelclass.RelatedListPostdata;
import modelclass.StoreListData;
import modelclass.StoreResponseData;
import modelclass.SubscriptionData;
import modelclass.UserResponseData;
import modelclass.UserResponseValueData;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONObject;

import webservice.MySSLSocketFactory;
import webservice.ServiceManager;

/**
 * Activity that listens to three asynchronous sources: YouTube player initialization, the store
 * web-service handler (getAllStoreList) and the subscription handler
 * (getUserAddSubscriptionResult). Many fields are static, so their values outlive a single
 * instance and are visible to other classes and to any later instance of this screen; a new
 * onCreate overwrites most of them.
 */
@SuppressLint({ "NewApi", "SdCardPath", "InflateParams" })
public class Details_Fragment_Store2 extends Activity implements
	YouTubePlayer.OnInitializedListener, StoreWSListner,UserSubscriptionWSListener
{
    // Passed to YouTubePlayerFragment.initialize in setstoredetails when the store has a video
    // URL.
    public final static String API_KEY = "YOUR_YOUTUBE_API_KEY";
    ImageView btnback, btnShare;
    TestMainActivity testAct;
    // Filled only by getUserAddSubscriptionResult after a successful subscription; public so other
    // screens can read the subscribed store's data.
    public static UserResponseValueData selectedResUserData;
    public static ArrayList<SubscriptionData> selectedAppData;
    // Reset to an empty list in every onCreate, then replaced by the level details of the first
    // subscription entry when subscribing succeeds.
    public static ArrayList<LevelDetailsData> arrOfferLevels;
    static Activity activity;
    public static TextView txtTitle, scount;
    TextView txtloyltyname;
    TextView textPhoneNumber;
    public static Button help;
    public static String[] gallaryarray, timegallary;
    public static ImageView like, challenge, simagename;

    // "1" means the store is already a favourite, which makes setstoredetails show the red heart
    // instead of the gray one.
    public static String sfavourite;
    // Copies of the current store's fields taken from vstoredata; url and removeUrl are built only
    // when the heart is tapped by a logged-in user.
    static String semailid, sphonenum, saddress, scategory,
	    sdistance, removeUrl, url, sname, storeid, sdescription, sopenornot, twiter,
	    google_plus;
    // Taken from the store's getContest(); true shows Challangelayout, false hides it.
    public static Boolean contest = false;
    // gallary holds the image URLs paged by CustomPagerAdapter; timearray holds the daily
    // opening-hours strings, read by index 0 to 6 as Monday to Sunday.
    public static List<String> gallary, timearray;
    static int gallarysize;
    public static TextView withoutuseridurl = null;
    public static ArrayList<String> newgallary;
    String stime;
    public static List<StoreListData> arrTotalStores;
    RelativeLayout tempLayout;
    public static MapView mapView;

    TextView txtaddress, txtsdistance, textAbout, txtscategoryname, txtsimage,
	    txtopen, txtservicecount, txtsname, sp1, sp2, sp3, desc;
    TextView txtstime1, txtstime2, txtstime3, txtstime4, txtstime5,
	    txtstime6, txtstime7;
    RelativeLayout layoutGetDirection, lvService, lvAllAboutShop, call1,
	    email, loyltylayout, order_onllinelayout, Challangelayout,
	    maillayout;
    ImageView btnfacebook, btntwiter, btngoogle;
    ViewPager viewPager1;
    YouTubePlayerSupportFragment youTubePlayerFragment;
    YouTubePlayer videoPlayer;
    JSONObject visitstore;
    JSONArray jsonarray;
    JSONObject buystore;
    TextView textGetDirections;
    SharedPreferences LatLong;
    SharedPreferences prefs;
    private GoogleMap googleMap;
    // Overwritten in setstoredetails from the store's YouTube URL before the player fragment is
    // created; onInitializationSuccess cues whatever value it holds at that moment.
    public static String VIDEO_ID = "jMWk09owefA";
    FrameLayout videoView, layoutVideo;
    LinearLayout main_search;
    public static Button openclosestatus, readmore;
    Button time, showallservices;
    // Related posts of the current store; both the Gallery adapter (ImageAdapter) and the
    // realtednearpost pager read it by position, so their counts follow its size.
    public static ArrayList<RelatedListPostdata> nearrelatedpost = new ArrayList<RelatedListPostdata>();
    List<String> arrStores;
    List<String> arrServices;
    adapter_storeList adapter;
    ListView listvew, listvewService;
    public static StoreListData vstoredata;
    StoreListData storeData;
    adapter_serviceList adapterServiceList;
    Fragment fragment;
    Fragment_AllServices fragment_AllServices;
    String latitude, longitude;
    // Set to 1 as soon as a favourite request is started; the back button then relaunches
    // MainActivity rather than only finishing.
    public static int checkFav = 0;

    // HTTP state shared by both favourite AsyncTasks: each task resets is, result and code before
    // its request and writes them while reading the response, and onPostExecute reads code
    // afterwards.
    static HttpClient httpclient;
    static InputStream is = null;
    static String result = null;
    static String line = null;
    static int code = 0;
    static BufferedReader reader = null;
    static StringBuilder sb = null;
    String imagurl;
    ImageView img1, img2, img3, img4, img5, img6;
    // Counts finished HttpImageRequestTask downloads; because it is static and never reset here,
    // the count continues across instances.
    public static int imagcount = 0;
    FrameLayout servicecount, postLayout;
    ViewPager relatedaboutpost;
    Gallery gallery;
    // Rebuilt in several places with different placeholder images; each displayImage call that
    // passes options uses whichever set was built last.
    private static DisplayImageOptions options;
    static ImageLoader imageLoader;
    static String order_online, loylty, lat, long1, faceboo, simage, yurl;
    int msg = 0;
    int f = 0;
    int k = 1;
    static ImageView imageView;
    // Becomes true only when getUserAddSubscriptionResult sees status "1"; while false, tapping
    // the loyalty entry subscribes or asks first.
    Boolean isSubscribedApp = false;
    // Shown in onCreate and dismissed at the end of setstoredetails or on an error path;
    // subScribeApp replaces it with a new dialog.
    private ProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.challangebooterstoredetails);
		Gpssession.createpgssession(getApplicationContext());
		progress = new ProgressDialog(this);
		progress.setMessage(getResources().getString(R.string.loading));
		progress.setCanceledOnTouchOutside(false);
		// The dialog can't be dismissed by an outside touch; it stays up until setstoredetails
		// finishes or a network/server error path dismisses it.
		progress.show();

		// Saved device coordinates; both strings are null when nothing was saved. A null is
		// concatenated into the request URL as the text "null", and the directions handler checks
		// for it.
		LatLong = getSharedPreferences("LatLong", Context.MODE_PRIVATE);
		latitude = LatLong.getString("Latitude", null);
		longitude = LatLong.getString("Longitude", null);
		// The client is static and rebuilt on every onCreate; the favourite tasks use it, so they
		// depend on onCreate having run first.
		httpclient = MySSLSocketFactory.getNewHttpClient(getApplicationContext());
		arrTotalStores = new ArrayList<StoreListData>();
		MainActivity.storedetaiflage = 1;
		// Must run before setstoredetails, which configures googleMap and adds the store marker.
		initilizeMap();
		// Receives the eight level icons built further down.
		final LinearLayout topLinearLayout = new LinearLayout(getApplicationContext());
		topLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		btnShare = (ImageView) findViewById(R.id.btnShare);
		btnback = (ImageView) findViewById(R.id.btnBack);
		txtTitle = (TextView) findViewById(R.id.txtTitle1);
		gallery = (Gallery) findViewById(R.id.gallery1);
		arrOfferLevels = new ArrayList<LevelDetailsData>();
		// The back and share icons are vector resources, parsed and rendered as PictureDrawables
		// rather than loaded as bitmaps.
		SVG svgBack = SVGParser.getSVGFromResource(getResources(), R.drawable.icon_back_gray1);
		btnback.setImageDrawable(svgBack.createPictureDrawable());
		SVG svgShare = SVGParser.getSVGFromResource(getResources(), R.drawable.icon_share1);
		btnShare.setImageDrawable(svgShare.createPictureDrawable());

		MainActivity.detailpageflage = 1;
		MainActivity.gallary = 5;

		testAct = new TestMainActivity();
		help = (Button) findViewById(R.id.btnhelp);
		txtscategoryname = (TextView) findViewById(R.id.txtShopDetailCategory);
		txtsdistance = (TextView) findViewById(R.id.txtShopDetailDistance);
		simagename = (ImageView) findViewById(R.id.imgStoreDetail);
		lvService = (RelativeLayout) findViewById(R.id.layoutServices);
		tempLayout = (RelativeLayout) findViewById(R.id.tempLv);

		maillayout = (RelativeLayout) findViewById(R.id.lv_main);
		txtstime1 = (TextView) findViewById(R.id.txtShowTimings1);
		txtstime2 = (TextView) findViewById(R.id.txtShowTimings2);
		txtstime3 = (TextView) findViewById(R.id.txtShowTimings3);
		txtstime4 = (TextView) findViewById(R.id.txtShowTimings4);
		txtstime5 = (TextView) findViewById(R.id.txtShowTimings5);
		txtstime6 = (TextView) findViewById(R.id.txtShowTimings6);
		txtstime7 = (TextView) findViewById(R.id.txtShowTimings7);

		txtaddress = (TextView) findViewById(R.id.textdescription);
		txtloyltyname = (TextView) findViewById(R.id.btntextCatalog);
		txtservicecount = (TextView) findViewById(R.id.txtservicecount);
		relatedaboutpost = (ViewPager) findViewById(R.id.newspager12);
		postLayout = (FrameLayout) findViewById(R.id.relatedpost);
		servicecount = (FrameLayout) findViewById(R.id.servicecountlayout);

		img1 = (ImageView) findViewById(R.id.imageButton1);
		img2 = (ImageView) findViewById(R.id.imageButton2);
		img3 = (ImageView) findViewById(R.id.imageButton3);
		img4 = (ImageView) findViewById(R.id.imageButton4);
		img5 = (ImageView) findViewById(R.id.imageButton5);
		img6 = (ImageView) findViewById(R.id.imageButton6);
		sp2 = (TextView) findViewById(R.id.newsp2);
		sp3 = (TextView) findViewById(R.id.newsp21);
		desc = (TextView) findViewById(R.id.webViewDesc);
		time = (Button) findViewById(R.id.button1);
		like = (ImageView) findViewById(R.id.imgLike1);
		challenge = (ImageView) findViewById(R.id.imgChallange1);
		layoutGetDirection = (RelativeLayout) findViewById(R.id.layoutGetDirection);
		readmore = (Button) findViewById(R.id.btnReadMore);
		showallservices = (Button) findViewById(R.id.btnshowall);
		openclosestatus = (Button) findViewById(R.id.btnShopStatus);
		btnfacebook = (ImageView) findViewById(R.id.btnFb);
		btntwiter = (ImageView) findViewById(R.id.btnTwitter);
		btngoogle = (ImageView) findViewById(R.id.btnGoogleplus);
		textGetDirections = (TextView) findViewById(R.id.textGetDirection);
		viewPager1 = (ViewPager) findViewById(R.id.newspager1);
		videoView = (FrameLayout) findViewById(R.id.newsvideoView);
		textAbout = (TextView) findViewById(R.id.textAbout);
		textPhoneNumber = (TextView) findViewById(R.id.textFav);
		newgallary = new ArrayList<String>();

		loyltylayout = (RelativeLayout) findViewById(R.id.lvLoyaltyPath);
		order_onllinelayout = (RelativeLayout) findViewById(R.id.layoutOnlieOrder);
		Challangelayout = (RelativeLayout) findViewById(R.id.layoutChallange);

		call1 = (RelativeLayout) findViewById(R.id.lvCall);
		email = (RelativeLayout) findViewById(R.id.lvEmail);

		// The three social icons are rendered from SVG resources the same way; setstoredetails
		// later hides the ones whose link is missing.
		SVG bfacebook = SVGParser.getSVGFromResource(getResources(), R.drawable.img_info_facebook);
		btnfacebook.setImageDrawable(bfacebook.createPictureDrawable());
		SVG btwitter = SVGParser.getSVGFromResource(getResources(), R.drawable.img_info_twitter);
		btntwiter.setImageDrawable(btwitter.createPictureDrawable());
		SVG bgoogle = SVGParser.getSVGFromResource(getResources(), R.drawable.img_info_google);
		btngoogle.setImageDrawable(bgoogle.createPictureDrawable());

		// Two ways of getting the store: with flag 5 the store is fetched by id and rendering
		// waits for getAllStoreList; otherwise it is read from the list already held by
		// Fragment_Booster_MainPage and rendered at once.
		if (MainActivity.allstoreflage == 5) {
		    // The "position" extra is used as the store id in the URL path; the loyalty and
		    // subscription code read the same extra later.
		    String storePosition = getIntent().getExtras().getString("position");
		    ServiceManager manager = new ServiceManager(
			    getApplicationContext());
		    if (manager.isNetworkAvailable()) {
			// Login is detected by whether the LoginSession preferences file exists on disk and
			// then by whether its "ID" value is non-empty.
			File f = new File(
				getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
			if (f.exists()) {
			    prefs = getSharedPreferences("LoginSession",
				    Context.MODE_PRIVATE);
			    String userid = prefs.getString("ID", "");
			    // Without a user id the request carries only the coordinates; with one,
			    // "&user_id=" is appended so the server can include per-user values such as the
			    // favourite flag.
			    if (userid.toString().isEmpty()) {
				new StoreWSHandler(Details_Fragment_Store2.this,
					getApplicationContext())
					.callStoreList(
						CallUrlList.SearverMainUrl
							+ "stores/view/"
							+ storePosition
							+ ".json?lat="
							+ latitude
							+ "&lng="
							+ longitude, null);
			    } else {
				new StoreWSHandler(Details_Fragment_Store2.this,
					getApplicationContext())
					.callStoreList(
						CallUrlList.SearverMainUrl
							+ "stores/view/"
							+ storePosition
							+ ".json?lat="
							+ latitude
							+ "&lng="
							+ longitude
							+ "&user_id="
							+ userid, null);
			    }

			} else {
			    // No login file at all, so the same URL as the empty-id case is sent: base +
			    // "stores/view/" + id + ".json?lat=…&lng=…".
			    new StoreWSHandler(Details_Fragment_Store2.this,
				    getApplicationContext()).callStoreList(
				    CallUrlList.SearverMainUrl + "stores/view/"
					    + storePosition + ".json?lat=" + latitude
					    + "&lng=" + longitude, null);
			}

		    } else {
			// Without a network the views stay bound but empty; only the toast appears and the
			// progress dialog is closed.
			Toast.makeText(
				getApplicationContext(),
				getResources().getString(
					R.string.Internet_not_Available),
				Toast.LENGTH_LONG).show();
			progress.dismiss();
		    }
		} else {

		    // Reads the store at Fragment_Booster_MainPage.openedStore. Each getter result is
		    // converted with toString, so a null field in the store data throws a
		    // NullPointerException here.
		    vstoredata = Fragment_Booster_MainPage.arrTotalStores
			    .get(Fragment_Booster_MainPage.openedStore);
		    semailid = vstoredata.getEmail().toString();
		    sphonenum = vstoredata.getPhone().toString();
		    yurl = vstoredata.getyoutube_url().toString();
		    sname = vstoredata.getName().toString();
		    storeid = vstoredata.getId().toString();
		    scategory = vstoredata.getCategory().toString();
		    sdistance = vstoredata.getDistance().toString();
		    saddress = vstoredata.getAddress().toString();
		    sdescription = vstoredata.getdescription().toString();
		    sfavourite = vstoredata.getFavorite().toString();
		    contest = vstoredata.getContest();
		    simage = vstoredata.getStore_image().toString();
		    loylty = vstoredata.getloylty().toString();
		    order_online = vstoredata.getorder_online().toString();
		    lat = vstoredata.getLatitude().toString();
		    long1 = vstoredata.getLongitude().toString();
		    faceboo = vstoredata.getfacebook().toString();
		    twiter = vstoredata.gettwitter().toString();
		    google_plus = vstoredata.getgoogle_plus().toString();
		    sopenornot = vstoredata.getOpen().toString();
		    timearray = vstoredata.gettiming();
		    gallary = vstoredata.getimagegallary();
		    nearrelatedpost = vstoredata.getrelatedpost();
		    // An empty related-post list hides the whole related-post section.
		    if (nearrelatedpost.size() == 0) {
			postLayout.setVisibility(View.GONE);
		    }

		    // Renders right away because no network call is needed on this path.
		    setstoredetails();
		}

		btnback.setOnClickListener(new OnClickListener() {

		    public void onClick(View v) {

			// After a favourite change the screen is closed and MainActivity is started again
			// instead of just returning to it.
			if (checkFav == 1) {
			    finish();
			    Intent Fragment_new = new Intent(
				    Details_Fragment_Store2.this,
				    MainActivity.class);
			    startActivity(Fragment_new);
			} else {
			    // Clears the detail-page flag, then, only when MainActivity.bflage is 0, sets
			    // MainActivity's button bars: hidden when mapflage is 1, shown otherwise.
			    MainActivity.detailpageflage = 0;
			    if (MainActivity.bflage == 0) {
				finish();
				if (MainActivity.mapflage == 1) {

				    MainActivity.layoutButtons
					    .setVisibility(View.GONE);
				    MainActivity.upperLineView
					    .setVisibility(View.GONE);
				} else {
				    MainActivity.layoutButtons1
					    .setVisibility(View.VISIBLE);
				    MainActivity.layoutButtons
					    .setVisibility(View.VISIBLE);
				    MainActivity.upperLineView
					    .setVisibility(View.VISIBLE);
				}

			    } else {
				finish();
			    }
			    // Plays the slide_in_left animation for both the entering and the exiting screen.
			    overridePendingTransition(R.anim.slide_in_left,
				    R.anim.slide_in_left);
			}

		    }
		});

		// Shares the store's URL as plain text through the system chooser.
		btnShare.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {

			Intent sharingIntent = new Intent(
				android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				vstoredata.getUrl().toString());
			startActivity(Intent.createChooser(sharingIntent,
				"Share Via..."));

		    }
		});

		// Opens the stored faceboo link with ACTION_VIEW; the button is only visible when the link
		// is longer than one character.
		btnfacebook.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
			Intent webIntentFb = new Intent(Intent.ACTION_VIEW, Uri
				.parse(faceboo));
			startActivity(webIntentFb);

		    }

		});

		// Opens the twiter link the same way.
		btntwiter.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
			Intent webIntentFb = new Intent(Intent.ACTION_VIEW, Uri
				.parse(twiter));
			startActivity(webIntentFb);

		    }

		});

		// Opens the google_plus link the same way.
		btngoogle.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
			Intent webIntentFb = new Intent(Intent.ACTION_VIEW, Uri
				.parse(google_plus));
			startActivity(webIntentFb);

		    }

		});

		// A missing login file or an empty "ID" sends the user to contestboosterlogin. Otherwise
		// both the add and the remove URL are built and only the add request is sent; its response
		// decides whether removal is offered.
		like.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {

			File f = new File(
				getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
			if (f.exists()) {
			    SharedPreferences mysharedPref = getSharedPreferences(
				    "LoginSession", Context.MODE_PRIVATE);
			    String userid = mysharedPref.getString("ID", "");
			    if (userid.equalsIgnoreCase("")) {
				Intent i = new Intent(
					getApplicationContext(),
					contestboosterlogin.class);
				startActivity(i);
			    } else {
				url = CallUrlList.FavouriteStoreurl + "add/"
					+ storeid + ".json?user_id=" + userid;
				removeUrl = CallUrlList.FavouriteStoreurl
					+ "remove/" + storeid + ".json?user_id="
					+ userid;
				new CallAddtofavouriteStore().execute((Void) null);
				// Set right after the task starts, before its result is known.
				checkFav = 1;
			    }

			} else {
			    Intent i = new Intent(getApplicationContext(),
				    contestboosterlogin.class);
			    startActivity(i);
			}

		    }
		});
		call1.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
			// ACTION_CALL dials directly and needs the CALL_PHONE permission; the number is
			// trimmed before it is put into the tel: URI.
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:"
				+ sphonenum.toString().trim()));
			startActivity(callIntent);

		    }
		});
		email.setOnClickListener(new OnClickListener() {

		    @Override
		    public void onClick(View v) {
			// EXTRA_EMAIL expects an array, so the single store address is wrapped in one; if no
			// app can handle the intent, ActivityNotFoundException is caught and a toast is shown.
			Intent mailIntent = new Intent(Intent.ACTION_SEND);
			String[] recipients = { semailid };
			mailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
			mailIntent.putExtra(Intent.EXTRA_TEXT, "");

			mailIntent.putExtra(Intent.EXTRA_CC, "");
			mailIntent.setType("text/html");
			try {
			    startActivity(mailIntent);
			} catch (ActivityNotFoundException e) {
			    Toast.makeText(getApplicationContext(),
				    R.string.device_not_configured_to_send_mail,
				    Toast.LENGTH_SHORT).show();
			}

		    }
		});

		readmore.setOnClickListener(new OnClickListener() {

		    @Override
		    public void onClick(View v) {
			// Passes the full name and HTML description to the read-more screen, which is offered
			// only for descriptions of 500 or more visible characters.
			Intent i = new Intent(getApplicationContext(),
				RaedMoreStoreDescription.class);
			i.putExtra("title", sname);
			i.putExtra("desc", sdescription);
			startActivity(i);
		    }
		});

		help.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
			startActivity(new Intent(getApplicationContext(),
				NewStoreHelp.class));
		    }
		});

		// Builds eight level icons tagged 0 to 7, each 80 by 80 pixels with 10/5 pixel padding,
		// and adds them to topLinearLayout.
		for (int i = 0; i < 8; i++) {

		    final ImageView imageView = new ImageView(
			    getApplicationContext());
		    imageView.setTag(i);
		    imageView.setImageResource(R.drawable.img_btn_user_level);
		    imageView.setPadding(10, 5, 10, 5);
		    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			    80, 80);
		    imageView.setLayoutParams(layoutParams);
		    topLinearLayout.addView(imageView);
		    imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			    MainActivity anObject = (MainActivity) getApplicationContext();
			    anObject.showAsPopup(testAct);

			}
		    });
		}

		layoutGetDirection.setOnClickListener(new OnClickListener() {

		    @Override
		    public void onClick(View v) {
			// Locale.ENGLISH makes %f print a dot as the decimal separator, e.g. "48.85" becomes
			// "48.850000". When either saved coordinate is null, the format uses only %3$f and
			// %4$f (the store), so the 0d placeholders in the first two arguments are never
			// printed. The store's lat and long1 must be numeric or parseDouble throws.
			final String uri = String
				.format(
					Locale.ENGLISH,
					(latitude == null || longitude == null)
						? "http://maps.google.com/maps?daddr=%3$f,%4$f"
						: "http://maps.google.com/maps?saddr=%f,%f&daddr=%f,%f",
					(latitude == null) ? 0d : Double.parseDouble(latitude),
					(longitude == null) ? 0d : Double.parseDouble(longitude),
					Double.parseDouble(lat),
					Double.parseDouble(long1));

			Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
				Uri.parse(uri));
			startActivity(intent);
		    }
		});

		loyltylayout.setOnClickListener(new OnClickListener() {

		    @Override
		    public void onClick(View v) {
			// Same login check as the heart: no file or empty ID opens the login screen.
			File f = new File(
				getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
			if (f.exists()) {
			    SharedPreferences mysharedPref = getSharedPreferences(
				    "LoginSession", Context.MODE_PRIVATE);
			    String userid = mysharedPref.getString("ID", "");
			    if (userid.equalsIgnoreCase("")) {
				Intent i = new Intent(
					getApplicationContext(),
					contestboosterlogin.class);
				startActivity(i);
			    } else {
				// Once subscribed, the label becomes "see my course" and LoyaltyPathFragment opens
				// with the "position" extra as the store id.
				if (isSubscribedApp) {
				    txtloyltyname
					    .setText(getResources()
						    .getString(
							    R.string.text_see_my_course));
				    Intent i = new Intent(
					    getApplicationContext(),
					    LoyaltyPathFragment.class);
				    i.putExtra("storeid", getIntent().getExtras()
					    .getString("position"));
				    startActivity(i);
				} else {
				    // A store marked loyalty_subscribe "1" is subscribed at once without asking;
				    // otherwise a confirmation dialog is shown first.
				    if (vstoredata.getloyalty_subscribe()
					    .toString()
					    .equalsIgnoreCase("1")) {
					subScribeApp();
					txtloyltyname
						.setText(getResources()
							.getString(
								R.string.text_see_my_course));
				    } else {
					showSubScribePopUp();
				    }

				}

			    }
			} else {
			    Intent i = new Intent(getApplicationContext(),
				    contestboosterlogin.class);
			    startActivity(i);
			}

		    }
		});
		order_onllinelayout.setOnClickListener(new OnClickListener() {

		    @Override
		    public void onClick(View v) {
			// Passes the store's own id field, not the "position" extra that the loyalty path
			// uses.
			Intent i = new Intent(getApplicationContext(),
				TakeAwayFragment.class);
			i.putExtra("storeid", storeid);
			startActivity(i);
		    }
		});

		showallservices.setOnClickListener(new OnClickListener() {

		    @Override
		    public void onClick(View v) {
			// Opens the full service list screen; no store data is put in the intent.
			Intent i = new Intent(getApplicationContext(),
				ServiceListFragment.class);
			startActivity(i);
		    }
		});

	}

	// Confirmation dialog for subscribing: confirm changes the loyalty label and calls
	// subScribeApp, while cancel only closes the dialog.
	private void showSubScribePopUp() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
			Details_Fragment_Store2.this);
		alertDialog.setTitle(getResources().getString(com.winsontan520.R.string.app_name));
		alertDialog.setMessage(getResources().getString(
			R.string.would_you_like_to_subscribe));

		alertDialog.setPositiveButton(getResources().getString(
			R.string.confirm),
			new android.content.DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) {
				txtloyltyname.setText(getResources().getString(
					R.string.text_see_my_course));
				subScribeApp();
			    }
			});

		alertDialog.setNegativeButton(
			getResources().getString(R.string.cancel),
			new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog,
				    int id) {
				dialog.cancel();
			    }
			});

		alertDialog.show();
	}

	/**
	 * Fetches the map from the map fragment if it is not loaded yet.
	 * */
	private void initilizeMap() {
		// The map is looked up once and kept; later calls do nothing while googleMap is non-null.
		if (googleMap == null) {
		    googleMap = ((MapFragment) getFragmentManager()
			    .findFragmentById(R.id.map12)).getMap();

		}
	}

	@Override
	public void onInitializationFailure(Provider provider,
			YouTubeInitializationResult errorReason) {
	}

	@Override
	public void onInitializationSuccess(Provider provider,
			YouTubePlayer player, boolean wasRestored) {
		// On a fresh start the player is kept and the current VIDEO_ID is cued; a restored player
		// is left as it is.
		if (!wasRestored) {
		    // cueVideo() loads the video without playing it automatically
		    videoPlayer = player;
		    videoPlayer
			    .setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {

				@Override
				public void onFullscreen(boolean _isFullScreen) {

				}
			    });
		    videoPlayer.cueVideo(VIDEO_ID);
		}
	}

	@Override
	public void getAllStoreList(StoreResponseData allStoreDetails, Exception e) {
		// A null response counts as a server error: toast, dismiss the dialog and close the
		// screen.
		if (allStoreDetails == null) {
		    Toast.makeText(getApplicationContext(),
			    getResources().getString(R.string.Server_Error),
			    Toast.LENGTH_LONG).show();
		    progress.dismiss();
		    finish();
		} else {
		    // Status "0" only closes the dialog, so the screen stays bound but unfilled.
		    if (allStoreDetails.getStatus().equalsIgnoreCase("0")) {
			progress.dismiss();
		    } else {
			// The store is the first element of the returned data, so a non-"0" status with an
			// empty data list throws at get(0).
			arrTotalStores.clear();
			arrTotalStores.addAll(allStoreDetails.getData());
			vstoredata = arrTotalStores.get(0);
			semailid = vstoredata.getEmail().toString();
			sphonenum = vstoredata.getPhone().toString();
			yurl = vstoredata.getyoutube_url().toString();
			sname = vstoredata.getName().toString();
			storeid = vstoredata.getId().toString();
			scategory = vstoredata.getCategory().toString();
			sdistance = vstoredata.getDistance().toString();
			saddress = vstoredata.getAddress().toString();
			sdescription = vstoredata.getdescription().toString();
			sfavourite = vstoredata.getFavorite().toString();
			contest = vstoredata.getContest();
			simage = vstoredata.getStore_image().toString();
			loylty = vstoredata.getloylty().toString();
			order_online = vstoredata.getorder_online().toString();
			lat = vstoredata.getLatitude().toString();
			long1 = vstoredata.getLongitude().toString();
			faceboo = vstoredata.getfacebook().toString();
			twiter = vstoredata.gettwitter().toString();
			google_plus = vstoredata.getgoogle_plus().toString();
			sopenornot = vstoredata.getOpen().toString();
			timearray = vstoredata.gettiming();
			gallary = vstoredata.getimagegallary();

			// ImageLoader is a singleton; it has to be configured elsewhere before displayImage
			// can be used.
			imageLoader = ImageLoader.getInstance();

			options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.default_news)
				.showImageOnFail(R.drawable.default_news)
				.showImageOnLoading(R.drawable.default_news).build();

			// No services hide the services row; otherwise up to five icons are shown, in the same
			// order as getservices().
			if (vstoredata.getservices().size() == 0) {
			    lvService.setVisibility(View.GONE);
			} else {
			    lvService.setVisibility(View.VISIBLE);

			    // More than five services show the first five icons and a "+N" count, e.g. 8
			    // services give "+3".
			    if (vstoredata.getservices().size() > 5) {
				img1.setVisibility(View.VISIBLE);
				img2.setVisibility(View.VISIBLE);
				img3.setVisibility(View.VISIBLE);
				img4.setVisibility(View.VISIBLE);
				img5.setVisibility(View.VISIBLE);
				servicecount.setVisibility(View.VISIBLE);
				txtservicecount.setText("+"
					+ String
						.valueOf(vstoredata
							.getservices().size() - 5));
				imageLoader.displayImage(vstoredata.getservices().get(0)
					.geticon(), img1);
				imageLoader.displayImage(vstoredata.getservices().get(1)
					.geticon(), img2);
				imageLoader.displayImage(vstoredata.getservices().get(2)
					.geticon(), img3);
				imageLoader.displayImage(vstoredata.getservices().get(3)
					.geticon(), img4);
				imageLoader.displayImage(vstoredata.getservices().get(4)
					.geticon(), img5);

			    } else {

				// With one to five services, each count shows exactly that many icon slots, filled
				// from indexes 0 upward, and hides the rest.
				int count = vstoredata.getservices().size();

				if (count == 1) {
				    img1.setVisibility(View.VISIBLE);
				    img2.setVisibility(View.GONE);
				    img3.setVisibility(View.GONE);
				    img4.setVisibility(View.GONE);
				    img5.setVisibility(View.GONE);
				    servicecount.setVisibility(View.GONE);
				    imageLoader.displayImage(vstoredata
					    .getservices().get(0).geticon(),
					    img1);

				} else if (count == 2) {
				    img1.setVisibility(View.VISIBLE);
				    img2.setVisibility(View.VISIBLE);

				    img3.setVisibility(View.GONE);
				    img4.setVisibility(View.GONE);
				    img5.setVisibility(View.GONE);

				    servicecount.setVisibility(View.GONE);
				    imageLoader.displayImage(vstoredata
					    .getservices().get(0).geticon(),
					    img1);
				    imageLoader.displayImage(vstoredata
					    .getservices().get(1).geticon(),
					    img2);

				} else if (count == 3) {
				    img1.setVisibility(View.VISIBLE);
				    img2.setVisibility(View.VISIBLE);
				    img3.setVisibility(View.VISIBLE);

				    img4.setVisibility(View.GONE);
				    img5.setVisibility(View.GONE);

				    servicecount.setVisibility(View.GONE);
				    imageLoader.displayImage(vstoredata
					    .getservices().get(0).geticon(),
					    img1);
				    imageLoader.displayImage(vstoredata
					    .getservices().get(1).geticon(),
					    img2);
				    imageLoader.displayImage(vstoredata
					    .getservices().get(2).geticon(),
					    img3);

				} else if (count == 4) {

				    img1.setVisibility(View.VISIBLE);
				    img2.setVisibility(View.VISIBLE);
				    img3.setVisibility(View.VISIBLE);
				    img4.setVisibility(View.VISIBLE);
				    img5.setVisibility(View.GONE);

				    servicecount.setVisibility(View.GONE);
				    imageLoader.displayImage(vstoredata
					    .getservices().get(0).geticon(),
					    img1);
				    imageLoader.displayImage(vstoredata
					    .getservices().get(1).geticon(),
					    img2);
				    imageLoader.displayImage(vstoredata
					    .getservices().get(2).geticon(),
					    img3);
				    imageLoader.displayImage(vstoredata
					    .getservices().get(3).geticon(),
					    img4);

				} else if (count == 5) {

				    img1.setVisibility(View.VISIBLE);
				    img2.setVisibility(View.VISIBLE);
				    img3.setVisibility(View.VISIBLE);
				    img4.setVisibility(View.VISIBLE);
				    img5.setVisibility(View.VISIBLE);

				    servicecount.setVisibility(View.VISIBLE);
				    imageLoader.displayImage(vstoredata
					    .getservices().get(0).geticon(),
					    img1);
				    imageLoader.displayImage(vstoredata
					    .getservices().get(1).geticon(),
					    img2);
				    imageLoader.displayImage(vstoredata
					    .getservices().get(2).geticon(),
					    img3);
				    imageLoader.displayImage(vstoredata
					    .getservices().get(3).geticon(),
					    img4);
				    imageLoader.displayImage(vstoredata
					    .getservices().get(4).geticon(),
					    img5);
				}

				servicecount.setVisibility(View.GONE);

			    }
			}

			nearrelatedpost = vstoredata.getrelatedpost();
			// The loyalty entry's label depends on the store's own subscription flag, "1" giving
			// "see my course" and any other value giving the loyalty-path heading.
			if (vstoredata.getloyalty_subscribe().toString()
				.equalsIgnoreCase("1")) {
			    txtloyltyname.setText(getResources().getString(
				    R.string.text_see_my_course));
			} else {
			    txtloyltyname.setText(getResources().getString(
				    R.string.head_loyalty_path));
			}
			if (nearrelatedpost.size() == 0) {
			    postLayout.setVisibility(View.GONE);
			}
			// The Gallery shows related posts through ImageAdapter; tapping one opens
			// Details_Fragment_News1 with that post's ID.
			gallery.setAdapter(new ImageAdapter(getApplicationContext()));
			gallery.setOnItemClickListener(new OnItemClickListener() {
			    public void onItemClick(AdapterView<?> parent,
				    View v, int position, long id) {
				Intent newsIntent = new Intent(
					getApplicationContext(),
					Details_Fragment_News1.class);
				newsIntent.putExtra("position", nearrelatedpost
					.get(position).getID());
				startActivity(newsIntent);
				overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_in_right);
			    }
			});
			// A store without gallery images gets its main store image as the only pager page, so
			// CustomPagerAdapter always has at least one page on this path.
			if (gallary.size() == 0) {
			    gallary.add(simage);
			}
			setstoredetails();
		    }

		}
	}

	// Left empty: this screen only calls callStoreList, never a category request.
	@Override
	public void getAllCategoryList(StoreResponseData allStoreDetails,
			Exception e) {

	}

	@SuppressLint("NewApi")
	public void setstoredetails() {
		txtTitle.setText(sname);
		// Maps the three English status texts the server sends to localized resource strings; any
		// other value becomes "", which later hides the status button.
		if (sopenornot.toString().equals("Closed now")) {
		    sopenornot = getApplicationContext().getResources().getString(
			    R.string.Closed_now).toString();
		} else if (sopenornot.toString().equals("Open today")) {
		    sopenornot = getApplicationContext().getResources().getString(
			    R.string.Open_today).toString();
		} else if (sopenornot.toString().equals("Closed today")) {
		    sopenornot = getApplicationContext().getResources().getString(
			    R.string.Closed_today).toString();

		} else {
		    sopenornot = "";
		}
		// For the "fra" system language the directions caption is written in French; both captions
		// mark their first words as bold through Html.fromHtml.
		if (CustomUIConstants.getSystemLanguage()
			.equalsIgnoreCase("fra")) {
		    String textDirection = "<b>Itinéraire</b> depuis mon emplacement";
		    textGetDirections.setText(Html.fromHtml(textDirection));
		} else {
		    String textDirection = "<b>Get directions</b> from where I am";
		    textGetDirections.setText(Html.fromHtml(textDirection));
		}

		if (CustomUIConstants.validateString(yurl.toString()).trim()
			.length() > 0) {
		    if (yurl.toString().contains("=")) {
			String CurrentString = yurl.toString();
			String[] separated = CurrentString.split("=");
			if (separated[1].contains("&")) {
			    VIDEO_ID = separated[1].split("&")[0]
				    .toString();
			} else {
			    VIDEO_ID = separated[1].toString();
			}

		    } else {

			String CurrentString = yurl.toString();
			String[] separated = CurrentString.split("/");
			VIDEO_ID = separated[3].toString();
		    }

		    if (youTubePlayerFragment == null) {
			// A platform YouTubePlayerFragment is placed into newsvideoView, and this activity
			// receives its initialization callbacks.
			YouTubePlayerFragment fragment = new YouTubePlayerFragment();
			fragment.initialize(API_KEY, this);
			FragmentManager manager = getFragmentManager();
			manager.beginTransaction()
				.replace(R.id.newsvideoView, fragment).commit();
		    }
		    // The video area is shown only when the URL is non-blank after
		    // CustomUIConstants.validateString and trimming.
		    videoView.setVisibility(View.VISIBLE);
		} else {
		    videoView.setVisibility(View.GONE);
		}
		// Store gallery images fall back to default_shop while loading, when the URI is empty or
		// when loading fails.
		imageLoader = ImageLoader.getInstance();

		options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true)
			.resetViewBeforeLoading(true)
			.showImageForEmptyUri(R.drawable.default_shop)
			.showImageOnFail(R.drawable.default_shop)
			.showImageOnLoading(R.drawable.default_shop).build();

		txtscategoryname.setText(scategory);
		txtsdistance.setText(sdistance);
		// Distance is shown only once device coordinates have been saved, which is detected by
		// whether the LatLong preferences file exists.
		File f = new File(
			getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");

		if (f.exists()) {
		    txtsdistance.setVisibility(View.VISIBLE);

		} else {
		    txtsdistance.setVisibility(View.GONE);

		}

		txtaddress.setText(saddress);
		time.setText(sopenornot);
		// The status button matches both the English and the French texts of each status; an empty
		// status hides it. Open is shown in green, either closed state in red.
		if (sopenornot.toString().equalsIgnoreCase("")) {
		    openclosestatus.setVisibility(View.GONE);
		} else if (sopenornot.equals("Closed now")
			|| sopenornot.equals("Fermé")) {
		    openclosestatus.setVisibility(View.VISIBLE);
		    openclosestatus
			    .setText(getApplicationContext().getResources()
				    .getString(R.string.Closed_now).toString());
		    openclosestatus.setBackgroundColor(Color.RED);
		    openclosestatus.setTextColor(Color.WHITE);
		} else if (sopenornot.equals("Open today")
			|| sopenornot.equals("Ouvert")) {
		    openclosestatus.setVisibility(View.VISIBLE);
		    openclosestatus
			    .setText(getApplicationContext().getResources()
				    .getString(R.string.Open_today).toString());
		    openclosestatus.setBackgroundColor(Color
			    .parseColor("#006411"));
		    openclosestatus.setTextColor(Color.WHITE);
		} else if (sopenornot.equals("Closed today")
			|| sopenornot.equals("Fermé aujourd'hui")) {
		    openclosestatus.setVisibility(View.VISIBLE);
		    openclosestatus
			    .setText(getApplicationContext().getResources()
				    .getString(R.string.Closed_today).toString());
		    openclosestatus.setBackgroundColor(Color.RED);
		    openclosestatus.setTextColor(Color.WHITE);
		}

		// The description is rendered as HTML, and LinkMovementMethod makes its links tappable.
		desc.setText(Html.fromHtml(sdescription));
		desc.setMovementMethod(LinkMovementMethod.getInstance());
		// More than one entry is read as a full week: indexes 0 to 6 must exist or get throws
		// IndexOutOfBoundsException. An empty or single-entry list shows only the "hours not
		// given" text.
		if (timearray.size() > 1) {
		    txtstime2.setVisibility(View.VISIBLE);
		    txtstime3.setVisibility(View.VISIBLE);
		    txtstime7.setVisibility(View.VISIBLE);
		    txtstime4.setVisibility(View.VISIBLE);
		    txtstime5.setVisibility(View.VISIBLE);
		    txtstime6.setVisibility(View.VISIBLE);
		    if (CustomUIConstants.getSystemLanguage().equalsIgnoreCase(
			    "fra")) {
			Spanned stime1 = Html.fromHtml(timearray.get(0));
			txtstime1.setText(getResources().getString(R.string.Mon)
				+ " " + stime1);
			Spanned stime2 = Html.fromHtml(timearray.get(1));
			txtstime2.setText(getResources().getString(R.string.Tue)
				+ " " + stime2);
			Spanned stime3 = Html.fromHtml(timearray.get(2));
			txtstime3.setText(getResources().getString(R.string.Wed)
				+ " " + stime3);
			Spanned stime4 = Html.fromHtml(timearray.get(3));
			txtstime4.setText(getResources().getString(R.string.Thu)
				+ "  " + stime4);
			Spanned stime5 = Html.fromHtml(timearray.get(4));
			txtstime5.setText(getResources().getString(R.string.Fri)
				+ "  " + stime5);
			Spanned stime6 = Html.fromHtml(timearray.get(5));
			txtstime6.setText(getResources().getString(R.string.Sat)
				+ " " + stime6);
			Spanned stime7 = Html.fromHtml(timearray.get(6));
			txtstime7.setText(getResources().getString(R.string.Sun)
				+ "  " + stime7);

		    } else {
			Spanned stime1 = Html.fromHtml(timearray.get(0));
			txtstime1.setText(getResources().getString(R.string.Mon)
				+ " " + stime1);
			Spanned stime2 = Html.fromHtml(timearray.get(1));
			txtstime2.setText(getResources().getString(R.string.Tue)
				+ "  " + stime2);
			Spanned stime3 = Html.fromHtml(timearray.get(2));
			txtstime3.setText(getResources().getString(R.string.Wed)
				+ " " + stime3);
			Spanned stime4 = Html.fromHtml(timearray.get(3));
			txtstime4.setText(getResources().getString(R.string.Thu)
				+ "  " + stime4);
			Spanned stime5 = Html.fromHtml(timearray.get(4));
			txtstime5.setText(getResources().getString(R.string.Fri)
				+ "    " + stime5);
			Spanned stime6 = Html.fromHtml(timearray.get(5));
			txtstime6.setText(getResources().getString(R.string.Sat)
				+ "   " + stime6);
			Spanned stime7 = Html.fromHtml(timearray.get(6));
			txtstime7.setText(getResources().getString(R.string.Sun)
				+ "  " + stime7);
		    }
		} else {
		    txtstime1.setText(getResources().getString(
			    R.string.Open_hours_not_given_by_store));
		    txtstime2.setVisibility(View.GONE);
		    txtstime3.setVisibility(View.GONE);
		    txtstime7.setVisibility(View.GONE);
		    txtstime4.setVisibility(View.GONE);
		    txtstime5.setVisibility(View.GONE);
		    txtstime6.setVisibility(View.GONE);
		}

		// Hides tempLayout and attaches the image pager and the related-post pager; the circle
		// indicator follows the image pager only.
		tempLayout.setVisibility(View.GONE);
		CustomPagerAdapter mCustomPagerAdapter = new CustomPagerAdapter(
			getApplicationContext());
		viewPager1.setAdapter(mCustomPagerAdapter);
		relatedaboutpost.setAdapter(new realtednearpost(getApplicationContext()));
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(viewPager1);
		indicator.setVisibility(View.VISIBLE);
		// A value of one character or less counts as missing, so a one-character phone number
		// hides the call row.
		if (sphonenum.toString().length() > 1) {
		    call1.setVisibility(View.VISIBLE);
		    textPhoneNumber.setText(sphonenum);
		} else {
		    call1.setVisibility(View.GONE);
		    textPhoneNumber.setText(sphonenum);
		}

		// The same length rule decides whether the email row is shown.
		if (semailid.toString().length() > 1) {
		    email.setVisibility(View.VISIBLE);
		} else {
		    email.setVisibility(View.GONE);
		}

		if (faceboo.toString().length() > 1) {
		    btnfacebook.setVisibility(View.VISIBLE);
		    sp3.setVisibility(View.VISIBLE);
		} else {
		    btnfacebook.setVisibility(View.GONE);
		    sp3.setVisibility(View.GONE);
		}
		if (twiter.toString().length() > 1) {
		    btntwiter.setVisibility(View.VISIBLE);
		    sp3.setVisibility(View.VISIBLE);
		} else {
		    btntwiter.setVisibility(View.GONE);
		    sp3.setVisibility(View.GONE);
		}
		if (google_plus.toString().length() > 1) {
		    btngoogle.setVisibility(View.VISIBLE);
		    sp3.setVisibility(View.VISIBLE);
		} else {
		    btngoogle.setVisibility(View.GONE);
		    sp3.setVisibility(View.GONE);
		}

		// The loyalty and online-order entries appear only when their flag string equals "1",
		// compared without case.
		if (loylty.toString().equalsIgnoreCase("1")) {
		    loyltylayout.setVisibility(View.VISIBLE);
		} else {
		    loyltylayout.setVisibility(View.GONE);
		}
		if (order_online.toString().equalsIgnoreCase("1")) {
		    order_onllinelayout.setVisibility(View.VISIBLE);
		} else {
		    order_onllinelayout.setVisibility(View.GONE);
		}
		if (contest == true) {
		    Challangelayout.setVisibility(View.VISIBLE);
		} else {
		    Challangelayout.setVisibility(View.GONE);
		}

		// The heart icon follows sfavourite, "1" giving the red heart and anything else the gray
		// one.
		if (sfavourite.toString().equalsIgnoreCase("1")) {
		    like.setImageResource(R.drawable.icon_heart_red);
		} else {
		    like.setImageResource(R.drawable.icon_heart_gray);
		}

		// The length is measured on the rendered text, after the HTML is converted. For example,
		// 600 characters of markup that render to 450 visible characters leave Read more hidden; 0
		// characters also hide the About heading.
		int descriptionLength = desc.getText().length();
		if (descriptionLength < 500) {
		    readmore.setVisibility(View.GONE);
		} else {
		    readmore.setVisibility(View.VISIBLE);
		}

		if (descriptionLength < 1) {
		    textAbout.setVisibility(View.GONE);

		} else {
		    textAbout.setVisibility(View.VISIBLE);
		}

		// set the map
		try {
		    // Map setup runs inside a try block, so a failure in these settings is only printed as
		    // a stack trace.
		    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		    googleMap.getUiSettings().setZoomControlsEnabled(true);
		    googleMap.getUiSettings().setMyLocationButtonEnabled(true);
		    googleMap.getUiSettings().setCompassEnabled(true);
		    googleMap.getUiSettings().setZoomGesturesEnabled(true);
		    googleMap.getUiSettings().setRotateGesturesEnabled(true);
		} catch (Exception e) {
		    e.printStackTrace();
		}
		// These locals hide the latitude and longitude string fields; they hold the store's
		// position, and a non-numeric lat or long1 throws NumberFormatException.
		final double latitude = Double.parseDouble(lat);
		final double longitude = Double.parseDouble(long1);

		// center the camera on the store
		CameraPosition mCameraPosition = new CameraPosition.Builder()
			.target(new LatLng(latitude, longitude)).zoom(18).build();
		// Zoom 18 frames the map closely around the store.
		googleMap.animateCamera(CameraUpdateFactory
			.newCameraPosition(mCameraPosition));

		// The marker uses the pin_store icon; its info window content comes from
		// MyInfoWindowAdapter and not from the title.
		MarkerOptions marker = new MarkerOptions()
			.position(new LatLng(latitude, longitude))
			.title("Hello Maps ").icon(BitmapDescriptorFactory.fromResource(
			R.drawable.pin_store));
		// adding marker
		googleMap.addMarker(marker);
		googleMap.setInfoWindowAdapter(new MyInfoWindowAdapter());
		// The main layout becomes visible and the dialog is dismissed only after every step above
		// has completed.
		maillayout.setVisibility(View.VISIBLE);
		progress.dismiss();
	}

	// A single view, inflated when the adapter is created, is refilled and returned for every
	// marker. Its text comes from the static store fields and not from the marker passed in.
	class MyInfoWindowAdapter implements InfoWindowAdapter {
		private final View myContentsView = getLayoutInflater().inflate(
			R.layout.mapviewdetails, null);

		@Override
		public View getInfoContents(Marker marker) {
		    TextView txtname = ((TextView) myContentsView
			    .findViewById(R.id.title));
		    txtname.setText(sname);
		    TextView txtcategory = ((TextView) myContentsView
			    .findViewById(R.id.snippet));
		    txtcategory.setText("(" + scategory + ")");

		    TextView address = ((TextView) myContentsView
			    .findViewById(R.id.txtaddress));
		    address.setText(saddress);
		    TextView txtdesc = ((TextView) myContentsView
			    .findViewById(R.id.textdesi));
		    txtdesc.setText(sdistance);

		    // Distance is shown only when the LatLong preferences file exists; otherwise it is
		    // made INVISIBLE, which keeps its space in the layout.
		    File f = new File(
			    getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");
		    if (f.exists()) {
			txtdesc.setVisibility(View.VISIBLE);

		    } else {
			txtdesc.setVisibility(View.INVISIBLE);

		    }

		    ImageButton Storevieew = ((ImageButton) myContentsView
			    .findViewById(R.id.imageButton1));
		    Storevieew.setVisibility(View.INVISIBLE);
		    return myContentsView;
		}

		@Override
		public View getInfoWindow(Marker marker) {
		    // Returning null here makes the map draw its default window frame around the view from
		    // getInfoContents.
		    return null;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:

		    // On the back key, bflage 0 adjusts MainActivity's button bars as the back button
		    // does, and any other value finishes the screen. The key is then passed on to the
		    // superclass handling, and unlike the back button this path does not reset
		    // detailpageflage.
		    if (MainActivity.bflage == 0) {
			if (MainActivity.mapflage == 1) {

			    MainActivity.layoutButtons.setVisibility(View.GONE);
			    MainActivity.upperLineView.setVisibility(View.GONE);
			} else {
			    MainActivity.layoutButtons1
				    .setVisibility(View.VISIBLE);
			    MainActivity.layoutButtons
				    .setVisibility(View.VISIBLE);
			    MainActivity.upperLineView.setVisibility(View.VISIBLE);
			}

		    } else {
			finish();

		    }

		}

		return super.onKeyDown(keyCode, event);
	}

	// Pager of related posts; its page count and content come from nearrelatedpost at each
	// position.
	class realtednearpost extends PagerAdapter {

		Context mContext;
		LayoutInflater mLayoutInflater;

		public realtednearpost(Context context) {
		    mContext = context;
		    mLayoutInflater = (LayoutInflater) mContext
			    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
		    return nearrelatedpost.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
		    // The layout's root view is expected to be a RelativeLayout; the same cast is made in
		    // destroyItem.
		    return view == ((RelativeLayout) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
		    // Each page shows category, title, "on the" date, distance and "by" author text, plus
		    // the picture loaded through ImageLoader.
		    View itemView = mLayoutInflater.inflate(R.layout.relatedpostview,
			    container, false);
		    final ImageView imageView = (ImageView) itemView
			    .findViewById(R.id.imgStore);
		    TextView txttitle = (TextView) itemView
			    .findViewById(R.id.txtnewtitle);
		    TextView publishdate = (TextView) itemView
			    .findViewById(R.id.txtauthorename);
		    TextView distance = (TextView) itemView
			    .findViewById(R.id.txtShopDistance);
		    TextView category = (TextView) itemView
			    .findViewById(R.id.txtcategory);
		    TextView txtauthor = (TextView) itemView
			    .findViewById(R.id.textView1);
		    FrameLayout main = (FrameLayout) itemView.findViewById(R.id.main);
		    imageLoader = ImageLoader.getInstance();

		    options = new DisplayImageOptions.Builder()
			    .cacheInMemory(true).cacheOnDisc(true)
			    .resetViewBeforeLoading(true)
			    .showImageForEmptyUri(R.drawable.default_news)
			    .showImageOnFail(R.drawable.default_news)
			    .showImageOnLoading(R.drawable.default_news).build();

		    category.setText(nearrelatedpost.get(position).getCategory()
			    .toString());
		    txttitle.setText(nearrelatedpost.get(position).getTitle()
			    .toString());

		    publishdate.setText(getResources().getString(R.string.on_the)
			    + ":"
			    + nearrelatedpost.get(position).getpublishdate()
				    .toString());
		    distance.setText(nearrelatedpost.get(position).getDistance()
			    .toString());

		    txtauthor.setText(getResources().getString(R.string.by)
			    + " : "
			    + nearrelatedpost.get(position).getauthor()
				    .toString());

		    imageLoader.displayImage(nearrelatedpost.get(position)
			    .getPicture(), imageView, options);

		    ((ViewPager) container).addView(itemView);
		    // A final copy of the position is kept so the click listener opens the post that
		    // matches this page.
		    final int myposotion = position;

		    main.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			    Intent i1 = new Intent(getApplicationContext(),
				    Details_Fragment_News1.class);
			    i1.putExtra("position", nearrelatedpost.get(
				    myposotion).getID());
			    startActivity(i1);
			    overridePendingTransition(R.anim.slide_in_right,
				    R.anim.slide_in_right);

			}
		    });

		    return itemView;

		}

		@Override
		public void destroyItem(View container, int position, Object object) {
		    ((ViewPager) container)
			    .removeView((RelativeLayout) object);

		}
	}

	static int c = 0;

	// Sends the add-favourite request. Its result goes through the shared static code: 1 means
	// added, -1 means no usable response, and any other status offers removal instead.
	private class CallAddtofavouriteStore extends
			AsyncTask<Void, Void, String> {
		String msg;

		@Override
		protected String doInBackground(Void... arg0) {

		    // http post
		    ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		    is = null;
		    result = null;
		    // -1 stays in place if any step below fails, which onPostExecute treats as a server
		    // error.
		    code = -1;

		    try {
			// POST to url with an empty form body; the user and store ids travel in the query
			// string.
			HttpPost httppost = new HttpPost(url);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();

		    } catch (Exception e) {
			Log.e("Fail 1", e.toString());
		    }

		    try {
			// Reads the body as ISO-8859-1 with an 8-character buffer, adding a newline after each
			// line. When the request failed, is is null, this step throws, and "Fail 2" is logged.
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
			} catch (Exception ex) {
			    Log.e("Fail 2", ex.toString());
			}
		    }

		    try {
			// Parsing fails when result is null or not JSON, which leaves code at -1; otherwise
			// "status" becomes code and "errorMsg" is stored in msg.
			JSONObject json_data = new JSONObject(result);
			code = (json_data.getInt("status"));
			msg = json_data.getString("errorMsg");

		    } catch (Exception e) {
			Log.e("Fail 3", e.toString());
		    }

		    return null;
		}

		@Override
		protected void onPostExecute(String result) {
		    if (code == 1) {
			String imageUri = "drawable://" + R.drawable.heart_red;
			Toast.makeText(
				getApplicationContext(),
				getResources()
					.getString(
						R.string.This_store_successfully_added_in_your_favorites_lists),
				Toast.LENGTH_LONG).show();
			imageLoader
				.displayImage(imageUri, like, options);

		    } else if (code == -1) {
			Toast.makeText(getApplicationContext(),
				getResources().getString(R.string.Server_Error),
				Toast.LENGTH_LONG).show();
		    } else {
			// Any other status shows a removal prompt. The button labelled with the "yes" string
			// is the negative button, and it starts CallRemovetofavouriteStore.
			AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(
				Details_Fragment_Store2.this);
			alertDialog1
				.setMessage(getResources().getString(
					R.string.removefavourite));
			alertDialog1.setPositiveButton(getResources()
				.getString(R.string.no),
				new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog,
					    int which) {
					dialog.cancel();
				    }
				});
			alertDialog1.setNegativeButton(getResources()
				.getString(R.string.yes),
				new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog,
					    int which) {
					new CallRemovetofavouriteStore()
						.execute((Void) null);
					dialog.cancel();
				    }
				});
			AlertDialog dialog =alertDialog1.show();
				// The dialog's message view is centred once the dialog has been created by show().
				TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
				messageText	.setGravity(Gravity.CENTER);

				dialog.show();
		    }

		    super.onPostExecute(result);
		}
	}

	// Sends a POST to removeUrl in the same way as the add task and shares the same static
	// response state.
	private class CallRemovetofavouriteStore extends
			AsyncTask<Void, Void, String> {
		String msg;

		@Override
		protected String doInBackground(Void... arg0) {

		    // http post
		    ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		    code = -1;
		    is = null;
		    result = null;

		    try {
			HttpPost httppost = new HttpPost(removeUrl);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			// Execute HTTP Post Request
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
			code = (json_data.getInt("status"));
			msg = json_data.getString("errorMsg");

		    } catch (Exception e) {
			Log.e("Fail 3", e.toString());
		    }

		    return null;
		}

		@Override
		protected void onPostExecute(String result) {
		    // Only status 1 has an effect: a toast and the gray heart; every other result changes
		    // nothing on screen.
		    if (code == 1) {
			String imageUri = "drawable://" + R.drawable.heart_gray;
			Toast.makeText(
				getApplicationContext(),
				getResources()
					.getString(
						R.string.This_store_successfully_removed_From_your_favorites_lists),
				Toast.LENGTH_LONG).show();
			imageLoader
				.displayImage(imageUri, like, options);
		    }

		    super.onPostExecute(result);
		}
	}

	// Gallery adapter over nearrelatedpost; an item and its id are both just the position.
	public class ImageAdapter extends BaseAdapter {
		private Context context;
		private int itemBackground;
		LayoutInflater mLayoutInflater;

		public ImageAdapter(Context ctx) {
		    context = ctx;
		    mLayoutInflater = (LayoutInflater) context
			    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    // reads the gallery item background from the MyGallery style
		    TypedArray a = obtainStyledAttributes(R.styleable.MyGallery);
		    // Takes the first attribute of the MyGallery styleable, with 0 as the default, then
		    // recycles the TypedArray, as obtainStyledAttributes requires.
		    itemBackground = a.getResourceId(0, 0);
		    a.recycle();
		}

		// returns the number of related posts
		public int getCount() {
		    return nearrelatedpost.size();
		}

		// returns the position as the item
		public Object getItem(int position) {
		    return position;
		}

		// returns the ID of an item
		public long getItemId(int position) {
		    return position;
		}

		// returns the view for a related post
		public View getView(int position, View convertView, ViewGroup parent) {
		    // Uses the same relatedpostview layout and fields as the related-post pager.
		    View itemView = mLayoutInflater.inflate(R.layout.relatedpostview,
			    parent, false);
		    final ImageView imageView = (ImageView) itemView
			    .findViewById(R.id.imgStore);
		    TextView txttitle = (TextView) itemView
			    .findViewById(R.id.txtnewtitle);
		    TextView publishdate = (TextView) itemView
			    .findViewById(R.id.txtauthorename);
		    TextView sdistance = (TextView) itemView
			    .findViewById(R.id.txtShopDistance);
		    TextView category = (TextView) itemView
			    .findViewById(R.id.txtcategory);
		    TextView txtauthor = (TextView) itemView
			    .findViewById(R.id.textView1);

		    imageLoader = ImageLoader.getInstance();

		    options = new DisplayImageOptions.Builder()
			    .cacheInMemory(true).cacheOnDisc(true)
			    .resetViewBeforeLoading(true)
			    .showImageForEmptyUri(R.drawable.default_news)
			    .showImageOnFail(R.drawable.default_news)
			    .showImageOnLoading(R.drawable.default_news).build();

		    category.setText(nearrelatedpost.get(position).getCategory()
			    .toString());
		    txttitle.setText(nearrelatedpost.get(position).getTitle()
			    .toString());

		    publishdate.setText(getResources().getString(R.string.on_the)
			    + ":"
			    + nearrelatedpost.get(position).getpublishdate()
				    .toString());
		    sdistance.setText(nearrelatedpost.get(position).getDistance()
			    .toString());

		    txtauthor.setText(getResources().getString(R.string.by)
			    + " : "
			    + nearrelatedpost.get(position).getauthor()
				    .toString());

		    imageLoader.displayImage(nearrelatedpost.get(position)
			    .getPicture(), imageView, options);
		    // Each item fills the Gallery's slot, with 15 pixels of padding on the left and right.
		    itemView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		    itemView.setPadding(15, 0, 15, 0);
		    return itemView;
		}

	}

	// Downloads an SVG from imagurl and renders it as a PictureDrawable; any failure is swallowed,
	// leaving the result null.
	private class HttpImageRequestTask extends
			AsyncTask<Void, Void, Drawable> {

		@Override
		protected Drawable doInBackground(Void... params) {
		    PictureDrawable drawable = null;
		    try {
			URL url = new URL(imagurl);
			HttpURLConnection urlConnection;

			urlConnection = (HttpURLConnection) url.openConnection();
			InputStream inputStream = urlConnection.getInputStream();
			SVG svg = SVGParser.getSVGFromInputStream(inputStream);
			drawable = svg.createPictureDrawable();
		    } catch (Exception ex) {

		    }
		    return drawable;
		}

		@Override
		protected void onPostExecute(Drawable result) {
		    // Icons fill img1 to img5 in the order the downloads finish; a null result clears that
		    // slot's image, and results after the fifth are ignored.
		    imagcount++;
		    if (imagcount == 1) {
			img1.setImageDrawable(result);
			img1.setVisibility(View.VISIBLE);
		    } else if (imagcount == 2) {
			img2.setImageDrawable(result);
			img2.setVisibility(View.VISIBLE);
		    } else if (imagcount == 3) {
			img3.setImageDrawable(result);
			img3.setVisibility(View.VISIBLE);
		    } else if (imagcount == 4) {
			img4.setImageDrawable(result);
			img4.setVisibility(View.VISIBLE);
		    } else if (imagcount == 5) {
			img5.setImageDrawable(result);
			img5.setVisibility(View.VISIBLE);
		    }

		}
	}

	// Pager of the store's gallery images; its page count is gallary.size(), and each page loads
	// gallary at its position with the current options.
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
		public boolean isViewFromObject(View view, Object object) {
		    // Expects the swipe_fragment root to be a RelativeLayout, matching the cast in
		    // destroyItem.
		    return view == ((RelativeLayout) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
		    View itemView = mLayoutInflater.inflate(R.layout.swipe_fragment,
			    container, false);
		    ImageView imageView = (ImageView) itemView
			    .findViewById(R.id.imageView);
		    imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			    // MainActivity.gallary is set to 1 before ImageGallary opens; onCreate sets it to
			    // 5.
			    MainActivity.gallary = 1;

			    Intent imageIntent = new Intent(
				    getApplicationContext(), ImageGallary.class);
			    startActivity(imageIntent);
			}
		    });
		    imageLoader.displayImage(gallary.get(position).toString(),
			    imageView, options);
		    ((ViewPager) container).addView(itemView);
		    return itemView;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
		    ((ViewPager) container)
			    .removeView((RelativeLayout) object);
		}

	}

	// Starts the subscription request when a network is available; without one, nothing happens
	// and no message is shown.
	private void subScribeApp() {
	final CustomUIConstants customUIConstants = new CustomUIConstants();
	if (customUIConstants.checkInternet(getApplicationContext())) {
		progress = new ProgressDialog(this);
		progress.setMessage(getResources().getString(R.string.loading));
		progress.setCanceledOnTouchOutside(false);
		progress.show();
		SharedPreferences mysharedPref = getSharedPreferences(
			"LoginSession", Context.MODE_PRIVATE);
		String userid = mysharedPref.getString("ID", "");
		UserSubscriptionWSHandler userSubObj = new UserSubscriptionWSHandler(Details_Fragment_Store2.this,
			getApplicationContext());
		// The store id comes from the "position" extra and the user id from LoginSession; the
		// result arrives in getUserAddSubscriptionResult.
		userSubObj
		.userAddSubscription(CallUrlList.SearverMainUrl
			+ "/web_services/add_user_subscription.json?store_id="
			+ getIntent().getExtras().getString("position")
			+ "&user_id=" + userid, null);
	}
}

	@Override
	public void getUserAddSubscriptionResult(UserResponseData userData,
			Exception err) {
		// A null response, an error or a status other than "1" only closes the dialog.
		if (err == null && userData != null) {
		    if (userData.getStatus().equals("1")) {
			try {

			    isSubscribedApp = true;
			    selectedResUserData = userData.getData();
			    selectedAppData = userData.getData().getSubscriptionData();
			    // Takes the level details of the first subscription entry; an empty list throws at
			    // get(0), and the catch then only dismisses the dialog without opening the loyalty
			    // screen.
			    arrOfferLevels = selectedAppData.get(0).getLevelDetails();

			    progress.dismiss();
			    // On success the loyalty path opens with the same "position" store id that the
			    // request used.
			    Intent i = new Intent(getApplicationContext(),
						LoyaltyPathFragment.class);
				i.putExtra("storeid",
						getIntent()
								.getExtras()
								.getString(
										"position"));
				startActivity(i);
			} catch (Exception e) {
			    progress.dismiss();
			}

		    } else {
			progress.dismiss();
		    }

		} else {
		    progress.dismiss();
		}
	}

	// Left empty: this screen never sends a delete-subscription request.
	@Override
	public void getUserDeleteSubscriptionResult(UserResponseData userData,
			Exception err) {

	}

}
