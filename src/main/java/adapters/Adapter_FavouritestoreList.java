/*
 * Shows the user's favourite stores as rows built from StoreListData and handles taps on each row.
 * Tapping the heart checks for a logged-in user ID and sends users without one to the login
 * screen. Otherwise it stores add and remove URLs in adapter fields and starts the add task. A
 * reply other than status 1 leads to a confirm dialog whose yes button starts the remove task.
 * Both tasks share the adapter's is, result and code fields, and on success they update the store
 * model and the heart image. Tapping the row itself copies that store's details into the
 * StoreSession preferences.
 */
package adapters;


import CallUrl.CallUrlList;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.synolix.makemevip.R;

import fragments.contestboosterlogin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import modelclass.StoreListData;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class Adapter_FavouritestoreList extends BaseAdapter {

	private AQuery aq;
	Activity activity;
	/**
	 * Static, so every instance shares one list and each new adapter replaces it; getView, the tap
	 * handlers and the tasks all read the store at a position from here.
	 */
	public static List<StoreListData> arrList;

	View Nview;
	Context context;
	ViewHolder holder;
	ImageLoader imageLoader;
	private DisplayImageOptions options;
	StoreListData storeData;
	/**
	 * Written by the heart tap handler and read later by the add task, so a second tap before the
	 * task sends its request replaces the URL it uses.
	 */
	String url;
	/**
	 * Read by the remove task that the confirm dialog starts, so it holds whatever the most recent
	 * heart tap built.
	 */
	String removeUrl;
	/**
	 * Response stream and text shared by both tasks; each task resets them, and code, at the start
	 * of doInBackground, and onPostExecute reads code after the background step.
	 */
	InputStream is = null;
	String result = null;
	String line = null;
	int code = 0, msg = 0;
	String userid;
	JSONArray jsonarray;
	StoreListData newstorelist;
	int f = 0;
	FrameLayout mainLayout;
	Fragment fragment;
	List<StoreListData> arStorerList;
	private ImageLoadingListener animateFirstListener;
	SharedPreferences prefs;
	BufferedReader reader = null;
	StringBuilder sb = null;

	public Adapter_FavouritestoreList(Context con, Activity act,
			List<StoreListData> list, Fragment frag) {
		activity = act;
		context = con;
		arrList = list;

		fragment = frag;

		aq = new AQuery(activity);
	}

	/**
	 * Counts from the shared static list, so it reflects whichever list the latest adapter was
	 * given.
	 */
	@Override
	public int getCount() {
		return arrList.size();
	}

	/**
	 * Returns the position index itself, not the StoreListData, and getItemId gives 0 for every
	 * row; callers that need the store read arrList.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Nview = convertView;
		// Only this inflation branch sets imageLoader and options; recycled rows reuse the ones
		// left by an earlier call.
		if (convertView == null) {

			imageLoader = ImageLoader.getInstance();

			options = new DisplayImageOptions.Builder().cacheInMemory(true)
					.cacheOnDisc(true).resetViewBeforeLoading(true)
					.showImageForEmptyUri(R.drawable.default_shop)
					.showImageOnFail(R.drawable.default_shop)
					.showImageOnLoading(R.drawable.default_shop).build();

			// The image loader is a process-wide singleton, so the default configuration is
			// applied only the first time.
			if (!imageLoader.isInited())
				imageLoader.init(ImageLoaderConfiguration
						.createDefault(activity));

			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cell_storelist, parent, false);

			mainLayout = (FrameLayout) convertView
					.findViewById(R.id.main);

			convertView.setTag(holder);
			holder.storeid = (TextView) convertView
					.findViewById(R.id.txthours1);
			holder.textName = (TextView) convertView
					.findViewById(R.id.txtShopName);
			holder.textAddress = (TextView) convertView
					.findViewById(R.id.txtShopAddress);
			holder.textDistance = (TextView) convertView
					.findViewById(R.id.txtShopDistance);

			holder.imgStore = (ImageView) convertView
					.findViewById(R.id.imgStore);
			holder.imgFav = (ImageView) convertView.findViewById(R.id.imgLike);
			holder.imgContest = (ImageView) convertView
					.findViewById(R.id.imgChallange);

			holder.txtShopCategory = (TextView) convertView
					.findViewById(R.id.txtShopCategory);

			holder.btnShopStatus = (Button) convertView
					.findViewById(R.id.btnShopStatus);
			holder.shopRatingbar = (RatingBar) convertView
					.findViewById(R.id.shopRatingBar);

			holder.Storeposition = (TextView) convertView
					.findViewById(R.id.txtpositionStorelist);

			holder.btncatogoryname = (Button) convertView
					.findViewById(R.id.btncategory);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// storeData is an adapter field overwritten on every call, so the listeners below work
		// from position or view text rather than from it.
		storeData = arrList.get(position);

		holder.textName.setText(storeData.getName().toString());

		// An empty open status hides the button, and GONE removes its space; visibility is set in
		// both branches because a recycled row keeps the previous store's state.
		if (storeData.getOpen().toString().equalsIgnoreCase("")) {
			holder.btnShopStatus.setVisibility(View.GONE);
		} else {
			holder.btnShopStatus.setVisibility(View.VISIBLE);
			holder.btnShopStatus.setText(storeData.getOpen().toString());
		}

		// The heart's tag holds the store ID: the tap handler parses it as the number in the
		// favorite URLs, and each task compares it later to tell whether the row still shows the
		// same store.
		holder.imgFav.setTag(storeData.getId().toString());
		// This hidden position text is how the row click finds its store again: row 3 stores "3",
		// and the click parses it and reads arrList.get(3).
		holder.Storeposition.setText(String.valueOf(position));
		holder.storeid.setText(storeData.getId().toString());
		holder.textAddress.setText(storeData.getAddress().toString());
		holder.textDistance.setText(storeData.getDistance().toString());

		// getRating must hold numeric text such as "4.5", which shows four and a half stars;
		// parseFloat throws on anything else, an empty string included.
		holder.shopRatingbar.setRating(Float.parseFloat(storeData.getRating()
				.toString()));
		if (storeData.getCategory().toString().equalsIgnoreCase("")) {
			holder.btncatogoryname.setVisibility(View.GONE);
		} else {
			holder.btncatogoryname.setVisibility(View.VISIBLE);
			holder.btncatogoryname.setText(storeData.getCategory().toString());
		}

		LayerDrawable stars = (LayerDrawable) holder.shopRatingbar
				.getProgressDrawable();

		// Layer 2 of the rating bar's progress drawable is the filled-star layer, so SRC_ATOP
		// tints only the filled stars with this colour.
		stars.getDrawable(2).setColorFilter(Color.rgb(253, 201, 11),
				PorterDuff.Mode.SRC_ATOP);

		if (storeData.getContest()) {
			holder.imgContest.setVisibility(View.VISIBLE);
			holder.imgContest.setImageResource(R.drawable.trophy_yellow);
		} else {
			// INVISIBLE keeps the trophy's space, so the row layout does not shift between stores
			// with and without a contest.
			holder.imgContest.setVisibility(View.INVISIBLE);
		}

		// Only the exact string "1" counts as a favourite; any other value, such as "0", shows the
		// gray heart.
		if (storeData.getFavorite().toString().equals("1")) {
			holder.imgFav.setImageResource(R.drawable.heart_red);
		} else {
			holder.imgFav.setImageResource(R.drawable.heart_gray);
		}
		Log.v("store data url ","" + storeData.getStore_image().toString());
		// An empty or failing image URL and the loading state all fall back to the default shop
		// picture set in options.
		imageLoader.displayImage(storeData.getStore_image(), holder.imgStore,
				options);

		holder.imgFav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Reads the store ID back from the tag, so "42" becomes 42.
				int positiontag = Integer.parseInt(((ImageButton) v).getTag()
						.toString());
				// The login session prefs file only exists once a user has logged in
				String profilepath = activity.getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml";
				File profilecheck = new File(profilepath);

				// A missing prefs file and a stored empty ID both lead to the login screen; only a
				// non-empty ID goes on to the request.
				if (profilecheck.exists()) {

					prefs = context.getSharedPreferences("LoginSession", Context.MODE_PRIVATE);

					String userId = prefs.getString("ID", "");

					if (userId.equalsIgnoreCase("")) {


						Intent i = new Intent(context.getApplicationContext(),
								contestboosterlogin.class);

						activity.startActivity(i);

					} else {
						// Both URLs are built for the tapped store; the remove URL is used if the
						// user confirms removal.
						url = CallUrlList.FavouriteStoreurl + "add/" + positiontag + ".json?user_id=" + userId;
						// With store 42 and user 7, these become the favorites base plus
						// "add/42.json?user_id=7" and "remove/42.json?user_id=7".
						removeUrl = CallUrlList.FavouriteStoreurl + "remove/" + positiontag + ".json?user_id=" + userId;
						// The task gets the tapped view and the store at the captured position, so
						// it can update that model and check the view's tag when the reply
						// arrives.
						new CallAddtofavouriteStore((ImageView) v, arrList.get(position)).execute((Void) null);
					}
				} else {

					Intent i = new Intent(context.getApplicationContext(),
							contestboosterlogin.class);

					activity.startActivity(i);

				}
			}
		});

		holder.imgContest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				TextView title = (TextView) v
						.findViewById(R.id.txtpositionStorelist);

				String listValue = title.getText().toString();

				// Uses the text written in getView rather than a captured index, so it follows
				// whatever position this recycled row was last bound to.
				newstorelist = arrList.get(Integer.parseInt(listValue));

				SharedPreferences loginSession = context
						.getSharedPreferences("StoreSession", Context.MODE_PRIVATE);

				SharedPreferences.Editor editor = loginSession.edit();

				// The set starts empty, so the saved gallery holds only this store's images.
				Set<String> myStrings = new HashSet<>();

				List<String> gallary = newstorelist.getimagegallary();

				for (int i = 0; i < gallary.size(); i++) {

					myStrings.add(gallary.get(i).toString());

				}

				// Every value is saved as text except contest, a boolean, and the gallery, a
				// string set.
				editor.putString("storeid", newstorelist.getId().toString());
				editor.putString("storename", newstorelist.getName().toString());
				editor.putString("position", listValue);
				editor.putString("categoryname", newstorelist.getCategory()
						.toString());
				editor.putString("storeopen", newstorelist.getOpen().toString());
				editor.putString("distance", newstorelist.getDistance()
						.toString());
				editor.putString("store_image", newstorelist.getStore_image()
						.toString());
				editor.putString("description", newstorelist.getdescription()
						.toString());
				editor.putString("favorite", newstorelist.getFavorite()
						.toString());
				editor.putString("address", newstorelist.getAddress().toString());
				editor.putString("loylty", newstorelist.getloylty().toString());
				editor.putString("order_online", newstorelist.getorder_online()
						.toString());

				editor.putBoolean("contest", newstorelist.getContest());
				editor.putString("lat", newstorelist.getLatitude().toString());
				editor.putString("long", newstorelist.getLongitude().toString());
				editor.putString("tw", newstorelist.gettwitter().toString());
				editor.putString("fb", newstorelist.getfacebook().toString());
				editor.putString("g", newstorelist.getgoogle_plus().toString());
				editor.putString("shareurl", newstorelist.getUrl().toString());

				// A HashSet keeps no order and drops duplicates, so two equal gallery URLs are
				// stored once and read back in any order.
				editor.putStringSet("gallary", myStrings);

				// commit writes synchronously before returning, so the values are on disk by the
				// time the click handler ends.
				editor.commit();
			}
		});

		return convertView;
	}

	/**
	 * Holds the row's child views found once at inflation, so a recycled row is bound without
	 * repeated findViewById lookups.
	 */
	class ViewHolder {
		ImageView imgStore, imgFav, imgContest;
		Button btnShopStatus, btncatogoryname;
		TextView textName, txtShopCategory, textAddress, textDistance,
				storeid, Storeposition;
		RatingBar shopRatingbar;
		LinearLayout mButtonsLayout;
		Button btnDelivery, btnTakeaway, btnEvent, btnCoupan, btnLoyalty;
	}

	/**
	 * Posts to url with an empty form body and decides from the JSON status whether the store was
	 * added or a removal should be offered.
	 */
	private class CallAddtofavouriteStore extends
			AsyncTask<Void, Void, String> {

		String msg;
		ImageView favView;
		Object storeTag;
		StoreListData store;

		/**
		 * The tag is captured now so onPostExecute can tell whether the view was rebound to
		 * another store while the request ran.
		 */
		CallAddtofavouriteStore(ImageView view, StoreListData store) {
			favView = view;
			storeTag = view.getTag();
			this.store = store;
		}

		@Override
		protected String doInBackground(Void... params) {


			// The three try blocks fail independently. is, result and code are adapter fields
			// shared with the remove task, so they are cleared before each run.
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
			is = null;
			result = null;
			code = 0;
			HttpClient httpclient = new DefaultHttpClient();

			try {
				// If the request throws, is stays null; the read below then fails and leaves
				// result null, so the JSON step falls to its catch and the task returns null.
				HttpPost httppost = new HttpPost(url);
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();

			} catch (Exception e) {
				Log.e("Fail 1", e.toString());
			}
			try {
				// Decodes the body as ISO-8859-1 through an 8-character buffer and ends every line
				// with a newline, so a one-line reply becomes that line plus a newline.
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
				// Shutting the connection manager down releases the client's connections whether
				// or not reading succeeded.
				httpclient.getConnectionManager().shutdown();
			}
			try {
				JSONObject json_data = new JSONObject(result);

				// The reply needs both "status" and "errorMsg": if errorMsg is missing, code still
				// holds the status but the method returns null, so onPostExecute shows nothing.
				code = json_data.getInt("status");

				msg = json_data.getString("errorMsg");

				// Returns the raw reply text; onPostExecute only tests it for null and reads the
				// outcome from code.
				return result;
			} catch (Exception e) {
				Log.e("Fail 3", e.toString());
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Status 1 means the store was added. Any other status falls to the removal prompt; a
			// request that failed shows nothing.
			if (result != null && code == 1) {
				// Updating the model makes the next getView draw a red heart even if this row has
				// since been recycled.
				store.setFavorite("1");
				String imageUri = "drawable://" + R.drawable.heart_red;

				Toast.makeText(
						context,
						context.getResources()
								.getString(
										R.string.This_store_successfully_added_in_your_favorites_lists),
						Toast.LENGTH_LONG).show();
				// Redraws only when the view still carries the store ID it had at the start;
				// otherwise the rebound row keeps its own heart.
				if (storeTag.equals(favView.getTag()))
					imageLoader.displayImage(imageUri, favView, options);
			} else if (result != null) {

				// Reached by any parsed reply whose status is not 1, for example status 0.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						activity);
				// Setting Dialog Message
				alertDialog.setMessage(activity.getResources().getString(
						R.string.removefavourite));

				// On pressing no button
				alertDialog.setPositiveButton(activity.getResources().getString(
						R.string.no), new DialogInterface.OnClickListener() {
					// The positive slot carries the no label and only closes the dialog.
					public void onClick(DialogInterface dialog, int which) {

						dialog.cancel();
					}
				});

				// On pressing yes button
				alertDialog.setNegativeButton(activity.getResources()
						.getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							// The negative slot carries the yes label and starts removal for the
							// same view and store before closing.
							public void onClick(DialogInterface dialog, int which) {
								new CallRemovetofavouriteStore(favView, store).execute((Void) null);
								dialog.cancel();
							}
						});

				AlertDialog dialog = alertDialog.show();
				// The message view can be looked up only after show, so the centering has to
				// follow it.
				TextView messageText = (TextView) dialog
						.findViewById(android.R.id.message);
				messageText.setGravity(Gravity.CENTER);
				dialog.show();

			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Posts to removeUrl and, on status 1, marks the store as not a favourite and shows the gray
	 * heart.
	 */
	private class CallRemovetofavouriteStore extends
			AsyncTask<Void, Void, String> {

		String msg;
		ImageView favView;
		Object storeTag;
		StoreListData store;

		CallRemovetofavouriteStore(ImageView view, StoreListData store) {
			favView = view;
			storeTag = view.getTag();
			this.store = store;
		}

		@Override
		protected String doInBackground(Void... params) {

			ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
			is = null;
			result = null;
			// Resetting code keeps a status left by an earlier add task from triggering the
			// success branch below.
			code = 0;

			try {

				HttpClient httpclient = new DefaultHttpClient();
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

				msg = json_data.getString("errorMsg");

			} catch (Exception e) {
				Log.e("Fail 3", e.toString());
			}
			// Always returns null, so onPostExecute decides from code alone.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Here a reply with status 1 counts even without errorMsg, because code is set before
			// that field is read.
			if (code == 1) {
				// Setting the model to "0" makes later binds show the gray heart.
				store.setFavorite("0");
				String imageUri = "drawable://" + R.drawable.heart_gray;
				Toast.makeText(
						context,
						context.getResources()
								.getString(
										R.string.This_store_successfully_removed_From_your_favorites_lists),
						Toast.LENGTH_LONG).show();
				if (storeTag.equals(favView.getTag()))
					imageLoader.displayImage(imageUri, favView, options);
			}

			super.onPostExecute(result);
		}
	}

}
