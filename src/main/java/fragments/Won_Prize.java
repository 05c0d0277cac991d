/*
 * An Android screen that shows the prize a user won in the contest whose id arrives in the "cid"
 * intent extra. On creation it starts WinData, which posts the user id, contest id and stored
 * latitude and longitude to the server, parses the JSON reply into fields, and then fills either a
 * store card or a plain address and phone block. The like button builds an add URL and a remove
 * URL into fields and runs CallAddtofavouriteStore; if the server does not answer status 1, a
 * dialog can start CallRemovetofavouriteStore with the remove URL. All three tasks reuse the
 * activity fields is, reader, sb, line, result and code, and each resets some of them before its
 * request.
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
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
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
import com.synolix.makemevip.MainActivity;
import com.synolix.makemevip.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

import webservice.MySSLSocketFactory;

@SuppressLint("SdCardPath")
public class Won_Prize extends Activity {

	/**
	 * storeLayout is the store card shown only when the reply carries a store;
	 * phoneandaddressLayout is the fallback block shown otherwise, including when the request
	 * failed.
	 */
	RelativeLayout main, storeLayout, phoneandaddressLayout;
	/**
	 * Reset to 0 on every like click, and only tested for 0 before swapping the heart icon.
	 */
	int likedStore = 0;
	Button openCloseButton;
	String vid = "0";
	/**
	 * url and removeUrl are built on each like click and read by the favourite tasks; result holds
	 * the raw response text of whichever task ran last; the prize and store fields are filled by
	 * WinData.
	 */
	String url, removeUrl, result = null, line = null, prize_name, contest_name, position, pickup_from, address, phone, store_id, store_name, store_city, store_distance,
			store_image, store_category, store_favorite, store_open;
	/**
	 * The stream, reader and builder are shared by all three tasks rather than being local to
	 * each.
	 */
	InputStream is = null;
	BufferedReader reader = null;
	StringBuilder sb = null;
	/**
	 * code holds the last parsed "status" from any task; the inner tasks declare their own String
	 * msg, which hides this int inside them.
	 */
	int code = 0, msg = 0;
	SharedPreferences LatLong, loginSession;
	ProgressDialog mProgressDialog;
	AnimationDrawable frameAnimation;
	ImageView contestImage;

	/**
	 * Set to 1 only after every store field has been read, so onPostExecute can rely on all of
	 * them being non-null.
	 */
	int store_check = 0;
	ImageLoader imageLoader;
	/**
	 * Shows default_shop while loading, for an empty URI and on failure, and caches in memory and
	 * on disk; it is also used for the heart icons on the like button.
	 */
	private DisplayImageOptions options;
	TextView textTitle, textNameOfPrize, textget_your_prize, textAddress1, textPhone1;

	TextView txtUpperPoints;

	// For Store Detail
	TextView textStoreName, textCategory, textDistance, textAddress;
	ImageButton btnLike;
	ImageView storeImage;
	RatingBar storeRating;
	/**
	 * Boxed Boolean, assigned just before store_check becomes 1, so it is non-null whenever the
	 * store branch unboxes it.
	 */
	Boolean store_contest;
	ImageView btnHelp, btnBack, btnClose, btnchallanges;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.won_prize);

		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true).showImageForEmptyUri(R.drawable.default_shop)
				.showImageOnFail(R.drawable.default_shop).showImageOnLoading(R.drawable.default_shop).build();
		// ImageLoader is a process-wide singleton, so it is initialised only the first time any
		// screen needs it.
		if (!imageLoader.isInited())
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		textTitle = (TextView) findViewById(R.id.txtTitle);
		textNameOfPrize = (TextView) findViewById(R.id.txtNameOfPrize);
		textget_your_prize = (TextView) findViewById(R.id.get_your_prize);
		main = (RelativeLayout) findViewById(R.id.layout_main);
		textStoreName = (TextView) findViewById(R.id.txtShopName);
		textCategory = (TextView) findViewById(R.id.txtShopCategory);
		textDistance = (TextView) findViewById(R.id.txtShopDistance);
		textAddress = (TextView) findViewById(R.id.txtShopAddress);
		storeImage = (ImageView) findViewById(R.id.imgStore);
		openCloseButton = (Button) findViewById(R.id.btnShopStatus);
		textAddress1 = (TextView) findViewById(R.id.textAddress1);
		textPhone1 = (TextView) findViewById(R.id.textPhone1);

		// Points come from the "DefaultRadious" preferences; with "120" stored the label reads
		// "120 " plus the points string, and with nothing stored it starts with a space.
		SharedPreferences sharedpreferences = getSharedPreferences("DefaultRadious", Context.MODE_PRIVATE);
		String points = sharedpreferences.getString("points", "");
		txtUpperPoints = (TextView) findViewById(R.id.textView2);
		txtUpperPoints.setText(points + " " + getResources().getString(R.string.points));

		btnHelp = (ImageView) findViewById(R.id.btnHelp);
		btnBack = (ImageView) findViewById(R.id.btnBack);
		btnClose = (ImageView) findViewById(R.id.btnClose);

		btnLike = (ImageButton) findViewById(R.id.imgLike);
		storeLayout = (RelativeLayout) findViewById(R.id.relativeLayout6);

		btnchallanges = (ImageView) findViewById(R.id.imgChallange);
		phoneandaddressLayout = (RelativeLayout) findViewById(R.id.phoneandaddressLayout);
		loginSession = getSharedPreferences("LoginSession", Context.MODE_PRIVATE);

		contestImage = (ImageView) findViewById(R.id.imageView1);
		// The frame animation starts only on API levels above 14; on older devices the image keeps
		// its layout default.
		if (android.os.Build.VERSION.SDK_INT > 14) {
			contestImage.setImageResource(R.drawable.animation_list2);
			frameAnimation = (AnimationDrawable) contestImage.getDrawable();
			frameAnimation.start();
		}

		SVG btnback = SVGParser.getSVGFromResource(getResources(), R.drawable.icon_back_gray1);
		btnBack.setImageDrawable(btnback.createPictureDrawable());

		SVG shelp = SVGParser.getSVGFromResource(getResources(), R.drawable.question_mark_gray1);
		btnHelp.setImageDrawable(shelp.createPictureDrawable());

		// WinData runs before the listeners below are attached, so store_id stays null until its
		// reply has been parsed.
		new WinData().execute((Void) null);

		storeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// allstoreflage is set to 5 before the store details screen opens; the store id
				// travels in the "position" extra.
				MainActivity.allstoreflage = 5;
				Intent i1 = new Intent(Won_Prize.this, Details_Fragment_Store2.class);
				i1.putExtra("position", store_id);
				startActivity(i1);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_right);
			}
		});

		// The distance is only shown once a location has been stored
		File f1 = new File(getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");
		// Only the existence of the LatLong preference file is checked, not whether it holds
		// coordinates.
		if (f1.exists()) {
			textDistance.setVisibility(View.VISIBLE);
		} else {
			textDistance.setVisibility(View.GONE);
		}

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Won_Prize.this, ContestHelp.class));
			}
		});

		btnLike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// store_id must already hold a numeric id from WinData; parseInt rejects null or
				// non-digit text.
				int l = Integer.parseInt(store_id);

				likedStore = 0;
				// The user counts as logged in only if the LoginSession file exists and its "ID"
				// is non-empty; otherwise the login screen opens.
				File f = new File(getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
				if (f.exists()) {
					SharedPreferences sharedPreferences = getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
					String userid = sharedPreferences.getString("ID", "");
					// With store 42 and user 7 this gives FavouriteStoreurl +
					// "add/42.json?user_id=7" and the matching "remove/42.json?user_id=7"; both
					// are built now so the removal dialog can reuse removeUrl.
					url = new StringBuilder(String.valueOf(CallUrlList.FavouriteStoreurl)).append("add/").append(l).append(".json?user_id=").append(userid).toString();
					removeUrl = new StringBuilder(String.valueOf(CallUrlList.FavouriteStoreurl)).append("remove/").append(l).append(".json?user_id=").append(userid).toString();

					if (userid.equalsIgnoreCase("")) {
						Intent i = new Intent(Won_Prize.this, contestboosterlogin.class);
						startActivity(i);
					} else {
						new CallAddtofavouriteStore().execute((Void) null);
					}
				} else {
					Intent i = new Intent(Won_Prize.this, contestboosterlogin.class);
					startActivity(i);
				}

			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes the screen; other keys go on as usual
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			finish();

		}
		// Returning true for back consumes the key after finish(); any other key is passed to the
		// default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * Posts to url and reports through the parsed flag whether the server's reply could be read at
	 * all.
	 */
	private class CallAddtofavouriteStore extends AsyncTask<Void, Void, String> {
		String msg;
		/**
		 * Set right after "status" is read and before "errorMsg", so a reply without errorMsg
		 * still counts as parsed.
		 */
		boolean parsed;

		@Override
		protected String doInBackground(Void... params) {

			is = null;
			// Cleared so a failed request cannot parse the text left over from an earlier task.
			result = null;
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			try {

				HttpClient httpclient = MySSLSocketFactory.getNewHttpClient(getApplicationContext());
				HttpPost httppost = new HttpPost(url);
				// The form body is empty; the store and user ids travel in the URL.
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
			} catch (Exception e) {
				Log.e("Fail 1", e.toString());
			}
			try {

				// If the request step failed, "is" is still null, and this step throws and logs
				// "Fail 2". In that case "result" stays null.
				reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
				sb = new StringBuilder();
				// Each line read is re-terminated with a newline; the bytes are decoded as
				// ISO-8859-1.
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				result = sb.toString();
			} catch (Exception e) {
				Log.e("Fail 2", e.toString());
				// On a read failure the stream is still closed when it was opened.
				try {
					if (is != null)
						is.close();
				} catch (Exception ignored) {
				}
			}

			try {
				// A null result makes this throw, leaving parsed false; code is not reset here and
				// may still hold WinData's status, which is why onPostExecute checks parsed first.
				JSONObject json_data = new JSONObject(result);
				code = (json_data.getInt("status"));
				parsed = true;
				msg = json_data.getString("errorMsg");

			} catch (Exception e) {
				Log.e("Fail 3", e.toString());
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Only a parsed status of 1 counts as added; any other parsed status is treated as the
			// store already being a favourite and offers removal.
			if (parsed && code == 1) {

				String imageUri = "drawable://" + R.drawable.heart_red;
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.This_store_successfully_added_in_your_favorites_lists), Toast.LENGTH_LONG).show();

				// likedStore is set to 0 on every like click before this task starts, so the icon is
				// swapped whenever the add succeeds.
				if (likedStore == 0) {
					imageLoader.displayImage(imageUri, btnLike, options);
				}
			}
			// if status==0 then dislike
			else if (parsed) {

				// The "no" text sits on the positive button, which only cancels, and the "yes"
				// text on the negative button, which starts the removal task with removeUrl.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(Won_Prize.this);
				alertDialog.setMessage(getResources().getString(R.string.removefavourite));
				alertDialog.setPositiveButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

				alertDialog.setNegativeButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						new CallRemovetofavouriteStore().execute((Void) null);
						dialog.cancel();
					}
				});

				AlertDialog dialog = alertDialog.show();

				// The message view exists only after show(), so centring has to happen after the
				// dialog is shown.
				TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
				messageText.setGravity(Gravity.CENTER);
				dialog.show();
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Posts to removeUrl; unlike the add task it has no parsed flag and instead resets code to 0
	 * first, so any failure leaves code at 0 and nothing happens.
	 */
	private class CallRemovetofavouriteStore extends AsyncTask<Void, Void, String> {
		String msg;

		@Override
		protected String doInBackground(Void... params) {

			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			code = 0;
			is = null;
			result = null;

			try {

				HttpClient httpclient = MySSLSocketFactory.getNewHttpClient(getApplicationContext());
				HttpPost httppost = new HttpPost(removeUrl);
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
			} catch (Exception e) {
				Log.e("Fail 1", e.toString());
			}
			try {

				reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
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
						// The finally block also runs after a successful read that already closed
						// the stream.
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
			// Only status 1 swaps in the gray heart; any other outcome ends silently.
			if (code == 1) {

				String imageUri = "drawable://" + R.drawable.heart_gray;
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.This_store_successfully_removed_From_your_favorites_lists), Toast.LENGTH_LONG).show();

				if (likedStore == 0) {
					imageLoader.displayImage(imageUri, btnLike, options);
				}
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Shows a progress dialog, fetches the prize details in the background, then fills the views,
	 * reveals the main layout and dismisses the dialog.
	 */
	private class WinData extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(Won_Prize.this);
			mProgressDialog.setMessage(getResources().getString(R.string.loading));
			// Touching outside does not close the dialog; it is dismissed only at the end of
			// onPostExecute.
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();

		}

		@Override
		protected String doInBackground(Void... arg) {

			loginSession = getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
			// Missing values default to null, and StringBuilder appends null as the text "null",
			// so with no stored location the query ends "?lat=null&lng=null".
			String user_id = loginSession.getString("ID", null);

			LatLong = getSharedPreferences("LatLong", Context.MODE_PRIVATE);
			String latitude = LatLong.getString("Latitude", null);
			String longitude = LatLong.getString("Longitude", null);
			is = null;
			result = null;
			try {
				HttpClient httpclient = MySSLSocketFactory.getNewHttpClient(getApplicationContext());
				// The URL is SearverMainUrl + "challenges/winning_view/" + user id + "/" + cid +
				// ".json" plus lat and lng; an intent without extras throws here, is stays null
				// and the later steps log "Fail 2" and "Fail 3".
				HttpPost httppost = new HttpPost(new StringBuilder(String.valueOf(CallUrlList.SearverMainUrl)).append("challenges/winning_view/").append(user_id).append("/")
						.append(getIntent().getExtras().getString("cid")).append(".json?lat=").append(latitude).append("&lng=").append(longitude).toString());
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
			} catch (Exception e) {
				Log.e("Fail 1", e.toString());
			}
			try {

				reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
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
				// Only status 1 fills the fields; for any other status they stay null and
				// store_check stays 0.
				if (code == 1) {
					JSONObject obj = json_data.getJSONObject("data");
					prize_name = obj.getString("prize_name").toString();
					contest_name = obj.getString("contest_name").toString();
					position = obj.getString("position").toString();
					pickup_from = obj.getString("pickup_from").toString();
					address = obj.getString("address").toString();
					phone = obj.getString("phone").toString();
					// store_check is set only after every store field is read. getString throws on
					// a missing key, so one absent field skips every field after it, and the failure
					// is logged as "Fail 3".
					if (obj.has("store_id")) { // If store_id exist in json
												// object
						store_id = obj.getString("store_id").toString();
						store_name = obj.getString("store_name").toString();
						store_city = obj.getString("store_city").toString();
						store_distance = obj.getString("store_distance").toString();
						store_image = obj.getString("store_image").toString();
						store_category = obj.getString("store_category").toString();
						store_favorite = obj.getString("store_favorite").toString();
						store_open = obj.getString("store_open").toString();
						store_contest = obj.getBoolean("store_contest");
						store_check = 1;
					}
				}

			} catch (Exception e) {
				Log.e("Fail 3", e.toString());
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// After a failed request these fields are null, and string concatenation turns a null
			// pickup_from into the text "null".
			textNameOfPrize.setText(prize_name);
			textTitle.setText(contest_name);
			textget_your_prize.setText(getResources().getString(R.string.get_prize_from) + " " + pickup_from);

			if (store_check == 1) {

				storeLayout.setVisibility(View.VISIBLE);
				textStoreName.setText(store_name);
				textCategory.setText(store_category);
				textDistance.setText(store_distance);
				textAddress.setText(address);

				// set on off image button
				if (store_open.toString().length() < 1) {
					openCloseButton.setVisibility(View.GONE);
				} else if (store_open.toString().equals("Closed now") || store_open.toString().equals("Fermé")) {
					openCloseButton.setVisibility(View.VISIBLE);
					openCloseButton.setText(getResources().getString(R.string.Closed_now).toString());
					openCloseButton.setBackgroundColor(Color.RED);
					openCloseButton.setTextColor(Color.WHITE);
				} else if (store_open.toString().equals("Open today") || store_open.toString().equals("Ouvert")) {
					openCloseButton.setVisibility(View.VISIBLE);
					openCloseButton.setText(getResources().getString(R.string.Open_today).toString());
					// Open today is shown in dark green; both closed states use red.
					openCloseButton.setBackgroundColor(Color.parseColor("#006411"));
					openCloseButton.setTextColor(Color.WHITE);
				} else if (store_open.toString().equals("Closed today") || store_open.toString().equals("Fermé aujourd'hui")) {
					openCloseButton.setVisibility(View.VISIBLE);
					openCloseButton.setText(getResources().getString(R.string.Closed_today).toString());
					openCloseButton.setBackgroundColor(Color.RED);
					openCloseButton.setTextColor(Color.WHITE);
				}

				// Only a store that also runs a contest gets the challenges icon.
				if (store_contest) {
					SVG svgprofile = SVGParser.getSVGFromResource(getResources(), R.drawable.challangesnew);
					btnchallanges.setImageDrawable(svgprofile.createPictureDrawable());
				}

				// options shows default_shop for an empty or failing store image URL.
				imageLoader.displayImage(store_image, storeImage, options);
			} else {

				phoneandaddressLayout.setVisibility(View.VISIBLE);
				// The text "null" is checked because org.json's getString returns "null" for a
				// JSON null value.
				if (address != null && !address.toString().equals("null")) {
					textAddress1.setText(getResources().getString(R.string.address) + " : " + address);
				}
				if (phone != null && !phone.toString().equals("null")) {
					textPhone1.setText(getResources().getString(R.string.telephone) + " : " + phone);
				}
			}

			// The main layout stays hidden until the data has been applied, so partly filled views
			// are never shown.
			main.setVisibility(View.VISIBLE);
			mProgressDialog.dismiss();
		}
	}
}
