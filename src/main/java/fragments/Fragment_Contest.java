/*
 * Shows contests in three tabs (current, future and finished), loaded from the server's
 * challenges/index.json list with the stored latitude and longitude and, when a login session
 * holds one, the user id. The static posCheck records the selected tab: 2 is current, 1 is
 * finished and 0 is future. The three buttons and horizontal swipes on the list or on the
 * empty-state view change posCheck, restyle the buttons and start a load. The current tab first
 * reuses SplashScreen.ChallengeList when it is non-empty. Server replies return through
 * getAllChallengeList, which replaces newsList on page 1 and appends to it on later pages, while
 * onScrollStateChanged asks for the next page at the list's end. Tapping a row parses its JSON and
 * opens Fragment_Detail_Contest with the values in a Bundle.
 */
package fragments;

import CallUrl.CallUrlList;

import adapters.adapter_contestList;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.synolix.makemevip.ChallengeMainActivity;
import com.synolix.makemevip.OnSwipeTouchListener;
import com.synolix.makemevip.R;
import com.synolix.makemevip.SplashScreen;

import handler.ChallengeWsHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listner.ChallengeWSListener;

import modelclass.ChallengeListData;
import modelclass.ChallengeResponceData;

import org.json.JSONException;
import org.json.JSONObject;

import webservice.ServiceManager;

/**
 * InflateParams covers inflating the footer with no parent.
 */
@SuppressLint({ "Instantiatable", "SdCardPath", "InflateParams" })
public class Fragment_Contest extends Fragment implements
		ChallengeWSListener, AbsListView.OnScrollListener {

	// Shared by every load path. Each tab action builds and shows a new dialog before loading.
	// Whichever path ends the load (cached list, no network, or the reply callback) dismisses the
	// instance held at that moment.
	private ProgressDialog progressDialog;
	// Static backing list for the adapter, created anew in onCreateView. A page-1 reply clears and
	// refills it, and later pages append to it. The item click reads rows from it by position.
	public static List<ChallengeListData> newsList;
	// page is the last page requested: each callWS method resets it to 1, scrolling to the end
	// raises it by one, and a request blocked by no network lowers it back. totalpage comes from
	// the latest reply.
	public int page = 1, totalpage;
	SharedPreferences prefs;
	TextView textNoContest, textComeBackLater;
	LinearLayout main_search;
	// Selected tab: 2 current, 1 finished, 0 future. It decides which swipe moves are allowed,
	// which JSON fields a row tap reads, and which contest filter a paging request uses.
	public static int posCheck;
	RelativeLayout myposition;
	RelativeLayout showerror;

	RelativeLayout errorshow;

	// The buttons set contestTab to 0 for current, 1 for future and 2 for finished.
	public static int contestTab = 0, s = 0;
	// Created once per onCreateView and reused for every row tap; each tap replaces its arguments
	// before it is shown.
	Fragment_Detail_Contest detailContestFragment;

	String points;

	Button btnCurrent, btnFuture, btnFinished;

	adapter_contestList adapter;

	ListView listvew;

	List<String> arrStores;

	// Extra row at the end of the list, added only after a first page whose reply reports more
	// than one page, and removed when the last page is reached.
	View footerView;

	// Holds "Latitude" and "Longitude" as strings, read with a null default; string concatenation
	// turns a missing value into the text "null" in the request URL.
	SharedPreferences LatLong;
	Context context;

	// With this constructor context stays null until onCreateView fills it from the activity.
	public Fragment_Contest() {
	}

	public Fragment_Contest(Context context) {
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View rootView = inflater.inflate(R.layout.fragment_contest, container,
				false);

		// Shown at once for the first load; it is closed by the cached-list branch below, by a
		// no-network branch in callWS, or by getAllChallengeList.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getResources().getString(R.string.loading));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setIndeterminate(false);
		progressDialog.show();

		// Falls back to the activity so the SharedPreferences, Analytics and resource calls that
		// use context work after the no-argument constructor.
		if (context == null) {
			context = getActivity();
		}
		LatLong = getActivity().getSharedPreferences("LatLong",
				Context.MODE_PRIVATE);
		detailContestFragment = new Fragment_Detail_Contest(context,
				getActivity());
		// The screen always opens on the current tab.
		posCheck = 2;
		ChallengeMainActivity.flag = 0;

		LayoutInflater footerInflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The footer is inflated on its own and attached to the list only in getAllChallengeList.
		footerView = footerInflater.inflate(R.layout.footer, null, false);

		myposition = (RelativeLayout) rootView
				.findViewById(R.id.relativeLayout4);
		// showerror and errorshow both point to the same R.id.errorshow view; it starts hidden and
		// is shown when a reply carries status "0".
		showerror = (RelativeLayout) rootView.findViewById(R.id.errorshow);
		showerror.setVisibility(View.GONE);
		textNoContest = (TextView) rootView.findViewById(R.id.textView3);
		textComeBackLater = (TextView) rootView.findViewById(R.id.textView2);

		ChallengeMainActivity.changeText.setText(getResources().getString(
				R.string.contest_string));

		errorshow = (RelativeLayout) rootView.findViewById(R.id.errorshow);
		// Swipes on the empty-state view work like swipes on the list, so the tab can change while
		// no rows are visible. A right swipe goes from future (0) to current (2) or from current
		// to finished (1). A left swipe goes from finished to current or from current to future;
		// any other start tab is ignored.
		errorshow.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
			public void onSwipeTop() {

			}

			public void onSwipeRight() {
				if (posCheck == 0) {
					progressDialog = new ProgressDialog(getActivity());
					progressDialog.setMessage(getResources().getString(
							R.string.loading));
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.setIndeterminate(false);
					progressDialog.show();
					textComeBackLater.setVisibility(View.VISIBLE);
					textNoContest.setText(getResources().getString(
							R.string.Sorry_no_current_contest));
					textComeBackLater.setText(getResources().getString(
							R.string.Please_come_back_later));
					// Cache rule used by every move to the current tab: null or empty
					// SplashScreen.ChallengeList means a server request. For example, a cached
					// list of 5 items is copied into newsList and shown with no request, and the
					// dialog is closed here.
					if (SplashScreen.ChallengeList == null) {
						showerror.setVisibility(View.GONE);
						callWS();
					} else if (SplashScreen.ChallengeList.size() > 0) {
						showerror.setVisibility(View.GONE);
						newsList.clear();
						newsList.addAll(SplashScreen.ChallengeList);
						// A fresh adapter is set instead of notifying the old one, because the
						// list may have held another tab's adapter or none after an empty reply.
						adapter = new adapter_contestList(getActivity()
								.getApplicationContext(), getActivity(),
								newsList, Fragment_Contest.this);
						listvew.setAdapter(adapter);
						progressDialog.dismiss();
					} else {
						showerror.setVisibility(View.GONE);
						callWS();
					}
					posCheck = 2;
					btnCurrent.setTextColor(Color.WHITE);
					btnCurrent.setBackgroundResource(R.color.btnbackground);
					contestTab = 0;
					btnFuture.setTextColor(getResources().getColor(R.color.tabMedium));
					btnFuture.setBackgroundResource(R.color.transferent);
					btnFinished.setTextColor(getResources().getColor(R.color.tabMedium));
					btnFinished.setBackgroundResource(R.color.transferent);
				} else if (posCheck == 2) {// current to finished
					progressDialog = new ProgressDialog(getActivity());
					progressDialog.setMessage(getResources().getString(
							R.string.loading));
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.setIndeterminate(false);
					progressDialog.show();
					// INVISIBLE hides textComeBackLater but keeps its space in the layout. Finished contests show
					// only textNoContest.
					textComeBackLater.setVisibility(View.INVISIBLE);
					textNoContest.setText(getResources().getString(
							R.string.Sorry_no_finish_contest));

					// No cache is used for finished contests; each switch asks the server again.
					callWS1();
					posCheck = 1;
					contestTab = 0;
					btnFinished.setTextColor(Color.WHITE);
					btnFinished.setBackgroundResource(R.color.btnbackground);

					btnCurrent.setTextColor(getResources().getColor(R.color.tabMedium));
					btnCurrent.setBackgroundResource(R.color.transferent);
					btnFuture.setTextColor(getResources().getColor(R.color.tabMedium));
					btnFuture.setBackgroundResource(R.color.transferent);

				}

			}

			public void onSwipeLeft() {
				if (posCheck == 1) { // finished to current
					progressDialog = new ProgressDialog(getActivity());
					progressDialog.setMessage(getResources().getString(
							R.string.loading));
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.setIndeterminate(false);
					progressDialog.show();
					if (SplashScreen.ChallengeList == null) {
						showerror.setVisibility(View.GONE);
						callWS();
					} else if (SplashScreen.ChallengeList.size() > 0) {
						showerror.setVisibility(View.GONE);
						newsList.clear();
						newsList.addAll(SplashScreen.ChallengeList);
						adapter = new adapter_contestList(getActivity()
								.getApplicationContext(), getActivity(),
								newsList, Fragment_Contest.this);
						listvew.setAdapter(adapter);
						progressDialog.dismiss();
					} else {
						showerror.setVisibility(View.GONE);
						callWS();
					}
					posCheck = 2;
					btnCurrent.setTextColor(Color.WHITE);
					btnCurrent.setBackgroundResource(R.color.btnbackground);
					contestTab = 0;
					btnFuture.setTextColor(getResources().getColor(R.color.tabMedium));
					btnFuture.setBackgroundResource(R.color.transferent);
					btnFinished.setTextColor(getResources().getColor(R.color.tabMedium));
					btnFinished.setBackgroundResource(R.color.transferent);
					textComeBackLater.setVisibility(View.VISIBLE);
					textNoContest.setText(getResources().getString(
							R.string.Sorry_no_current_contest));
					textComeBackLater.setText(getResources().getString(
							R.string.Please_come_back_later));
				} else if (posCheck == 2) { // current to future
					progressDialog = new ProgressDialog(getActivity());
					progressDialog.setMessage(getResources().getString(
							R.string.loading));
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.setIndeterminate(false);
					progressDialog.show();
					// Future contests are always fetched from the server as well.
					callWS2();
					posCheck = 0;
					btnFuture.setTextColor(Color.WHITE);
					btnFuture.setBackgroundResource(R.color.btnbackground);
					contestTab = 1;
					btnCurrent.setTextColor(getResources().getColor(R.color.tabMedium));
					btnCurrent.setBackgroundResource(R.color.transferent);
					btnFinished.setTextColor(getResources().getColor(R.color.tabMedium));
					btnFinished.setBackgroundResource(R.color.transferent);
					textComeBackLater.setVisibility(View.VISIBLE);
					textNoContest.setText(getResources().getString(
							R.string.Sorry_no_future_contest));
					textComeBackLater.setText(getResources().getString(
							R.string.Take_a_look_at_future_contests));

				}

			}

			public void onSwipeBottom() {

			}

			// The touch counts as handled only when the listener's gesture detector consumes it.
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}

		});

		listvew = (ListView) rootView
				.findViewById(R.id.listview_contestStoreList);
		// The fragment itself handles scrolling, and only its scroll-state callback loads further
		// pages.
		listvew.setOnScrollListener(this);
		newsList = new ArrayList<ChallengeListData>();
		// Same cache rule as the swipe and button handlers, applied to the first load.
		if (SplashScreen.ChallengeList == null) {
			showerror.setVisibility(View.GONE);
			callWS();
		} else if (SplashScreen.ChallengeList.size() > 0) {
			showerror.setVisibility(View.GONE);
			newsList.clear();
			newsList.addAll(SplashScreen.ChallengeList);
			adapter = new adapter_contestList(getActivity()
					.getApplicationContext(), getActivity(), newsList,
					Fragment_Contest.this);
			listvew.setAdapter(adapter);
			progressDialog.dismiss();
		} else {
			showerror.setVisibility(View.GONE);
			callWS();
		}

		listvew.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// A position equal to or past the list size is the footer row, which has no
				// contest behind it; e.g. with 10 items the footer sits at position 10.
				if (position >= newsList.size()) {
					return;
				}
				JSONObject objArea = null;
				JSONObject objChallenge = null;
				String ID = null, Name = null, Timing = null, Position = null;
				String Winner = null, prizetowin = null, FirstPrize = null, Image = null, Distance = null, coordinates = null, End_Time = null, End_Date = null;

				try {
					// Each row holds its area and challenge as JSON text. getString throws on a
					// missing key, which skips the remaining reads; those values stay null and go
					// into the bundle as null, and the detail screen still opens.
					objArea = new JSONObject(newsList.get(position).getArea());
					objChallenge = new JSONObject(newsList.get(position)
							.getChallenge());

					ID = objChallenge.getString("id");
					Name = objChallenge.getString("name");
					Distance = objChallenge.getString("distance");
					Image = objChallenge.getString("picture");
					prizetowin = objChallenge.getString("prize_cnt");
					FirstPrize = objChallenge.getString("first_prize");
					coordinates = objArea.getString("modified_coordinates");
					// Which fields exist depends on the tab: finished rows give position, winner
					// and end date; current rows give start and ends-in times; future rows give
					// only the start time, and the rest are sent as empty strings.
					if (posCheck == 1) {
						Position = objChallenge.getString("your_position");
						Winner = objChallenge.getString("winner");
						End_Date = objChallenge.getString("end_date");
					} else if (posCheck == 2) {
						Timing = objChallenge.getString("str_time");
						End_Time = objChallenge.getString("endsin_time");
					} else if (posCheck == 0) {
						Timing = objChallenge.getString("str_time");
						Position = "";
						Winner = "";
						End_Time = "";
						End_Date = "";
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				Bundle bundle = new Bundle();
				bundle.putString("id", ID);
				bundle.putString("name", Name);
				bundle.putString("picture", Image);
				bundle.putString("distance", Distance);
				bundle.putString("prize_cnt", prizetowin);
				bundle.putString("first_prize", FirstPrize);
				bundle.putString("str_time", Timing);
				bundle.putString("coordinates", coordinates);
				bundle.putString("your_position", Position);
				bundle.putString("winner", Winner);
				bundle.putString("end_time", End_Time);
				bundle.putString("end_date", End_Date);
				// The row index is passed as text.
				bundle.putString("position", String.valueOf(position));
				// Replacing the arguments of the one reused detail fragment means each tap sends
				// only that row's values.
				detailContestFragment.setArguments(bundle);

				replaceFragment(context, detailContestFragment,
						"Detail_Contest");

			}

		});

		// The swipe handlers above read these button fields only when a swipe happens, after
		// onCreateView has returned, so looking them up here is early enough.
		btnFinished = (Button) rootView.findViewById(R.id.btnFinished);
		btnCurrent = (Button) rootView.findViewById(R.id.btnCurrent);
		btnFuture = (Button) rootView.findViewById(R.id.btnFuture);

		btnFinished.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressDialog = new ProgressDialog(getActivity());
				progressDialog.setMessage(getResources().getString(
						R.string.loading));
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setIndeterminate(false);
				progressDialog.show();
				// Finished contests are fetched before posCheck changes; callWS1 does not read
				// posCheck, so the order has no effect on the request.
				callWS1();
				posCheck = 1;
				contestTab = 2;
				btnFinished.setTextColor(Color.WHITE);
				btnFinished.setBackgroundResource(R.color.btnbackground);
				btnCurrent.setTextColor(getResources().getColor(R.color.tabMedium));
				btnCurrent.setBackgroundResource(R.color.transferent);
				btnFuture.setTextColor(getResources().getColor(R.color.tabMedium));
				btnFuture.setBackgroundResource(R.color.transferent);
				textComeBackLater.setVisibility(View.INVISIBLE);
				textNoContest.setText(getResources().getString(
						R.string.Sorry_no_finish_contest));
			}
		});
		btnFuture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressDialog = new ProgressDialog(getActivity());
				progressDialog.setMessage(getResources().getString(
						R.string.loading));
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setIndeterminate(false);
				progressDialog.show();
				callWS2();
				posCheck = 0;
				btnFuture.setTextColor(Color.WHITE);
				btnFuture.setBackgroundResource(R.color.btnbackground);
				contestTab = 1;
				btnCurrent.setTextColor(getResources().getColor(R.color.tabMedium));
				btnCurrent.setBackgroundResource(R.color.transferent);
				btnFinished.setTextColor(getResources().getColor(R.color.tabMedium));
				btnFinished.setBackgroundResource(R.color.transferent);
				textComeBackLater.setVisibility(View.VISIBLE);
				textNoContest.setText(getResources().getString(
						R.string.Sorry_no_future_contest));
				textComeBackLater.setText(getResources().getString(
						R.string.Take_a_look_at_future_contests));
			}
		});
		// Same cache rule and restyling as a swipe back to the current tab.
		btnCurrent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressDialog = new ProgressDialog(getActivity());
				progressDialog.setMessage(getResources().getString(
						R.string.loading));
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setIndeterminate(false);
				progressDialog.show();
				if (SplashScreen.ChallengeList == null) {
					showerror.setVisibility(View.GONE);
					callWS();
				} else if (SplashScreen.ChallengeList.size() > 0) {
					showerror.setVisibility(View.GONE);
					newsList.clear();
					newsList.addAll(SplashScreen.ChallengeList);
					adapter = new adapter_contestList(getActivity()
							.getApplicationContext(), getActivity(), newsList,
							Fragment_Contest.this);
					listvew.setAdapter(adapter);
					progressDialog.dismiss();
				} else {
					showerror.setVisibility(View.GONE);
					callWS();
				}
				posCheck = 2;
				btnCurrent.setTextColor(Color.WHITE);
				btnCurrent.setBackgroundResource(R.color.btnbackground);
				contestTab = 0;
				btnFuture.setTextColor(getResources().getColor(R.color.tabMedium));
				btnFuture.setBackgroundResource(R.color.transferent);
				btnFinished.setTextColor(getResources().getColor(R.color.tabMedium));
				btnFinished.setBackgroundResource(R.color.transferent);
				textComeBackLater.setVisibility(View.VISIBLE);
				textNoContest.setText(getResources().getString(
						R.string.Sorry_no_current_contest));
				textComeBackLater.setText(getResources().getString(
						R.string.Please_come_back_later));
			}
		});

		// Same tab moves as the empty-state listener, so a swipe over the rows also changes tab
		// when the list has content.
		listvew.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
			public void onSwipeTop() {

			}

			public void onSwipeRight() {
				if (posCheck == 0) {
					progressDialog = new ProgressDialog(getActivity());
					progressDialog.setMessage(getResources().getString(
							R.string.loading));
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.setIndeterminate(false);
					progressDialog.show();

					if (SplashScreen.ChallengeList == null) {
						showerror.setVisibility(View.GONE);
						callWS();
					} else if (SplashScreen.ChallengeList.size() > 0) {
						showerror.setVisibility(View.GONE);
						newsList.clear();
						newsList.addAll(SplashScreen.ChallengeList);
						adapter = new adapter_contestList(getActivity()
								.getApplicationContext(), getActivity(),
								newsList, Fragment_Contest.this);
						listvew.setAdapter(adapter);
						progressDialog.dismiss();
					} else {
						showerror.setVisibility(View.GONE);
						callWS();
					}
					posCheck = 2;
					btnCurrent.setTextColor(Color.WHITE);
					btnCurrent.setBackgroundResource(R.color.btnbackground);
					contestTab = 0;
					btnFuture.setTextColor(getResources().getColor(R.color.tabMedium));
					btnFuture.setBackgroundResource(R.color.transferent);
					btnFinished.setTextColor(getResources().getColor(R.color.tabMedium));
					btnFinished.setBackgroundResource(R.color.transferent);
					textComeBackLater.setVisibility(View.VISIBLE);
					textNoContest.setText(getResources().getString(
							R.string.Sorry_no_current_contest));
					textComeBackLater.setText(getResources().getString(
							R.string.Please_come_back_later));
				} else if (posCheck == 2) {// current to finished
					progressDialog = new ProgressDialog(getActivity());
					progressDialog.setMessage(getResources().getString(
							R.string.loading));
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.setIndeterminate(false);
					progressDialog.show();

					callWS1();
					posCheck = 1;
					contestTab = 0;
					btnFinished.setTextColor(Color.WHITE);
					btnFinished.setBackgroundResource(R.color.btnbackground);
					btnCurrent.setTextColor(getResources().getColor(R.color.tabMedium));
					btnCurrent.setBackgroundResource(R.color.transferent);
					btnFuture.setTextColor(getResources().getColor(R.color.tabMedium));
					btnFuture.setBackgroundResource(R.color.transferent);
					textComeBackLater.setVisibility(View.INVISIBLE);
					textNoContest.setText(getResources().getString(
							R.string.Sorry_no_finish_contest));
				}

			}

			public void onSwipeLeft() {
				if (posCheck == 1) { // finished to current
					progressDialog = new ProgressDialog(getActivity());
					progressDialog.setMessage(getResources().getString(
							R.string.loading));
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.setIndeterminate(false);
					progressDialog.show();
					textComeBackLater.setVisibility(View.VISIBLE);
					textNoContest.setText(getResources().getString(
							R.string.Sorry_no_current_contest));
					textComeBackLater.setText(getResources().getString(
							R.string.Please_come_back_later));

					if (SplashScreen.ChallengeList == null) {
						showerror.setVisibility(View.GONE);
						callWS();
					} else if (SplashScreen.ChallengeList.size() > 0) {
						showerror.setVisibility(View.GONE);
						newsList.clear();
						newsList.addAll(SplashScreen.ChallengeList);
						adapter = new adapter_contestList(getActivity()
								.getApplicationContext(), getActivity(),
								newsList, Fragment_Contest.this);
						listvew.setAdapter(adapter);
						progressDialog.dismiss();
					} else {
						showerror.setVisibility(View.GONE);
						callWS();
					}
					posCheck = 2;
					btnCurrent.setTextColor(Color.WHITE);
					btnCurrent.setBackgroundResource(R.color.btnbackground);
					contestTab = 0;
					btnFuture.setTextColor(getResources().getColor(R.color.tabMedium));
					btnFuture.setBackgroundResource(R.color.transferent);
					btnFinished.setTextColor(getResources().getColor(R.color.tabMedium));
					btnFinished.setBackgroundResource(R.color.transferent);
				} else if (posCheck == 2) { // current to future
					progressDialog = new ProgressDialog(getActivity());
					progressDialog.setMessage(getResources().getString(
							R.string.loading));
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.setIndeterminate(false);
					progressDialog.show();

					callWS2();
					posCheck = 0;
					btnFuture.setTextColor(Color.WHITE);
					btnFuture.setBackgroundResource(R.color.btnbackground);
					contestTab = 1;
					btnCurrent.setTextColor(getResources().getColor(R.color.tabMedium));
					btnCurrent.setBackgroundResource(R.color.transferent);
					btnFinished.setTextColor(getResources().getColor(R.color.tabMedium));
					btnFinished.setBackgroundResource(R.color.transferent);
					textComeBackLater.setVisibility(View.VISIBLE);
					textNoContest.setText(getResources().getString(
							R.string.Sorry_no_future_contest));
					textComeBackLater.setText(getResources().getString(
							R.string.Take_a_look_at_future_contests));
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

	// Loads current contests. It resets page to 1, contestTab to 0 and the empty-state texts, then
	// picks one of three requests. With no session file it sends no user_id; with a session but an
	// empty ID it also sends none; otherwise it adds user_id. Example: lat 12.5, lon 77.1, ID 42
	// gives "/challenges/index.json?lat=12.5&lng=77.1&user_id=42". With no network it shows a
	// toast and closes the dialog, and no callback follows.
	private void callWS() {
		page = 1;
		contestTab = 0;
		textNoContest.setText(getResources().getString(R.string.Sorry_no_current_contest));
		textComeBackLater.setText(getResources().getString(R.string.Please_come_back_later));
		String lat = LatLong.getString("Latitude", null);
		String lon = LatLong.getString("Longitude", null);

		// a stored login session lets the request carry the user id
		String store = getActivity().getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml";
		// The file's existence decides whether the LoginSession preferences are read at all.
		File sessionFile = new File(store);
		if (sessionFile.exists()) {
			SharedPreferences prefs = context.getSharedPreferences(
					"LoginSession", Context.MODE_PRIVATE);
			String user_id = prefs.getString("ID", "");
			if (user_id.toString().isEmpty()) {
				if (new ServiceManager(getActivity()).isNetworkAvailable()) {
					Properties prop = new Properties();

					prop.putValue("User Id", "");
					// The analytics event is sent before the request in every branch of this
					// method.
					Analytics.with(context).track(
							"User Visit Current Contest List", prop);
					new ChallengeWsHandler(Fragment_Contest.this, getActivity())
							.callChallengeList(CallUrlList.SearverMainUrl
									+ "/challenges/index.json?lat=" + lat
									+ "&lng=" + lon, null);
				} else {
					Toast.makeText(
							getActivity(),
							getResources().getString(
									R.string.Internet_not_Available),
							Toast.LENGTH_LONG).show();
					// No request was started, so the dialog must be closed here or it would stay
					// up, since it cannot be closed by touching outside it.
					progressDialog.dismiss();
				}
			} else {
				if (new ServiceManager(getActivity()).isNetworkAvailable()) {
					Properties prop = new Properties();
					prop.putValue("User Id", user_id);
					Analytics.with(context).track(
							"User Visit Current Contest List", prop);
					new ChallengeWsHandler(Fragment_Contest.this, getActivity())
							.callChallengeList(CallUrlList.SearverMainUrl
									+ "/challenges/index.json?lat=" + lat
									+ "&lng=" + lon + "&user_id=" + user_id,
									null);
				} else {
					Toast.makeText(
							getActivity(),
							getResources().getString(
									R.string.Internet_not_Available),
							Toast.LENGTH_LONG).show();
					progressDialog.dismiss();
				}
			}
		} else {
			if (new ServiceManager(getActivity()).isNetworkAvailable()) {
				Properties prop = new Properties();
				prop.putValue("User Id", "");
				Analytics.with(context).track(
						"User Visit Current Contest List", prop);
				new ChallengeWsHandler(Fragment_Contest.this, getActivity())
						.callChallengeList(CallUrlList.SearverMainUrl
								+ "/challenges/index.json?lat=" + lat + "&lng="
								+ lon, null);
			} else {
				Toast.makeText(getActivity(),
						getResources().getString(R.string.Internet_not_Available),
						Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
			}
		}

	}

	// Loads finished contests (contest=past). It follows the same session and network rules as
	// callWS, with its own analytics event, and resets page to 1.
	private void callWS1() {
		// Only page is reset here; the callers set contestTab and the empty-state texts.
		page = 1;
		String lat = LatLong.getString("Latitude", null);
		String lon = LatLong.getString("Longitude", null);
		String store = getActivity().getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml";
		File sessionFile = new File(store);
		if (sessionFile.exists()) {
			SharedPreferences prefs = context.getSharedPreferences(
					"LoginSession", Context.MODE_PRIVATE);
			String user_id = prefs.getString("ID", "");
			if (user_id.toString().isEmpty()) {
				if (new ServiceManager(getActivity()).isNetworkAvailable()) {
					Properties prop = new Properties();

					prop.putValue("User Id", "");
					Analytics.with(context).track(
							"User Visit Past Contest List", prop);
					// The past filter comes first in the query, followed by lat and lng, as in the
					// paging URL built in onScrollStateChanged.
					new ChallengeWsHandler(Fragment_Contest.this, getActivity())
							.callChallengeList(CallUrlList.SearverMainUrl
									+ "/challenges/index.json?contest=past"
									+ "&lat=" + lat + "&lng=" + lon, null);
				} else {
					Toast.makeText(
							getActivity(),
							getResources().getString(
									R.string.Internet_not_Available),
							Toast.LENGTH_LONG).show();
					progressDialog.dismiss();
				}
			} else {
				if (new ServiceManager(getActivity()).isNetworkAvailable()) {
					Properties prop = new Properties();
					prop.putValue("User Id", user_id);
					Analytics.with(context).track(
							"User Visit Past Contest List", prop);
					new ChallengeWsHandler(Fragment_Contest.this, getActivity())
							.callChallengeList(CallUrlList.SearverMainUrl
									+ "/challenges/index.json?contest=past"
									+ "&lat=" + lat + "&lng=" + lon
									+ "&user_id=" + user_id, null);
				} else {
					Toast.makeText(
							getActivity(),
							getResources().getString(
									R.string.Internet_not_Available),
							Toast.LENGTH_LONG).show();
					progressDialog.dismiss();
				}
			}
		} else {
			if (new ServiceManager(getActivity()).isNetworkAvailable()) {
				// In the branch with no session the request is started before the analytics event
				// is sent.
				new ChallengeWsHandler(Fragment_Contest.this, getActivity())
						.callChallengeList(CallUrlList.SearverMainUrl
								+ "/challenges/index.json?contest=past" + "&lat="
								+ lat + "&lng=" + lon, null);
				Properties prop = new Properties();
				prop.putValue("User Id", "");
				Analytics.with(context).track("User Visit Past Contest List",
						prop);
			} else {
				Toast.makeText(getActivity(),
						getResources().getString(R.string.Internet_not_Available),
						Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
			}
		}

	}

	// Loads future contests (contest=future). It uses the same session, user-id and network
	// branches as callWS1 with its own analytics event, and it only resets page; callers set the
	// tab state and texts.
	private void callWS2() {
		page = 1;
		String lat = LatLong.getString("Latitude", null);
		String lon = LatLong.getString("Longitude", null);
		String store = getActivity().getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml";
		File sessionFile = new File(store);
		if (sessionFile.exists()) {
			SharedPreferences prefs = context.getSharedPreferences(
					"LoginSession", Context.MODE_PRIVATE);
			String user_id = prefs.getString("ID", "");
			if (user_id.toString().isEmpty()) {
				if (new ServiceManager(getActivity()).isNetworkAvailable()) {
					Properties prop = new Properties();

					prop.putValue("User Id", "");
					Analytics.with(context).track(
							"User Visit Future Contest List", prop);
					new ChallengeWsHandler(Fragment_Contest.this, getActivity())
							.callChallengeList(CallUrlList.SearverMainUrl
									+ "/challenges/index.json?contest=future"
									+ "&lat=" + lat + "&lng=" + lon, null);
				} else {
					Toast.makeText(
							getActivity(),
							getResources().getString(
									R.string.Internet_not_Available),
							Toast.LENGTH_LONG).show();
					// Closes the dialog the caller showed, because no reply will arrive to close
					// it.
					progressDialog.dismiss();
				}
			} else {
				if (new ServiceManager(getActivity()).isNetworkAvailable()) {
					Properties prop = new Properties();
					prop.putValue("User Id", user_id);
					Analytics.with(context).track(
							"User Visit Future Contest List", prop);
					new ChallengeWsHandler(Fragment_Contest.this, getActivity())
							.callChallengeList(CallUrlList.SearverMainUrl
									+ "/challenges/index.json?contest=future"
									+ "&lat=" + lat + "&lng=" + lon
									+ "&user_id=" + user_id, null);
				} else {
					Toast.makeText(
							getActivity(),
							getResources().getString(
									R.string.Internet_not_Available),
							Toast.LENGTH_LONG).show();
					progressDialog.dismiss();
				}
			}
		} else {
			if (new ServiceManager(getActivity()).isNetworkAvailable()) {
				new ChallengeWsHandler(Fragment_Contest.this, getActivity())
						.callChallengeList(CallUrlList.SearverMainUrl
								+ "/challenges/index.json?contest=future"
								+ "&lat=" + lat + "&lng=" + lon, null);
				Properties prop = new Properties();
				prop.putValue("User Id", "");
				Analytics.with(context).track("User Visit Future Contest List",
						prop);
			} else {
				Toast.makeText(getActivity(),
						getResources().getString(R.string.Internet_not_Available),
						Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
			}
		}

	}

	// Puts the given fragment in the android.R.id.tabcontent container and records the change on
	// the back stack under keyTag, so Back returns to this list. commit only schedules the change;
	// it runs later on the main thread.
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

	// A Handler made with no arguments posts to the calling thread's looper, so this must be
	// called from a thread that has one, such as the main thread. After time milliseconds the list
	// smooth-scrolls to position p, and any exception, for example from a detached list, is
	// ignored.
	public void timerDelayRunForScroll(long time, final int p) {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				try {
					listvew.smoothScrollToPosition(p);
				} catch (Exception e) {
				}
			}
		}, time);
	}

	/*******  Ws Data *******/

	@Override
	public void getAllChallengeList(
			ChallengeResponceData allChallengeDetail, Exception error) {

		// A null reply is shown as a server error. In this branch page and totalpage are left
		// unchanged.
		if (allChallengeDetail == null) {
			Toast.makeText(getActivity(),
					context.getResources().getString(R.string.Server_Error),
					Toast.LENGTH_LONG).show();
			progressDialog.dismiss();
		} else {
			String status = allChallengeDetail.getStatus();
			// totalpage is saved before the status check, so even a status "0" reply updates it.
			totalpage = allChallengeDetail.gettotalpage();

			// Status "0" means no contests: the empty-state view is shown and the adapter is
			// removed, so earlier rows disappear.
			if (status.toString().equalsIgnoreCase("0")) {
				showerror.setVisibility(View.VISIBLE);
				listvew.setAdapter(null);
				progressDialog.dismiss();
			} else {

				// Later pages append to the adapter built by the page-1 reply. Paging shows no
				// dialog, so none is closed here.
				if (page > 1) {
					newsList.addAll(allChallengeDetail.getData());
					adapter.notifyDataSetChanged();

				} else {
					showerror.setVisibility(View.GONE);
					// A page-1 reply with rows replaces the list and builds a new adapter for it.
					if (allChallengeDetail.getData().size() > 0) {
						newsList.clear();
						newsList.addAll(allChallengeDetail.getData());
						adapter = new adapter_contestList(getActivity()
								.getApplicationContext(), getActivity(),
								newsList, Fragment_Contest.this);
						listvew.setAdapter(adapter);
						// The footer is removed before it may be added again, so repeated
						// first-page loads never show two footers. For example, totalpage 3 adds
						// it, and totalpage 1 leaves the list without it.
						listvew.removeFooterView(footerView);
						if (totalpage > 1) {
							listvew.addFooterView(footerView);
						}
						progressDialog.dismiss();
						Log.v("Method Responce >>>>>>>>>>>>>>>>>>>>>> ", ""
								+ allChallengeDetail + error);
					} else {
						// An empty page 1 with a non-"0" status only shows a toast; newsList and
						// the adapter keep whatever rows were shown before.
						Toast.makeText(getActivity(),
								getResources().getString(R.string.nodatafound),
								Toast.LENGTH_SHORT).show();
						progressDialog.dismiss();
					}
				}
			}
		}
	}

	// Paging is driven only by scroll-state changes, so this callback has nothing to do.
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	// When scrolling stops with the last row in view, this either ends paging or asks for the next
	// page. count includes the footer. For example, 10 items plus the footer give a count of 11,
	// and a last visible position of 10 meets 11 - 1.
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		int threshold = 1;
		int count = listvew.getCount();

		String lat = LatLong.getString("Latitude", null);
		String lon = LatLong.getString("Longitude", null);
		// The tab picks the filter: posCheck 1 gives "contest=past&", 0 gives "contest=future&",
		// and 2 gives no filter, which is the current list.
		String contest = posCheck == 1 ? "contest=past&"
				: posCheck == 0 ? "contest=future&" : "";

		if (scrollState == SCROLL_STATE_IDLE) {
			if (listvew.getLastVisiblePosition() >= count - threshold) {
				// At the last page there is nothing more to load, so the footer is removed. For
				// example, page 3 of 3 removes it, while page 1 of 3 moves on to page 2.
				if (page == totalpage) {
					listvew.removeFooterView(footerView);
				} else {
					// page is raised before the request, so getAllChallengeList sees a value above
					// 1 and appends the rows.
					page = page + 1;
					/** Calling WS From Here **/
					String store = getActivity().getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml";
					File sessionFile = new File(store);

					// Paging uses the selected tab's list URL with the page number. user_id is added
					// whenever the session file exists, so an empty stored ID is sent as an empty
					// value.
					if (sessionFile.exists()) {
						SharedPreferences prefs = context.getSharedPreferences(
								"LoginSession", Context.MODE_PRIVATE);
						String user_id = prefs.getString("ID", "");
						if (new ServiceManager(getActivity())
								.isNetworkAvailable()) {
							new ChallengeWsHandler(Fragment_Contest.this,
									getActivity())
									.callChallengeList(
											CallUrlList.SearverMainUrl
													+ "/challenges/index.json?" + contest + "lat="
													+ lat + "&lng=" + lon
													+ "&page=" + page
													+ "&user_id=" + user_id,
											null);
						} else {
							Toast
									.makeText(
											getActivity(),
											getResources()
													.getString(
															R.string.Internet_not_Available),
											Toast.LENGTH_LONG).show();
							// The page number is restored so the next stop at the end asks for the
							// same page again.
							page--;
						}
					} else {
						// With no session file the page request carries no user_id.
						if (new ServiceManager(getActivity())
								.isNetworkAvailable()) {
							new ChallengeWsHandler(Fragment_Contest.this,
									getActivity())
									.callChallengeList(
											CallUrlList.SearverMainUrl
													+ "/challenges/index.json?" + contest + "lat="
													+ lat + "&lng=" + lon
													+ "&page=" + page, null);
						} else {
							Toast
									.makeText(
											getActivity(),
											getResources()
													.getString(
															R.string.Internet_not_Available),
											Toast.LENGTH_LONG).show();
							page--;
						}
					}

				}

			}
		}

	}
}
