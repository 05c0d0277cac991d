/*
 * Shows the ranked participant list for one contest, whose id comes from the launching intent's
 * "position" extra. onCreate binds the views and calls callWS, and ChallengeDetailWSHandler
 * reports back through getAllChallengeDetailList, which fills the list, copies the rows into
 * arrList and wires the row clicks. The Facebook button switches fb_filter: switching on runs
 * onFblogin, which fetches the user's friends from the Graph API and reloads through callWS1, and
 * switching off reloads the full list. arrList is shared by the row clicks and the my-position
 * button, so both act on the last non-empty load. The progress dialog is shown before each request
 * and dismissed in every branch of the callback.
 */
package fragments;

import CallUrl.CallUrlList;

import adapters.adapter_contestProfileList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.synolix.makemevip.R;

import handler.ChallengeDetailWSHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listner.ChallengeDetailWSListener;

import modelclass.ChallengeDetailListData;
import modelclass.ChallengeDetailResponseData;
import modelclass.ChallengeListData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SdCardPath")
public class Userlistforcontestdetails extends FragmentActivity implements
		OnTouchListener, ChallengeDetailWSListener {
	ListView listview;
	RelativeLayout main_search;
	adapter_contestProfileList adapter;
	ImageView btnBack, btnHelp;
	/**
	 * Holds the rows of the last load with data, in the same order as the adapter, so a list
	 * position indexes straight into it.
	 */
	List<ChallengeDetailListData> arrList;
	List<ChallengeListData> arrList1;

	SharedPreferences loginSession;
	RelativeLayout challengeLabelLayout, MyPositionButton;
	int position;
	Context context;
	static ImageLoader imageLoader;
	Activity activity;
	private ProgressDialog progressDialog;
	TextView txtpoints;
	ChallengeDetailListData challengeDetailListData;
	ImageView fb_button;
	/**
	 * 0 means the full list is shown and 1 means the friends filter was requested. It is flipped
	 * before onFblogin's checks, so the next click takes the reset branch even when no friend
	 * request was sent.
	 */
	int fb_filter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The SDK is initialised here, before onFblogin can build a GraphRequest.
		FacebookSdk.sdkInitialize(getApplicationContext());

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.userlist);

		imageLoader = ImageLoader.getInstance();
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.loading));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		context = this;

		listview = (ListView) findViewById(R.id.listview_profile_list);
		main_search = (RelativeLayout) findViewById(R.id.contest_detail_main);
		btnBack = (ImageView) findViewById(R.id.btnBack);
		btnHelp = (ImageView) findViewById(R.id.btnShare);

		arrList = new ArrayList<ChallengeDetailListData>();
		arrList1 = new ArrayList<ChallengeListData>();
		loginSession = getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
		MyPositionButton = (RelativeLayout) findViewById(R.id.relativeLayout4);
		challengeLabelLayout = (RelativeLayout) findViewById(R.id.ranklay);
		txtpoints = (TextView) findViewById(R.id.textView1);
		SharedPreferences defoult = getSharedPreferences("DefaultRadious", Context.MODE_PRIVATE);

		// The points label reads the "DefaultRadious" store and falls back to "0" when no value
		// was saved.
		String points = defoult.getString("points", "0");
		txtpoints.setText(points + " " + getResources().getString(R.string.points));
		fb_button = (ImageView) findViewById(R.id.fb_button);

		// Scrolls the list to the logged-in user's own entry
		MyPositionButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every row whose id matches the saved login ID schedules its own scroll. When
				// "ID" is missing, equalsIgnoreCase(null) returns false, so nothing scrolls.
				for (int i = 0; i < arrList.size(); i++) {
					final String value = loginSession.getString("ID", null);

					if (arrList.get(i).getId().equalsIgnoreCase(value)) {
						timerDelayRunForScroll(500, i);
					}
				}
			}
		});

		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();
			}
		});

		btnHelp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Userlistforcontestdetails.this,
						ContestHelp.class);
				startActivity(i);

			}
		});


		// Toggles between the Facebook friends filter and the full list
		fb_filter = 0;
		fb_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (fb_filter == 0) {
					fb_filter = 1;
					onFblogin();

				}
				else if (fb_filter == 1) {
					fb_filter = 0;
					fb_button.setImageResource(R.drawable.fb_filter_off);
					callWS();
				}
			}


		});

		// The back and help icons are vector resources, turned into picture drawables at runtime.
		SVG btnback1 = SVGParser.getSVGFromResource(getResources(),
				R.drawable.icon_back_gray1);
		btnBack.setImageDrawable(btnback1.createPictureDrawable());

		SVG shelp = SVGParser.getSVGFromResource(getResources(),
				R.drawable.question_mark_gray1);
		btnHelp.setImageDrawable(shelp.createPictureDrawable());

		callWS();

	}

	private void onFblogin() {

		SharedPreferences sp;



		// The backing XML file is checked before "FB_Login" is opened. Its absence is treated as
		// "never logged in with Facebook".
		String path = getApplicationInfo().dataDir + "/shared_prefs/FB_Login.xml";
		File file = new File(path);

		if (file.exists()) {
			sp = getSharedPreferences("FB_Login", Activity.MODE_PRIVATE);
			String FB_ID = sp.getString("FB_ID", null);

			// An empty stored FB_ID also counts as not logged in with Facebook, so the filter icon
			// stays off and no request is made.
			if (FB_ID.equalsIgnoreCase("")) {
				Toast.makeText(context, "Login with Facebook Only", Toast.LENGTH_LONG).show();
			} else
			{
				fb_button.setImageResource(R.drawable.fb_filter_on);
				GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/friends", null,HttpMethod.GET, new GraphRequest.Callback()
				{
					@Override
					public void onCompleted(GraphResponse response)
					{
						JSONObject jsonObject = response.getJSONObject();
						// b1 starts as a separate empty buffer, and append returns b itself, so
						// after the first id both names refer to b. When "data" is empty, b1 stays
						// empty and the ids string is "".
						StringBuffer b = new StringBuffer(40);
						StringBuffer b1 = new StringBuffer(40);
						try
						{
							JSONArray jArray = jsonObject.getJSONArray("data");

							for (int i = 0; jArray.length() > i; i++) {
								try {
									String oneObjectsItem = jArray.getJSONObject(i)
											.getString("id");
									b1 = b.append(oneObjectsItem).append(",");

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							// For friends with ids "11" and "22" the buffer holds "11,22," and the
							// trimmed value passed on is "11,22".
							String PostFbID = b1.toString();
							// Drops the trailing comma
							if (PostFbID.length() > 0) {
								PostFbID = PostFbID.substring(0, PostFbID.length() - 1);
							}
							Log.e("Friends2", PostFbID);

							callWS1(PostFbID);

						} catch (JSONException e) {
							e.printStackTrace();

						}
					}
				});
				request.executeAsync();

			}
		} else {
			Toast.makeText(getApplicationContext(), "Login with Facebook Only", Toast.LENGTH_LONG).show();
		}


	}

	/**
	 * Returning false leaves touch events unconsumed, so normal list handling goes on.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void getAllChallengeDetailList(
			ChallengeDetailResponseData allChallengeDetail, Exception error)
	{

		// A null response stands for a failed request and only shows the server-error toast. The
		// list keeps whatever it showed before.
		if (allChallengeDetail == null) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.Server_Error), Toast.LENGTH_LONG).show();

			progressDialog.dismiss();
		} else {
			// Status "0" means the server found no entries, so the adapter is removed and the list
			// becomes empty.
			if (allChallengeDetail.getStatus().equalsIgnoreCase("0")) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.nodatafound), Toast.LENGTH_SHORT).show();
				listview.setAdapter(null);
				progressDialog.dismiss();
			} else if (allChallengeDetail.getData().size() > 0) {
				List<ChallengeDetailListData> arr;
				arr = allChallengeDetail.getData();

				// The adapter gets the response list itself, while arrList receives a copy of its
				// items. Both keep the same order, so click positions match.
				adapter = new adapter_contestProfileList(getApplicationContext(),
						this, arr);
				listview.setAdapter(adapter);
				arrList.clear();
				arrList.addAll(allChallengeDetail.getData());

				listview.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {

						// Branches on Fragment_Contest.contestTab. Only values 2 and 0 start an activity;
						// any other value ignores the click.
						if (Fragment_Contest.contestTab == 2) {

							final String value = loginSession.getString("ID",
									null);

							// Tapping your own row opens Won_Prize with this contest's id. Any
							// other row opens that user's profile, with the row's fields passed as
							// string extras.
							if (arrList.get(position).getId().equalsIgnoreCase(
									value)) {

								Intent i = new Intent(getApplicationContext(), Won_Prize.class);
								i.putExtra("cid",getIntent().getExtras().getString("position"));startActivity(i);
							} else {

								Intent i = new Intent(getApplicationContext(),

										Detail_Contest_Profile.class);
								i.putExtra("Name", arrList.get(position)
										.getName().toString());
								i.putExtra("CityName", arrList.get(position)
										.getCity().toString());

								i.putExtra("User_Profile", arrList
										.get(position).getUserProfile()
										.toString());

								i.putExtra("Point_90", arrList.get(position)
										.getPoint90().toString());

								i.putExtra("TotalPoints", arrList.get(position)
										.getPoint().toString());

								i.putExtra("NoOfPrize", arrList.get(position)
										.getWon().toString());

								i.putExtra("Position", arrList.get(position)
										.getPosition().toString());

								i.putExtra("PrizeName", arrList.get(position)
										.getPrizeName().toString());

								i.putExtra("userlevel", arrList.get(position)
										.getuser_level().toString());

								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(i);
							}
						}

						if (Fragment_Contest.contestTab == 0) {
							Intent i = new Intent(getApplicationContext(),

									Detail_Contest_Profile.class);
							i.putExtra("Name", arrList.get(position).getName()
									.toString());
							i.putExtra("CityName", arrList.get(position)
									.getCity().toString());

							i.putExtra("User_Profile", arrList.get(position)
									.getUserProfile().toString());

							i.putExtra("Point_90", arrList.get(position)
									.getPoint90().toString());

							i.putExtra("TotalPoints", arrList.get(position)
									.getPoint().toString());

							i.putExtra("NoOfPrize", arrList.get(position)
									.getWon().toString());

							i.putExtra("Position", arrList.get(position)
									.getPosition().toString());

							i.putExtra("PrizeName", arrList.get(position)
									.getPrizeName().toString());

							i.putExtra("userlevel", arrList.get(position)
									.getuser_level().toString());
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(i);

						}

					}
				});

				// The dialog is dismissed only after the click listener is in place, so the list
				// is ready to use by the time it is visible.
				progressDialog.dismiss();

			} else {
				// A success status with an empty data list keeps the previous adapter and only
				// closes the dialog.
				progressDialog.dismiss();
			}

		}
	}

	/**
	 * Same request as callWS with a facebook_friends query added. For contest "7" and friends
	 * "11,22" the URL ends in "challenges/view/7.json?facebook_friends=11,22". The result comes
	 * back through the same callback and replaces the list.
	 */
	private void callWS1(String friendIds) {

		progressDialog.show();

		String id = getIntent().getExtras().getString("position");
		String challengeurl = CallUrlList.SearverMainUrl + "challenges/view/" + id + ".json?" + "facebook_friends=" + friendIds;
		ChallengeDetailWSHandler challengeDetailWSHandler = new ChallengeDetailWSHandler(
				this, getApplicationContext());

		challengeDetailWSHandler.callChallengeDetailList(challengeurl, null);
	}

	/**
	 * Loads the unfiltered list for the contest id. It is used at startup and when the Facebook
	 * filter is switched off.
	 */
	private void callWS() {
		progressDialog.show();

		String id = getIntent().getExtras().getString("position");
		String challengeurl = CallUrlList.SearverMainUrl + "challenges/view/" + id + ".json";
		ChallengeDetailWSHandler challengeDetailWSHandler = new ChallengeDetailWSHandler(
				this, getApplicationContext());

		challengeDetailWSHandler.callChallengeDetailList(challengeurl, null);
	}


	/**
	 * The Handler is created on the calling thread, which here is the UI thread, so the delayed
	 * scroll runs there. The 500 ms passed by the caller gives the list time before scrolling, and
	 * any exception during the scroll is discarded.
	 */
	public void timerDelayRunForScroll(long dealy, final int p) {

		Handler handler = new Handler();

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try{

					listview.smoothScrollToPosition(p);
				}catch(Exception e){

				}
			}
		}, dealy);

	}
}
