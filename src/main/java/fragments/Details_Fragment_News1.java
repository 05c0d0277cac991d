/*
 * The news request goes through NewsWSHandler, which answers in getAllNewsList on this activity.
 * That callback fills the views and keeps the news item's first store in the store field, which
 * the store tap, the heart and FavouriteData all read. Two AsyncTasks post to the server on their
 * own: VisitData runs once from onCreate for a logged-in user, and FavouriteData runs on each
 * heart tap. Either one sets the static checkFav on status 1. The position comes from the LatLong
 * preferences and the user id from LoginSession, where an empty id marks a guest.
 */
package fragments;

import CallUrl.CallUrlList;

import adapters.RelatedpostAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.synolix.makemevip.MainActivity;
import com.synolix.makemevip.R;

import handler.NewsWSHandler;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import listner.NewsWSListner;

import modelclass.NewsListData;
import modelclass.NewsResponseData;
import modelclass.StoreListData;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

import webservice.MySSLSocketFactory;

/**
 * One news item, by its id in the "position" extra: picture, title, category, author, date and
 * text, its store (with the favourite heart) and the related posts, from posts/mobile_view/. A
 * logged-in user's visit is counted with web_services/visit_news/.
 */
@SuppressLint("SimpleDateFormat")
public class Details_Fragment_News1 extends Activity implements NewsWSListner {

	/**
	 * Set to 1 once a visit is counted or the store's favourite changes, so Fragment_Store asks
	 * for a fresh list when it is created again, and sets it back to 0.
	 */
	public static int checkFav = 0;

	ImageView btnBack, imgNews, imgStore, imgLike;
	TextView textTitle, textCategory, textBy, textDate, textDescription;
	TextView textStoreName, textStoreAddress, textStoreDistance, textRelated;
	View layoutStore;
	ListView listRelated;
	/**
	 * Null until getAllNewsList finds a store in the answer. Both click listeners check it, so a
	 * tap before the answer arrives, or on news without a store, does nothing.
	 */
	StoreListData store;
	ProgressDialog progressDialog;
	ImageLoader imageLoader;
	private DisplayImageOptions options;
	SharedPreferences LatLong, loginSession;
	/**
	 * latitude and longitude are null when no position was ever stored, and the request URL then
	 * carries the text "null" for them.
	 */
	String latitude, longitude, newsId, userid;

	/**
	 * These five fields are used only by VisitData's background work.
	 */
	InputStream is = null;
	String result = null;
	String line = null;
	BufferedReader reader = null;
	StringBuilder sb = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.news_detail);

		imageLoader = ImageLoader.getInstance();
		// The default_news picture stands in for an empty URL, a failed load and a load in
		// progress; resetViewBeforeLoading clears the view before each load.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.default_news)
				.showImageOnFail(R.drawable.default_news)
				.showImageOnLoading(R.drawable.default_news).build();
		// The loader is one shared instance, so it is set up here only when no earlier screen has
		// done it.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		}

		btnBack = (ImageView) findViewById(R.id.btnNewsDetailBack);
		imgNews = (ImageView) findViewById(R.id.imgNewsDetail);
		textTitle = (TextView) findViewById(R.id.txtNewsDetailTitle);
		textCategory = (TextView) findViewById(R.id.txtNewsDetailCategory);
		textBy = (TextView) findViewById(R.id.txtNewsDetailBy);
		textDate = (TextView) findViewById(R.id.txtNewsDetailDate);
		textDescription = (TextView) findViewById(R.id.txtNewsDetailDescription);
		layoutStore = findViewById(R.id.layoutNewsDetailStore);
		imgStore = (ImageView) findViewById(R.id.imgNewsDetailStore);
		imgLike = (ImageView) findViewById(R.id.imgNewsDetailLike);
		textStoreName = (TextView) findViewById(R.id.txtNewsDetailStoreName);
		textStoreAddress = (TextView) findViewById(R.id.txtNewsDetailStoreAddress);
		textStoreDistance = (TextView) findViewById(R.id.txtNewsDetailStoreDistance);
		textRelated = (TextView) findViewById(R.id.txtNewsDetailRelated);
		listRelated = (ListView) findViewById(R.id.lvNewsDetailRelated);

		SVG svgBack = SVGParser.getSVGFromResource(getResources(), R.drawable.icon_back_gray1);
		btnBack.setImageDrawable(svgBack.createPictureDrawable());
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_left);
			}
		});

		LatLong = getSharedPreferences("LatLong", Context.MODE_PRIVATE);
		latitude = LatLong.getString("Latitude", null);
		longitude = LatLong.getString("Longitude", null);
		loginSession = getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
		// A guest gets "" rather than null, so the isEmpty() checks below need no null test.
		userid = loginSession.getString("ID", "");

		// The store opens its own detail, as from an event.
		layoutStore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (store == null) {
					return;
				}
				MainActivity.allstoreflage = 5;
				Intent i1 = new Intent(getApplicationContext(), Details_Fragment_Store2.class);
				// The store's id goes under "position", the same key this screen reads for its own
				// news id.
				i1.putExtra("position", store.getId());
				startActivity(i1);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_right);
			}
		});
		// The heart adds the store to the favourites, or removes it; a guest logs in first.
		imgLike.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (userid.isEmpty()) {
					startActivity(new Intent(getApplicationContext(), contestboosterlogin.class));
				} else if (store != null) {
					// Each tap starts a new task; whether it adds or removes is fixed from the
					// store's favourite value at that moment.
					new FavouriteData().execute((Void) null);
				}
			}
		});

		// The intent must carry extras with a String "position"; otherwise getExtras() or the id
		// is null.
		newsId = getIntent().getExtras().getString("position");

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.loading));
		progressDialog.setCanceledOnTouchOutside(false);
		// The dialog stays up until getAllNewsList dismisses it, whatever the answer.
		progressDialog.show();

		// A guest's request has no user_id.
		String url = CallUrlList.NewstoreUrl + "mobile_view/" + newsId + ".json?lat="
				+ latitude + "&lng=" + longitude;
		if (!userid.isEmpty()) {
			url = url + "&user_id=" + userid;
		}
		new NewsWSHandler(Details_Fragment_News1.this, getApplicationContext()).callNewsWS(url, null);

		if (!userid.isEmpty()) {
			// The visit is counted alongside the news request and does not wait for its answer.
			new VisitData().execute((Void) null);
		}
	}

	@Override
	public void getAllNewsList(NewsResponseData _data, Exception _ex) {
		progressDialog.dismiss();
		// A null answer means the call failed: the user is told and the screen closes.
		if (_data == null) {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Server_Error), Toast.LENGTH_LONG).show();
			finish();
		} else if (!_data.getStatus().equalsIgnoreCase("0") && _data.getData().size() > 0) {
			// Only the first item of the list is shown.
			NewsListData news = _data.getData().get(0);

			textTitle.setText(news.getTitle());
			textCategory.setText(news.getCategory());
			if (news.getAuthor() != null && news.getAuthor().length() > 0) {
				textBy.setText(getResources().getString(R.string.by) + " " + news.getAuthor());
			}
			// Dates come as day/month/year, as in the news list.
			try {
				// A day/month/year text becomes day, short month name and year in the device's
				// language. On a parse failure the date view keeps its layout text.
				Date date = new SimpleDateFormat("dd/MM/yyyy").parse(news.getPublishDate());
				textDate.setText(getResources().getString(R.string.on_the) + " "
						+ new SimpleDateFormat("dd MMM yyyy").format(date));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (news.getDescription() != null) {
				// The description is HTML; LinkMovementMethod makes its links tappable.
				textDescription.setText(Html.fromHtml(news.getDescription()));
				textDescription.setMovementMethod(LinkMovementMethod.getInstance());
			}
			imageLoader.displayImage(news.getPicture(), imgNews, options);

			if (news.getStore() != null && news.getStore().size() > 0) {
				// Only the first store is used; its favourite value drives the heart.
				store = news.getStore().get(0);
				textStoreName.setText(store.getName());
				textStoreAddress.setText(store.getAddress());
				textStoreDistance.setText(store.getDistance());
				imageLoader.displayImage(store.getStore_image(), imgStore, options);
				showHeart();
			} else {
				layoutStore.setVisibility(View.GONE);
			}
			if (news.getrelatedpost() != null && news.getrelatedpost().size() > 0) {
				listRelated.setAdapter(new RelatedpostAdapter(getApplicationContext(), this,
						news.getrelatedpost(), null));
			} else {
				// Only the heading is hidden; the list just stays without an adapter.
				textRelated.setVisibility(View.GONE);
			}
		}
	}

	private void showHeart() {
		// Only "1" counts as a favourite; null or any other value shows the gray heart.
		imgLike.setImageResource("1".equals(store.getFavorite()) ? R.drawable.heart_red
				: R.drawable.heart_gray);
	}

	/**
	 * Adds the store to the user's favourites (favorites/add/) or, when it is one already,
	 * removes it (favorites/remove/).
	 */
	private class FavouriteData extends AsyncTask<Void, Void, String> {
		/**
		 * Read when the task is created on the main thread, so the request and the local update in
		 * onPostExecute use the same direction.
		 */
		boolean add = !"1".equals(store.getFavorite());
		/**
		 * Stays 0 on any failure, so onPostExecute changes nothing and shows no message.
		 */
		int code = 0;

		@Override
		protected String doInBackground(Void... params) {
			try {
				HttpClient httpclient = MySSLSocketFactory.getNewHttpClient(getApplicationContext());
				// For example, a store that is not yet a favourite gives FavouriteStoreurl +
				// "add/" + store id + ".json?user_id=" + user id.
				HttpPost httppost = new HttpPost(CallUrlList.FavouriteStoreurl + (add ? "add/" : "remove/")
						+ store.getId() + ".json?user_id=" + userid);
				HttpResponse response = httpclient.execute(httppost);
				BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent(),
						"iso-8859-1"), 8);
				StringBuilder text = new StringBuilder();
				String l;
				try {
					while ((l = in.readLine()) != null) {
						text.append(l + "\n");
					}
				} finally {
					in.close();
				}
				// A reply without a numeric "status" throws into the catch and leaves code at 0.
				code = new JSONObject(text.toString()).getInt("status");
			} catch (Exception e) {
				Log.e("Fail 1", e.toString());
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (code == 1) {
				// The reply holds no favourite value, so the local one is flipped to match the
				// request that succeeded, and the heart is redrawn from it.
				store.setFavorite(add ? "1" : "0");
				showHeart();
				checkFav = 1;
				Toast.makeText(getApplicationContext(), getResources().getString(add
						? R.string.This_store_successfully_added_in_your_favorites_lists
						: R.string.This_store_successfully_removed_From_your_favorites_lists),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/** Counts the logged-in user's visit: visit_news/<news id>/<user id>.json. */
	private class VisitData extends AsyncTask<Void, Void, String> {
		int code = 0;

		@Override
		protected String doInBackground(Void... params) {
			try {
				HttpClient httpclient = MySSLSocketFactory.getNewHttpClient(getApplicationContext());
				HttpPost httppost = new HttpPost(CallUrlList.SearverMainUrl
						+ "web_services/visit_news/" + newsId + "/" + userid + ".json");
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
				// A null or non-JSON result throws here, logs Fail 3 and leaves code at 0.
				JSONObject json_data = new JSONObject(result);
				code = json_data.getInt("status");
			} catch (Exception e) {
				Log.e("Fail 3", e.toString());
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (code == 1) {
				// A counted visit changes only checkFav; nothing is shown.
				checkFav = 1;
			}
		}
	}
}
