/*
 * Shows two booster stores as cards with a countdown, and lets the user favourite or unfavourite
 * either store. onCreateView builds the views, shows a progress dialog and asks StoreWSHandler for
 * the validate_booster list, with this fragment as listener. getAllStoreList then either swaps in
 * Fragment_Challenge_Booster when the status is "0", or fills one card from entry 0 and the other
 * from entry 1. It also starts MyCount, which redraws timerText every second through formatTime.
 * The heart buttons build url and removeUrl and run CallAddtofavouriteStore, which can chain into
 * CallRemovetofavouriteStore. The tasks share the code, result, is, reader and likedStore fields
 * with the click handlers. LoadData fills the same views from its own POST and parses the JSON
 * itself.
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
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.synolix.makemevip.ChallengeMainActivity;
import com.synolix.makemevip.MainActivity;
import com.synolix.makemevip.R;

import handler.StoreWSHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import listner.StoreWSListner;

import modelclass.StoreListData;
import modelclass.StoreResponseData;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONObject;

import webservice.MySSLSocketFactory;

/**
 * Silences the lint check on hard-coded data paths, which the fragment triggers when it builds
 * "shared_prefs/..." file paths by hand to test whether a preference file exists.
 */
@SuppressLint("SdCardPath")
public class Fragment_Booster_MainPage extends Fragment implements StoreWSListner {

	/**
	 * Built once in onCreateView and used by every displayImage call, including the heart icons.
	 * With it, a missing URI, a failed load or a load in progress all show default_shop.
	 */
	private DisplayImageOptions options;
	Context context;
	/**
	 * The network fields below are shared by all three AsyncTasks rather than held per request, so
	 * each task overwrites what the previous one left.
	 */
	InputStream is = null;
	String booster_id, remain_time;
	String result = null;
	String line = null;
	BufferedReader reader = null;
	StringBuilder sb = null;
	/**
	 * Holds the "status" of the last parsed reply. The favourite tasks set it to -1 before each
	 * request, and their onPostExecute methods branch on it.
	 */
	int code = 0, msg = 0;
	TextView  txtVStoreName, txtVAddress, txtVDistance, booster_title, txtBStoreName,
			txtBAddress, txtBDistance;
	Button txtVOpen, txtVCategory, txtBOpen, txtBCategory, SOS;
	ImageView vStore_Image, vchallange, bchallange, bStore_Image,
			imgRightVisit, imgRightbuy;
	/**
	 * Replaced by a new list in each onCreateView and then filled by getAllStoreList. Index 0
	 * backs the first card and index 1 the second.
	 */
	public static List<StoreListData> arrTotalStores;
	/**
	 * Written only by LoadData, with the "data" array of its reply.
	 */
	public static JSONArray arr;

	// Store Response
	public static StoreListData vstoredata, bstoredata;
	String vaddress, vname, vdistance, vfavorite,
			vstore_rating, vcategory, vopen, vstore_image;
	String vcity;

	String baddress, bname, bdistance, bfavorite,
			bstore_rating, bcategory, bopen, bstore_image;
	String bcity;
	Button end;
	RatingBar vRating, bRating;

	// Timer Model
	MyCount counter;
	/**
	 * seconds and output are fields, so formatTime overwrites them on every tick.
	 */
	long seconds;
	String output;

	ImageLoader imageLoader;
	Fragment fragment;
	RelativeLayout vstore, bstore, visitLayout, buyLayout, mainbooster;
	ImageButton bImageLike, vImageLike;

	Activity activity;
	/**
	 * url and removeUrl are set together by a heart click and read later by the favourite tasks.
	 * vid and bid stay "0" unless LoadData parses ids.
	 */
	String url, vid = "0", removeUrl, bid = "0";
	/**
	 * Read in onPostExecute, after the request finishes, to pick which heart image to replace.
	 */
	int likedStore;

	Fragment_Challenge_Booster boosterMain;
	TextView timerText;
	int length;

	/**
	 * "LatLong" supplies the Latitude and Longitude strings for the request URL. "LoginSession"
	 * supplies the user "ID".
	 */
	SharedPreferences LatLong, loginSession;
	ProgressDialog mProgressDialog;
	/**
	 * Set to 0 or 1 just before the detail screen opens, recording which card was tapped. It is
	 * public static, so it outlives this instance.
	 */
	public static int openedStore = 0;
	String vflag, bflag;

	/**
	 * Set to 1 as soon as a favourite request starts for the matching card, whatever the reply.
	 * Nothing in this class resets them.
	 */
	public static int checkFav1 = 0, checkFav2 = 0;
	/**
	 * Both start at 0. Only when both are 1 does the header switch to the booster_title string.
	 */
	int title_check_visit1, title_check_visit2;

	/**
	 * Stores the given context. onAttach fills it only when this constructor was not used.
	 */
	public Fragment_Booster_MainPage(Context context) {
		this.context = context;
	}

	/**
	 * Needed so the framework can re-create the fragment. In that case context stays null until
	 * onAttach sets it.
	 */
	public Fragment_Booster_MainPage() {
	}

	@Override
	public void onAttach(Activity attachedActivity) {
		super.onAttach(attachedActivity);
		if (context == null)
			context = attachedActivity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.booster_main_page,
				container, false);
		// Shown before the request starts. getAllStoreList dismisses it in both of its branches.
		mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.setMessage(getResources().getString(R.string.loading));
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.show();
		// A new list per view creation keeps the later addAll from stacking stores from an earlier
		// load on top of this one.
		arrTotalStores = new ArrayList<StoreListData>();
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.default_shop)
				.showImageOnFail(R.drawable.default_shop)
				.showImageOnLoading(R.drawable.default_shop).build();
		// The ImageLoader singleton must be initialised before displayImage. This runs the default
		// configuration only the first time.
		if (!imageLoader.isInited())
			imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

		ChallengeMainActivity.flag = 1;
		fragment = this;

		LatLong = getActivity().getSharedPreferences("LatLong", Context.MODE_PRIVATE);
		loginSession = getActivity().getSharedPreferences("LoginSession", Context.MODE_PRIVATE);		
		// Created up front so the status "0" branch of getAllStoreList can push it straight away.
		boosterMain = new Fragment_Challenge_Booster(getActivity());
		txtVStoreName = (TextView) rootView.findViewById(R.id.txtShopName);
		txtVCategory = (Button) rootView.findViewById(R.id.txtShopCategory);
		txtVDistance = (TextView) rootView.findViewById(R.id.txtShopDistance);
		txtVAddress = (TextView) rootView.findViewById(R.id.txtShopAddress);
		txtVOpen = (Button) rootView.findViewById(R.id.button2);
		imgRightVisit = (ImageView) rootView.findViewById(R.id.imageView1);
		booster_title = (TextView) rootView.findViewById(R.id.text1);
		mainbooster = (RelativeLayout) rootView.findViewById(R.id.booster_main);
		vstore = (RelativeLayout) rootView.findViewById(R.id.layer3);
		bstore = (RelativeLayout) rootView.findViewById(R.id.layer5);
		bchallange = (ImageView) rootView.findViewById(R.id.imgChallange1);
		vchallange = (ImageView) rootView.findViewById(R.id.imgChallange);
		vStore_Image = (ImageView) rootView
				.findViewById(R.id.contest_store_image);
		visitLayout = (RelativeLayout) rootView.findViewById(R.id.layer2);
		vImageLike = (ImageButton) rootView.findViewById(R.id.imgLike);
		txtBStoreName = (TextView) rootView.findViewById(R.id.txtShopName1);
		txtBCategory = (Button) rootView.findViewById(R.id.txtShopCategory1);
		txtBDistance = (TextView) rootView.findViewById(R.id.txtShopDistance1);
		txtBAddress = (TextView) rootView.findViewById(R.id.txtShopAddress1);
		txtBOpen = (Button) rootView.findViewById(R.id.button3);
		imgRightbuy = (ImageView) rootView.findViewById(R.id.imageView2);
		bStore_Image = (ImageView) rootView
				.findViewById(R.id.contest_store_image1);
		buyLayout = (RelativeLayout) rootView.findViewById(R.id.layer4);
		bImageLike = (ImageButton) rootView.findViewById(R.id.imgLike1);
		timerText = (TextView) rootView.findViewById(R.id.textMinuts);
		
		// One SVG is parsed, and each ImageView gets its own PictureDrawable built from it.
		SVG challengeSvg = SVGParser.getSVGFromResource(getResources(),
				R.drawable.challangesnew);
		bchallange.setImageDrawable(challengeSvg.createPictureDrawable());
		vchallange.setImageDrawable(challengeSvg.createPictureDrawable());
		
		// Both card listeners read vstoredata or bstoredata, which are set only in
		// getAllStoreList. They pass the store id as the "position" extra.
		vstore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openedStore = 0;
				MainActivity.allstoreflage = 5;
				Intent i = new Intent(getActivity(),
						Details_Fragment_Store2.class);
				i.putExtra("position", vstoredata.getId().toString());
				// The cast below needs context to be an Activity, which holds when onAttach
				// supplied it.
				context.startActivity(i);
				((Activity) context).overridePendingTransition(
						R.anim.slide_in_right, R.anim.slide_in_right);
			}
		});

		bstore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openedStore = 1;
				MainActivity.allstoreflage = 5;
				Intent i = new Intent(getActivity(),
						Details_Fragment_Store2.class);
				i.putExtra("position", bstoredata.getId().toString());
				context.startActivity(i);
				((Activity) context).overridePendingTransition(
						R.anim.slide_in_right, R.anim.slide_in_right);
			}
		});
		// Logs in first when the LoginSession.xml file is missing or its "ID" is empty. Otherwise
		// it starts the add request. The store id must parse as an int, or parseInt throws before
		// any of this runs.
		vImageLike.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int l = Integer.parseInt(vstoredata.getId().toString());
				// Tells the favourite tasks which heart to update: 0 for the first store, 1 for
				// the second.
				likedStore = 0;
				File f = new File(context.getApplicationInfo().dataDir,
						"shared_prefs/LoginSession.xml");
				// Whether the preference file exists on disk is used as the first logged-in check,
				// before the stored ID is read.
				if (f.exists()) {
					SharedPreferences preferences = context
							.getSharedPreferences("LoginSession",
									Context.MODE_PRIVATE);
					String userid = preferences.getString("ID", "");
					// Both URLs are built now so the removal dialog can reuse removeUrl. Example:
					// FavouriteStoreurl + "add/12.json?user_id=34".
					url = CallUrlList.FavouriteStoreurl + "add/" + l
							+ ".json?user_id=" + userid;
					removeUrl = CallUrlList.FavouriteStoreurl + "remove/" + l
							+ ".json?user_id=" + userid;
					if (userid.equalsIgnoreCase("")) {
						Intent i = new Intent(context,
								contestboosterlogin.class);
						context.startActivity(i);
					} else {
						new CallAddtofavouriteStore().execute((Void) null);
						// Set right after the task is launched, so it records an attempt, not a
						// confirmed favourite.
						checkFav1 = 1;
					}
				} else {
					Intent i = new Intent(context, contestboosterlogin.class);
					context.startActivity(i);
				}
			}
		});

		// Same flow as the first heart, but for bstoredata, with likedStore 1 and checkFav2.
		bImageLike.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				likedStore = 1;
				int l = Integer.parseInt(bstoredata.getId().toString());
				File f = new File(context.getApplicationInfo().dataDir,
						"shared_prefs/LoginSession.xml");
				if (f.exists()) {
					SharedPreferences preferences = context
							.getSharedPreferences("LoginSession",
									Context.MODE_PRIVATE);
					String userid = preferences.getString("ID", "");
					url = CallUrlList.FavouriteStoreurl + "add/" + l
							+ ".json?user_id=" + userid;
					removeUrl = CallUrlList.FavouriteStoreurl + "remove/" + l
							+ ".json?user_id=" + userid;

					if (userid.equalsIgnoreCase("")) {
						Intent i = new Intent(context,
								contestboosterlogin.class);
						context.startActivity(i);
					} else {
						new CallAddtofavouriteStore().execute((Void) null);
						checkFav2 = 1;
					}
				} else {
					Intent i = new Intent(context, contestboosterlogin.class);
					context.startActivity(i);
				}
			}
		});

		// Missing preferences come back as null, and string concatenation turns them into the text
		// "null". With nothing stored, the URL ends "user_id=null&lat=null&lng=null".
		String latitude = LatLong.getString("Latitude", null);
		String longitude = LatLong.getString("Longitude", null);
		String User_ID = loginSession.getString("ID", null);

		// Passing this fragment as the StoreWSListner means the reply is delivered through
		// getAllStoreList below.
		StoreWSHandler handler = new StoreWSHandler(this,
				getActivity());
		handler.callStoreList(CallUrlList.SearverMainUrl
				+ "web_services/validate_booster.json?user_id=" + User_ID
				+ "&lat=" + latitude + "&lng=" + longitude, null);

		return rootView;
	}

	/**
	 * Splits milliseconds into zero-padded hours, minutes and seconds. Example: 3725000 ms gives
	 * 3725 s, then 62 minutes and 1 hour. The remainders are 5 s and 2 min, so the result is "01 :
	 * 02 : 05".
	 */
	public String formatTime(long millis) {
		output = "";
		seconds = millis / 1000;
		long minutes = seconds / 60;
		long hours = minutes / 60;
		seconds = seconds % 60;
		minutes = minutes % 60;
		// Hours are not wrapped, so 61 hours shows as "61".

		String secondsD = String.valueOf(seconds);
		String minutesD = String.valueOf(minutes);
		String hoursD = String.valueOf(hours);

		// Pads single digits to two places, for example 5 becomes "05". Values of 10 or more are
		// left as they are.
		if (seconds < 10)
			secondsD = "0" + seconds;
		if (minutes < 10)
			minutesD = "0" + minutes;
		if (hours < 10)
			hoursD = "0" + hours;

		output = hoursD + " : " + minutesD + " : " + secondsD;
		return output;
	}

	@Override
	public void onDestroyView() {
		// Stops the countdown so onTick no longer writes into timerText once the view is gone.
		if (counter != null)
			counter.cancel();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Status "0" hands over to Fragment_Challenge_Booster. Any other status fills both cards,
	 * which needs at least two entries in the data list. The error argument is not read.
	 */
	@Override
	public void getAllStoreList(StoreResponseData allStoreDetails, Exception error) {
		if(allStoreDetails.getStatus().equalsIgnoreCase("0")){
			ChallengeMainActivity.pushFragments2("", boosterMain,getActivity());
			mProgressDialog.dismiss();
		}else{
			arrTotalStores.addAll(allStoreDetails.getData());
			vstoredata = arrTotalStores.get(0);
			bstoredata = arrTotalStores.get(1);
			
			// remain_time is read as milliseconds, and the 1000 ms interval gives one tick per
			// second. Example: "90000" counts down from "00 : 01 : 30".
			long time = Long.parseLong(vstoredata.getremain_time().toString());
			counter = new MyCount(time, 1000);
			counter.start();

			txtVStoreName.setText(vstoredata.getName().toString());
			txtVCategory.setText(vstoredata.getCategory().toString());
			txtVDistance.setText(vstoredata.getDistance().toString());
			txtVAddress.setText(vstoredata.getAddress().toString());
			
			// A favorite value of exactly "1" shows the red heart. Any other value shows the gray
			// one.
			if (bstoredata.getFavorite().toString().equals("1")) {
				bImageLike.setImageResource(R.drawable.heart_red);
			} else {
				bImageLike.setImageResource(R.drawable.heart_gray);
			}
			
			if (vstoredata.getFavorite().toString().equals("1")) {
				vImageLike.setImageResource(R.drawable.heart_red);
			} else {
				vImageLike.setImageResource(R.drawable.heart_gray);
			}

			// An empty open text hides the button. English or French server phrases are mapped to
			// the localized strings and colours. Any other text leaves the button's visibility,
			// text and colours as they already were.
			if (vstoredata.getOpen().toString().length() < 1) {
				txtVOpen.setVisibility(View.GONE);
			} else if (vstoredata.getOpen().equals("Closed now")|| vstoredata.getOpen().toString().equals("Fermé")) {
				txtVOpen.setVisibility(View.VISIBLE);

				txtVOpen.setText(context.getApplicationContext().getResources()
						.getString(R.string.Closed_now).toString());
				txtVOpen.setBackgroundColor(Color.RED);
				txtVOpen.setTextColor(Color.WHITE);
			} else if (vstoredata.getOpen().equals("Open today") || vstoredata.getOpen().toString().equals("Ouvert")) {
				txtVOpen.setVisibility(View.VISIBLE);
				txtVOpen.setText(context.getApplicationContext().getResources()
						.getString(R.string.Open_today).toString());

				txtVOpen.setBackgroundColor(Color.parseColor("#006411"));
				txtVOpen.setTextColor(Color.WHITE);
			}else if (vstoredata.getOpen().equals("Closed today") || vstoredata.getOpen().toString().equals("Fermé aujourd'hui")) {
				txtVOpen.setVisibility(View.VISIBLE);
				txtVOpen.setText(context.getApplicationContext().getResources()
						.getString(R.string.Closed_today).toString());
				txtVOpen.setBackgroundColor(Color.RED);
				txtVOpen.setTextColor(Color.WHITE);
			}
			imageLoader.displayImage(vstoredata.getStore_image().toString(),
					vStore_Image, options);

			// A "visited" flag on the first store highlights its row, shows the tick image and
			// counts toward the completed header.
			if (vstoredata.getstore_flag().equals("visited")) {
				visitLayout.setBackgroundColor(Color.parseColor("#65B32E"));
				imgRightVisit.setVisibility(View.VISIBLE);
				title_check_visit1 = 1;
			}

			txtBStoreName.setText(bstoredata.getName().toString());
			txtBCategory.setText(bstoredata.getCategory().toString());
			txtBDistance.setText(bstoredata.getDistance().toString());
			txtBAddress.setText(bstoredata.getAddress().toString());

			if (bstoredata.getOpen().toString().length() < 1) {
				txtBOpen.setVisibility(View.GONE);
			} else if (bstoredata.getOpen().toString().equals("Closed now") || bstoredata.getOpen().toString().equals("Fermé")) {
				txtBOpen.setVisibility(View.VISIBLE);

				txtBOpen.setText(context.getApplicationContext().getResources()
						.getString(R.string.Closed_now).toString());
				txtBOpen.setBackgroundColor(Color.RED);
				txtBOpen.setTextColor(Color.WHITE);
			} else if (bstoredata.getOpen().toString().equals("Open today") || bstoredata.getOpen().toString().equals("Ouvert")) {
				txtBOpen.setVisibility(View.VISIBLE);
				txtBOpen.setText(context.getApplicationContext().getResources()
						.getString(R.string.Open_today).toString());

				txtBOpen.setBackgroundColor(Color.parseColor("#006411"));
				txtBOpen.setTextColor(Color.WHITE);
			}else if (bstoredata.getOpen().toString().equals("Closed today") || bstoredata.getOpen().toString().equals("Fermé aujourd'hui")) {
				txtBOpen.setVisibility(View.VISIBLE);
				txtBOpen.setText(context.getApplicationContext().getResources()
						.getString(R.string.Closed_today).toString());
				txtBOpen.setBackgroundColor(Color.RED);
				txtBOpen.setTextColor(Color.WHITE);
			}
			imageLoader.displayImage(bstoredata.getStore_image().toString(),
					bStore_Image, options);

			// The second store counts as done only when its flag is "buy".
			if (bstoredata.getstore_flag().equals("buy")) {
				buyLayout.setBackgroundColor(Color.parseColor("#65B32E"));
				imgRightbuy.setVisibility(View.VISIBLE);
				title_check_visit2 = 1;
			}
			if (title_check_visit1 == 1 && title_check_visit2 == 1) {
				booster_title.setText(getResources().getString(
						R.string.booster_title));
			} else {
				booster_title.setText(getResources().getString(
						R.string.to_scan_your_boosters));
			}
			// The content layout is shown only after both cards are filled, so partly filled cards
			// are never visible.
			mainbooster.setVisibility(View.VISIBLE);
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Required by StoreWSListner. This screen asks only for the store list, so the method does
	 * nothing.
	 */
	@Override
	public void getAllCategoryList(StoreResponseData allStoreDetails, Exception error) {
		
	}

	/**
	 * Each tick writes the remaining time into timerText. onFinish does nothing, so the last value
	 * drawn on screen stays there.
	 */
	public class MyCount extends CountDownTimer {
		Context mContext;

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			timerText.setText(formatTime(millisUntilFinished));
		}

		@Override
		public void onFinish() {
		}
	}

	/**
	 * POSTs an empty form to url. Status 1 means the store was added. Any other status opens the
	 * removal dialog; a failed request or unreadable reply shows nothing.
	 */
	private class CallAddtofavouriteStore extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {

			// The list stays empty, so the POST body has no fields and everything the server needs
			// is in the URL.
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// code and result are fields and are reset here. If the request or parsing fails,
			// code stays -1 and onPostExecute does nothing.
			code = -1;
			result = null;
			try {

				// The client comes from MySSLSocketFactory, and the same construction is used by
				// all three tasks.
				HttpClient httpclient = MySSLSocketFactory
						.getNewHttpClient(getActivity());
				HttpPost httppost = new HttpPost(url);
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
			} catch (Exception e) {
				Log.e("Fail 1", e.toString());
			}

			// Reads the reply as ISO-8859-1, one line at a time, adding "\n" after each line. If
			// the stream is null, the reader constructor throws, this is logged, and result stays
			// null.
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
					if (is != null)
						is.close();
				} catch (Exception e) {
					Log.e("Fail 2", e.toString());
				}
			}
			try {
				JSONObject json_data = new JSONObject(result);
				// The reply must be a JSON object with an integer "status". Anything else is
				// logged, and code keeps its earlier value.
				code = json_data.getInt("status");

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
						context,
						getResources()
								.getString(
										R.string.This_store_successfully_added_in_your_favorites_lists),
						Toast.LENGTH_LONG).show();
				// Uses likedStore from the click that started this task, so a later click on the other
				// heart changes which view is updated.
				if (likedStore == 0) {
					imageLoader.displayImage(imageUri, vImageLike, options);
				} else {
					imageLoader.displayImage(imageUri, bImageLike, options);
				}
			} else if (code != -1) {
				// Not added: the store is presumably already a favourite, so offer removal
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						getActivity());
				alertDialog.setMessage(getResources().getString(R.string.removefavourite));
				// The buttons are labelled against their roles. The positive button carries the
				// "no" text and only closes the dialog, while the negative one carries "yes" and
				// starts the removal.
				alertDialog.setPositiveButton(getResources().getString(R.string.no),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.cancel();
							}
						});
				alertDialog.setNegativeButton(getResources().getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								// removeUrl was built by the same click that set url, so removal
								// targets the same store and user.
								new CallRemovetofavouriteStore()
										.execute((Void) null);
								dialog.cancel();
							}
						});

				// The message TextView exists only after show(), so it is looked up afterwards to
				// centre the text.
				AlertDialog dialog = alertDialog.show();
				TextView messageText = (TextView) dialog
						.findViewById(android.R.id.message);
				messageText.setGravity(Gravity.CENTER);
				dialog.show();
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * POSTs an empty form to removeUrl. Only status 1 changes the screen; any other result stays
	 * silent.
	 */
	private class CallRemovetofavouriteStore extends
			AsyncTask<Void, Void, String> {

		/**
		 * Unlike the add task, this one also clears is before the request, so a failed request
		 * leaves the reader with no stream.
		 */
		@Override
		protected String doInBackground(Void... params) {

			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			code = -1;
			is = null;
			result = null;

			try {

				HttpClient httpclient = MySSLSocketFactory
						.getNewHttpClient(getActivity());
				HttpPost httppost = new HttpPost(removeUrl);
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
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
			} catch (Exception e) {
				Log.e("Fail 3", e.toString());
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			// Only a status of 1 turns the heart gray. A failure or any other status leaves the
			// screen as it was.
			if (code == 1) {
				String imageUri = "drawable://" + R.drawable.heart_gray;
				Toast.makeText(
						context,
						getResources()
								.getString(
										R.string.This_store_successfully_removed_From_your_favorites_lists),
						Toast.LENGTH_LONG).show();
				if (likedStore == 0) {
					imageLoader.displayImage(imageUri, vImageLike, options);
				} else {
					imageLoader.displayImage(imageUri, bImageLike, options);
				}
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Does its own work instead of going through StoreWSHandler. It POSTs validate_booster with no
	 * body and copies the fields of data[0] and data[1] into strings, then fills the same views in
	 * onPostExecute. onPreExecute replaces mProgressDialog with a new dialog.
	 */
	private class LoadData extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setMessage(getResources().getString(
					R.string.loading));
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				HttpClient httpclient = MySSLSocketFactory
						.getNewHttpClient(getActivity());

				String latitude = LatLong.getString("Latitude", null);
				String longitude = LatLong.getString("Longitude", null);
				String User_ID = loginSession.getString("ID", null);
				HttpPost httppost = new HttpPost(
						CallUrlList.SearverMainUrl
								+ "web_services/validate_booster.json?user_id="
								+ User_ID + "&lat=" + latitude + "&lng="
								+ longitude);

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
				// Status 1 parses both stores. Every key read must be present, or getString throws
				// and the rest of the parsing is skipped.
				if (code == 1) {
					arr = json_data.getJSONArray("data");
					JSONObject visitstore = arr.getJSONObject(0);
					booster_id = visitstore.getString("booster_id").toString();
					remain_time = visitstore.getString("remain_time").toString();
					vid = visitstore.getString("id").toString();
					vname = visitstore.getString("name").toString();
					vaddress = visitstore.getString("address").toString();
					vopen = visitstore.getString("open").toString();
					vdistance = visitstore.getString("distance").toString();
					vstore_image = visitstore.getString("store_image")
							.toString();
					vfavorite = visitstore.getString("favorite").toString();
					vstore_rating = visitstore.getString("rating").toString();
					vcategory = visitstore.getString("category").toString();
					vflag = visitstore.getString("store_flag").toString();
					
					JSONObject buystore = arr.getJSONObject(1);
					bid = buystore.getString("id").toString();
					bname = buystore.getString("name").toString();
					baddress = buystore.getString("address").toString();
					bopen = buystore.getString("open").toString();
					bdistance = buystore.getString("distance").toString();
					bstore_image = buystore.getString("store_image").toString();
					bfavorite = buystore.getString("favorite").toString();
					bstore_rating = buystore.getString("rating").toString();
					bcategory = buystore.getString("category").toString();
					bflag = buystore.getString("store_flag").toString();
					// doInBackground runs off the UI thread, so each toast is posted to the UI
					// thread to be shown.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, "Visited :"+vflag+" Buy :  "+bflag, Toast.LENGTH_LONG).show();
						}

					});
				}
				else if (code == 0) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(
									context,
									getResources().getString(
											R.string.booster_store_not_found),
									Toast.LENGTH_LONG).show();
						}

					});

				}
			} catch (Exception e) {
				Log.e("Fail 3", e.toString());
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Only a code of 0 hands over to Fragment_Challenge_Booster. Any other code fills the
			// cards from the parsed string fields.
			if (code == 0) {
				ChallengeMainActivity.pushFragments2("", boosterMain,getActivity());
				mProgressDialog.dismiss();
			} else {
				long time = Long.parseLong(remain_time);
				counter = new MyCount(time, 1000);
				counter.start();

				txtVStoreName.setText(vname);
				txtVCategory.setText(vcategory);
				txtVDistance.setText(vdistance);
				txtVAddress.setText(vaddress);
				

				if (bfavorite.toString().equals("1")) {
					bImageLike.setImageResource(R.drawable.heart_red);
				} else {
					bImageLike.setImageResource(R.drawable.heart_gray);
				}
				
				if (vfavorite.toString().equals("1")) {
					vImageLike.setImageResource(R.drawable.heart_red);
				} else {
					vImageLike.setImageResource(R.drawable.heart_gray);
				}

				if (vopen.toString().length() < 1) {
					txtVOpen.setVisibility(View.GONE);
				} else if (vopen.toString().equals("Closed now") || vopen.toString().equals("Fermé")) {
					txtVOpen.setVisibility(View.VISIBLE);

					txtVOpen.setText(context.getApplicationContext()
							.getResources().getString(R.string.Closed_now)
							.toString());
					txtVOpen.setBackgroundColor(Color.RED);
					txtVOpen.setTextColor(Color.WHITE);
				} else if (vopen.toString().equals("Open today")|| vopen.toString().equals("Ouvert")) {
					txtVOpen.setVisibility(View.VISIBLE);
					txtVOpen.setText(context.getApplicationContext()
							.getResources().getString(R.string.Open_today)
							.toString());

					txtVOpen.setBackgroundColor(Color.parseColor("#006411"));
					txtVOpen.setTextColor(Color.WHITE);
				}else if (vopen.toString().equals("Closed today") || vopen.toString().equals("Fermé aujourd'hui")) {
					txtVOpen.setVisibility(View.VISIBLE);
					txtVOpen.setText(context.getApplicationContext().getResources()
							.getString(R.string.Closed_today).toString());
					txtVOpen.setBackgroundColor(Color.RED);
					txtVOpen.setTextColor(Color.WHITE);
				}
				imageLoader.displayImage(vstore_image, vStore_Image, options);

				// Here the first card is highlighted on "buy" and, further down, the second on
				// "visited", the reverse of the checks in getAllStoreList.
				if (vflag.equals("buy")) {
					visitLayout.setBackgroundColor(Color.parseColor("#65B32E"));
					imgRightVisit.setVisibility(View.VISIBLE);
					title_check_visit1 = 1;
				}

				txtBStoreName.setText(bname);
				txtBCategory.setText(bcategory);
				txtBDistance.setText(bdistance);
				txtBAddress.setText(baddress);

				// Distances are shown only when the LatLong preference file exists on disk, which
				// is the case once a location has been stored.
				File f = new File(
						getActivity().getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");
				if (f.exists()) {
					txtVDistance.setVisibility(View.VISIBLE);
					txtBDistance.setVisibility(View.VISIBLE);
				} else {
					txtVDistance.setVisibility(View.GONE);
					txtBDistance.setVisibility(View.GONE);
				}

				if (bopen.toString().length() < 1) {
					txtBOpen.setVisibility(View.GONE);
				} else if (bopen.toString().equals("Closed now") || bopen.toString().equals("Fermé")) {
					txtBOpen.setVisibility(View.VISIBLE);

					txtBOpen.setText(context.getApplicationContext()
							.getResources().getString(R.string.Closed_now)
							.toString());
					txtBOpen.setBackgroundColor(Color.RED);
					txtBOpen.setTextColor(Color.WHITE);
				} else if (bopen.toString().equals("Open today") || bopen.toString().equals("Ouvert")) {
					txtBOpen.setVisibility(View.VISIBLE);
					txtBOpen.setText(context.getApplicationContext()
							.getResources().getString(R.string.Open_today)
							.toString());

					txtBOpen.setBackgroundColor(Color.parseColor("#006411"));
					txtBOpen.setTextColor(Color.WHITE);
				}else if (bopen.toString().equals("Closed today") || bopen.toString().equals("Fermé aujourd'hui")) {
					txtBOpen.setVisibility(View.VISIBLE);
					txtBOpen.setText(context.getApplicationContext()
							.getResources().getString(R.string.Closed_today)
							.toString());
					txtBOpen.setBackgroundColor(Color.RED);
					txtBOpen.setTextColor(Color.WHITE);
				}
				imageLoader.displayImage(bstore_image, bStore_Image, options);

				if (bflag.equals("visited")) {
					buyLayout.setBackgroundColor(Color.parseColor("#65B32E"));
					imgRightbuy.setVisibility(View.VISIBLE);
					title_check_visit2 = 1;
				}

				// The header turns to booster_title only when both cards were flagged in this pass
				// or an earlier one, since nothing here resets the two checks.
				if (title_check_visit1 == 1 && title_check_visit2 == 1) {
					booster_title.setText(getResources().getString(
							R.string.booster_title));
				} else {
					booster_title.setText(getResources().getString(
							R.string.to_scan_your_boosters));
				}

				mProgressDialog.dismiss();
			}
		}
	}
}
