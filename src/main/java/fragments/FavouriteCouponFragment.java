/*
 * Shows a pageable list of coupons filtered by favourite, within a radius picked on a seek bar,
 * around coordinates kept in the "LatLong" preferences. callWS builds the base query from the
 * radius, the coordinates and the stored login ID, shows a blocking dialog and asks
 * CouponWSHandler for page 0. getAllCouponList receives every response and either rebuilds the
 * list or appends to it. Pull-to-refresh and scroll-to-end paging reuse the query stored by the
 * last callWS, while page, totalpage and refreshMode are shared state that tells the callback
 * which case it is handling. Swipes on the list or on the empty message switch MainActivity to
 * other screens.
 */
package fragments;

import CallUrl.CallUrlList;

import adapters.adapter_couponList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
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

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.synolix.makemevip.GPSTracker;
import com.synolix.makemevip.MainActivity;
import com.synolix.makemevip.OnSwipeTouchListener;
import com.synolix.makemevip.R;

import extra.Gpssession;

import handler.CouponWSHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listner.CouponWSListener;

import modelclass.CouponListData;
import modelclass.CouponResponceData;

import webservice.ServiceManager;

@SuppressLint("NewApi")
public class FavouriteCouponFragment extends Fragment implements CouponWSListener,
AbsListView.OnScrollListener {


	List<String> arrayCategories = new ArrayList<String>();
	ProgressBar pd;

	int contestValue;
	
	/**
	 * Blocking dialog, created anew by each callWS; the callback and the catch block dismiss it,
	 * and a refresh never creates one.
	 */
	public ProgressDialog progress;

	SharedPreferences prefs;

	int openValue;

	Boolean isCallOpenStoreWS;
	Boolean isCallSearchWS;
	Boolean isCallCategorySearchWS;
	Boolean isCallContestWS;
	ToggleButton closeStoresButton;
	TextView textCategory;
	EditText editSearch;
	View convertView;
	ArrayAdapter<String> adapterCategory;
	ToggleButton openStoresButton;
	ListView listvew;
	View footerView;
	String latitude;
	String longitude;
	// 0 = normal load with progress dialog, 1 = pull-to-refresh
	int refreshMode = 0;
	private LinearLayout lBelow;
	private int currentFirstVisibleItem;
	/**
	 * Radius string of the latest callWS, kept static so it outlives this instance; the far-right
	 * bar step sends "0".
	 */
	public static String cradious = "0";

	private int currentScrollState;
	private int currentVisibleItemCount;
	private int totalItem;
	private SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Static list backing the adapter: onCreateView replaces it, page-0 responses clear and refill
	 * it, later pages append to it, and item clicks index into it.
	 */
	public static List<CouponListData> newsList;

	/**
	 * Last page requested; callWS and callrefreshurl reset it to 0, scrolling to the end raises
	 * it, and getAllCouponList reads it to choose between replacing and appending.
	 */
	int page = 0;
	adapter_couponList adapter;
	/**
	 * Page count from the latest response; paging stops once page equals it.
	 */
	public int totalpage;
	public static RelativeLayout main_search;
	RelativeLayout layoutcategory;
	TextView textNoCoupons;
	SeekBar sredios;
	TextView t8;
	ImageView search;
	Activity activity;
	SharedPreferences LatLong;
	String defalutredious;
	/**
	 * Base query ending in "&", built by callWS and reused by refresh and paging, which append
	 * "page=N".
	 */
	String withoutuseridurl;
	/**
	 * Set by the one-argument constructor, otherwise filled from getActivity() in onCreateView.
	 */
	Context context;
	Boolean IS_LOAD_MORE;
	public FavouriteCouponFragment() {
	}

	public FavouriteCouponFragment(Context context) {
		 this.context=context;
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_coupon, container,
				false);

		// The no-argument constructor leaves context null, so fall back to the hosting activity
		// before anything uses it.
		if (context == null) {
			context = getActivity();
		}
		Gpssession.createpgssession(context);
		// Stores "true" under "FavouriteCoupons" in the preferences file of the same name each
		// time the view is built.
		SharedPreferences FavouriteCouppons = getActivity().getSharedPreferences("FavouriteCoupons", Context.MODE_PRIVATE);
		SharedPreferences.Editor CouponListeditor = FavouriteCouppons.edit();
		CouponListeditor.putString("FavouriteCoupons", "true");  
        CouponListeditor.commit();
        
		swipeRefreshLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_refresh_layout);

		sredios=(SeekBar)rootView.findViewById(R.id.seekBar1);
		sredios.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
    	sredios.getThumb().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
		sredios.setProgress(0);

		listvew = (ListView) rootView.findViewById(R.id.lv_coupon);
		// Footer row shown under the list while more pages may exist; the response and scroll
		// handlers add and remove it.
		footerView = ((LayoutInflater) getActivity().getSystemService(
				Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer,
				null, false);
		// This fragment's onScrollStateChanged drives paging.
		listvew.setOnScrollListener(this);

		MainActivity.txtTitle.setText(getResources().getString(
				R.string.favourite_coupons));
		IS_LOAD_MORE = false;

		textNoCoupons = (TextView) rootView.findViewById(R.id.textNoCoupons);
		textNoCoupons.setVisibility(View.GONE);

		MainActivity.btnsearch.setVisibility(View.VISIBLE);
		LatLong = getActivity().getSharedPreferences("LatLong",
				Context.MODE_PRIVATE);
		main_search = (RelativeLayout) rootView.findViewById(R.id.main_layout);
		main_search.setVisibility(View.GONE);

		MainActivity.layoutButtons1.setVisibility(View.VISIBLE);
		MainActivity.layoutButtons.setVisibility(View.VISIBLE);
		MainActivity.upperLineView.setVisibility(View.VISIBLE);

		latitude = LatLong.getString("Latitude", null);
		longitude = LatLong.getString("Longitude", null);

		// A fresh list each time the view is built; the adapter over it is only created on the
		// first page-0 response.
		newsList = new ArrayList<CouponListData>();

		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// The spinner is stopped by a page-0 response with refreshMode 1, by an
						// error or empty result, or by callrefreshurl when there is no network.
						swipeRefreshLayout.setRefreshing(true);
						callrefreshurl();
					}
				});

		// The existence of the LatLong preferences file is taken as the sign that coordinates have
		// been saved.
		File f = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");

	    defalutredious = getActivity().getSharedPreferences("DefaultRadious", Context.MODE_PRIVATE).getString("Setreadious", "");

	    // Place the seek bar at the saved default radius and load coupons for it
	    if(f.exists()){
	    // Each stored radius maps to a fixed bar position, e.g. "2" to 42; a stored value outside
	    // these eight, such as the empty default, leaves the bar at 0 and sends no request.
	    if(defalutredious.equals("0.25")){
				sredios.setProgress(0);  
			callWS("0.25");
		}
		else if (defalutredious.equals("0.5")) {
				sredios.setProgress(15);  
			callWS("0.5");
	}
		else if (defalutredious.equals("1")) {
				sredios.setProgress(30);  
			callWS("1");
		}
		else if (defalutredious.equals("2")) {
				sredios.setProgress(42);  
			callWS("2");
}
		else if (defalutredious.equals("10")) {
				sredios.setProgress(57);  
			callWS("10");
}
		else if (defalutredious.equals("20")) {
				sredios.setProgress(71);  
			callWS("20");
}
		else if (defalutredious.equals("30")) {
				sredios.setProgress(85);  
			callWS("30");
}
		else if (defalutredious.equals("0")) {
				sredios.setProgress(100);  
			callWS("0");
		}
		}
	    else
	    {
	    	// With no saved coordinates the bar starts at the far right and radius "0" is
	    	// requested.
	    	sredios.setProgress(100);  
			callWS("0");
	    }

		sredios.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Snap the seek bar to the nearest radius step and reload
				File f = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");
			    
				if(f.exists()){

			    // Snapping: 0-1 to 0 ("0.25"), 2-15 to 15, 16-30 to 30, 31-45 to 42, 46-60 to 57,
			    // 61-75 to 71, 76-90 to 85, 91-100 to 100 ("0"). For example, releasing at 50 sets
			    // 57 and requests "10". The cases cover every value from 0 to 100, so each release
			    // sends one request.
			    if(seekBar.getProgress()<=15 && seekBar.getProgress()>=2) {
                       
                       sredios.setProgress(15);  
            		
            		callWS("0.5");
                       }
                       
               else if(seekBar.getProgress()<=30 && seekBar.getProgress()>=16) {
                       
                       sredios.setProgress(30);   
            			
            			callWS("1");
                       }
               
               else if(seekBar.getProgress()<=45 && seekBar.getProgress()>=31) {
                       
                       sredios.setProgress(42);
            			
            			callWS("2");
                       }
               
               else if(seekBar.getProgress()<=60 && seekBar.getProgress()>=46) {
                       
                       sredios.setProgress(57);
            			
            			callWS("10");
                       }
               
                              else if(seekBar.getProgress()<=75 && seekBar.getProgress()>=61) {
                       
                       sredios.setProgress(71);
            			
            			callWS("20");
                       }
               
                              else if(seekBar.getProgress()<=90 && seekBar.getProgress()>=76) {
                       
                       sredios.setProgress(85);  
            		
            			callWS("30");
                       }
               
                              else if(seekBar.getProgress()<=100 && seekBar.getProgress()>=91) {
                       
                       sredios.setProgress(100);  
            		
            			callWS("0");
                       }
               
                              else if(seekBar.getProgress()<2) {
                       
                       sredios.setProgress(0); 
            			
            			callWS("0.25");
                       }
               
			    }
			    else
			    {
			        // Without saved coordinates, only the far-right step ("0") is sent straight
			        // away; any other position first needs a location fix.
			        if(seekBar.getProgress()<=100 && seekBar.getProgress()>=91) {
                           
                           sredios.setProgress(100);  
                		
                		callWS("0");
                           }
			    	else{
			    	// Replaces the tracker held on MainActivity.
			    	MainActivity. gps = new GPSTracker(context);
			    	 if(MainActivity.gps.canGetLocation()){
					     	
					        double latitude = MainActivity.gps.getLatitude();
					        double longitude = MainActivity.gps.getLongitude();
					        
					        // Saving the fix before snapping lets callWS, which rereads LatLong,
					        // send these coordinates.
					        SharedPreferences latlong = context.getSharedPreferences("LatLong", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = latlong.edit();
							
							editor.putString("Latitude", String.valueOf(latitude));
							editor.putString("Longitude", String.valueOf(longitude));
							editor.commit();
							
							 // Same snapping table as when coordinates were already saved.
							 if(seekBar.getProgress()<=15 && seekBar.getProgress()>=2) {
			                       
			                       sredios.setProgress(15);  
			            		
			            		callWS("0.5");
			                       }
			                       
			               else if(seekBar.getProgress()<=30 && seekBar.getProgress()>=16) {
			                       
			                       sredios.setProgress(30);   
			            			
			            			callWS("1");
			                       }
			               
			               else if(seekBar.getProgress()<=45 && seekBar.getProgress()>=31) {
			                       
			                       sredios.setProgress(42);
			            			
			            			callWS("2");
			                       }
			               
			               else if(seekBar.getProgress()<=60 && seekBar.getProgress()>=46) {
			                       
			                       sredios.setProgress(57);
			            			
			            			callWS("10");
			                       }
			               
			                              else if(seekBar.getProgress()<=75 && seekBar.getProgress()>=61) {
			                       
			                       sredios.setProgress(71);
			            			
			            			callWS("20");
			                       }
			               
			                              else if(seekBar.getProgress()<=90 && seekBar.getProgress()>=76) {
			                       
			                       sredios.setProgress(85);  
			            		
			            			callWS("30");
			                       }
			               
			                              else if(seekBar.getProgress()<=100 && seekBar.getProgress()>=91) {
			                       
			                       sredios.setProgress(100);  
			            		
			            			callWS("0");
			                       }
			               
			                              else if(seekBar.getProgress()<2) {
			                       
			                       sredios.setProgress(0); 
			            			
			            			callWS("0.25");
			                       }
					 }
			    	 else
			    		{
			    			// Without a fix the bar stays where it was released and no request is
			    			// sent.
			    			MainActivity.gps.showSettingsAlert();
			    		}
			    	
			    	}
		}} 
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar arg0, int progress,
					boolean fromUser) {
			}
		});

		// Swiping up on the list hides the search panel and resets the search icon; swiping right
		// or left switches MainActivity to other screens.
		listvew.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
			
			 public void onSwipeTop() {
							main_search.setVisibility(View.GONE);
							SVG svgsearch = SVGParser.getSVGFromResource(getResources(),
									R.drawable.ico_search);
							MainActivity.btnsearch.setImageDrawable(svgsearch.createPictureDrawable());
		           }
			 
			public void onSwipeRight() {

				((MainActivity) getActivity()).callnews();
			}
			
			public void onSwipeLeft() {

				((MainActivity) getActivity()).callEventslist();
			}

			public void onSwipeBottom() {

			}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The detector's return value decides whether the touch counts as consumed.
				return gestureDetector.onTouchEvent(event);
			}

		});

		// The empty-state message gets the same left and right swipes, so navigation still works
		// when the list has no rows.
		textNoCoupons.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {

			public void onSwipeTop() {

			}

			public void onSwipeRight() {

				((MainActivity) getActivity()).callnews();
			}
			
			public void onSwipeLeft() {

				((MainActivity) getActivity()).callEventslist();
			}

			public void onSwipeBottom() {

			}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}

		});

		return rootView;

	}
	
	@Override
	public void onResume() {
		super.onResume();
		   // Only moves the bar to match the stored default radius; no request is sent here, so
		   // the list keeps whatever radius was last loaded.
		   defalutredious = getActivity().getSharedPreferences("DefaultRadious", Context.MODE_PRIVATE).getString("Setreadious", "");
		 File f = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");
		    
		if(f.exists()){
		  if(defalutredious.equals("0.25")){
					sredios.setProgress(0);  
			}
			else if (defalutredious.equals("0.5")) {
					sredios.setProgress(15);  
		}
			else if (defalutredious.equals("1")) {
					sredios.setProgress(30);  
	}
			else if (defalutredious.equals("2")) {
					sredios.setProgress(42);  
	}
			else if (defalutredious.equals("10")) {
					sredios.setProgress(57);  
	}
			else if (defalutredious.equals("20")) {
					sredios.setProgress(71);  
	}
			else if (defalutredious.equals("30")) {
					sredios.setProgress(85);  
	}
			else if (defalutredious.equals("0")) {
					sredios.setProgress(100);  
			}
		}
		
		else
		{
			 sredios.setProgress(100);  
		}
		
	}

	/**
	 * Starts a fresh page-0 load at the given radius string.
	 */
	public void callWS(String radios) {

		// Coordinates are reread on every call, so a fix saved by the seek bar handler is picked
		// up.
		LatLong = getActivity().getSharedPreferences("LatLong",
				Context.MODE_PRIVATE);
		latitude = LatLong.getString("Latitude", null);
		longitude = LatLong.getString("Longitude", null);
		progress = new ProgressDialog(getActivity());
		progress.setMessage(getResources().getString(R.string.loading));
		progress.setCanceledOnTouchOutside(false);
		progress.setCanceledOnTouchOutside(false);
		progress.show();

		// Resetting page and refreshMode makes the callback rebuild the list and dismiss this
		// dialog rather than the swipe spinner.
		page = 0;
		refreshMode = 0;
		cradious = radios;

		// Example: radius "1" with coordinates 10.5 and 20.25 gives a query ending in
		// "&radious=1&lat=10.5&lng=20.25&"; a missing coordinate is written as "null" by string
		// concatenation.
		withoutuseridurl = CallUrlList.SearverMainUrl
				+ "coupons/mobile_index.json?"+"filter_by=favourite&value=1"+"&radious="
				+radios+"&" + "lat=" + latitude + "&" + "lng=" + longitude + "&";

		File f = new File(
				getActivity().getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
		// A saved non-empty ID is appended as user_id; otherwise the login screen is started, and
		// the request below is still sent without it.
		if (f.exists()) {
			prefs = context.getSharedPreferences("LoginSession",
					Context.MODE_PRIVATE);
			String userid = prefs.getString("ID", "");
			
			if (userid.toString().isEmpty()) {
				Intent i = new Intent(context,contestboosterlogin.class);
				context.startActivity(i);
			} else {
				withoutuseridurl = withoutuseridurl + "user_id=" + userid + "&";
			}
		}
		else
		{
			Intent i = new Intent(context,contestboosterlogin.class);
			context.startActivity(i);
		}

		// Without a network no request is made, so the dialog is closed here.
		if (new ServiceManager(getActivity()).isNetworkAvailable()) {
			new CouponWSHandler(this, getActivity()).callCouponList(withoutuseridurl, null);
		} else {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.Internet_not_Available),
					Toast.LENGTH_LONG).show();
			progress.dismiss();
		}
		
		Log.e("Coupons Redious s final on string ", withoutuseridurl);
	}

	/**
	 * Swaps the fragment in the tab content container and records the change on the back stack
	 * under keyTag, so Back returns to the previous fragment.
	 */
	public void replaceFragment(Context context, Fragment fragment, String keyTag) {
		FragmentManager fragmentManager = getActivity()
				.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(android.R.id.tabcontent, fragment);
		fragmentTransaction.addToBackStack(keyTag);
		fragmentTransaction.commit();
	}

	/**
	 * Callback for every coupon request: first load, refresh and paging. A null response is shown
	 * as a server error. Any exception thrown while handling it is logged and the loading
	 * indicators are closed.
	 */
	@Override
	public void getAllCouponList(CouponResponceData allCouponDetail,
			Exception error) {

		try {
			if (allCouponDetail == null) {
				Toast.makeText(getActivity(),
						context.getResources().getString(R.string.Server_Error),
						Toast.LENGTH_LONG).show();
				swipeRefreshLayout.setRefreshing(false);
				progress.dismiss();
			} else {
				// Kept for onScrollStateChanged, which compares it with page.
				totalpage = allCouponDetail.gettotalpage();
				
				// Status "0" means no coupons: the message is shown, the adapter and footer are
				// removed and both indicators are stopped.
				if (allCouponDetail.getStatus().equalsIgnoreCase("0")) {

					textNoCoupons.setVisibility(View.VISIBLE);
					textNoCoupons.setText(getResources().getString(
							R.string.info_no_coupon));
					listvew.setAdapter(null);
					listvew.removeFooterView(footerView);
					swipeRefreshLayout.setRefreshing(false);
					progress.dismiss();

				} else {

					textNoCoupons.setVisibility(View.GONE);
					// A later page only appends; neither indicator is touched, because paging
					// shows nothing but the footer.
					if (page > 0) {
						newsList.addAll(allCouponDetail.getData());
						adapter.notifyDataSetChanged();
						
					} else {
						// Page 0, from a first load or a refresh, replaces the contents and builds
						// a new adapter over the same static list.
						newsList.clear();
						newsList.addAll(allCouponDetail.getData());
						
						adapter = new adapter_couponList(getActivity()
								.getApplicationContext(), getActivity(), newsList , this);
						listvew.setAdapter(adapter);
						listvew.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Positions at or past the list size belong to the footer row,
								// which has no coupon.
								if (position >= newsList.size()) {
									return;
								}
								Intent i1 = new Intent(context,Details_Fragment_Coupons1.class);
								// The coupon ID, not the row index, is passed under the "position"
								// key.
								i1.putExtra("position",newsList.get(position).getId().toString() );
								getActivity().startActivity(i1);
								getActivity().overridePendingTransition(R.anim.slide_in_right,
										R.anim.slide_in_right);
							}
						});

						// Removing the footer first keeps a refresh from adding a second one; it
						// is added back only when the response reports pages.
						listvew.removeFooterView(footerView);
						if (totalpage > 0) {
							listvew.addFooterView(footerView);
						}
						// refreshMode picks the indicator that this load started.
						if (refreshMode == 0) {
							progress.dismiss();
						} else {
							swipeRefreshLayout.setRefreshing(false);
						}
					}
				}
			}
		} catch (Exception e) {
			Log.v("Exception ", String.valueOf(e));
			// progress is only created by callWS, so it may still be null here.
			if (progress != null) {
				progress.dismiss();
			}
			swipeRefreshLayout.setRefreshing(false);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)

	{
		// With a threshold of 1, the check fires when scrolling stops with the last row (the
		// footer, if present) on screen.
		int threshold = 1;
		int count = listvew.getCount();
		if (scrollState == SCROLL_STATE_IDLE) {

			if (listvew.getLastVisiblePosition() >= count - threshold) {

				// Example: with totalpage 2, the first two stops at the end request page=1 and
				// page=2; the third finds page equal to totalpage and drops the footer.
				if (page == totalpage) {
					listvew.removeFooterView(footerView);
				} else {
					page++;
					// The next page is requested only while the LoginSession file exists;
					// otherwise page still advances but nothing is sent.
					File f = new File(
							getActivity().getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
					if (f.exists()) {
						prefs = context.getSharedPreferences(
									"LoginSession", Context.MODE_PRIVATE);
						prefs.getString("ID", "");
						// Appends "page=N" to the query from the last callWS, so the same radius,
						// coordinates and user_id apply.
						new CouponWSHandler(this, getActivity())
								.callCouponList(withoutuseridurl + "page="
										+ page, null);
					}
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) { }
	

	/**
	 * Reloads page 0 with the last callWS query, setting refreshMode to 1 so the callback stops
	 * the swipe spinner instead of the dialog.
	 */
	public void callrefreshurl() {
		refreshMode = 1;
		page = 0;

		if (new ServiceManager(getActivity()).isNetworkAvailable()) {
			new CouponWSHandler(this, getActivity()).callCouponList(withoutuseridurl, null);
		} else {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.Internet_not_Available),
					Toast.LENGTH_LONG).show();
			swipeRefreshLayout.setRefreshing(false);
		}

	}

}
