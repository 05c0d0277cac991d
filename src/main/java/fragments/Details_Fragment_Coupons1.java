/*
 * Shows one coupon's details and lets the user share it, buy it, mark its store as a favourite or
 * open that store. onCreate reads the saved location and login session and asks CouponWSHandler
 * for the coupon. The handler calls back getAllCouponList, which fills the text views, the image
 * pager and the first store's card from the static lists arrList and arr. At the same time
 * ViewData loads the user profile into uphone, uemailid and uaddress, which the buy button checks
 * before LoadData posts the purchase. The favourite tasks and LoadData share the instance fields
 * url, removeUrl, code, is, reader, sb, line and result.
 */
package fragments;

import CallUrl.CallUrlList;

import adapters.adapter_storeList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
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
import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.synolix.makemevip.MainActivity;
import com.synolix.makemevip.R;

import extra.Gpssession;

import handler.CouponWSHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import listner.CouponWSListener;

import modelclass.CouponListData;
import modelclass.CouponResponceData;
import modelclass.StoreListData;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONException;
import org.json.JSONObject;

import webservice.MySSLSocketFactory;
import webservice.ServiceManager;

/**
 * Activity that receives the coupon list through the CouponWSListener callback; its YouTube
 * listener methods do nothing. Most state is static, so each new instance replaces the lists the
 * previous one left behind.
 */
@SuppressLint("SdCardPath")
public class Details_Fragment_Coupons1 extends Activity implements
		CouponWSListener, YouTubePlayer.OnInitializedListener {
	static int gallarysize;
	public static ArrayList<String> newgallary;
	/**
	 * Image URLs of the displayed coupon. It is set in getAllCouponList before the pager adapter
	 * is attached, because the adapter's getCount reads it straight away.
	 */
	public static List<String> gallary;
	public static String[] gallaryarray;
	ListView listvew;
	/**
	 * Process-wide Universal Image Loader instance; onCreate configures it only if no earlier
	 * screen has done so.
	 */
	static ImageLoader imageLoader;
	/**
	 * Starts as a new empty list in onCreate and is then replaced by the response's list; only the
	 * element at index position is shown, shared and bought.
	 */
	public static List<CouponListData> arrList;
	/**
	 * Dialog owned by LoadData, created anew for each purchase request.
	 */
	ProgressDialog mProgressDialog;
	/**
	 * Shown for the coupon request; it is dismissed on every path of getAllCouponList and in the
	 * no-network branch of onCreate.
	 */
	private ProgressDialog progress;
	/**
	 * Coupon placeholders; the favourite tasks also use it to draw the heart icon.
	 */
	private static DisplayImageOptions options;
	/**
	 * Store placeholders, used only for the store image.
	 */
	private static DisplayImageOptions options1;
	static ImageView imageView;
	/**
	 * Id of the coupon's first store, set in getAllCouponList and passed to LoadData as the store
	 * id of the purchase.
	 */
	public static String coupon_store_id;
	public static int coupon_flag = 0;
	/**
	 * Stores attached to the displayed coupon. Index 0 drives the store card, the favourite heart
	 * and both store-opening clicks.
	 */
	public static ArrayList<StoreListData> arr = new ArrayList<StoreListData>();
	/**
	 * Set to 1 once an add-favourite request has been started.
	 */
	public static int checkFav = 0;
	/**
	 * Built by the heart click and read later by the background tasks, so each request uses
	 * whatever was last assigned.
	 */
	String url, removeUrl;
	/**
	 * Empty until ViewData copies them from the profile; the buy button needs email and phone
	 * longer than one character.
	 */
	String uphone = "", uemailid = "", uaddress = "";
	/**
	 * Status of the last favourite request; the tasks reset it to -1 so that an unreadable
	 * response shows nothing.
	 */
	int code = 0;
	/**
	 * Index of the displayed coupon in arrList; nothing here assigns it, so it stays 0.
	 */
	int position = 0;
	int msg = 0;
	/**
	 * Scratch state reused by LoadData, both favourite tasks and ViewData, rather than per-task
	 * locals.
	 */
	StringBuilder sb = null;
	InputStream is = null;
	String result = null;
	String line = null;
	BufferedReader reader = null;
	/**
	 * Assigned by LoadData to read the user id for the purchase URL.
	 */
	SharedPreferences loginSession;
	Context context;
	Fragment_Coupon couponFragment;

	adapter_storeList adapter;
	/* Arr */
	List<String> arrStores;
	// Next Screen
	RelativeLayout storeLayout;
	/**
	 * Title bar, made visible as soon as the layout is set.
	 */
	RelativeLayout titile;
	/**
	 * Main content area, made visible only after a response with a non-zero status.
	 */
	RelativeLayout maillayout;

	// Buy
	static ImageView img2;
	/**
	 * Clock icon. It is static and is cleared together with img2 in onDestroy.
	 */
	static ImageView img3;

	// Full Image Screen
	TextView txtTitle, textDescription, textStoreName,
			textStoreCategory, textAddress, textDistance, t8;
	/**
	 * Badge for the store's opening status; it is coloured by the server's text in
	 * getAllCouponList.
	 */
	Button textOpen;
	/**
	 * Shows the first store's category.
	 */
	Button btncategory;

	/**
	 * Store rating; its filled stars are tinted yellow once the rating is set.
	 */
	RatingBar rating;
	/**
	 * imgfav is the favourite heart, imgchallange the contest marker.
	 */
	ImageView imgStore, imgfav, imgchallange;
	View line1;

	/**
	 * Both this frame and storedetails open the first store's detail screen.
	 */
	FrameLayout storepost;
	RelativeLayout storedetails;
	/**
	 * Buy area; its click checks login and contact data before purchasing.
	 */
	RelativeLayout btnBuy;

	// title
	TextView textCouponStoreName;

	// coupon detail
	TextView textNoCoupons;
	/**
	 * Several of these fields are bound to layout ids with other names (for example txtFinalPrice
	 * to txtcouponName and txtDayLeft to txtCategory); onCreate's findViewById calls are what
	 * decide which view each field holds.
	 */
	TextView txtName, txtFinalPrice, txtProductPrice, txtDiscount, txtCategory,
			txtAvailable, txtcouponstorename, txtDayLeft;
	// gallary
	ViewPager viewPager;

	// Header Button
	ImageView btnback, btnShare, btnclose;

	/**
	 * Read from the LatLong preferences and may be null, in which case string concatenation puts
	 * the text "null" into the request URL.
	 */
	String latitude, longitude;
	SharedPreferences LatLong;

	LinearLayout main_search;
	/**
	 * Login preferences, opened by ViewData.
	 */
	SharedPreferences prefs;

	
	/**
	 * Builds the screen, shows the progress dialog, fires the coupon request and the profile load
	 * when the network is up, and wires every click handler. Handlers that read arrList or arr
	 * rely on getAllCouponList having already filled them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; Android throws if this call
		// comes after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detail_fragment_coupon);
		// / Saved Session Create
		Gpssession.createpgssession(getApplicationContext());
		// A fresh list per instance, so a previous coupon's data is not shown while the new one
		// loads.
		arrList = new ArrayList<CouponListData>();
		// / Initalize All Class Variable ///
		MainActivity.detailpageflage = 1;
		// Location saved elsewhere in the app; the null defaults apply when it was never saved.
		LatLong = getSharedPreferences("LatLong", Context.MODE_PRIVATE);
		latitude = LatLong.getString("Latitude", null);
		longitude = LatLong.getString("Longitude", null);
		titile = (RelativeLayout) findViewById(R.id.layout_main_title);
		maillayout = (RelativeLayout) findViewById(R.id.lv_main1);

		// Makes the title bar visible as soon as the layout is set.
		titile.setVisibility(View.VISIBLE);

		// Created empty here; nothing else in this class adds to it.
		newgallary = new ArrayList<String>();
		// Progress dialog for the coupon request. Touches outside it do not dismiss it, so it
		// stays up until the response arrives or the no-network branch closes it.
		progress = new ProgressDialog(this);
		progress.setMessage(getResources().getString(R.string.loading));
		progress.setCanceledOnTouchOutside(false);

		// //// Set Progress Bar /////////
		progress.setCanceledOnTouchOutside(false);
		// Shown before any request starts; getAllCouponList or the no-network branch dismisses it.
		progress.show();
		// ///////////////////////////////
		imageLoader = ImageLoader.getInstance();

		// Sets the same shared value that the gallery page click sets before opening ImageGallary.
		MainActivity.gallary = 3;

		// Records "newCouponDetails" under the FavouriteStore key; commit writes synchronously, so
		// the value is stored before the requests start.
		SharedPreferences FavouriteStore = getSharedPreferences(
				"FavouriteStore", Context.MODE_PRIVATE);
		SharedPreferences.Editor CouponListeditor = FavouriteStore.edit();
		CouponListeditor.putString("FavouriteStore", "newCouponDetails");
		CouponListeditor.commit();
		btncategory = (Button) findViewById(R.id.btncategory);

		// / Coupon Image Loder Option ////
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.default_coupon2)
				.showImageOnFail(R.drawable.default_coupon2)
				.showImageOnLoading(R.drawable.default_coupon2).build();

		// / Stor Image Loder Option ////
		options1 = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.default_shop)
				.showImageOnFail(R.drawable.default_shop)
				.showImageOnLoading(R.drawable.default_shop).build();

		// The loader is a singleton, so it is initialised with the default configuration only the
		// first time any screen gets here.
		if (!imageLoader.isInited())
			imageLoader.init(ImageLoaderConfiguration
					.createDefault(getApplicationContext()));
		// //// Init Buy //////
		btnclose = (ImageView) findViewById(R.id.btnClose);
		txtcouponstorename = (TextView) findViewById(R.id.txtCouponStore);
		txtName = (TextView) findViewById(R.id.textView1);
		txtFinalPrice = (TextView) findViewById(R.id.txtcouponName);
		txtProductPrice = (TextView) findViewById(R.id.textView3);
		txtDiscount = (TextView) findViewById(R.id.txtDiscount);
		txtCategory = (TextView) findViewById(R.id.txtAvailable);
		txtAvailable = (TextView) findViewById(R.id.txtCouponStoreName);
		txtDayLeft = (TextView) findViewById(R.id.txtCategory);
		storeLayout = (RelativeLayout) findViewById(R.id.relativeLayout6);
		viewPager = (ViewPager) findViewById(R.id.imageCoupon);
		txtTitle = (TextView) findViewById(R.id.txtTitle1);
		textDescription = (TextView) findViewById(R.id.txtdecstitle);

		textOpen = (Button) findViewById(R.id.btnShopStatus);
		textStoreName = (TextView) findViewById(R.id.txtShopName);
		textStoreCategory = (TextView) findViewById(R.id.txtShopCategory);
		textAddress = (TextView) findViewById(R.id.txtShopAddress);

		storepost = (FrameLayout) findViewById(R.id.main);
		storedetails = (RelativeLayout) findViewById(R.id.linearLayout1);

		textDistance = (TextView) findViewById(R.id.txtShopDistance);
		btnBuy = (RelativeLayout) findViewById(R.id.btnBuy);

		rating = (RatingBar) findViewById(R.id.shopRatingBar);
		imgStore = (ImageView) findViewById(R.id.imgStore);
		imgfav = (ImageView) findViewById(R.id.imgLike);
		imgchallange = (ImageView) findViewById(R.id.imgChallange);
		btnShare = (ImageView) findViewById(R.id.btnShare);

		img2 = (ImageView) findViewById(R.id.imageView1);
		img3 = (ImageView) findViewById(R.id.imageView2);


	
		// Header and badge icons are parsed from SVG resources and set as picture drawables.
		SVG svg = SVGParser.getSVGFromResource(getResources(),
				R.drawable.img_btn_close);
		btnclose.setImageDrawable(svg.createPictureDrawable());

		btnback = (ImageView) findViewById(R.id.btnBack);
		SVG svgBack = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_back_gray1);
		btnback.setImageDrawable(svgBack.createPictureDrawable());

		SVG svgShare = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_share1);

		btnShare.setImageDrawable(svgShare.createPictureDrawable());

		SVG svgDayLeft = SVGParser.getSVGFromResource(getResources(),
				R.drawable.image_day_left);

		img2.setImageDrawable(svgDayLeft.createPictureDrawable());

		SVG svgClock = SVGParser.getSVGFromResource(getResources(),
				R.drawable.image_clock);

		img3.setImageDrawable(svgClock.createPictureDrawable());
		getSharedPreferences("NewsDetailsSession", Context.MODE_PRIVATE);
		// The extra is placed in the request path as the coupon identifier; getExtras() returns
		// null when the intent carries no extras, so the caller must always supply "position".
		String storePosition = getIntent().getExtras().getString("position");

		/*
		 * Check Network Is Available or not
		 */
		ServiceManager s = new ServiceManager(getApplicationContext());
		// Three URL shapes are chosen. A login file with a non-empty ID adds user_id; an empty ID
		// or no login file leaves it out. For example, with id "42", lat "48.8", lng "2.3" and
		// user "7": "coupons/mobile_view/42.json?lat=48.8&lng=2.3&user_id=7".
		if (s.isNetworkAvailable()) {
			File file = new File(
					getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
			// The preferences file exists on disk only after something has been written to
			// LoginSession, so its absence means the user never logged in.
			if (file.exists()) {
				SharedPreferences sp1 = getSharedPreferences("LoginSession",
						Context.MODE_PRIVATE);
				String userid = sp1.getString("ID", "");
				if (userid.toString().isEmpty()) {
					new CouponWSHandler(Details_Fragment_Coupons1.this,
							getApplicationContext()).callCouponList(
							CallUrlList.SearverMainUrl
									+ "coupons/mobile_view/" + storePosition
									+ ".json?lat=" + latitude + "&lng="
									+ longitude, null);
				} else {
					new CouponWSHandler(Details_Fragment_Coupons1.this,
							getApplicationContext()).callCouponList(
							CallUrlList.SearverMainUrl
									+ "coupons/mobile_view/" + storePosition
									+ ".json?lat=" + latitude + "&lng="
									+ longitude + "&user_id=" + userid, null);
				}
			} else {
				new CouponWSHandler(Details_Fragment_Coupons1.this,
						getApplicationContext()).callCouponList(
						CallUrlList.SearverMainUrl + "coupons/mobile_view/"
								+ storePosition + ".json?lat=" + latitude
								+ "&lng=" + longitude, null);
			}

			// The profile load runs separately from the coupon request; the buy button may read
			// the contact fields before it has finished, and then sees empty strings.
			new ViewData().execute((Void) null);
		} else {
			// Without a network neither request starts, so the dialog is dismissed here; otherwise
			// getAllCouponList would dismiss it.
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Internet_not_Available),
					Toast.LENGTH_LONG).show();
			progress.dismiss();

		}

		// Clears the detail flag, restores MainActivity's button bars (hidden in map mode, shown
		// otherwise) and closes this screen.
		btnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity.detailpageflage = 0;
				if (MainActivity.mapflage == 1) {
					MainActivity.layoutButtons.setVisibility(View.GONE);
					MainActivity.upperLineView.setVisibility(View.GONE);
				} else {
					MainActivity.layoutButtons1.setVisibility(View.VISIBLE);
					MainActivity.layoutButtons.setVisibility(View.VISIBLE);
					MainActivity.upperLineView.setVisibility(View.VISIBLE);
				}

				Details_Fragment_Coupons1.this.finish();
				// Called after finish so that the slide animation applies to this exit.
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_in_left);
			}
		});
		// Sends the displayed coupon's URL to any app that accepts plain text, through the system
		// chooser.
		btnShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent sharingIntent = new Intent(
						Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(
						android.content.Intent.EXTRA_TEXT,
						arrList.get(position).getUrl()
								.toString());
				startActivity(Intent.createChooser(sharingIntent,
						"Share Via..."));

			}
		});

		// Behaves the same as the back button.
		btnclose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity.detailpageflage = 0;
				if (MainActivity.mapflage == 1) {
					MainActivity.layoutButtons.setVisibility(View.GONE);
					MainActivity.upperLineView.setVisibility(View.GONE);
				} else {
					MainActivity.layoutButtons1.setVisibility(View.VISIBLE);
					MainActivity.layoutButtons.setVisibility(View.VISIBLE);
					MainActivity.upperLineView.setVisibility(View.VISIBLE);
				}

				Details_Fragment_Coupons1.this.finish();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_in_left);
			}
		});

		// Opens the first store's detail screen, passing its id under "position", the same key
		// this screen reads its own id from.
		storepost.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sets the shared store-screen flag to 5 before the store detail screen starts.
				MainActivity.allstoreflage = 5;
				Intent i1 = new Intent(
						Details_Fragment_Coupons1.this
								.getApplicationContext(),
						Details_Fragment_Store2.class);
				i1
						.putExtra("position", arr.get(0).getId()
								.toString());
				startActivity(i1);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_in_right);

			}
		});

		// Same navigation as the store picture frame above.
		storedetails.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity.allstoreflage = 5;
				Intent i1 = new Intent(
						Details_Fragment_Coupons1.this
								.getApplicationContext(),
						Details_Fragment_Store2.class);
				i1
						.putExtra("position", arr.get(0).getId()
								.toString());
				startActivity(i1);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_in_right);

			}
		});
		// Adds the first store to favourites when the user is logged in; otherwise it opens the
		// login screen.
		imgfav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				String id = arr.get(0).getId().toString();
				// Integer.parseInt throws NumberFormatException if the store id is not a plain
				// integer.
				int l = Integer.parseInt(id);
				File file = new File(
						getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
				if (file.exists()) {
					SharedPreferences sp1 = getSharedPreferences("LoginSession",
							Context.MODE_PRIVATE);
					String userid = sp1.getString("ID", "");
					// Add
					url = CallUrlList.FavouriteStoreurl + "add/" + l
							+ ".json?user_id=" + userid + "";
					removeUrl = CallUrlList.FavouriteStoreurl + "remove/" + l
							+ ".json?user_id=" + userid + "";
					// An existing login file with an empty ID is treated like no login at all.
					if (userid.equalsIgnoreCase("")) {
						Intent i = new Intent(
								getApplicationContext(),
								contestboosterlogin.class);
						startActivity(i);
					} else {
						url = CallUrlList.FavouriteStoreurl + "add/" + l
								+ ".json?user_id=" + userid + "";
						removeUrl = CallUrlList.FavouriteStoreurl + "remove/" + l
								+ ".json?user_id=" + userid + "";
						// The server's answer decides what follows: status 1 turns the heart red,
						// and any other readable status asks whether to remove the store.
						new CallAddtofavouriteStore().execute((Void) null);
						checkFav = 1;
					}
				} else {
					Intent i = new Intent(
							getApplicationContext(),
							contestboosterlogin.class);
					startActivity(i);

				}
			}

		});

		// Buy Button
		btnBuy.setOnClickListener(new View.OnClickListener() {

			// Checks login, then contact data, and only then posts the purchase.
			@Override
			public void onClick(View v) {
								
				// Resets the shared buy flag on Fragment_Coupon before any of the branches below
				// run.
				Fragment_Coupon.buy = 0;
				File file = new File(
						getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
				if (file.exists()) {
					String userid = getSharedPreferences("LoginSession",
							MODE_PRIVATE).getString("ID", "");
					if (userid.equalsIgnoreCase("")) {
						Intent i = new Intent(
								getApplicationContext(),
								contestboosterlogin.class);
						startActivity(i);
					} else if (uemailid.length() > 1 && uphone.length() > 1) {
						// Email and phone both longer than one character: the purchase is posted
						// with the coupon id, first store id, coupon name and discount price.
						new LoadData(arrList.get(position).getId(),
								coupon_store_id, arrList.get(position).getName(),
								arrList.get(position).getDiscountPrice())
								.execute((Void) null);

					} else if (uemailid.length() > 1) {
						Intent i = new Intent(getApplicationContext(),
								MissingInformation.class);
						i.putExtra("add", uaddress);
						i.putExtra("phone", uphone);
						i.putExtra("email", uemailid);
						startActivity(i);
					} else {
						// Neither email nor a usable phone: the same missing-information screen
						// opens.
						Intent i = new Intent(getApplicationContext(),
								MissingInformation.class);
						i.putExtra("add", uaddress);
						i.putExtra("phone", uphone);
						i.putExtra("email", uemailid);
						startActivity(i);
					}
				} else {
					// No login file: the user is sent to the login screen.
					Intent i = new Intent(getApplicationContext(),
							contestboosterlogin.class);
					startActivity(i);
				}

			}
		});

	}

	/**
	 * No-op YouTube callback.
	 */
	@Override
	public void onInitializationFailure(YouTubePlayer.Provider arg0,
			YouTubeInitializationResult arg1) {

	}

	/**
	 * No-op YouTube callback.
	 */
	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider arg0, YouTubePlayer arg1,
			boolean arg2) {

	}

	/**
	 * Callback from CouponWSHandler. A null response shows a server error and closes the screen;
	 * status "0" only dismisses the dialog and leaves the content hidden; any other status fills
	 * the screen from the coupon at position and the first of its stores.
	 */
	@Override
	public void getAllCouponList(CouponResponceData allCouponDetail,
			Exception error) {
		if (allCouponDetail == null) {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Server_Error),
					Toast.LENGTH_LONG).show();
			progress.dismiss();
			finish();
		} else {
			if (allCouponDetail.getStatus().equalsIgnoreCase("0")) {
				progress.dismiss();
			} else {
				// clear empties the previous list object before the field is pointed at the
				// response's list.
				arrList.clear();
				arrList = allCouponDetail.getData();
				txtName.setText(arrList.get(position).getName());
				txtTitle.setText(arrList.get(position).getName());
				txtFinalPrice.setText(Html.fromHtml(arrList.get(position)
						.getDiscountPrice()));
				txtProductPrice.setText(Html.fromHtml(arrList.get(position)
						.getProductPrice()));
				// OR-ing keeps the existing paint flags and adds strike-through, so the original
				// price shows crossed out next to the discount price.
				txtProductPrice.setPaintFlags(txtProductPrice.getPaintFlags()
						| Paint.STRIKE_THRU_TEXT_FLAG);
				txtDiscount.setText(Html.fromHtml(arrList.get(position)
						.getFinalDiscountPrice()));
				txtCategory.setText(arrList.get(position).getCategory());
				txtAvailable.setText(arrList.get(position).getQuantity() + " "
						+ getResources().getString(R.string.left));
				txtDayLeft.setText(arrList.get(position).getDays() + " "
						+ getResources().getString(R.string.days_left));

				textDescription.setText(Html.fromHtml(arrList.get(position)
						.getDescription()));
				// Makes links in the HTML description clickable.
				textDescription.setMovementMethod(LinkMovementMethod
						.getInstance());
				txtcouponstorename.setText(arrList.get(position).getStoreName());

				// The gallery must be set before the adapter is attached, because the pager calls
				// getCount at once.
				gallary = arrList.get(position).getGallery();
				CustomPagerAdapter mCustomPagerAdapter = new CustomPagerAdapter(
						getApplicationContext());
				viewPager.setAdapter(mCustomPagerAdapter);
				// arr is static and is refilled in place so that the click handlers reading
				// arr.get(0) see this coupon's stores.
				arr.clear();
				arr.addAll(arrList.get(position).getStore());
				// A coupon with no stores hides the whole store section, and the store fields keep
				// their layout values.
				if (arr.size() > 0) {
					coupon_store_id = arr.get(0).getId().toString();
					textStoreName.setText(arr.get(0).getName().toString());
					btncategory.setText(arr.get(0).getCategory().toString());
					textAddress.setText(arr.get(0).getAddress().toString());
					textDistance.setText(arr.get(0).getDistance().toString());
					// parseFloat throws if the rating string is not numeric.
					rating.setRating(Float.parseFloat(arr.get(0).getRating()
							.toString()));
					// Layer 2 is the progress layer of the standard rating drawable; tinting it
					// colours only the filled stars, with rgb(253, 201, 11).
					LayerDrawable stars = (LayerDrawable) rating
							.getProgressDrawable();
					stars.getDrawable(2)
							.setColorFilter(Color.rgb(253, 201, 11),
									PorterDuff.Mode.SRC_ATOP);

					// Distance is shown only if the LatLong preferences file exists, meaning a
					// location was saved at some point.
					File file = new File(
							getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");
					if (file.exists()) {
						textDistance.setVisibility(View.VISIBLE);
					} else {
						textDistance.setVisibility(View.GONE);
					}
					// Empty status hides the badge. The English and French server strings map to
					// localized text: "Fermé maintenant" becomes Closed_now on red. Any other
					// non-empty value leaves the badge as the layout defines it.
					if (arr.get(0).getOpen().toString().length() < 1) {
						// if open now size is 0 Hide it
						textOpen.setVisibility(View.GONE);
					} else {
						// Open Now
						if (arr.get(0).getOpen().toString()
								.equals("Closed now")
								|| arr.get(0).getOpen().toString()
										.equals("Fermé maintenant")) {

							textOpen.setVisibility(View.VISIBLE);
							textOpen.setText(getApplicationContext()
									.getResources()
									.getString(R.string.Closed_now).toString());
							textOpen.setBackgroundColor(Color.RED);
							textOpen.setTextColor(Color.WHITE);

						} else if (arr.get(0).getOpen().toString()
								.equals("Open today")
								|| arr.get(0).getOpen().toString()
										.equals("Ouvert aujourd'hui")) {

							textOpen.setVisibility(View.VISIBLE);
							textOpen.setText(getApplicationContext()
									.getResources()
									.getString(R.string.Open_today).toString());
							// Dark green for a store that is open today.
							textOpen.setBackgroundColor(Color
									.parseColor("#006411"));
							textOpen.setTextColor(Color.WHITE);

						} else if (arr.get(0).getOpen().toString()
								.equals("Closed today")
								|| arr.get(0).getOpen().toString()
										.equals("Fermé aujourd'hui")) {

							textOpen.setVisibility(View.VISIBLE);
							textOpen.setText(getApplicationContext()
									.getResources()
									.getString(R.string.Closed_today)
									.toString());
							textOpen.setBackgroundColor(Color.RED);
							textOpen.setTextColor(Color.WHITE);

						}
					}
					// Red heart for a favourite store, gray otherwise
					String favorite = arr.get(0).getFavorite().toString();
					// The server sends "1" for a store already in the user's favourites.
					if (favorite.toString().equals("1")) {
						imgfav.setImageResource(R.drawable.heart_red);
					} else {
						imgfav.setImageResource(R.drawable.heart_gray);
					}
					// Contest Icon
					if (arr.get(0).getContest()) {
						// The contest marker uses INVISIBLE rather than GONE, so its space is kept
						// and the layout does not shift.
						imgchallange.setVisibility(View.VISIBLE);
						com.larvalabs.svgandroid.SVG svgprofile = com.larvalabs.svgandroid.SVGParser
								.getSVGFromResource(getResources(),
										R.drawable.challangesnew);
						imgchallange.setImageDrawable(svgprofile
								.createPictureDrawable());

					} else {
						imgchallange.setVisibility(View.INVISIBLE);
					}
					// Store Image
					imageLoader.displayImage(arr.get(0).getStore_image()
							.toString(), imgStore, options1);
				} else {
					// Removes the store section from the layout when the coupon lists no stores.
					storeLayout.setVisibility(View.GONE);
				}
				// Content appears only after all fields are filled, then the dialog goes.
				maillayout.setVisibility(View.VISIBLE);
				progress.dismiss();
			}
		}
	}// End Of Method

	/**
	 * On back, restores MainActivity's button bars as the back button does; super then handles the
	 * key, and for back that finishes the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (MainActivity.mapflage == 1) {
				MainActivity.layoutButtons.setVisibility(View.GONE);
				MainActivity.upperLineView.setVisibility(View.GONE);
			} else {
				MainActivity.layoutButtons1.setVisibility(View.VISIBLE);
				MainActivity.layoutButtons.setVisibility(View.VISIBLE);
				MainActivity.upperLineView.setVisibility(View.VISIBLE);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Clears the static ImageViews so they stop referring to this activity's views once it is
	 * destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		img2 = null;
		img3 = null;
	}

	// ////////////////// PAGER ADAPTER CLASS ////////////////////////
	class CustomPagerAdapter extends PagerAdapter {

		/**
		 * Holds the inflater service from the context passed in.
		 */
		Context mContext;
		LayoutInflater mLayoutInflater;

		/**
		 * Builds the pager adapter from the application context passed in by getAllCouponList.
		 */
		public CustomPagerAdapter(Context context) {
			mContext = context;
			mLayoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// Reads the static gallery list, so the page count follows whatever coupon last set
			// it.
			return gallary.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are the root views returned by instantiateItem, so the cast assumes
			// swipe_fragment's root is a RelativeLayout.
			return view == ((RelativeLayout) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated with attachToRoot false because the page is added to the pager by hand
			// below.
			View itemView = mLayoutInflater.inflate(R.layout.swipe_fragment,
					container, false);
			// / Full Screen
			ImageView imageView = (ImageView) itemView
					.findViewById(R.id.imageView);
			// Tapping a page opens ImageGallary full screen.
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MainActivity.gallary = 3;
					Intent i2 = new Intent(getApplicationContext(),
							ImageGallary.class);
					startActivity(i2);

				}
			});

			// Loads the image for this page index with the coupon placeholders.
			imageLoader.displayImage(gallary.get(position), imageView, options);
			((ViewPager) container).addView(itemView);
			// Returns the page view itself, which isViewFromObject compares against.
			return itemView;
		}

		/**
		 * Removes the page view that instantiateItem added.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container)
					.removeView((RelativeLayout) object);
		}

	}

	/**
	 * Posts a purchase for one coupon and opens Fragment_Coupon_Buy according to the status in the
	 * response.
	 */
	private class LoadData extends AsyncTask<Void, Void, String> {
		String product_id, store_id, coupon_name, Price;

		public LoadData(String product_id, String store_id,
				String coupon_name, String Price) {

			// Keeps the purchase values so they can be forwarded as extras to the buy screen.
			this.product_id = product_id;
			this.store_id = store_id;
			this.coupon_name = coupon_name;
			this.Price = Price;

		}

		/**
		 * Runs on the UI thread, so the dialog is created and shown there before the request
		 * starts.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(Details_Fragment_Coupons1.this);
			mProgressDialog.setMessage(getResources().getString(
					R.string.loading));
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();

		}

		/**
		 * Dismisses the dialog; a server error is shown only when doInBackground returned "error",
		 * which happens when the response cannot be parsed.
		 */
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			if ("error".equals(result)) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.Server_Error),
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected String doInBackground(Void... params) {

			// The user id is read here; a missing key yields null, which string concatenation puts
			// into the URL as "null".
			loginSession = getSharedPreferences("LoginSession",
					MODE_PRIVATE);
			String user_id = loginSession.getString("ID", null);
			is = null;
			result = null;
			try {

				HttpClient httpclient = MySSLSocketFactory
						.getNewHttpClient(getApplicationContext());
				// Example: store "5", product "12", user "7" gives
				// "coupons/add_coupons_data/5.json?product_id=12&user_id=7".
				HttpPost httppost = new HttpPost(CallUrlList.SearverMainUrl
						+ "coupons/add_coupons_data/" + store_id
						+ ".json?product_id=" + product_id + "&user_id="
						+ user_id);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
			} catch (Exception e) {
				// A failed request leaves is null; the read below then fails too, result stays
				// null and the JSON step returns "error".
				Log.e("Fail 1", e.toString());
			}
			// Reads the whole body as ISO-8859-1 text line by line, adding a newline after each
			// line.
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
				try {
					if (is != null)
						is.close();
				} catch (Exception e1) {
					Log.e("Fail 2", e1.toString());
				}
			}

			// status arrives as a string and is parsed to an int; a non-numeric value throws and
			// is reported as "error".
			try {
				final JSONObject json_data = new JSONObject(result);
				String status = json_data.getString("status");
				int code = Integer.parseInt(status);

				// Status 2 carries payment data. Keys are read in order, so the first missing key
				// leaves it and every later value null, and the screen still starts with those
				// nulls.
				if (code == 2) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							String action = null;
							String mangodata = null;
							String accessKeyRef = null;
							String createdCardRegister = null;
							String return_url = null;
							try {
								JSONObject data = json_data.getJSONObject("data");

								action = data.getString("action");
								mangodata = data.getString("mangodata");
								accessKeyRef = data.getString("accessKeyRef");
								createdCardRegister = data
										.getString("createdCardRegister");
								return_url = data.getString("CallBackURL");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// / For payment /////
							Intent i = new Intent(getApplicationContext(),
									Fragment_Coupon_Buy.class);
							i.putExtra("Code", "2");
							i.putExtra("CouponName", coupon_name);
							i.putExtra("Price", Price);
							i.putExtra("store_id", store_id);

							i.putExtra("action", action);
							i.putExtra("mangodata", mangodata);
							i.putExtra("accessKeyRef", accessKeyRef);
							i
									.putExtra("createdCardRegister",
											createdCardRegister);
							i.putExtra("return_url", return_url);
							// Starting an activity from the application context requires
							// FLAG_ACTIVITY_NEW_TASK.
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							startActivity(i);
						}
					});

				}
				// Status 1 opens the buy screen with only the code, name and price. Any status
				// other than 1 or 2 returns null and shows nothing.
				if (code == 1) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {

							Intent i = new Intent(getApplicationContext(),
									Fragment_Coupon_Buy.class);
							i.putExtra("Code", "1");
							i.putExtra("CouponName", coupon_name);
							i.putExtra("Price", Price);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(i);

						}
					});

				}

			} catch (Exception e) {
				Log.e("Fail 3", e.toString());
				return "error";
			}
			return null;
		}
	}

	/**
	 * Posts the add-favourite URL and reacts to the status: added, or an offer to remove.
	 */
	private class CallAddtofavouriteStore extends
			AsyncTask<Void, Void, String> {
		String msg;

		@Override
		protected String doInBackground(Void... params) {
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// -1 marks "no status read", which keeps onPostExecute silent when the request or
			// parsing fails.
			code = -1;
			is = null;
			result = null;
			try {

				// Uses the url field as it stands when the task runs, not when it was created.
				HttpPost httppost = new HttpPost(url);
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				// Uses the HttpClient held statically by MainActivity rather than a new one.
				HttpResponse response = MainActivity.httpclient.execute(httppost);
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

			// code is set before errorMsg is read, so a response without errorMsg still keeps its
			// status.
			try {
				JSONObject json_data = new JSONObject(result);
				code = json_data.getInt("status");
				msg = json_data.getString("errorMsg");

			} catch (Exception e) {
				Log.e("Fail 3", e.toString());
			}
			return null;
		}

		@SuppressWarnings("deprecation")
		protected void onPostExecute(String result) {
			if (code == 1) {
				String imageUri = "drawable://" + R.drawable.heart_red;
				Toast.makeText(
						getApplicationContext(),
						getResources()
								.getString(
										R.string.This_store_successfully_added_in_your_favorites_lists),
						Toast.LENGTH_LONG).show();
				imageLoader.displayImage(imageUri, imgfav, options);
			} else if (code != -1) {
				// Any other readable status opens a confirmation; the positive button is labelled
				// "no" and just closes, while the negative one labelled "yes" starts the removal.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						Details_Fragment_Coupons1.this);
				alertDialog.setMessage(getResources().getString(
						R.string.removefavourite));
				alertDialog.setPositiveButton(getResources().getString(
						R.string.no), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();

					}
				});
				alertDialog.setNegativeButton(getResources().getString(
						R.string.yes), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						new CallRemovetofavouriteStore().execute((Void) null);
						dialog.cancel();
					}
				});
				// The message view exists only once the dialog is shown, so it is looked up after
				// show() to centre the text.
				final AlertDialog dialog = alertDialog.show();
				TextView messageText = (TextView) dialog
						.findViewById(android.R.id.message);
				messageText.setGravity(Gravity.CENTER);

				dialog.show();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Same request pattern with removeUrl; only status 1 gives feedback, a toast and a gray heart.
	 */
	private class CallRemovetofavouriteStore extends
			AsyncTask<Void, Void, String> {
		String msg;

		@Override
		protected String doInBackground(Void... params) {
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// Reset so that a failed removal shows nothing.
			code = -1;
			is = null;
			result = null;
			try {

				// Uses removeUrl as it stands when the task runs.
				HttpPost httppost = new HttpPost(removeUrl);
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				// Same static MainActivity client as the add request.
				HttpResponse response = MainActivity.httpclient.execute(httppost);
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
				// As in the add task, code keeps its value even if errorMsg is missing.
				JSONObject json_data = new JSONObject(result);
				code = json_data.getInt("status");
				msg = json_data.getString("errorMsg");

			} catch (Exception e) {
				Log.e("Fail 3", e.toString());
			}
			return null;
		}

		@SuppressWarnings("deprecation")
		protected void onPostExecute(String result) {
			// Only status 1 is acknowledged; every other outcome is silent.
			if (code == 1) {
				String imageUri = "drawable://" + R.drawable.heart_gray;
				Toast.makeText(
						getApplicationContext(),
						getResources()
								.getString(
										R.string.This_store_successfully_removed_From_your_favorites_lists),
						Toast.LENGTH_LONG).show();
				imageLoader.displayImage(imageUri, imgfav, options);
			}
			super.onPostExecute(result);
		}
	}

	// Loads the user profile and stores the radius settings

	private class ViewData extends AsyncTask<Void, Void, String> {
		/**
		 * No-op.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		/**
		 * No-op; the results are kept in fields and preferences, not returned.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

		}

		/**
		 * Three cases: no login file sets both radii and points to "0"; an empty ID sets only the
		 * radii to "0"; otherwise the profile is fetched and stored.
		 */
		@Override
		protected String doInBackground(Void... params) {
			try {
				File file = new File(
						getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
				// Present only once something has been written to LoginSession.
				if (file.exists()) {
					prefs = getSharedPreferences("LoginSession",
							Context.MODE_PRIVATE);
					String userid = prefs.getString("ID", "");
					// An empty ID writes both radii as "0" and leaves any stored points as they
					// are.
					if (userid.toString().isEmpty()) {
						SharedPreferences redious = getSharedPreferences(
								"DefaultRadious", Context.MODE_PRIVATE);
						SharedPreferences.Editor rediousediter = redious.edit();
						rediousediter.putString("Setreadious", "0");
						rediousediter.putString("SetContestRadius", "0");
						rediousediter.commit();
					} else {
						// ID and Salt form the path, e.g. ID "7", Salt "ab" gives
						// "web_services/viewUser/7/ab.json".
						String ID = prefs.getString("ID", null);
						String Salt = prefs.getString("Salt", null);
						HttpClient httpclient = MySSLSocketFactory
								.getNewHttpClient(getApplicationContext());
						HttpPost httppost = new HttpPost(
								CallUrlList.SearverMainUrl
										+ "web_services/viewUser/" + ID + "/"
										+ Salt + ".json");
						HttpResponse response = httpclient.execute(httppost);
						HttpEntity entity = response.getEntity();
						is = entity.getContent();
						try {
							reader = new BufferedReader(new InputStreamReader(
									is, "iso-8859-1"), 8);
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

						// The profile is expected under data.User; a missing key stops parsing
						// before commit, so the stored preferences keep their old values.
						try {
							JSONObject json_data = new JSONObject(result);
							JSONObject data = json_data.getJSONObject("data");
							JSONObject user = data.getJSONObject("User");

							String defaultradiussetvalue = user
									.getString("radious");

							String contestradiussetvalue = user.getString("contest_radious");
							// Assigned on this background thread and read later by the buy click.
							// Phone, address and email are set in that order, so a missing key
							// keeps the fields set before it.
							uphone = user.getString("phone");
							uaddress = user.getString("address");
							uemailid = user.getString("email");
							String po = user.getString("point_90");

							SharedPreferences redious = getSharedPreferences(
									"DefaultRadious", Context.MODE_PRIVATE);
							SharedPreferences.Editor rediousediter = redious
									.edit();
							rediousediter.putString("Setreadious",
									defaultradiussetvalue);
							rediousediter.putString("points", po);
							rediousediter.putString("SetContestRadius", contestradiussetvalue);
							rediousediter.commit();
						} catch (Exception e) {
							Log.e("Fail 3", e.toString());
						}

					}
				} else {

					SharedPreferences redious = getSharedPreferences(
							"DefaultRadious", Context.MODE_PRIVATE);
					SharedPreferences.Editor rediousediter = redious.edit();
					rediousediter.putString("Setreadious", "0");
					rediousediter.putString("SetContestRadius", "0");
					rediousediter.putString("points", "0");
					rediousediter.commit();

				}

			} catch (Exception e) {
				// The outer catch covers a failed request, which leaves both the fields and the
				// preferences unchanged.
				Log.e("Fail 1", e.toString());
			}

			return null;
		}

	}

}
