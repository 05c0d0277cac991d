/*
 * Shows a paged list of coupons near a stored location, loaded from a web service for a radius
 * picked on a seek bar. onCreateView maps the saved default radius to a seek bar position, then
 * either reuses the list cached in Fragment_Store or asks callWS for page 0. Seek bar release,
 * pull-to-refresh and scrolling to the end all send requests through CouponWSHandler, and each
 * result comes back in getAllCouponList. That callback relies on page, p, totalpage and
 * withoutuseridurl being set by whichever method made the request. The static list, adapter and
 * page, plus Fragment_Store's coupon fields, carry the loaded list across fragment instances.
 */
package fragments;

import CallUrl.CallUrlList;

import adapters.adapter_couponList;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.synolix.makemevip.GPSTracker;
import com.synolix.makemevip.MainActivity;
import com.synolix.makemevip.OnSwipeTouchListener;
import com.synolix.makemevip.R;

import constant.CustomUIConstants;

import extra.Gpssession;

import handler.CouponWSHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listner.CouponWSListener;

import modelclass.CouponListData;
import modelclass.CouponResponceData;

import webservice.ServiceManager;

public class Fragment_Coupon extends Fragment implements CouponWSListener,AbsListView.OnScrollListener  {
	/**
	 * Shared with Fragment_Store.couponsarrList after each load, so a new instance can show the
	 * same list without a request.
	 */
	public static List<CouponListData> arrList;
	public static adapter_couponList adapter;
	ListView listview;
	public static RelativeLayout main_search;
	public static RelativeLayout titile;
	private ProgressDialog progress;
	TextView textNoCoupons;
	/**
	 * Tells getAllCouponList which indicator to clear for a page-0 result: 1 after callWS (the
	 * progress dialog), 0 after Refrescallurl (the swipe spinner).
	 */
	int p = 0;
	// Static, like arrList, so a rebuilt fragment that reuses the cached list goes on from its
	// last page.
	public static int page=0;
	/**
	 * Page count reported by the server; scrolling stops asking for pages once page equals it.
	 */
	public int totalpage;
	String defalutredious;
	public static int buy=0;
	SeekBar sredios;
	View footerView;
	Context context;
	SharedPreferences LatLong;
	SharedPreferences prefs;
	/**
	 * Base request URL ending in "&", so "user_id=" and "page=" can be appended directly;
	 * scrolling reuses the last one built.
	 */
	String latitude, longitude,withoutuseridurl;
	private ProgressDialog progressDialog;
	
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * The context given here is kept; the no-argument constructor leaves it null and onCreateView
	 * falls back to the activity.
	 */
	public Fragment_Coupon(Context cont ){
		this.context=cont;
	}
	public Fragment_Coupon(){
	}
	public static int couponsflage=0;
	/**
	 * Radius text of the most recent callWS request.
	 */
	public static String cradious="0";
	TextView t8;
	
	
	@Override
	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		

		final View rootView = inflater.inflate(R.layout.fragment_coupon,container, false);
		// Inflated once per view and added to or removed from the list as paging state changes, so
		// each add is preceded by a removal or a fresh list.
		footerView =  ((LayoutInflater)getActivity().getSystemService				
				   (Context.LAYOUT_INFLATER_SERVICE)).		
				   inflate(R.layout.footer, null, false);  

		if(context==null) context=getActivity();
		Gpssession.createpgssession(context);
		SharedPreferences FavouriteCouppons = getActivity().getSharedPreferences("FavouriteCoupons", Context.MODE_PRIVATE);
		SharedPreferences.Editor CouponListeditor = FavouriteCouppons.edit();
		// Each time the view is built, the "FavouriteCoupons" preference is set back to "false".
		CouponListeditor.putString("FavouriteCoupons", "false");
		CouponListeditor.commit();
		swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
		((MainActivity) getActivity()).ManageBackButtonVisiblity(false);
		listview = (ListView) rootView.findViewById(R.id.lv_coupon);
		listview.setOnScrollListener(this);
		MainActivity.shareflage=0;
		
		sredios=(SeekBar)rootView.findViewById(R.id.seekBar1);
		MainActivity.layoutButtons1.setVisibility(View.VISIBLE);
		SVG svgsearch = SVGParser.getSVGFromResource(getResources(),R.drawable.ico_search);
		MainActivity.btnsearch.setImageDrawable(svgsearch.createPictureDrawable());
		sredios=(SeekBar)rootView.findViewById(R.id.seekBar1); 
		sredios.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
		sredios.getThumb().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
		sredios.setProgress(0);
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Builds withoutuseridurl from the saved default radius before any request, so a cached
		// list shown without calling callWS still has a base URL to page from.
		createeventscallurl();
		// When an input is currently accepting text, the soft keyboard is toggled.
		if (imm.isAcceptingText()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		}

		MainActivity.btnsearch.setVisibility(View.VISIBLE);
		MainActivity.txtTitle.setText(getResources().getString(R.string.text_coupon));
		((MainActivity) getActivity()).ManageBackButtonVisiblity(false);
		// A fresh list; the branches below either keep it for callWS or replace it with the cached
		// list.
		arrList = new ArrayList<CouponListData>();
		
		main_search = (RelativeLayout) rootView.findViewById(R.id.main_layout);
		main_search.setVisibility(View.GONE);
		textNoCoupons = (TextView) rootView.findViewById(R.id.textNoCoupons);
		textNoCoupons.setVisibility(View.GONE);
		MainActivity.layoutButtons1.setVisibility(View.VISIBLE);
		MainActivity.layoutButtons.setVisibility(View.VISIBLE);
		MainActivity.upperLineView.setVisibility(View.VISIBLE);
		 swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
	            
			@Override
			public void onRefresh() {
				// Refresh goes through Refrescallurl, which uses the saved default radius rather
				// than the current seek bar position; without a network the spinner is stopped
				// here because no callback will come.
				swipeRefreshLayout.setRefreshing(true);
				ServiceManager manager = new ServiceManager(getActivity());
				if (manager.isNetworkAvailable()) {
					Refrescallurl();
				} else {
					Toast.makeText(
							getActivity(),
							getResources().getString(
									R.string.Internet_not_Available),
							Toast.LENGTH_LONG).show();
					swipeRefreshLayout.setRefreshing(false);
				}
			}
		});
		
		SharedPreferences LoginSession = getActivity().getSharedPreferences("DefaultRadious",
				Context.MODE_PRIVATE);
		// Empty string when no default radius was ever saved; then none of the branches below
		// match and nothing is loaded.
		defalutredious = LoginSession.getString("Setreadious", "");

		// The "LatLong" preferences file exists only once coordinates have been written, so its
		// presence decides whether any radius other than "0" can be used.
		File f1=new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");
		if(f1.exists())
		{
		
			// Copies the cached page count so scrolling through a reused list stops at the same
			// last page.
			totalpage=Fragment_Store.couponstotalpaage;
			arrList.clear();
			// Each saved radius has a fixed seek bar position: 0.25 to 0, 0.5 to 15, 1 to 30, 2 to
			// 42, 10 to 57, 20 to 71, 30 to 85 and 0 to 100.
			if (defalutredious.equals("0.25")) {
				sredios.setProgress(0);
				// A cached size of zero or less means nothing to reuse, so the list is fetched;
				// otherwise the cached list is shown without a request.
				if(Fragment_Store.couponslistsize<=0)
				{
				callWS("0.25");
				}
				else{
					CustomUIConstants.loader(context);
					arrList=Fragment_Store.couponsarrList;
					adapter = new adapter_couponList(getActivity().getApplicationContext(),   getActivity(), arrList, this);
					// The footer is added before setAdapter, which older Android list views
					// require, and only when more pages are reported.
					if(totalpage>0)
					{
						listview.addFooterView(footerView);	
					}	
					listview.setAdapter(adapter);
				}
			}else if (defalutredious.equals("0.5")) {
				sredios.setProgress(15);
				if(Fragment_Store.couponslistsize<=0)
				{
				callWS("0.5");
				}
				else{
    			CustomUIConstants.loader(context);
				arrList=Fragment_Store.couponsarrList;
				adapter = new adapter_couponList(getActivity().getApplicationContext(),   getActivity(), arrList, this);
				if(totalpage>0)
				{
					listview.addFooterView(footerView);	
				}	
				listview.setAdapter(adapter);
				}
			}else if (defalutredious.equals("1")) {
				sredios.setProgress(30);
				if(Fragment_Store.couponslistsize<=0)
				{
				callWS("1");
				}
				else{
					CustomUIConstants.loader(context);
					
				arrList=Fragment_Store.couponsarrList;
				adapter = new adapter_couponList(getActivity().getApplicationContext(),   getActivity(), arrList, this);
				if(totalpage>0)
				{
					listview.addFooterView(footerView);	
				}	
				listview.setAdapter(adapter);
				}
			}else if (defalutredious.equals("2")) {
				sredios.setProgress(42);
				if(Fragment_Store.couponslistsize<=0)
				{
				callWS("2");
				}
				else{
					CustomUIConstants.loader(context);
					
				arrList=Fragment_Store.couponsarrList;
				adapter = new adapter_couponList(getActivity().getApplicationContext(),   getActivity(), arrList, this);
				if(totalpage>0)
				{
					listview.addFooterView(footerView);	
				}	
				listview.setAdapter(adapter);
				}
			}
			else if (defalutredious.equals("10")) {
				sredios.setProgress(57);
				if(Fragment_Store.couponslistsize<=0)
				{
				callWS("10");
				}
				else{
					CustomUIConstants.loader(context);
					
				arrList=Fragment_Store.couponsarrList;
				adapter = new adapter_couponList(getActivity().getApplicationContext(),   getActivity(), arrList, this);
				if(totalpage>0)
				{
					listview.addFooterView(footerView);	
				}	
				listview.setAdapter(adapter);
				}

			}else if (defalutredious.equals("20")) {
				sredios.setProgress(71);
				if(Fragment_Store.couponslistsize<=0)
				{
				callWS("20");
				}
				else{
					CustomUIConstants.loader(context);
					
				arrList=Fragment_Store.couponsarrList;
				adapter = new adapter_couponList(getActivity().getApplicationContext(),   getActivity(), arrList, this);
				if(totalpage>0)
				{
					listview.addFooterView(footerView);	
				}	
				listview.setAdapter(adapter);
				}
			}
			else if (defalutredious.equals("30")) {
				sredios.setProgress(85);
				if(Fragment_Store.couponslistsize<=0)
				{
				callWS("30");
				}
				else{
					CustomUIConstants.loader(context);
					
				arrList=Fragment_Store.couponsarrList;
				adapter = new adapter_couponList(getActivity().getApplicationContext(),   getActivity(), arrList, this);
				if(totalpage>0)
				{
					listview.addFooterView(footerView);	
				}	
				listview.setAdapter(adapter);
				}
			}
			else if (defalutredious.equals("0")) {
				sredios.setProgress(100);
				if(Fragment_Store.couponslistsize<=0)
				{
				callWS("0");
				}
				else{
					CustomUIConstants.loader(context);
					
					arrList=Fragment_Store.couponsarrList;
				adapter = new adapter_couponList(getActivity().getApplicationContext(),   getActivity(), arrList, this);
				if(totalpage>0)
				{
					listview.addFooterView(footerView);	
				}	
				listview.setAdapter(adapter);
				}
			}
		}
		else
		{
			// Without stored coordinates only radius "0" is used, shown at the far right of the
			// bar.
			sredios.setProgress(100);
			totalpage=Fragment_Store.couponstotalpaage;
			arrList.clear();
			if(Fragment_Store.couponslistsize<=0)
			{
			callWS("0");
			}
			else{
				CustomUIConstants.loader(context);
				
				arrList=Fragment_Store.couponsarrList;
				adapter = new adapter_couponList(getActivity().getApplicationContext(),   getActivity(), arrList, this);
				if(totalpage>0)
				{
					listview.addFooterView(footerView);	
				}	
			listview.setAdapter(adapter);
			}
		}
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	        @Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
	        	
				// The footer row sits at position arrList.size(), so taps on it or beyond the data
				// are ignored.
				if (position >= arrList.size()) return;
				Intent i1 = new Intent(context, Details_Fragment_Coupons1.class);
				// The coupon id is passed as a string under the "position" extra.
				i1.putExtra("position",arrList.get(position).getId().toString());
				getActivity().startActivity(i1);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_right);
			}
		});
		  // Snap the seek bar to the nearest radius step and reload coupons for that radius
		  sredios.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      
		  @Override
		    public void onStopTrackingTouch(SeekBar seekBar) {
			  // Runs only when the finger is released, so one drag sends at most one request.
			  File f1=new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");
			  if(f1.exists())
				{
			  
			 	  // Ranges snap to fixed stops, for example a release at 50 falls in 46 to 60,
			 	  // moves the thumb to 57 and loads radius "10"; below 2 snaps to 0 and radius
			 	  // "0.25".
			 	  if(seekBar.getProgress() <= 15 && seekBar.getProgress() >= 2){
					  sredios.setProgress(15);
					  callWS("0.5");
				 	  }
			 	  
			 	 else if (seekBar.getProgress() <= 30 && seekBar.getProgress() >= 16){
					  sredios.setProgress(30);
					  callWS("1");
			 	  }
			 	  
			 	 else if (seekBar.getProgress() <= 45 && seekBar.getProgress() >= 31){
			 		 sredios.setProgress(42);
			 		 callWS("2");
			 	  }
			 		 
			 	 else if (seekBar.getProgress() <= 60 && seekBar.getProgress() >= 46){
					  sredios.setProgress(57);
					 		 callWS("10");
			 	  }
			 	 
			 	 else if (seekBar.getProgress() <= 75 && seekBar.getProgress() >= 61){
					  sredios.setProgress(71);
					  
					 		 callWS("20");
			 	  }
			 	 
			 	 else if (seekBar.getProgress() <= 90 && seekBar.getProgress() >= 76){
					  sredios.setProgress(85);
										 
					  callWS("30");
			 	  }
			 	 else if (seekBar.getProgress() <= 100 && seekBar.getProgress() >= 91){
					  sredios.setProgress(100);
					  callWS("0");
			 	  }
			 	  else if (seekBar.getProgress() < 2 ){
			 		  sredios.setProgress(0);
					  callWS("0.25");
					
			 	  }
				}
			  else
			  {
				  
			 	 // With no stored coordinates, the far right position still loads radius "0"
			 	 // directly; any other position first needs a GPS fix.
			 	 if (seekBar.getProgress() <= 100 && seekBar.getProgress() >= 91){
					  sredios.setProgress(100);
					  callWS("0");
			 	  }
			 	 else
			 	 {
		      			// Stores the current GPS position in the "LatLong" preferences, which
		      			// creates that file, so callWS reads these coordinates and later releases
		      			// take the first branch.
		      			MainActivity.gps = new GPSTracker(context);
		      			if (MainActivity.gps.canGetLocation()) {
		      			
		      				double latitude = MainActivity.gps.getLatitude();
		      				double longitude = MainActivity.gps.getLongitude();
		      				SharedPreferences latlong = context.getSharedPreferences("LatLong", Context.MODE_PRIVATE);
		      				
		      				SharedPreferences.Editor editor = latlong.edit();

		      				editor.putString("Latitude", String.valueOf(latitude));
		      				editor.putString("Longitude", String.valueOf(longitude));
		      				
		      				editor.commit();

		      			   if(seekBar.getProgress() <= 15 && seekBar.getProgress() >= 2){
		      				  sredios.setProgress(15);
		      				  callWS("0.5");
		      			 	  }
		      			 	  
		      			 	 else if (seekBar.getProgress() <= 30 && seekBar.getProgress() >= 16){
		      				  sredios.setProgress(30);
		      				  callWS("1");
		      			 	  }
		      			 	  
		      			 	 else if (seekBar.getProgress() <= 45 && seekBar.getProgress() >= 31){
		      			 		 sredios.setProgress(42);
		      			 		 callWS("2");
		      			 	  }
		      			 		 
		      			 	 else if (seekBar.getProgress() <= 60 && seekBar.getProgress() >= 46){
		      					  sredios.setProgress(57);
		      					 		 callWS("10");
		      			 	  }
		      			 	 
		      			 	 else if (seekBar.getProgress() <= 75 && seekBar.getProgress() >= 61){
		      					  sredios.setProgress(71);
		      					  
		      					 		 callWS("20");
		      			 	  }
		      			 	 
		      			 	 else if (seekBar.getProgress() <= 90 && seekBar.getProgress() >= 76){
		      					  sredios.setProgress(85);
		      										 
		      					  callWS("30");
		      			 	  }
		      			 	 else if (seekBar.getProgress() <= 100 && seekBar.getProgress() >= 91){
		      					  sredios.setProgress(100);
		      					  callWS("0");
		      			 	  }
		      			 	  else if (seekBar.getProgress() < 2 ){
		      			 		  sredios.setProgress(0);
		      					  callWS("0.25");
		      					
		      			 	  } 
		      					} else {
		      							MainActivity.gps.showSettingsAlert();
		      						}
		      			 	 
			 	 }
			  }}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
			}  
      });
		  // Swipes on the list switch screens through MainActivity: right opens news, left opens
		  // events, up hides the search panel and resets the search icon.
		  listview.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
	            @Override
				public boolean onTouch(View v, MotionEvent event) {
	                return gestureDetector.onTouchEvent(event);
	            }

	            @Override
				public void onSwipeRight() {
	                ((MainActivity) getActivity()).callnews();
	            }

	            @Override
				public void onSwipeLeft() {
	            	((MainActivity) getActivity()).callEventslist();
	            }

	            @Override
				public void onSwipeTop() {
	            	
	            	main_search.setVisibility(View.GONE);
	    			SVG svgsearch = SVGParser.getSVGFromResource(getResources(),R.drawable.ico_search);
	    			MainActivity.btnsearch.setImageDrawable(svgsearch.createPictureDrawable());
	            }

	            @Override
				public void onSwipeBottom() {
	              
	            }

	        });
		  // The same horizontal swipes are attached to the empty-list message, so screens can
		  // still be switched when no coupons are shown.
		  textNoCoupons.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {

	            @Override
				public boolean onTouch(View v, MotionEvent event) {
	                return gestureDetector.onTouchEvent(event);
	            }

	            @Override
				public void onSwipeRight() {
	                ((MainActivity) getActivity()).callnews();
	            }

	            @Override
				public void onSwipeLeft() {
	            	((MainActivity) getActivity()).callEventslist();
	            }

	            @Override
				public void onSwipeTop() {
	            }

	            @Override
				public void onSwipeBottom() {
	            }

	        });

		  return rootView;
	}	
	@Override
	public void onResume()
	{
		super.onResume();
		// couponBought set to 1 forces a reload with radius "0", and the flag is cleared so the reload
		// happens only once.
		if(MainActivity.couponBought==1){
		callWS("0");
		MainActivity.couponBought=0;
		}
		// Only moves the seek bar to match the saved default radius; no request is made here.
		SharedPreferences LoginSession = getActivity().getSharedPreferences("DefaultRadious",Context.MODE_PRIVATE);
		defalutredious = LoginSession.getString("Setreadious", "");

		File f1=new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");
		if(f1.exists())
		{
			if (defalutredious.equals("0.25")) {
				sredios.setProgress(0);
			}else if (defalutredious.equals("0.5")) {
				sredios.setProgress(15);
			}else if (defalutredious.equals("1")) {
				sredios.setProgress(30);
			}else if (defalutredious.equals("2")) {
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
		else{
			sredios.setProgress(100);
		}
		
		
	}
	
	
	
	public void callWS(String radios)
	{
		// Coordinates are read fresh on each call, so values saved by the GPS branch of the seek
		// bar are picked up.
		LatLong = getActivity().getSharedPreferences("LatLong",Context.MODE_PRIVATE);
		latitude = LatLong.getString("Latitude", null);
		longitude = LatLong.getString("Longitude", null);

		progress = new ProgressDialog(getActivity());
		progress.setMessage(getResources().getString(R.string.loading));
		progress.setCanceledOnTouchOutside(false);
		progress.setCanceledOnTouchOutside(false);
		progress.show();
		// Page 0 makes the callback replace the list instead of appending, and p set to 1 makes it
		// dismiss this dialog.
		page = 0;
		p = 1;
	    cradious=radios;
		withoutuseridurl = CallUrlList.SearverMainUrl+"/coupons/mobile_index.json?radious="+
	    radios+"&lat="+latitude + "&lng="+ longitude + "&";

		// user_id is appended only when the "LoginSession" preferences file exists and holds a
		// non-empty ID, giving for example "...&lng=...&user_id=5&".
		File f1=new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
		if(f1.exists())
		{
			prefs = context.getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
			String userid = prefs.getString("ID", "");
			
			if (!(userid.toString().isEmpty())) {
				withoutuseridurl=withoutuseridurl.concat("user_id="+userid+"&");
	    	}
		}
		ServiceManager manager = new ServiceManager(getActivity());
		if (manager.isNetworkAvailable()) {
			// The fragment is passed as the listener, so the result arrives in getAllCouponList.
			new CouponWSHandler(Fragment_Coupon.this,getActivity()).callCouponList(withoutuseridurl,null);
		} else {
			Toast.makeText(getActivity(),getResources().getString(R.string.Internet_not_Available), Toast.LENGTH_LONG).show();
			// No request was sent, so the dialog is dismissed here instead of in the callback.
			progress.dismiss();
		}
		
		Log.e("Coupons Redious s final on string ", withoutuseridurl);
	}
	@Override
	public void getAllCouponList(CouponResponceData allCouponDetail,
			Exception error) {
		// A null result is reported as a server error and both the dialog and the swipe spinner
		// are cleared.
		if(allCouponDetail==null){
			Toast.makeText(getActivity(),context.getResources().getString(R.string.Server_Error),Toast.LENGTH_LONG).show();
			if(progress!=null) progress.dismiss();
			swipeRefreshLayout.setRefreshing(false);
		} else{
		String s = allCouponDetail.getStatus();
		totalpage=allCouponDetail.gettotalpage();
		// The page count is also stored in Fragment_Store so a later instance reusing the cached
		// list pages the same way.
		Fragment_Store.couponstotalpaage=allCouponDetail.gettotalpage();
		// Status "0" means no coupons: the message is shown, the adapter is detached and the
		// footer removed.
		if (s.equalsIgnoreCase("0")) {
			textNoCoupons.setVisibility(View.VISIBLE);
			main_search.setVisibility(View.GONE);
			textNoCoupons.setText(getResources().getString(R.string.info_no_coupon));
			listview.setAdapter(null);
			listview.removeFooterView(footerView);
			if(progress!=null) progress.dismiss();
			swipeRefreshLayout.setRefreshing(false);

		} else {
			textNoCoupons.setVisibility(View.GONE);
			// A page after the first is appended to the existing list and the cache; this path
			// clears neither the dialog nor the spinner, and scroll requests show neither.
			if (page>0) {
				arrList.addAll(allCouponDetail.getData());
				Fragment_Store.couponsarrList=arrList;
				adapter.notifyDataSetChanged();
	        } else {
	        	// Clearing first empties the old list object, which the cache may share, before
	        	// both references point at the new data.
	        	arrList.clear();
				arrList = allCouponDetail.getData();
				Fragment_Store.couponsarrList.clear();
				Fragment_Store.couponsarrList=arrList;
				// Removed before the conditional add so the footer is never attached twice.
				listview.removeFooterView(footerView);
				adapter = new adapter_couponList(getActivity().getApplicationContext(),   getActivity(), arrList, this);
				if(totalpage>0)
				{
					listview.addFooterView(footerView);	
				}
				listview.setAdapter(adapter);
				 // p picks which indicator the request started: 0 from a swipe refresh, 1 from
				 // callWS.
				 if(p==0)
				  {
					  swipeRefreshLayout.setRefreshing(false);
				  }
				  else
				  {
				progress.dismiss();
			  }
			}
		}
		}
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		// With one row of threshold, loading starts once the last row, the footer when present, is
		// visible; for 10 coupons plus footer, count is 11 and a last visible position of 10
		// triggers it.
		int threshold = 1;
		int count = listview.getCount();
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
		        if (listview.getLastVisiblePosition() >= count - threshold) {
		            // page counts pages already requested, so with totalpage 3 the requests go
		            // page=1, 2 and 3, and the next idle scroll at the end only removes the
		            // footer.
		            if (page == totalpage) 
		            {	
		            	listview.removeFooterView(footerView);
		            }
		            else
		            {
		            	// Incremented before the request so the callback sees page greater than 0
		            	// and appends; undone without network so the same page is tried on the
		            	// next scroll.
		            	page++;
		            	ServiceManager manager = new ServiceManager(getActivity());
		            	if (manager.isNetworkAvailable()) {
		            		new CouponWSHandler(Fragment_Coupon.this, getActivity()).callCouponList(withoutuseridurl+"page="+ page,null);
		            	}
		            	else{
		            		Toast.makeText(getActivity(),getResources().getString(R.string.Internet_not_Available),Toast.LENGTH_LONG).show();
		            		page--;
		            	}
		            }
		        }
		      }
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
	/**
	 * Builds the same URL shape as callWS, but from the saved default radius and without a dialog
	 * or a page reset.
	 */
	public void createeventscallurl() {
		Gpssession.createpgssession(context);
		SharedPreferences LoginSession = getActivity().getSharedPreferences("DefaultRadious", Context.MODE_PRIVATE);
		defalutredious = LoginSession.getString("Setreadious", "");
		
		LatLong = getActivity().getSharedPreferences("LatLong",Context.MODE_PRIVATE);
		latitude = LatLong.getString("Latitude", null);
		longitude = LatLong.getString("Longitude", null);
		
		withoutuseridurl = CallUrlList.SearverMainUrl+"/coupons/mobile_index.json?radious="+
		defalutredious+"&lat="+latitude + "&lng="+ longitude + "&";

		File f=new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
		if(f.exists())
		{
			prefs = context.getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
			String userid = prefs.getString("ID", "");
			
			if (!(userid.toString().isEmpty())) {
				withoutuseridurl=withoutuseridurl.concat("user_id="+userid+"&");
	                   }
		}
	
	}
	/**
	 * Reloads the first page for the saved default radius; p set to 0 makes the callback stop the
	 * swipe spinner instead of dismissing the dialog.
	 */
	public void Refrescallurl()
	{
		createeventscallurl();
		page = 0;
		p = 0;
		ServiceManager manager = new ServiceManager(getActivity());
		if (manager.isNetworkAvailable()) {
			new CouponWSHandler(Fragment_Coupon.this,getActivity()).callCouponList(withoutuseridurl,null);
		} else {
			Toast.makeText(getActivity(),getResources().getString(R.string.Internet_not_Available), Toast.LENGTH_LONG).show();
			progress.dismiss();
		}
	}
	
}
