/*
 * Shows one contest's detail screen: header text from the fragment arguments, the contest area as
 * a red polygon on a Google map, clustered store pins, and a ranked list of participants.
 * onCreateView fills the header, builds the map from the "coordinates" argument and the stores of
 * entry position1 in adapter_contestList.arrList, wires the touch and button handlers, then calls
 * callWS. The web-service result comes back through getAllChallengeDetailList, which fills the
 * list and arrList; the "my position" button and item clicks read arrList. Static state is shared
 * with other screens: rootView, Fragment_Contest.contestTab and posCheck,
 * ChallengeMainActivity.flag and changeText, and MainActivity.allstoreflage.
 */
package fragments;

import CallUrl.CallUrlList;

import adapters.adapter_contestList;
import adapters.adapter_contestProfileList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.synolix.makemevip.ChallengeMainActivity;
import com.synolix.makemevip.MainActivity;
import com.synolix.makemevip.OnSwipeTouchListener;
import com.synolix.makemevip.R;

import constant.CustomUIConstants;

import handler.ChallengeDetailWSHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import listner.ChallengeDetailWSListener;

import modelclass.ChallengeDetailListData;
import modelclass.ChallengeDetailResponseData;
import modelclass.ChallengeListData;
import modelclass.StoreMapData;

/**
 * Implements the detail web-service listener so callWS can pass this fragment as the callback
 * target, plus the four cluster listener interfaces.
 */
@SuppressLint({ "SimpleDateFormat", "NewApi" })
@SuppressWarnings("deprecation")
public class Fragment_Detail_Contest extends Fragment implements ChallengeDetailWSListener ,ClusterManager.OnClusterClickListener<Fragment_Detail_Contest.MyItem>, 
ClusterManager.OnClusterInfoWindowClickListener<Fragment_Detail_Contest.MyItem>, ClusterManager.OnClusterItemClickListener<Fragment_Detail_Contest.MyItem>,
ClusterManager.OnClusterItemInfoWindowClickListener<Fragment_Detail_Contest.MyItem>{
	ListView listview;
	// Static, so one inflated view outlives each fragment instance; onCreateView detaches it from
	// its old parent before inflating a new one.
	private static View rootView;
	adapter_contestProfileList adapter;
	// Holds the profiles from the web service in the same order as the adapter, so a list position
	// indexes straight into it.
	List<ChallengeDetailListData> arrList;
	List<ChallengeListData> arrList1;
	private ProgressDialog progressDialog;
	SharedPreferences loginSession;
	RelativeLayout main_search,challengeLabelLayout;
	ChallengeDetailListData challengeDetailListData;
	RelativeLayout MyPositionButton;
	TextView textPrizeToWin,textDistance,textName,textEndTiming,textFirstPrize,textStartTiming,textWinner ;
	Button price ;
	Context context;
	Activity activity;
	// position1 is parsed from the "position" argument and used as the index into
	// adapter_contestList.arrList for every store lookup.
	int position,position1;
	public static MapView mapView;
	 // Assigned lazily by initilizeMap from the MapFragment with id map1.
	 private GoogleMap googleMap;
	 ClusterManager<MyItem> mClusterManager;
	 private Cluster<MyItem> clickedCluster;
		private MyItem clickedClusterItem;
	public Fragment_Detail_Contest() {
	}

	// Only this constructor assigns context and activity; the no-argument one leaves both null,
	// yet onCreateView and the click handlers read them.
	public Fragment_Detail_Contest(Context context, Activity act) {
		this.context = context;
		activity = act;
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		// If savedInstanceState != null then there is no need to re-create the
		// view.
		if (savedInstanceState == null) {

			// A view that still has a parent cannot be attached again, so the static view is
			// removed from its previous container first.
			if (rootView != null) {
				ViewGroup parent = (ViewGroup) rootView.getParent();
				if (parent != null)
					parent.removeView(rootView);
			}

			// Any failure inside (missing argument, bad number or date) abandons the rest of the
			// setup silently; the dialog is still dismissed and rootView is still returned.
			try {
				// Inflate the layout
				rootView = inflater.inflate(R.layout.detail_contest, container, false);
				price = (Button) rootView.findViewById(R.id.btnprice);
				progressDialog = new ProgressDialog(getActivity());
				progressDialog.setMessage(context.getResources().getString(R.string.loading));
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
				// Sets a static flag in ChallengeMainActivity to 1 as soon as this screen starts
				// building.
				ChallengeMainActivity.flag = 1;

				listview = (ListView) rootView.findViewById(R.id.listview_profile_list);
				main_search = (RelativeLayout) rootView.findViewById(R.id.contest_detail_main);
				arrList = new ArrayList<ChallengeDetailListData>();
				arrList1 = new ArrayList<ChallengeListData>();
				MyPositionButton = (RelativeLayout) rootView.findViewById(R.id.relativeLayout4);
				challengeLabelLayout = (RelativeLayout) rootView.findViewById(R.id.ranklay);
				textName= (TextView) rootView.findViewById(R.id.textView1);
				textDistance = (TextView) rootView.findViewById(R.id.txtShopDistance);
				textPrizeToWin = (TextView) rootView.findViewById(R.id.textView2);
				textFirstPrize = (TextView) rootView.findViewById(R.id.textView4);
				textStartTiming = (TextView) rootView.findViewById(R.id.textView5);
				textEndTiming = (TextView) rootView.findViewById(R.id.textView6);
				Bundle args = getArguments();
				loginSession = getActivity().getSharedPreferences("LoginSession",Context.MODE_PRIVATE);
				textWinner = (TextView) rootView.findViewById(R.id.textView7);
				// Throws NumberFormatException when "position" is not an integer, which the outer
				// catch swallows.
				position1 = Integer.parseInt(args.getString("position"));
				textName.setText(args.getString("name"));
				textDistance.setText(args.getString("distance"));
				// Final so the click listener can capture it; the contest id is sent under the
				// extra name "position".
				final String id = args.getString("id");
				price.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent i1 = new Intent(context,Userlistforcontestdetails.class);
						i1.putExtra("position", id);
						activity.startActivity(i1);
						activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_right);
					}
				});
				// The distance is shown only when a shared-preferences file named LatLong exists
				// in the app's data directory; INVISIBLE keeps the space it takes in the layout.
				File file = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");
				if(file.exists()){
					textDistance.setVisibility(View.VISIBLE);
				}else{
					textDistance.setVisibility(View.INVISIBLE);
				}
				
				textPrizeToWin.setText(args.getString("prize_cnt")+" "+getResources().getString(R.string.prize_to_win));
				 
				textFirstPrize.setText(" "+args.getString("first_prize")); 
				if(Fragment_Contest.contestTab  ==1){
					challengeLabelLayout.setVisibility(View.GONE);
				}
				// posCheck picks the timing text: 2 shows an end countdown, 0 a start countdown, 1
				// the end date, the user's position and the winner; any other value leaves the
				// layout's texts unchanged.
				if(Fragment_Contest.posCheck ==2){
					String Timing = args.getString("end_time");
					// For a French system language, every literal "days" in the server string is
					// replaced by the localized string, so "3 days" becomes "3 " plus
					// R.string.days.
					if(CustomUIConstants.getSystemLanguage().equalsIgnoreCase("fra")){
						Timing = Timing.replaceAll("days", context.getResources().getString(R.string.days));
					}
					textEndTiming.setText(getResources().getString(R.string.challenge_ends_in)+" "+Timing);
				    textStartTiming.setVisibility(View.GONE);
				    textWinner.setVisibility(View.GONE);
				}else if(Fragment_Contest.posCheck == 0){
					
					String Timing =args.getString("str_time");
			    	if(CustomUIConstants.getSystemLanguage().equalsIgnoreCase("fra")){
						Timing = Timing.replaceAll("days", context.getResources().getString(R.string.days));
					}
					textStartTiming.setText(getResources().getString(R.string.challenge_start_in)+" "+Timing);				    
				    textEndTiming.setVisibility(View.GONE);
				    textWinner.setVisibility(View.GONE);
				}else if(Fragment_Contest.posCheck == 1){
					// Reformats the end date from year-month-day digits to day, short month name
					// and year; a ParseException reaches the outer catch.
					SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
		            SimpleDateFormat output2 = new SimpleDateFormat("dd MMM yyyy");
		            Date end_date = originalFormat.parse(args.getString("end_date"));
		            String new_end_date = output2.format(end_date);
				    textStartTiming.setText(getResources().getString(R.string.challenge_ended_on)+" "+new_end_date);
				    textEndTiming.setText(getResources().getString(R.string.challenge_position)+" "+args.getString("your_position"));
				    textWinner.setText(getResources().getString(R.string.challenge_winner_name)+" "+args.getString("winner"));
				}
				
				ChallengeMainActivity.changeText.setText(args.getString("name"));
				// Expects pipe-separated "latitude,longitude" pairs, each pair becoming one
				// polygon vertex.
				String coordinateString = args.getString("coordinates").toString();
				String[] str = coordinateString.split("\\|");
				// Map failures (no map fragment, an unparsable coordinate) skip the remaining map
				// work only; the list handlers and callWS below still run.
				try{
					
					// Must run before the UI settings below, since googleMap stays null until it
					// has been fetched.
					initilizeMap();

					googleMap.getUiSettings().setZoomControlsEnabled(true);
					googleMap.getUiSettings().setMyLocationButtonEnabled(true);
					googleMap.getUiSettings().setCompassEnabled(true);
					googleMap.getUiSettings().setRotateGesturesEnabled(true);
					googleMap.getUiSettings().setZoomGesturesEnabled(true);
					googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
					
				// Clustering is set up only when entry position1 of adapter_contestList.arrList
				// has stores; the items themselves also come from that entry.
				if(adapter_contestList.arrList.get(position1).getStore().size()>0){
					 setUpClusterer();
				}
					
				ArrayList<LatLng> points = new ArrayList<LatLng>();
				// The camera target is the plain average of the vertices: the square (0,0), (0,2),
				// (2,2), (2,0) gives (1,1).
				double[] centroid = {0.0, 0.0};
				for (int i = 0; i < str.length; i++) {
					String[] latlng = str[i].split(",");
					
					double latitude = Double.parseDouble(latlng[0]);
					double longitude = Double.parseDouble(latlng[1]);
					LatLng location = new LatLng(latitude, longitude);
					points.add(location);
				}
				for(int i=0;i<points.size();i++)
				{
				centroid[0] += points.get(i).latitude;
				centroid[1] += points.get(i).longitude;
					
				}
				int totalPoints = points.size();
				centroid[0] = centroid[0] / totalPoints;
				centroid[1] = centroid[1] / totalPoints;
				// Fill is red at about 40% opacity (alpha 0x66) with a solid red outline, so the
				// map stays visible under the area.
				googleMap.addPolygon(new PolygonOptions()
	            .addAll(points)
	            .fillColor(Color.parseColor("#66FF0000"))
	            .strokeColor(Color.rgb(253, 38, 37)).strokeWidth(1.5f));
				// Centres the camera on the averaged point at zoom level 15.
				CameraPosition cameraPosition = new CameraPosition.Builder().
                        target(new LatLng(centroid[0], centroid[1])).zoom(15).build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition)); 
				googleMap = mapView.getMap();
				
				
				}catch(Exception ex){
					
				}
				
				// Swiping up on the list hides the header block to give the list more room;
				// swiping down shows it again.
				listview.setOnTouchListener(new OnSwipeTouchListener(
						getActivity()) {
					public void onSwipeRight() {

					}

					public void onSwipeLeft() {

					}

					public void onSwipeBottom() {
						main_search.setVisibility(View.VISIBLE);
					}

					public void onSwipeTop() {
						main_search.setVisibility(View.GONE);
					}

					public boolean onTouch(View v, MotionEvent event) {
						// Stops the parent from taking over the touch stream, and returning false
						// leaves the ListView free to scroll on its own.
						v.getParent().requestDisallowInterceptTouchEvent(true);
						return false;

					}

				});
				
		// Works only after the web service has filled arrList; before that the loop runs zero
		// times.
		MyPositionButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Scroll to the logged-in user's entry
						for (int i = 0; i < arrList.size(); i++) {
							// Null when no "ID" is stored, and equalsIgnoreCase(null) returns
							// false, so nothing scrolls; each matching entry schedules its own
							// scroll.
							String value = loginSession.getString("ID", null);
							if (arrList.get(i).getId().equalsIgnoreCase(value)) {
								timerDelayRunForScroll(500L, i);

							}
						}

					}
				});

				// The list data arrives later and asynchronously through
				// getAllChallengeDetailList.
				callWS();

			} catch (Exception e) {
				
			}
		}
		// Runs at the end of every onCreateView, so the dialog closes as soon as setup ends, not
		// when the list data arrives.
		if (progressDialog != null)
			progressDialog.dismiss();
		return rootView;
	}

	@SuppressLint("NewApi")
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes the map fragment with id map1 from the activity's fragment manager so it does
		// not outlive this view; commitAllowingStateLoss lets this run after the activity has
		// saved its state.
		MapFragment fragment = (MapFragment) getActivity().getFragmentManager().findFragmentById(
                R.id.map1);
        if (fragment != null) {
        	getActivity().getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
	}
    @SuppressLint("HandlerLeak")
	public void timerDelayRunForScroll(long milliseconds,final int p) {
	       Handler handler = new Handler(); 
	       handler.postDelayed(new Runnable() {
	            public void run() {
	            	try{
	            	 listview.smoothScrollToPosition(p);
	            	}catch(Exception ex){
	            	 
	            	}
	            }
	        }, milliseconds);
	   }
	@Override
	public void onResume() {
		
		super.onResume();
	}

	/**
	 * 
	 * Call WebService to get the challenge detail list
	 */
	private void callWS() {

		Bundle args = getArguments();
		new ChallengeDetailWSHandler(this, getActivity())
				.callChallengeDetailList(CallUrlList.SearverMainUrl+"challenges/view/" +args.getString("id")
						+ ".json", null);

	}

	@Override
	public void getAllChallengeDetailList(ChallengeDetailResponseData challenges,
			Exception exception) {

		// The response may arrive after the fragment has left its activity; returning early avoids
		// using getResources and the views then.
		if (challenges == null || getActivity() == null) {
			return;
		}
		// A status of "0" means no data: the list is cleared but the header and rank label are
		// still shown.
		if (challenges.getStatus().equalsIgnoreCase("0")) {

			Toast.makeText(getActivity(),
					getResources().getString(R.string.nodatafound),
					Toast.LENGTH_SHORT).show();
			listview.setAdapter(null);
			main_search.setVisibility(View.VISIBLE);
			challengeLabelLayout.setVisibility(View.VISIBLE);
			progressDialog.dismiss();

		} else {

			// An empty data list changes nothing on screen.
			if (challenges.getData().size() > 0) {

				adapter = new adapter_contestProfileList(getActivity()
						.getApplicationContext(), getActivity(),
						challenges.getData(),Fragment_Detail_Contest.this);

				listview.setAdapter(adapter);
				
				// Appends rather than replaces, keeping arrList aligned with the adapter only
				// while this is the first response.
				arrList.addAll(challenges.getData());

				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent,
							final View view, int position, long id) {
						
					// Profiles open only when Fragment_Contest.contestTab is 0; contestTab 1 also hides the rank
					// label.
					if(Fragment_Contest.contestTab  ==0){
							Intent i = new Intent(Fragment_Detail_Contest.this.context, Detail_Contest_Profile.class);
		
						i.putExtra("Name", arrList.get(position).getName()
								.toString());
						i.putExtra("CityName", arrList.get(position).getCity()
								.toString());
						i.putExtra("User_Profile", arrList.get(position).getUserProfile()
								.toString());
						i.putExtra("Point_90", arrList.get(position).getPoint90()
								.toString());
						i.putExtra("TotalPoints", arrList.get(position).getPoint()
								.toString());
						i.putExtra("NoOfPrize", arrList.get(position).getWon()
								.toString());
						i.putExtra("Position", arrList.get(position).getPosition()
								.toString());
						i.putExtra("PrizeName", arrList.get(position).getPrizeName()
								.toString());
						i.putExtra("userlevel", arrList.get(position).getuser_level()
								.toString());
						// Needed because context may not be an Activity, and starting an activity
						// from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(i);
						
					}
					}
				});

				main_search.setVisibility(View.VISIBLE);
				challengeLabelLayout.setVisibility(View.VISIBLE);
				progressDialog.dismiss();
			}
		}

	}

	// Fetches the map only once; if no fragment with id map1 exists, the cast result is null and
	// the caller's try catches the NullPointerException.
	private void initilizeMap() {
		
		if (googleMap == null) {
			
			googleMap = ((MapFragment) getActivity().getFragmentManager()
					.findFragmentById(R.id.map1)).getMap();
		}
		 
		
	}
	// Order matters: the renderer is set before items are added so every marker gets its icon and
	// title, the camera listener reclusters on zoom, the map hands info windows and marker clicks
	// to the cluster manager, and cluster() draws the first result.
	private void setUpClusterer() {
		
		 mClusterManager = new ClusterManager<MyItem>(getActivity(), googleMap);
		 mClusterManager.clearItems();
		 mClusterManager.setRenderer(new MyClusterRenderer(getActivity(), googleMap, mClusterManager));
 		googleMap.setOnCameraChangeListener(mClusterManager);
        addItemsNews();
        // Info windows for single store markers come from MystoreAdapter, which finds the store by
        // marker title.
        mClusterManager.getMarkerCollection() .setOnInfoWindowAdapter(new MystoreAdapter()); 
       googleMap.setOnInfoWindowClickListener(mClusterManager);
       googleMap.setInfoWindowAdapter(mClusterManager.getMarkerManager());
       googleMap.setOnMarkerClickListener(mClusterManager);
        
        mClusterManager.cluster(); 
	}
	private void addItemsNews() {
	 
	 // Each store's latitude and longitude strings are parsed to doubles; an unparsable value
	 // throws and stops the map setup in the caller's try.
	 for(int i=0;i< adapter_contestList.arrList.get(position1).getStore().size();i++){
	 
	  MyItem offsetItem =new MyItem(Double.parseDouble(adapter_contestList.arrList.get(position1).getStore().get(i).getLatitude()), Double.parseDouble(adapter_contestList.arrList.get(position1).getStore().get(i).getLongitude()),adapter_contestList.arrList.get(position1).getStore().get(i).getName(),BitmapDescriptorFactory.fromResource(R.drawable.pin_store));
	   mClusterManager.addItem(offsetItem);
	 }
	}
	// One store pin for the clusterer: a fixed position plus the title and icon the renderer
	// copies onto the marker.
	public class MyItem implements ClusterItem {
		private final LatLng mPosition;
		public String title;
		public BitmapDescriptor icon;
		public MyItem(double lat,double lng, String tile, BitmapDescriptor bitmapDescriptor)
		{  mPosition = new LatLng(lat,lng); 
		     title = tile;
		    icon  = bitmapDescriptor;
		}

		@Override
		public LatLng getPosition() {

		return mPosition;
		}
		public String getTitle() {

			return title;
			}
		public BitmapDescriptor geticon() {

			return icon;
			}
	}
	@Override
	public void onClusterItemInfoWindowClick(MyItem arg0) {
		
		
	}

	@Override
	public boolean onClusterItemClick(MyItem item) {
	    return false;
		
	}

	@Override
	public void onClusterInfoWindowClick(Cluster<MyItem> cluster) {
		
		
	}

	@Override
	public boolean onClusterClick(Cluster<MyItem> cluster) {
	    return false;
		
	}
	// Inflates one contents view when the adapter is created and reuses it for every marker;
	// returning null from getInfoWindow keeps the default window frame around getInfoContents.
	class MystoreAdapter implements GoogleMap.InfoWindowAdapter {
		private final View myContentsView = getActivity().getLayoutInflater().inflate(
                R.layout.mapviewdetails, null);
		 
		@Override
		public View getInfoWindow(Marker marker) {
			return null;
		}
		@Override
		public View getInfoContents(Marker marker) {
			
			 // Matches the store whose name equals the marker title, ignoring case, and stops at
			 // the first match; with no match the view keeps the previous store's texts.
			 for(int i=0;i<adapter_contestList.arrList.get(position1).getStore().size();i++){
		         	if(adapter_contestList.arrList.get(position1).getStore().get(i).getName().equalsIgnoreCase(marker.getTitle())){
		         		// A final copy of the index so the click listeners below can capture it.
		         		final int k = i;
		         		 TextView txtname = ((TextView) myContentsView.findViewById(R.id.title));
		         		 txtname.setText(adapter_contestList.arrList.get(position1).getStore().get(i).getName().toString());
		         		 TextView txtcategory = ((TextView) myContentsView.findViewById(R.id.snippet));
		         		 txtcategory.setText("("+adapter_contestList.arrList.get(position1).getStore().get(i).getCategory().toString()+")");
		         		 TextView address = ((TextView) myContentsView.findViewById(R.id.txtaddress));
		         		 address.setText(adapter_contestList.arrList.get(position1).getStore().get(i).getAddress().toString());
		         		 TextView txtdesc = ((TextView) myContentsView.findViewById(R.id.textdesi));
		         		 txtdesc.setText(adapter_contestList.arrList.get(position1).getStore().get(i).getDistance().toString());
		         		// Same LatLong file test as the header, so the store distance shows only
		         		// when that file exists.
		         		File f = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");
		         		 if(f.exists()){
		         			txtdesc.setVisibility(View.VISIBLE);
		         		 }else{
		         			 txtdesc.setVisibility(View.INVISIBLE);
		         		 }
		         		
		         		 ImageButton  Storevieew = ((ImageButton) myContentsView.findViewById(R.id.imageButton1));
		         		 Storevieew.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									
									// Sets MainActivity.allstoreflage to 5 before the store
									// details screen starts.
									MainActivity.allstoreflage=5;
									Intent i1 = new Intent(context,Details_Fragment_Store2.class);
									i1.putExtra("position",adapter_contestList.arrList.get(position1).getStore().get(k).getId().toString());
									activity.startActivity(i1);
									activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_right);
								}
							});
						
		         		
		         		
		         		 // Each call replaces the map's info window click listener, including the
		         		 // cluster manager set in setUpClusterer, with one bound to the store just
		         		 // shown, so a tap on the window opens that store by its id.
		         		 googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
		         	            @Override
		         	            public void onInfoWindowClick(Marker marker) {
		         	            	
		         	            	MainActivity.allstoreflage=5;
		         					Intent i1 = new Intent(context,Details_Fragment_Store2.class);
		         					i1.putExtra("position",adapter_contestList.arrList.get(position1).getStore().get(k).getId().toString());
		         					activity.startActivity(i1);
		         					activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_right);
		         	            }
		         	        });
		         		
		         		break;
		         	}
		         }
				return  myContentsView;
		}
		}
	// Copies each item's own icon and title onto its marker before it is created; getInfoContents
	// depends on that title to find the store.
	class MyClusterRenderer extends DefaultClusterRenderer<MyItem> {

	    public MyClusterRenderer(Context context, GoogleMap map,
	            ClusterManager<MyItem> clusterManager) {
	        super(context, map, clusterManager);
	    }

	    @Override
	    protected void onBeforeClusterItemRendered(MyItem item, MarkerOptions markerOptions) {
	    	markerOptions.icon(item.geticon());
	    	markerOptions.title(item.getTitle());
	        super.onBeforeClusterItemRendered(item, markerOptions);
	    }

	    @Override
	    protected void onClusterItemRendered(MyItem clusterItem, Marker marker) {
	        super.onClusterItemRendered(clusterItem, marker);
	    }

	}
	
}
