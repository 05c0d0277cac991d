/*
 * Shows a paged Hall of Fame list filtered by a distance radius around a stored location, and
 * optionally narrowed to the user's Facebook friends. onCreateView maps the saved default radius
 * to a seek bar position and sends the first request through callWS. callWS and callWS1 reset page
 * to 0, keep the query tail in hofFilter and send the request through HOFWSHandler, which answers
 * in getAllHOFList. That callback replaces arrList for page 0 and appends to it for later pages.
 * onScrollStateChanged asks for the next page, reusing hofFilter, once the list is idle at its
 * end.
 */
package fragments;

import CallUrl.CallUrlList;

import adapters.adapter_HallOfFame_Profile;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.synolix.makemevip.ChallengeMainActivity;
import com.synolix.makemevip.GPSTracker;
import com.synolix.makemevip.MainActivity;
import com.synolix.makemevip.R;

import extra.Gpssession;

import handler.HOFWSHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listner.HOFWSListener;

import modelclass.HOFListData;
import modelclass.HOFResponceData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import webservice.ServiceManager;

@SuppressLint("SdCardPath")
public class Fragment_Hall_Of_Fame extends Fragment implements HOFWSListener,AbsListView.OnScrollListener
{
	static InputStream is = null;
	static String result = null;
	static String line = null;
	static BufferedReader reader = null;
	static StringBuilder sb = null;
	static int code = 0;
	ListView listview;
	SharedPreferences loginSession;
	adapter_HallOfFame_Profile adapter;
	/**
	 * Page count from the latest response; onScrollStateChanged stops paging when page reaches it.
	 */
	public int totalpage;
	/**
	 * Static, and handed to the adapter, so the list rows and the item click handler read the same
	 * entries.
	 */
	public static List<HOFListData> arrList;
	public static CallbackManager callbackmanager;
	SharedPreferences LatLong;
	private ProgressDialog progressDialog;
	ImageView btnFacebook;
	String user_id;
	RelativeLayout myposition,main_search;
	SeekBar sredios;
	String defalutredious;
	int fb_filter;
	/**
	 * First visible row at the previous scroll-state change; comparing against it tells the scroll
	 * direction.
	 */
	int mLastFirstVisibleItem = 0;
	/**
	 * Zero for the first request of a filter; onScrollStateChanged raises it by one for each
	 * further page.
	 */
	public int page = 0;
	/**
	 * Radius of the last callWS call, reused by callWS1 so the friends filter keeps the current
	 * distance.
	 */
	String selectedRadius = "0";
	/**
	 * Query tail without the page parameter, appended to each paging URL so later pages use the
	 * same filter.
	 */
	String hofFilter = "";
	View footerView;
	ArrayList<HashMap<String, String>> jsonlist = new ArrayList<HashMap<String, String>>();
	Context context; 
	
	public Fragment_Hall_Of_Fame()
	{
	}
	
	/**
	 * Context used for preferences, toasts and starting the detail screen; onCreateView falls back
	 * to the activity when it is null.
	 */
	public Fragment_Hall_Of_Fame(Context c)
	{
		context = c;
	}
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		FacebookSdk.sdkInitialize(getActivity());
		if (context == null)
		{
			context = getActivity();
		}
		View rootView = inflater.inflate(R.layout.fragment_hall_of_fame, container,false);
		LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	 	// Inflated without a parent; getAllHOFList attaches it below the rows only when the
	 	// response reports pages.
	 	footerView = inflater2.inflate(R.layout.footer, null, false); 
	 	
	 	main_search=(RelativeLayout)rootView.findViewById(R.id.mainLay);
		myposition=(RelativeLayout)rootView.findViewById(R.id.relativeLayout4);
		listview = (ListView) rootView.findViewById(R.id.listview_profile_list);
		Gpssession.createpgssession(context);
		
		sredios=(SeekBar)rootView.findViewById(R.id.seekBar1);
		sredios.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
		sredios.getThumb().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
		
		arrList=new ArrayList<HOFListData>();
		// Sets a static flag on ChallengeMainActivity; this class never reads it.
		ChallengeMainActivity.flag=1;
		
		loginSession = getActivity().getSharedPreferences("LoginSession",Context.MODE_PRIVATE);
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getResources().getString(R.string.loading));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setIndeterminate(false);
		// The dialog is dismissed in the response callback, or below when no request is sent.
		progressDialog.show();

		user_id = loginSession.getString("ID", null);
		
		listview.setOnScrollListener(this);
		
		myposition.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View paramView) 
			{
				// Re-reads the ID so the lookup uses the current login. equalsIgnoreCase returns
				// false for a null ID, so nothing scrolls then.
				String user_id = loginSession.getString("ID", null);
				for (int i = 0; i<arrList.size(); i++) 
				{		
					if (arrList.get(i).getID().equalsIgnoreCase(user_id)) 
					{	
						// Posts a scroll for every matching row; with a 1 ms delay the scroll runs
						// after the click has returned.
						timerDelayRunForScroll(1,i);
					}
				}
			}
		});
		
		SharedPreferences getdefaultRediusfromDatabase = getActivity().getSharedPreferences("DefaultRadious", Context.MODE_PRIVATE);
		String defaultsave = getdefaultRediusfromDatabase.getString("SetContestRadius","0");
		
		defalutredious = defaultsave;
		
		// Treats the existence of the LatLong preferences file as proof that a location has been
		// stored.
		File f = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");
		if (f.exists()) 
		{
			// Each saved radius has a fixed slider stop: 0.25→0, 0.5→15, 1→30, 2→42, 10→57, 20→71,
			// 30→85 and "0"→100. The matching radius is then requested.
			if (defalutredious.equals("0.25")) 
			{
				sredios.setProgress(0);
				callWS("0.25");
			} else if (defalutredious.equals("0.5")) 
			{
				sredios.setProgress(15);
				callWS("0.5");
			} else if (defalutredious.equals("1")) 
			{
				sredios.setProgress(30);
				callWS("1");
			} else if (defalutredious.equals("2")) 
			{
				sredios.setProgress(42);
				callWS("2");
			} else if (defalutredious.equals("10")) 
			{
				sredios.setProgress(57);
				callWS("10");
			} else if (defalutredious.equals("20")) 
			{
				sredios.setProgress(71);
				callWS("20");
			} else if (defalutredious.equals("30")) 
			{
				sredios.setProgress(85);
				callWS("30");
			} else if (defalutredious.equals("0")) 
			{
				sredios.setProgress(100);
				callWS("0");
			}
			else
			{
				// A saved radius outside the known set sends no request, so the dialog shown above
				// is closed here.
				progressDialog.dismiss();
			}
		}
			
		else {
			// With no stored location, only the "0" radius is requested, at the full slider
			// position.
			sredios.setProgress(100);
			callWS("0");
		}

		SeekBar.OnSeekBarChangeListener barChanger = new SeekBar.OnSeekBarChangeListener() 
		{
			public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) 
			{
				

			}

			public void onStartTrackingTouch(SeekBar seekBar) 
			{

			}

			public void onStopTrackingTouch(SeekBar seekBar) 
			{
				// The bucket is chosen only when the touch ends, so dragging sends no requests
				// along the way.
				File f=new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");
				
				if(f.exists())
				{
					// The release position is snapped to the stop of its band and that radius is
					// requested. For example, a release at 20 falls in 16–30, snaps to 30 and
					// requests "1". Values below 2 give "0.25", and 91–100 give "0".
					if (seekBar.getProgress() <= 15	&& seekBar.getProgress() >= 2) 
					{
						sredios.setProgress(15);
						
						callWS("0.5");
					} 
					else if (seekBar.getProgress() <= 30&& seekBar.getProgress() >= 16) 
					{
						sredios.setProgress(30);
						
						callWS("1");
					} 
					else if (seekBar.getProgress() <= 45&& seekBar.getProgress() >= 31) 
					{
						sredios.setProgress(42);
						
						callWS("2");
					} 
					else if (seekBar.getProgress() <= 60&& seekBar.getProgress() >= 46) 
					{
						sredios.setProgress(57);
						
						callWS("10");
					} 
					else if (seekBar.getProgress() <= 75&& seekBar.getProgress() >= 61) 
					{
						sredios.setProgress(71);
						
						callWS("20");
					} 
					else if (seekBar.getProgress() <= 90&& seekBar.getProgress() >= 76) 
					{
						sredios.setProgress(85);
						
						callWS("30");
					} 
					else if (seekBar.getProgress() <= 100 && seekBar.getProgress() >= 91) 
					{
						sredios.setProgress(100);
						
						callWS("0");
					}
					else if (seekBar.getProgress() < 2) 
					{
						sredios.setProgress(0);
						
						callWS("0.25");
					}
				}
				
				else
				{
					// Without a stored location, the "0" band is served directly. Any other band
					// first needs a GPS fix.
					if (seekBar.getProgress() <= 100 && seekBar.getProgress() >= 91) 
					{
						sredios.setProgress(100);
						callWS("0");
					}
					else{
					
						// The new tracker is stored in a static field of MainActivity, so other
						// code reading MainActivity.gps sees this instance.
						MainActivity.gps = new GPSTracker(context);
	
						// Check if GPS enabled
						if (MainActivity.gps.canGetLocation()) {
	
							double latitude = MainActivity.gps.getLatitude();
							double longitude = MainActivity.gps.getLongitude();
	
							SharedPreferences latlong = context.getSharedPreferences("LatLong", context.MODE_PRIVATE);
							SharedPreferences.Editor editor = latlong.edit();
							editor.putString("Latitude", String.valueOf(latitude));
							editor.putString("Longitude",String.valueOf(longitude));
							// commit writes the coordinates before callWS reads them back from the
							// same preferences in the branches below.
							editor.commit();
							if (seekBar.getProgress() <= 15	&& seekBar.getProgress() >= 2) 
							{

								sredios.setProgress(15);
								callWS("0.5");
							} else if (seekBar.getProgress() <= 30	&& seekBar.getProgress() >= 16)
							{

								sredios.setProgress(30);
								callWS("1");
							} else if (seekBar.getProgress() <= 45	&& seekBar.getProgress() >= 31) 
							{

								sredios.setProgress(42);
								callWS("2");
							} else if (seekBar.getProgress() <= 60	&& seekBar.getProgress() >= 46) 
							{

								sredios.setProgress(57);
								callWS("10");
							} else if (seekBar.getProgress() <= 75	&& seekBar.getProgress() >= 61) 
							{

								sredios.setProgress(71);
								callWS("20");
							} else if (seekBar.getProgress() <= 90	&& seekBar.getProgress() >= 76) 
							{

								sredios.setProgress(85);
								callWS("30");
							} else if (seekBar.getProgress() <= 100	&& seekBar.getProgress() >= 91) 
							{

								sredios.setProgress(100);
								callWS("0");
							}
							else if (seekBar.getProgress() < 2) 
							{

								sredios.setProgress(0);
								callWS("0.25");
							}
	
						} // gotoSetting alert dialog
						else 
						{
	
							// With no fix available, no request is sent and the slider stays where
							// it was released.
							MainActivity.gps.showSettingsAlert();
						}
					}

				}

			}
		};
		sredios.setOnSeekBarChangeListener(barChanger);
		
		fb_filter = 0; 
		btnFacebook = (ImageView)rootView.findViewById(R.id.fb_button);
		btnFacebook.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				// fb_filter flips to 1 before onFblogin runs, so the next tap takes the reset
				// branch whether or not a friends request was sent.
				if(fb_filter == 0)
				{
					fb_filter = 1;
					onFblogin();
				}
				else if(fb_filter == 1)
				{
					fb_filter = 0;
					btnFacebook.setImageResource(R.drawable.fb_filter_off);
					// Turning the filter off requests the "0" radius. It does not use
					// selectedRadius.
					callWS("0");
				}
			}
		});
			
		return rootView;
	}

	private void onFblogin()
	{		
		// A stored Facebook ID is required. Without the FB_Login preferences file, or with an
		// empty ID, only a toast is shown.
		File f = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/FB_Login.xml");
		if(f.exists())
		{
			SharedPreferences FB_Login = context.getSharedPreferences("FB_Login", Context.MODE_PRIVATE);
			final String fb_id1 = FB_Login.getString("FB_ID", null);
			if(fb_id1.equalsIgnoreCase(""))
			{
				Toast.makeText(context, "Login with Facebook Only",Toast.LENGTH_LONG).show();
			}
			
			else
			{
				btnFacebook.setImageResource(R.drawable.fb_filter_on);
				new GraphRequest(
						AccessToken.getCurrentAccessToken(),"/me/friends",null,HttpMethod.GET,
				new GraphRequest.Callback() {
					public void onCompleted(GraphResponse response) 
					{
						JSONObject jsonObject = response.getJSONObject();
						if (jsonObject == null)
						{
							return;
						}
						
						StringBuffer sb = new StringBuffer(40);
						StringBuffer fb_id = new StringBuffer(40);
						try
						{
							JSONArray jArray = jsonObject.getJSONArray("data");
			
							
							for (int i = 0; i < jArray.length(); i++) 
							{
								
								try 
								{
									
									String id = jArray.getJSONObject(i).getString("id");
									
									// append returns sb itself, so after the first id fb_id and sb
									// are one buffer that collects "id," for each friend. An entry
									// whose id cannot be read is skipped.
									fb_id = sb.append(id).append(",");
									
								} 
								catch (JSONException e)
								{
									e.printStackTrace();
								}
							}
							String PostFbID = fb_id.toString();
							// The user's own ID is added after the last comma. For example,
							// friends 11 and 22 with own ID 99 give "11,22,99"; with no friends
							// the list is just "99".
							callWS1(PostFbID.concat(fb_id1));
							
						} 
						catch (JSONException e) 
						{
	
							e.printStackTrace();
						}
					}
					}).executeAsync();
			}
		}
		else
		{
			Toast.makeText(context, "Login with Facebook Only",Toast.LENGTH_LONG).show();
		}
	}
	
	public void callWS1(String fbFriendIds)
	{
		// A new filter always starts from the first page, so getAllHOFList replaces the list
		// instead of appending to it.
		page = 0;
		progressDialog.show();
		LatLong = getActivity().getSharedPreferences("LatLong", Context.MODE_PRIVATE);
		String latitude = LatLong.getString("Latitude", null);
		String longitude = LatLong.getString("Longitude",null);
		// Kept in hofFilter so paging requests stay limited to the same friends and radius.
		hofFilter = "&radius="+selectedRadius+"&lat="+latitude+"&lng="+longitude+"&facebook_friends="+fbFriendIds;
		HOFWSHandler handler=new HOFWSHandler(Fragment_Hall_Of_Fame.this,getActivity());
		handler.callHOFList(CallUrlList.SearverMainUrl+"challenges/hall_of_fame.json?radius="+selectedRadius+"&lat="+latitude+"&lng="+longitude+"&facebook_friends="+fbFriendIds, null);
	}
	
	public void callWS(String radios)
	{
		page = 0;
		// Saved so a later Facebook filter request keeps this radius.
		selectedRadius = radios;
		progressDialog.show();
		LatLong = getActivity().getSharedPreferences("LatLong", Context.MODE_PRIVATE);
		String latitude = LatLong.getString("Latitude", null);
		String longitude = LatLong.getString("Longitude",null);
		// Missing coordinates are concatenated as the text "null", because getString falls back to
		// null here.
		hofFilter = "&radius="+radios+"&lat="+latitude+"&lng="+longitude;
		HOFWSHandler handler=new HOFWSHandler(Fragment_Hall_Of_Fame.this,getActivity());
		handler.callHOFList(CallUrlList.SearverMainUrl+"challenges/hall_of_fame.json?radius="+radios+"&lat="+latitude+"&lng="+longitude, null);
	}
	
	/**
	 * Only moves the slider to the saved default radius; no request is sent. setProgress does not
	 * fire onStopTrackingTouch, which is where requests start.
	 */
	public void onResume()
	{
			super.onResume();
			SharedPreferences getdefaultRediusfromDatabase = getActivity().getSharedPreferences("DefaultRadious", Context.MODE_PRIVATE);
			String defaultsave = getdefaultRediusfromDatabase.getString("SetContestRadius","0");
			
			defalutredious = defaultsave;
			
			File f = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");
			if (f.exists()) 
			{
				if (defalutredious.equals("0.25")) 
				{
					sredios.setProgress(0);
					
					
				} else if (defalutredious.equals("0.5")) 
				{
					sredios.setProgress(15);
					
					
				} else if (defalutredious.equals("1")) 
				{
					sredios.setProgress(30);
					
					
				} else if (defalutredious.equals("2")) 
				{
					sredios.setProgress(42);
					
					
				} else if (defalutredious.equals("10")) 
				{
					sredios.setProgress(57);
					
					
				} else if (defalutredious.equals("20")) 
				{
					sredios.setProgress(71);
					
					
				} else if (defalutredious.equals("30")) 
				{
					sredios.setProgress(85);
					
					
				} else if (defalutredious.equals("0")) 
				{
					sredios.setProgress(100);
					
					
				}
			}
			
			else
			{
				sredios.setProgress(100);
				
				
			}
			
		
	}
	
	/**
	 * The Runnable runs on the looper of the calling thread after time milliseconds. Any exception
	 * from the scroll is swallowed.
	 */
	public void timerDelayRunForScroll(long time, final int p)
	 {
	    Handler handler = new Handler();
	    handler.postDelayed(new Runnable()
	    {
	        public void run() 
	        {
	             try 
	             {
	                 listview.smoothScrollToPosition(p);
	             } 
	             catch (Exception e) 
	             {

	            }
	        }
	    }, time);
	}

	/**
	 * A null result shows a server error. Status "0" empties the list. Otherwise the data is used
	 * only when it is non-empty; an empty page only dismisses the progress dialog.
	 */
	@Override
	public void getAllHOFList(HOFResponceData allHOFDetail, Exception error)
	{
		if(allHOFDetail == null)
		{
			Toast.makeText(getActivity(),context.getResources().getString(R.string.Server_Error), Toast.LENGTH_LONG).show();
			progressDialog.dismiss();
		}
		else
		{
			// Updated on every response, so the paging limit follows the latest filter.
			totalpage = allHOFDetail.gettotalpage();
			String s = allHOFDetail.getStatus();
			// Status "0" clears the adapter but leaves arrList unchanged.
			if(s.equalsIgnoreCase("0"))
			{
				Toast.makeText(getActivity(),getResources().getString(R.string.nodatafound), Toast.LENGTH_SHORT).show();
				listview.setAdapter(null);
				progressDialog.dismiss();
			}
			else{
				if(allHOFDetail.getData().size() > 0)
				{
					// Any page after the first is appended, and the existing adapter is told to
					// redraw.
					if (page > 0)
					{
						arrList.addAll(allHOFDetail.getData());
						adapter.notifyDataSetChanged();
					} 
					else
					{
						// The first page of a filter replaces earlier entries and gets a new
						// adapter.
						arrList.clear();
						arrList.addAll(allHOFDetail.getData());
						int length = arrList.size();
						adapter=new adapter_HallOfFame_Profile(getActivity().getApplicationContext(), getActivity(), arrList,Fragment_Hall_Of_Fame.this);
						listview.setAdapter(adapter);
						if (totalpage > 0)
						{
							// Removing before adding keeps the footer from being attached twice
							// when the same ListView gets a new first page.
							listview.removeFooterView(footerView);
							listview.addFooterView(footerView);
						}
					}
					// The listener is set again on every response. It reads arrList when the click
					// happens, so appended rows are covered.
					listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
					{
						@Override
						public void onItemClick(AdapterView<?> adapter, View view,int position, long input) 
						{
							// Positions at or past the data size belong to the footer view and
							// open nothing.
							if (position >= arrList.size())
							{
								return;
							}
							
							Intent i=new Intent(context,Detail_Contest_Profile.class);
							i.putExtra("Name",arrList.get(position).getName().toString());
							i.putExtra("CityName",arrList.get(position).getCity().toString());
							i.putExtra("User_Profile",arrList.get(position).getUserProfile().toString());
							i.putExtra("Point_90",arrList.get(position).getPoint90().toString());
							i.putExtra("TotalPoints",arrList.get(position).getPoint().toString());
							i.putExtra("NoOfPrize",arrList.get(position).getWon().toString());
							i.putExtra("userlevel",arrList.get(position).getuser_level().toString());
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(i);	
						}
					});
					progressDialog.dismiss();
				}
				else
				{
					progressDialog.dismiss();
				}
			}
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) 
	{
		// The count includes the footer when it is attached, so the end check below fires on
		// reaching the footer.
		final int lastItem = listview.getCount();
		int threshold = 1;
		if(view.getId() == listview.getId())
		{
		final int currentFirstVisibleItem = listview.getFirstVisiblePosition();
		
		// Scrolling down hides the search bar and scrolling up shows it again. An unchanged first
		// row leaves it as it is.
		if (currentFirstVisibleItem > mLastFirstVisibleItem)
		{			 
			main_search.setVisibility(View.GONE);
		}
		else if (currentFirstVisibleItem < mLastFirstVisibleItem) 
		{
			main_search.setVisibility(View.VISIBLE);	
		}
		
		mLastFirstVisibleItem = currentFirstVisibleItem;
		
		}
		
		// Paging fires only when scrolling stops with the last visible position within one of the
		// count. For example, 20 rows plus the footer give a count of 21, and a last visible
		// position of 20 triggers it.
		if ((scrollState == SCROLL_STATE_IDLE) && listview.getLastVisiblePosition() >= lastItem - threshold) 
		
		{
			
			// Once page equals totalpage, no more requests are made and the loading footer is
			// removed.
			if(page == totalpage)
			{
				listview.removeFooterView(footerView);
			}
			else{
				// page is raised before the request, so getAllHOFList sees page > 0 and appends.
				// No progress dialog is shown for these loads.
				page = page+1;
				boolean hasNet = new ServiceManager(getActivity()).isNetworkAvailable();
				if(hasNet)
				{
					HOFWSHandler handler=new HOFWSHandler(Fragment_Hall_Of_Fame.this,getActivity());
					handler.callHOFList(CallUrlList.SearverMainUrl+"challenges/hall_of_fame.json?page="+page+hofFilter,null);
				} 
				else 
				{
					Toast.makeText(getActivity(),getResources().getString(R.string.Internet_not_Available), Toast.LENGTH_LONG).show();
					// Without a network, page is set back so the next idle scroll at the end asks
					// for the same page again.
					page--;
					
				}
			}
		}
	}
	
	/**
	 * Required by OnScrollListener; direction and paging are handled only when the scroll state
	 * changes.
	 */
	@Override public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount)
	{
	
	}
}
