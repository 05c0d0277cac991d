/*
 * Shows stores, news, coupons or events as clustered markers on a Google map, choosing the list
 * from a name saved in shared preferences. onCreateView builds a query URL from the saved
 * position, the language, the favourite mode and filter values held as statics on other fragments,
 * then starts at most one web-service request. It also reuses or inflates a static layout that
 * holds the MapView. The handler answers through one of four listener callbacks, each of which
 * centres the camera, refills the matching static list and calls setUpClusterer. That method loads
 * the list into a fresh ClusterManager and attaches an info-window adapter that finds the tapped
 * entry by title and opens its details screen.
 */
package fragments;

import CallUrl.CallUrlList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.synolix.makemevip.MainActivity;
import com.synolix.makemevip.R;

import constant.CustomUIConstants;

import extra.Gpssession;

import handler.StoreMapWsHandler;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import listner.StoremapWSListner;

import modelclass.CouponMapListData;
import modelclass.CouponMapResponseData;
import modelclass.EventsMapListData;
import modelclass.EventsMapResponseData;
import modelclass.NewsMapListData;
import modelclass.NewsMapResponceData;
import modelclass.StoreMapData;
import modelclass.StoreMapResponceData;

import webservice.ServiceManager;

/**
 * Receives map data through the four StoremapWSListner callbacks. The four cluster listener
 * methods at the end either return false or do nothing, so they change no default behaviour.
 */
@SuppressLint({ "NewApi", "SimpleDateFormat" })
public class Fragment_Map extends Fragment implements StoremapWSListner,
		ClusterManager.OnClusterClickListener<Fragment_Map.MyItem>,
		ClusterManager.OnClusterInfoWindowClickListener<Fragment_Map.MyItem>,
		ClusterManager.OnClusterItemClickListener<Fragment_Map.MyItem>,
		ClusterManager.OnClusterItemInfoWindowClickListener<Fragment_Map.MyItem> {

	// Set from mapView.getMap() in onCreateView. The callbacks, setUpClusterer and the info-window
	// adapters all use it, and each callback checks it for null only before moving the camera.
	private GoogleMap 						googleMap;
	private GoogleMap						googleeventsmap;
	private SupportMapFragment 				supportMapFragment;
	// Static and public, so the view outlives a single instance along with rootView. onResume,
	// onPause and onDestroy forward their lifecycle calls to it whenever it is non-null.
	public static MapView 					mapView,eventsmap;
	// Static, so the inflated layout and its MapView are shared by every instance of this
	// fragment until onDestroy lets them go.
	private static View 					rootView;
	// Created and shown at the start of every onCreateView. Each branch that sends no request
	// dismisses it straight away.
	private ProgressDialog 					progress;
	// Holds the "Latitude" and "Longitude" strings that both the query URLs and the camera target
	// are built from.
	SharedPreferences LatLong;
	// userid stays null unless the LoginSession preferences file exists. lan is only ever "fra" or
	// "eng". radios holds the radius string copied from the list fragment that is currently
	// active.
	String userid,lan,radios;
	CallUrlList 							cm 							= 	new CallUrlList();
	// id is cleared at the start of each successful callback.
	ArrayList<String>     		id,lat,log;
	// latitude and longitude remain null when the preferences hold no position. In that case every
	// callback skips its camera move.
	String 								finalstoremapurl 			= 	"",latitude,longitude;
	// Set once in onCreateView from the saved list name. setUpClusterer reads it to choose the
	// items and the adapter, and it stays 0 when no known name matches.
	int listType=0;
	double[] randomLocation;
	
	ArrayList<Marker> coupons;
	ArrayList<Marker> stores;
	ArrayList<Marker> news;
	ArrayList<Marker> events;
	
	StoreMapData 					storeData;
	// These four lists are public static, and a fresh onCreateView replaces them with new empty
	// lists. The callbacks then refill them in place, and the addItems methods and adapters read
	// them.
	public static List<StoreMapData>	 	arrTotalStores;
	public static List<NewsMapListData> 			arrTotalNews;
	public static List<CouponMapListData> 			arrTotalCoupon;
	public static List<EventsMapListData> 			arrTotalEvents;
	// The Context constructor sets this, and onCreateView falls back to getActivity() when it is
	// null. The adapters cast it to Activity for the slide animation, so it must be an Activity.
	Context context;
	private Cluster<MyItem> clickedCluster;
	private MyItem clickedClusterItem;
	// setUpClusterer replaces this with a new manager on every call. Only the latest manager
	// receives the map's camera, marker and info-window events.
	ClusterManager<MyItem> mClusterManager;
	
	// Leaves context null. onCreateView then fills it from the host activity.
	public Fragment_Map() {
	}

	// Keeps the given context for launching detail screens. A saved context takes precedence over
	// getActivity().
	public Fragment_Map(Context cont) {
		this.context = cont;
	}

	// Does real work only when savedInstanceState is null. In that case it picks the list type,
	// sends its request and prepares the map. On a restore it just dismisses the dialog and
	// returns the static rootView unchanged.
	@Override
	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

		// The dialog is dismissed by each web-service callback, or right away when no request
		// is made.
		progress = new ProgressDialog(getActivity());
		progress.setMessage(getResources().getString(R.string.loading));
		// Stops a touch outside the dialog from closing it while the request is running.
		progress.setCanceledOnTouchOutside(false);
		progress.show();
		if (context == null)
		{
			context = getActivity();
		}
		Gpssession.createpgssession(context);
		// A restored fragment sends no request and builds no markers. Its lists and map keep
		// whatever the earlier instance left in them.
		if(savedInstanceState==null){

			MainActivity.btnsearch.setVisibility(View.INVISIBLE);
			// Both values are read as strings. They are later passed to Double.parseDouble, so a
			// stored value must be numeric or the camera step will throw.
			LatLong = getActivity().getSharedPreferences("LatLong", Context.MODE_PRIVATE);
			latitude=LatLong.getString("Latitude", null);
			longitude=LatLong.getString("Longitude", null);
	
			// Replacing the static lists here means any code still holding the old list objects no
			// longer sees the updates made by the callbacks.
			arrTotalStores  = new ArrayList<StoreMapData>();
			arrTotalNews  	= new ArrayList<NewsMapListData>();
			arrTotalCoupon 	= new ArrayList<CouponMapListData>();
			arrTotalEvents 	= new ArrayList<EventsMapListData>();
			
			id 	= 	new  ArrayList<String>();
			
			stores  = new ArrayList<Marker>();

			// toggleSoftInput switches the keyboard's current state. Calling it only when an
			// editor is taking input turns off a keyboard left open by the previous screen.
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isAcceptingText()) {
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			} 
		
			// Selects the list to map: "StoreList", "CouponList", "NewsList" or "EventList",
			// compared ignoring case. The default "" matches none, so listType stays 0.
			String mname=context.getSharedPreferences("Mapviewsessiondata", Context.MODE_PRIVATE).getString("mapviewname", "");

		
			// Checks for the preferences file on disk first, so userid is read only after a login
			// has stored it.
			File f1=new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
			if(f1.exists())
			{
				userid=context.getSharedPreferences("LoginSession", Context.MODE_PRIVATE).getString("ID", "");
			}

			// Any system language other than "fra", compared ignoring case, produces "eng".
			if(CustomUIConstants.getSystemLanguage().equalsIgnoreCase("fra"))
			{
				lan	=	"fra";
				
			}
			else
			{ 
				lan	=	"eng";
			}

			// The listType values do not follow the branch order: stores are 1, coupons 3, news 2
			// and events 4. setUpClusterer relies on exactly these numbers.
			if(mname.toString().equalsIgnoreCase("StoreList"))
			{
				listType=1;
				// Without a network the user gets a toast, the dialog closes and no request is
				// sent. The map is still set up further down, but it gets no markers.
				if (new ServiceManager(getActivity()) .isNetworkAvailable()) 
				{
					// favouriteMode == 0 maps the general list. Any other value maps favourites, adding
					// favourite=1 and user_id to the query.
					if(MainActivity.favouriteMode==0)
					{
						// For example, with the open flag set, categoryid "3" and an empty search,
						// the query ends in "&language=eng&open=1&category=3". No name parameter
						// is added in that case.
						finalstoremapurl	=	CallUrlList.Storemap+"storeMapSwitch.json?lat="+latitude+"&lng="+longitude+"&language="+lan;

						if(Fragment_Store.isCallOpenStoreWS)
						{finalstoremapurl=finalstoremapurl+"&open=1";}

						if(Fragment_Store.isCallContestWS)
						{finalstoremapurl=finalstoremapurl+"&contest=1";}

						// categoryid must parse as an int, or parseInt throws
						// NumberFormatException. A value of "0" or below adds no category filter.
						if(Integer.parseInt(Fragment_Store.categoryid)>0)
						{finalstoremapurl=	finalstoremapurl+"&category="+Fragment_Store.categoryid;}
						
						// searchdata is appended exactly as it stands whenever it is non-empty.
						if(Fragment_Store.searchdata.length()>0)
						{finalstoremapurl=	finalstoremapurl+"&name="+Fragment_Store.searchdata;}
						
						// The handler is given this fragment as its listener. The store response
						// is of the type that getalllatlong accepts.
						new StoreMapWsHandler(this,getActivity()).callstoremapurl(finalstoremapurl, null);
					}
					else
					{
						// The favourite query adds favourite=1 and user_id. It then reads the same
						// four filters from FavoraiteStoreFragment instead of Fragment_Store.
						finalstoremapurl= CallUrlList.Storemap+"storeMapSwitch.json?lat="+latitude+"&lng="+longitude+"&language="+lan+"&favourite=1&user_id="+userid;

						if(FavoraiteStoreFragment.isCallOpenStoreWS)
						{finalstoremapurl=finalstoremapurl+"&open=1";}

						if(FavoraiteStoreFragment.isCallContestWS)
						{finalstoremapurl=finalstoremapurl+"&contest=1";}

						if(Integer.parseInt(FavoraiteStoreFragment.categoryid) > 0)
						{finalstoremapurl=	finalstoremapurl+"&category="+FavoraiteStoreFragment.categoryid;}
						
						if(FavoraiteStoreFragment.searchdata.length()>0)
						{finalstoremapurl=	finalstoremapurl+"&name="+FavoraiteStoreFragment.searchdata;}
						
						new StoreMapWsHandler(this,getActivity()).callstoremapurl(finalstoremapurl, null);
					}
				} 
				else 
				{
					Toast.makeText(getActivity(), getResources().getString(R.string.Internet_not_Available),	Toast.LENGTH_LONG).show();
					progress.dismiss();	
				}
			}
			else if(mname.toString().equalsIgnoreCase("CouponList"))
			{
				// Coupon, news and event queries send lat, lng and a radius under the parameter
				// name radious, and they carry no language.
				listType=3;
				if (new ServiceManager(getActivity()).isNetworkAvailable()) 
				{
					if(MainActivity.favouriteMode==0)
					{
						radios =	Fragment_Coupon.cradious;
						// The general coupon query has no user_id. Only the favourite form just
						// below adds favourite=1 and the user id.
						new StoreMapWsHandler(this,getActivity()).callCouponmapurl(CallUrlList.Storemap+"couponsMapSwitch.json?lat="+latitude+"&lng="+longitude+"&radious="+radios, null);
					}
					else
					{
						radios =	FavouriteCouponFragment.cradious;
						new StoreMapWsHandler(this,getActivity()).callCouponmapurl(CallUrlList.Storemap+"couponsMapSwitch.json?lat="+latitude+"&lng="+longitude+"&favourite=1&user_id="+userid+"&radious="+radios, null);
					}
				}
				else 
				{
					Toast.makeText(getActivity(), getResources().getString(R.string.Internet_not_Available),	Toast.LENGTH_LONG).show();
					progress.dismiss();	
				}
			}
			else if(mname.toString().equalsIgnoreCase("NewsList"))
			{
				// The news radius comes from Fragment_News, or from FavoraiteNewsFragment when
				// favouriteMode is non-zero.
				listType=2;
				if (new ServiceManager(getActivity()).isNetworkAvailable()) 
				{
					if(MainActivity.favouriteMode==0)
					{
						radios =	Fragment_News.nradious;
						new StoreMapWsHandler(this, getActivity()).callNewsmapurl(CallUrlList.Storemap+"postsMapSwitch.json?lat="+latitude+"&lng="+longitude+"&radious="+radios, null);
					}
					else
					{
						radios =	FavoraiteNewsFragment.nradious;
						new StoreMapWsHandler(this, getActivity()).callNewsmapurl(CallUrlList.Storemap+"postsMapSwitch.json?lat="+latitude+"&lng="+longitude+"&favourite=1&user_id="+userid+"&radious="+radios, null);
					}
				}
				else 
				{
					Toast.makeText(getActivity(), getResources().getString(R.string.Internet_not_Available),	Toast.LENGTH_LONG).show();
					progress.dismiss();	
				}
			}
			else if(mname.toString().equalsIgnoreCase("EventList"))
			{
				// The events radius comes from Fragment_Events, or from FavoraiteEventsFragment in
				// favourite mode.
				listType=4;
				if (new ServiceManager(getActivity()).isNetworkAvailable()) 
				{
					if(MainActivity.favouriteMode==0)
					{
						radios	=	Fragment_Events.eradious;
						new StoreMapWsHandler(this,getActivity()).callEventsmapurl(CallUrlList.Storemap+"eventsMapSwitch.json?lat="+latitude+"&lng="+longitude+"&radious="+radios, null);
					}
					else
					{
						radios	=	FavoraiteEventsFragment.eradious;
						new StoreMapWsHandler(this,getActivity()).callEventsmapurl(CallUrlList.Storemap+"eventsMapSwitch.json?lat="+latitude+"&lng="+longitude+"&favourite=1&user_id="+userid+"&radious="+radios, null);
					}
				}
				else 
				{
					Toast.makeText(getActivity(), getResources().getString(R.string.Internet_not_Available),	Toast.LENGTH_LONG).show();
					progress.dismiss();	
				}
			}
			else
			{
				// When the saved name matches no list, no request is sent and the dialog closes at
				// once. The map is still prepared below.
				progress.dismiss();
			}

			// A static rootView left by an earlier instance is reused rather than inflated again.
			if (rootView != null)
			{
				// A View can have only one parent, so the old container must release it before
				// onCreateView returns it. Otherwise the framework would throw when it attaches
				// the view.
				ViewGroup parents = (ViewGroup) rootView.getParent();
				if (parents != null)
				{
					parents.removeView(rootView);
					// Resumes the map only when the view had been attached, which means it was
					// paused along with its earlier host.
					mapView.onResume();
				}
				// Takes the map from the reused view, so markers and listeners go onto the same
				// GoogleMap the view already shows.
				googleMap = mapView.getMap();
			}
			else    
			{
				
				try {
					if (rootView == null)
					{
						// attachToRoot is false because the fragment manager adds the returned
						// view to the container itself.
						rootView = inflater.inflate(R.layout.fragment_map, parent,false);
						try
						{         
							mapView = (MapView)rootView.findViewById(R.id.map);
							// A MapView draws nothing unless its host forwards onCreate and
							// onResume to it. That forwarding has to happen before the map is
							// configured.
							mapView.onCreate(savedInstanceState);
							mapView.onResume();
							googleMap = mapView.getMap();
							googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
							// setMyLocationEnabled throws SecurityException when location
							// permission is missing. The catch below only prints such exceptions,
							// so the layout is still returned.
							googleMap.setMyLocationEnabled(true);
							googleMap.getUiSettings().setZoomControlsEnabled(true);
							googleMap.getUiSettings().setMyLocationButtonEnabled(true);
							googleMap.getUiSettings().setCompassEnabled(true);
							googleMap.getUiSettings().setRotateGesturesEnabled(true);
							googleMap.getUiSettings().setZoomGesturesEnabled(true);
							
							// Initialises the maps classes so that BitmapDescriptorFactory can be
							// used later, when the addItems methods create marker icons.
							MapsInitializer.initialize(getActivity());
						} 
						catch (Exception e)
						{                 
							// A failure here is only printed. rootView stays non-null but
							// googleMap may be unset or half-configured, and later calls such as
							// setUpClusterer depend on it.
							e.printStackTrace();
						}                
					}              
				} 
				catch (Exception e) 
				{         
					e.printStackTrace();
				}              
			}
		}
		else
		{
			progress.dismiss();
		}

		// Returns the shared static view. On a restore after onDestroy has cleared it, this is
		// whatever rootView currently holds.
		return rootView;
	}

	// Forwards the resume to the MapView, which does not follow the fragment lifecycle on its own.
	@Override
	public void onResume() 
	{
		super.onResume();
		if (mapView != null)
		{
			mapView.onResume();
		}
	}

	// Forwards the pause to the MapView.
	@Override
	public void onPause() 
	{
		super.onPause();
		if (mapView != null)
		{
			mapView.onPause();
		}
	}

	// Removes every marker, destroys the MapView and nulls both statics. The next fresh
	// onCreateView then takes the inflate path instead of the reuse path.
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		if (googleMap != null)
		{
			googleMap.clear();
		}
		// The map view and its layout belong to this activity, so they go with it; the next
		// creation inflates them anew.
		if (mapView != null)
		{
			mapView.onDestroy();
		}
		mapView = null;
		rootView = null;
		
	}

	// Does nothing beyond the superclass. The static rootView and mapView are kept after the view
	// is destroyed and are released only in onDestroy.
	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();

	}

	// Handles the store response. The error argument is not read, and only the status string
	// decides success.
	@Override
	public void getalllatlong(StoreMapResponceData allStoreDetails, Exception error) 
	{
		String  s = allStoreDetails.getStatus();
		// storeData is replaced on every store response, before the status is checked.
		storeData 			= 	new StoreMapData();
		
		// Moves the camera to the saved position at zoom 18, a street-level view. This happens
		// even when the status is not "1".
		if (googleMap != null && latitude != null && longitude != null)
		{
		CameraPosition cameraPosition = new CameraPosition.Builder()
		.target(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)))    
		.zoom(18).build();  
		googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		}
		
		
        // A status of "1", compared ignoring case, means the data is usable. Any other value only
        // closes the dialog.
        if(s.equalsIgnoreCase("1"))
        {
        	try {
                
                id.clear();
           
    			// Clears the static list and refills it in place, so the adapters see the new
    			// entries through the same list object.
    			arrTotalStores.clear();
    			arrTotalStores.addAll(allStoreDetails.getData());
    			// Has to run after the list is filled, because setUpClusterer reads arrTotalStores
    			// to create the markers.
    			setUpClusterer();
    			progress.dismiss();	
            } catch (Exception e) 
            {
                // Any exception raised while building markers is caught here, including a
                // coordinate that fails parseDouble. It is logged and the dialog closes, and any
                // markers already added remain.
                Log.e("Errorrr............", e.toString());
                progress.dismiss();	
            }
        }
        else
        {   
        	progress.dismiss();	
        }
	}

	// Handles the news response using the same status rule and camera move as the store callback.
	@Override
	public void getNewslatlong(NewsMapResponceData allnewsMapData, Exception error) 
	{
		String  s = allnewsMapData.getStatus();
		if (googleMap != null && latitude != null && longitude != null)
		{
		CameraPosition cameraPosition1 = new CameraPosition.Builder()
		.target(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)))    
		.zoom(18).build();  
		googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition1));
		}
		if(s.equalsIgnoreCase("1"))
		{
			try 
			{
				id.clear();
				// Removes every existing marker from the map before the fresh ClusterManager adds
				// its own.
				googleMap.clear();
				arrTotalNews.clear();
				arrTotalNews.addAll(allnewsMapData.getData());
				setUpClusterer();
				progress.dismiss();	

			} catch (Exception e) 
			{
				Log.e("Errorrr............", e.toString());
				progress.dismiss();	
			}
		}
		else
		{
			progress.dismiss();	
		}
	}

	// Handles the events response. If reading the status throws, the exception is swallowed and s
	// is left null.
	@Override
	public void getEventlatlong(EventsMapResponseData allEventsMapData, Exception error)
	{
		String s = null;

		try 
		{
			s = allEventsMapData.getStatus();
		}
		catch (Exception e)
		{

		}
		if (googleMap != null && latitude != null && longitude != null)
		{
		CameraPosition cameraPosition1 = new CameraPosition.Builder()
		.target(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)))    
		.zoom(18).build();  
		googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition1));
		}
		// Status "1" refills arrTotalEvents and clusters it. Any other status just closes the
		// dialog.
		if(s.equalsIgnoreCase("1"))
		{
			try 
			{
				
				id.clear();
				arrTotalEvents.clear();
				arrTotalEvents.addAll(allEventsMapData.getData());
				setUpClusterer();
				progress.dismiss();	
			} 
			catch (Exception e) 
			{
				Log.e("Errorrr............", e.toString());
				progress.dismiss();	
			}
		}
		else
		{
			progress.dismiss();	
		}
	}

	// Handles the coupon response. Like the news callback, it clears the map before building new
	// markers.
	@Override
	public void getCoupanlatlong(CouponMapResponseData allCouponMapData, Exception error) 
	{
		String  s = allCouponMapData.getStatus();
		if (googleMap != null && latitude != null && longitude != null)
		{
		CameraPosition cameraPosition1 = new CameraPosition.Builder()
		.target(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)))    
		.zoom(18).build();  
		googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition1));
		}
		if(s.equalsIgnoreCase("1"))
		{
			try 
			{
				
				id.clear();
				googleMap.clear();
				arrTotalCoupon.clear();
				// Refills the coupon list in place before setUpClusterer reads it.
				arrTotalCoupon.addAll(allCouponMapData.getData());	
				setUpClusterer();
				progress.dismiss();	
			} 
			catch (Exception e) 
			{
				Log.e("Errorrr............", e.toString());
				progress.dismiss();	
			}
		}
		else
		{
			progress.dismiss();	
		}
	}

	/**
	 * Renders each cluster item with its own icon and title.
	 */
    class MyClusterRenderer extends DefaultClusterRenderer<MyItem> {
        
		public MyClusterRenderer(Context context, GoogleMap map, ClusterManager<MyItem> clusterManager) {
            super(context, map, clusterManager);
        }

        /**
         * Sets the icon and title before the superclass creates the marker. The title becomes
         * Marker.getTitle(), which every info-window adapter uses to find the matching entry.
         */
        @Override
        protected void onBeforeClusterItemRendered(MyItem item, MarkerOptions markerOptions) 
    {
		markerOptions.icon(item.geticon());
		markerOptions.title(item.getTitle());
        super.onBeforeClusterItemRendered(item, markerOptions);
    }

        /**
         * Only delegates to the default renderer.
         */
        @Override
        protected void onClusterItemRendered(MyItem clusterItem, Marker marker) {
        	super.onClusterItemRendered(clusterItem, marker);
        }

       
    }


	// Builds a new ClusterManager on googleMap for each response. It sets the custom renderer
	// before any items go in, adds the items of the current listType and attaches its info-window
	// adapter. It then points the map's listeners at the manager and finally calls cluster() to
	// draw the markers. Because the camera listener goes to the manager, clusters are recomputed
	// after each zoom.
	private void setUpClusterer() {
	    mClusterManager = new ClusterManager<MyItem>(getActivity(), googleMap);
	    mClusterManager.clearItems();
	    // The renderer has to be in place before cluster() runs, so that each marker gets its own
	    // icon and title.
	    mClusterManager.setRenderer(new MyClusterRenderer(getActivity(), googleMap,mClusterManager));
	    // Point the map's listeners at the listeners implemented by the cluster
	    // manager.
	    googleMap.setOnCameraChangeListener(mClusterManager);
		     
		    
		    // listType selects the list type: 1 stores, 2 news, 3 coupons, 4 events
		    if(listType==1)
		    {
			    addItemsStore();
			    // The adapter is set on the manager's marker collection. The map reaches it
			    // through the MarkerManager that is set as the map's info-window adapter below.
			    mClusterManager.getMarkerCollection().setOnInfoWindowAdapter(new MystoreAdapter());
		    }
		    else if(listType==2)
		    {
		    	addItemsNews();
		    	 mClusterManager.getMarkerCollection().setOnInfoWindowAdapter(new mynewsadapter());
		    }
		    else if(listType==3)
		    {
		    	addItemsCoupons();
		    	 mClusterManager.getMarkerCollection().setOnInfoWindowAdapter(new mycouponsadapter());
		    }
		    else if(listType==4)
		    {
		    	addItemsEvents();
		    	 mClusterManager.getMarkerCollection().setOnInfoWindowAdapter(new myeventsadapter());
		    }
		   
		    // Every listType shares these bindings. An adapter replaces the info-window click
		    // listener when it builds a window.
		    googleMap.setOnInfoWindowClickListener(mClusterManager);
			// Makes the MarkerManager the map's adapter so that it can pass each request on to the
			// adapter of the collection that owns the marker.
			googleMap.setInfoWindowAdapter(mClusterManager.getMarkerManager());
			googleMap.setOnMarkerClickListener(mClusterManager);
			// Nothing appears on the map until this call renders the items that were added.
			mClusterManager.cluster();
	}
	
	// Turns each news entry into a MyItem using the store pin icon. An entry whose latitude or
	// longitude does not parse stops the loop, and the calling callback's catch handles it.
	private void addItemsNews() {
		for (int i = 0; i < arrTotalNews.size(); i++) 
		{
			MyItem offsetItem = new MyItem(Double.parseDouble(arrTotalNews.get(i).getLatitude()), Double.parseDouble(arrTotalNews.get(i).getLongitude()),arrTotalNews.get(i).gettitle().toString(), BitmapDescriptorFactory.fromResource(R.drawable.pin_store));
			mClusterManager.addItem(offsetItem);
		}
	}
	
	// Turns each store entry into a MyItem titled by its name. If two stores share a name, their
	// markers have equal titles.
	private void addItemsStore() {
		for (int i = 0; i < arrTotalStores.size(); i++) 
		{
			MyItem offsetItem = new MyItem(Double.parseDouble(arrTotalStores.get(i).getLatitude()), Double.parseDouble(arrTotalStores.get(i).getLongitude()),arrTotalStores.get(i).getName().toString(), BitmapDescriptorFactory.fromResource(R.drawable.pin_store));
			mClusterManager.addItem(offsetItem);
		}
	}
	
	// Coupons use the coupon pin, and each is titled by the coupon name. The coupon adapter later
	// matches on that same name.
	private void addItemsCoupons() {
		for (int i = 0; i < arrTotalCoupon.size(); i++) 
		{
			MyItem offsetItem = new MyItem(Double.parseDouble(arrTotalCoupon.get(i).getLatitude()), Double.parseDouble(arrTotalCoupon.get(i).getLongitude()),arrTotalCoupon.get(i).getName().toString(), BitmapDescriptorFactory.fromResource(R.drawable.pin_coupon));
			mClusterManager.addItem(offsetItem);
		}
	}
	
	// Events use the event pin, and each is titled by the event title, which is the field
	// myeventsadapter compares.
	private void addItemsEvents() {
		for (int i = 0; i < arrTotalEvents.size(); i++) 
		{
			MyItem offsetItem = new MyItem(Double.parseDouble(arrTotalEvents.get(i).getLatitude()), Double.parseDouble(arrTotalEvents.get(i).getLongitude()),arrTotalEvents.get(i).gettitle().toString(), BitmapDescriptorFactory.fromResource(R.drawable.pin_event));
			mClusterManager.addItem(offsetItem);
		}
	}
	
	 
	// Holds one marker's fixed position, its title and its icon. ClusterManager reads getPosition
	// to group items, and the renderer copies the title and icon onto the marker.
	public class MyItem implements ClusterItem {
	    private final LatLng mPosition;
	    public String title;
	    public BitmapDescriptor icon;
	    public MyItem(double lat, double lng,String tile,BitmapDescriptor icon) {
	        mPosition = new LatLng(lat, lng);
			title=tile;
			this.icon=icon;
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

	// Returning false means the click is not consumed, so the default handling of the library and
	// the map goes ahead.
	@Override
	public boolean onClusterClick(Cluster<MyItem> cluster) {
		return false;
	}

	@Override
	public void onClusterInfoWindowClick(Cluster<MyItem> cluster) {
	}

	// Returning false leaves marker clicks to the default behaviour, which opens the info window.
	@Override
	public boolean onClusterItemClick(MyItem item) {
		return false;
	}

	@Override
	public void onClusterItemInfoWindowClick(MyItem item) {
	}
	
	// Inflates the coupon layout once and refills that same view for every marker. Because
	// getInfoWindow returns null, the map draws this view inside its default window frame.
	class mycouponsadapter implements GoogleMap.InfoWindowAdapter {

		
		
		private final View myContentsView;
		mycouponsadapter() {
			
		
			myContentsView = getActivity().getLayoutInflater().inflate(R.layout.couponsmapviewdetails, null);
		}

		@Override
		public View getInfoContents(Marker arg0) {

			String li=arg0.getId().replace("m", "") ;
	// The marker's entry is found by matching its title
	for(int i=0;i<arrTotalCoupon.size();i++)
	{
		
		// Takes the first coupon whose name equals the marker title, ignoring case. Later coupons
		// with the same name can never be shown.
		if (arrTotalCoupon.get(i).getName().equalsIgnoreCase(arg0.getTitle()))
		{
		// k keeps the matched index so the click handlers below open the entry that this window
		// shows.
		int k=i;
			TextView txtname = ((TextView) myContentsView.findViewById(R.id.txtntitle));
			txtname.setText(arrTotalCoupon.get(i).getName().toString());
			
			TextView txtcategory = ((TextView) myContentsView.findViewById(R.id.txtauthor));
			txtcategory.setText( getResources().getString(R.string.in)+" : "+arrTotalCoupon.get(i).getstore_name().toString());
	        
	        TextView address = ((TextView) myContentsView.findViewById(R.id.txtsaddress));
			address.setText(arrTotalCoupon.get(i).getAddress().toString());
			
			TextView txtdesc = ((TextView) myContentsView.findViewById(R.id.textdesi));
			txtdesc.setText(arrTotalCoupon.get(i).getDistance().toString());
			
			TextView txtpdate = ((TextView) myContentsView.findViewById(R.id.textdiscoun));
			// The discounted price passes through Html.fromHtml to resolve markup or entities, and
			// is shown after a "- " prefix.
			txtpdate.setText("- "+Html.fromHtml(arrTotalCoupon.get(i).getfinal_discounted_price().toString()));
			
			
			// Shows the distance only when the LatLong preferences file exists on disk, which
			// means a position has been saved at some point.
			File f=new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");
			if(f.exists())
			{
			 txtdesc.setVisibility(View.VISIBLE);
				
			 
			}
			else
			{
				txtdesc.setVisibility(View.INVISIBLE);
			}
			
			// The map draws an info window as a static image, so a listener on a view inside it
			// does not fire. The map-level listener below handles taps on the window.
			ImageButton Storevieew = (ImageButton) myContentsView.findViewById(R.id.imageButton1);
			Storevieew.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent(context, Details_Fragment_Coupons1.class);
					i.putExtra("position", arrTotalCoupon.get(k).getId().toString());
		     		
		     		context.startActivity(i);
		     		((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_right);
					
				}
			});
			
			// This replaces the listener that setUpClusterer pointed at the ClusterManager. It is
			// rebound on every refill, so a tap opens whichever coupon was shown last.
			googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
				
				
				@Override
				public void onInfoWindowClick(Marker arg0) {

					Intent i = new Intent(context, Details_Fragment_Coupons1.class);
					// Passes the coupon id as a string under the "position" extra for the details
					// screen.
					i.putExtra("position", arrTotalCoupon.get(k).getId().toString());
		     		
		     		context.startActivity(i);
		     		((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_right);

				}
			});
			

			// Stops after the first match, so each marker fills the view once.
			break;
		 }
	}
	
	
			// Returned even when no entry matched, in which case the window shows the text left
			// from the previous marker.
			return myContentsView;
		} 

		/**
		 * Null asks the map to draw its default frame around getInfoContents.
		 */
		@Override
		public View getInfoWindow(Marker arg0) {
			return null;
		}

	}

	// Store version of the coupon adapter. It fills name, category, address and distance from the
	// first store whose name matches the marker title.
	class MystoreAdapter implements GoogleMap.InfoWindowAdapter {

		
		
		private final View myContentsView;
		MystoreAdapter() {
			
		
			
			myContentsView = getActivity().getLayoutInflater().inflate(R.layout.mapviewdetails, null);
		}

		@Override
		public View getInfoContents(Marker arg0) {

			String li=arg0.getId();
	for(int i=0;i<arrTotalStores.size();i++)
	{
		
		if (arrTotalStores.get(i).getName().equalsIgnoreCase(arg0.getTitle()))
		{
			final int k=i;
			TextView txtname = ((TextView) myContentsView.findViewById(R.id.title));
			txtname.setText(arrTotalStores.get(i).getName().toString());
			
			TextView txtcategory = ((TextView) myContentsView.findViewById(R.id.snippet));
	        // The category is shown inside parentheses, for example "(Food)".
	        txtcategory.setText("("+arrTotalStores.get(i).getCategory().toString()+")");
	        
	        TextView address = ((TextView) myContentsView.findViewById(R.id.txtaddress));
			address.setText(arrTotalStores.get(i).getAddress().toString());
			
			TextView txtdesc = ((TextView) myContentsView.findViewById(R.id.textdesi));
			txtdesc.setText(arrTotalStores.get(i).getDistance().toString());
			
		
			
			File f=new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");
			if(f.exists())
			{
			 txtdesc.setVisibility(View.VISIBLE);
				
			
				
			}
			else
			{
				txtdesc.setVisibility(View.INVISIBLE);
			}
			
			ImageButton Storevieew = (ImageButton) myContentsView.findViewById(R.id.imageButton1);
			Storevieew.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Sets the shared MainActivity flag to 5 before the store details screen
					// starts.
					MainActivity.allstoreflage=5;
					 Intent i = new Intent(context, Details_Fragment_Store2.class);
					i.putExtra("position", arrTotalStores.get(k).getId().toString());
		     		
		     		context.startActivity(i);
		     		((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_right);
					
				}
			});
			
			// Rebinds the map's info-window click to the store that was just shown. This is the
			// path a user tap actually takes.
			googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
				
				
				@Override
				public void onInfoWindowClick(Marker arg0) {
			      	
					MainActivity.allstoreflage=5;
					 Intent i = new Intent(context, Details_Fragment_Store2.class);
					i.putExtra("position", arrTotalStores.get(k).getId().toString());
		     		
		     		context.startActivity(i);
		     		((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_right);

				}
			});
			

			break;
		 }
	}
	
			return myContentsView;
		} 

		@Override
		public View getInfoWindow(Marker arg0) {
			return null;
		}

	}

	// News version of the adapter. It matches on the news title and additionally fills the store
	// name and the publish date.
	class mynewsadapter implements GoogleMap.InfoWindowAdapter {
		private final View myContentsView;
		mynewsadapter() {
			myContentsView = getActivity().getLayoutInflater().inflate(R.layout.newsmapviewdetails, null);
		}

		@Override
		public View getInfoContents(Marker arg0) {

			String li=arg0.getId().replace("m", "") ;
	for(int i=0;i<arrTotalNews.size();i++)
	{
		
		if (arrTotalNews.get(i).gettitle().equalsIgnoreCase(arg0.getTitle()))
		{
		 final int k=i;
			TextView txtname = ((TextView) myContentsView.findViewById(R.id.txtntitle));
			txtname.setText(arrTotalNews.get(i).gettitle().toString());
			
			TextView txtcategory = ((TextView) myContentsView.findViewById(R.id.txtauthor));
			// The line after the "by" label is filled from getRating.
			txtcategory.setText(getResources().getString(R.string.by)+" : "+arrTotalNews.get(i).getRating().toString());
	        
	        TextView address = ((TextView) myContentsView.findViewById(R.id.txtsaddress));
			address.setText(arrTotalNews.get(i).getAddress().toString());
			
			TextView txtdesc = ((TextView) myContentsView.findViewById(R.id.textdesi));
			txtdesc.setText(arrTotalNews.get(i).getDistance().toString());
			
			TextView txtsname = ((TextView) myContentsView.findViewById(R.id.txtstorename));
			txtsname.setText(arrTotalNews.get(i).getstore_name().toString());
			
			TextView txtpdate = ((TextView) myContentsView.findViewById(R.id.txtpdate));
			
			
			File f=new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");
			if(f.exists())
			{
			 txtdesc.setVisibility(View.VISIBLE);
				
			 
			}
			else
			{
				txtdesc.setVisibility(View.INVISIBLE);
			}
			
			 // Converts a day/month/year string with slashes into day, abbreviated month name and
			 // year. The month name follows the default locale, and a ParseException leaves the
			 // date field holding its previous text.
			 SimpleDateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy");
		      SimpleDateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy");
		      Date oneWayTripDate;
				try {
					oneWayTripDate = originalFormat.parse(arrTotalNews.get(i).getpublish_date().toString());
				
		      String date = targetFormat.format(oneWayTripDate);
		      txtpdate.setText(getResources().getString(R.string.on_the)+" : "+date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			
		       
			
			ImageButton Storevieew = (ImageButton) myContentsView.findViewById(R.id.imageButton1);
			Storevieew.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent i = new Intent(context, Details_Fragment_News1.class);
					i.putExtra("position", arrTotalNews.get(k).getId().toString());
		     		
		     		context.startActivity(i);
		     		((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_right);
					
				}
			});
			
		// Points the window tap at the news entry at index k, replacing the listener set by any
		// earlier window.
		googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
				
				
				@Override
				public void onInfoWindowClick(Marker arg0) {

					Intent i = new Intent(context, Details_Fragment_News1.class);
					i.putExtra("position", arrTotalNews.get(k).getId().toString());
		     		
		     		context.startActivity(i);
		     		((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_right);

				}
			});
			

			break;
		 }
	}
	
			return myContentsView;
		} 

	

		@Override
		public View getInfoWindow(Marker arg0) {
			return null;
		}

	}

	// Event version of the adapter. It inflates the news layout, hides the store name and takes
	// the date from getto_date.
	class myeventsadapter implements GoogleMap.InfoWindowAdapter {
	
		
		private final View myContentsView;
		myeventsadapter() {
			myContentsView = getActivity().getLayoutInflater().inflate(R.layout.newsmapviewdetails, null);
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public View getInfoContents(Marker arg0) {

			String li=arg0.getId() ;
	myContentsView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Toast.makeText(getActivity(), "clicl Done", Toast.LENGTH_SHORT).show();
				}
			});
	for(int i=0;i<arrTotalEvents.size();i++)
	{
		
		// Takes the first event whose title equals the marker title, ignoring case.
		if (arrTotalEvents.get(i).gettitle().equalsIgnoreCase(arg0.getTitle()))
		{
		final int k=i;
			TextView txtname = ((TextView) myContentsView.findViewById(R.id.txtntitle));
			txtname.setText(arrTotalEvents.get(i).gettitle().toString());
			
			TextView txtcategory = ((TextView) myContentsView.findViewById(R.id.txtauthor));
			txtcategory.setText(getResources().getString(R.string.by)+" : "+arrTotalEvents.get(i).getby().toString());
	        
	        TextView address = ((TextView) myContentsView.findViewById(R.id.txtsaddress));
			address.setText(arrTotalEvents.get(i).getAddress().toString());
			
			TextView txtdesc = ((TextView) myContentsView.findViewById(R.id.textdesi));
			txtdesc.setText(arrTotalEvents.get(i).getDistance().toString());
			
			
			TextView txtsname = ((TextView) myContentsView.findViewById(R.id.txtstorename));
			// INVISIBLE rather than GONE, so the empty store-name row still takes up its space in
			// the shared layout.
			txtsname.setVisibility(View.INVISIBLE);
			
			TextView txtpdate = ((TextView) myContentsView.findViewById(R.id.txtpdate));
			
			File f=new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");
			if(f.exists())
			{
			 txtdesc.setVisibility(View.VISIBLE);
			}
			else
			{
				txtdesc.setVisibility(View.INVISIBLE);
			}
			
			 SimpleDateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy");
		      SimpleDateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy");
		      Date oneWayTripDate;
				try {
					// The date shown under the "on the" label comes from the event's to-date.
					oneWayTripDate = originalFormat.parse(arrTotalEvents.get(i).getto_date().toString());
				
		      String date = targetFormat.format(oneWayTripDate);
		      txtpdate.setText(getResources().getString(R.string.on_the)+" : "+date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			
		       
			
			ImageButton Storevieew = (ImageButton) myContentsView.findViewById(R.id.imageButton1);
			Storevieew.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent i = new Intent(context, Details_Fragment_Events1.class);
					i.putExtra("position", arrTotalEvents.get(k).getId().toString());
		     		
		     		context.startActivity(i);
		     		((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_right);
					
				}
			});
			
			// Rebinds the window tap to the event at index k. That listener is what opens
			// Details_Fragment_Events1.
			googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
				
				
				@Override
				public void onInfoWindowClick(Marker arg0) {

					Intent i = new Intent(context, Details_Fragment_Events1.class);
					i.putExtra("position", arrTotalEvents.get(k).getId().toString());
		     		
		     		context.startActivity(i);
		     		((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_right);

				}
			});
			

			break;
		 }
	}
	
			return myContentsView;
		} 

		/**
		 * Null keeps the map's default frame around the event contents.
		 */
		@Override
		public View getInfoWindow(Marker arg0) {
			return null;
		}

	}
	
	}
