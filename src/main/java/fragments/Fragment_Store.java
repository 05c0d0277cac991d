/*
 * Shows a paged list of stores fetched from a web service, with filters for search text, open
 * stores, contest stores and category, and also preloads event, coupon and news lists for sibling
 * screens. Each filter action rebuilds one query string in withoutuseridurl and sends it through
 * StoreWSHandler; results come back through the listener callbacks, which either replace the list
 * (page 0) or append to it (page above 0). Scrolling to the bottom reuses withoutuseridurl with a
 * page number added, so createstotecallurl must run in onCreateView before paging can work. Much
 * state is static and shared with MainActivity, SplashScreen and the event, coupon and news
 * fragments.
 */
package fragments;

import CallUrl.CallUrlList;

import adapters.adapter_storeList;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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
import com.synolix.makemevip.MainActivity;
import com.synolix.makemevip.OnSwipeTouchListener;
import com.synolix.makemevip.R;
import com.synolix.makemevip.SplashScreen;

import constant.CustomUIConstants;

import extra.Gpssession;

import handler.CouponWSHandler;
import handler.EventWSHandler;
import handler.NewsWSHandler;
import handler.StoreWSHandler;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import listner.CouponWSListener;
import listner.EventWSListener;
import listner.NewsWSListner;
import listner.StoreWSListner;

import modelclass.CouponListData;
import modelclass.CouponResponceData;
import modelclass.EventListData;
import modelclass.EventResponceData;
import modelclass.NewsListData;
import modelclass.NewsResponseData;
import modelclass.StoreListData;
import modelclass.StoreMapData;
import modelclass.StoreResponseData;

import webservice.ServiceManager;

@SuppressLint("SdCardPath")
public class Fragment_Store extends Fragment implements OnScrollListener,StoreWSListner,EventWSListener,CouponWSListener,NewsWSListner
{
	
	/**
	 * Parallel lists kept in lockstep by getAllCategoryList: the name at index i belongs to the id
	 * at index i, and showDialogue reads both with the same tapped position.
	 */
	List<String>arrayCategories=new ArrayList<String>();
	List<String>arrayCategoriesid=new ArrayList<String>();
	
	List<StoreResponseData>arrStores;
	/**
	 * List backing the store adapter. A page-0 response clears and refills it; later pages append
	 * to it. When taken from SplashScreen.arrTotalStores it is the same list object, so those
	 * clears and appends also change the cached list.
	 */
	List<StoreListData>arrTotalStores;
	/**
	 * Page count from the latest store response, including paging responses; onScrollStateChanged
	 * compares it with page to decide between fetching more and removing the footer.
	 */
	public  int totalpage;
	/**
	 * Static, so it outlives the instance and is shared by every Fragment_Store; onCreateView
	 * fills it from the activity only when it is still null.
	 */
	public static Context context;
	String longitude,latitude;
	String useid;
	public static View view;
	public static  List<StoreMapData>arrStores1;
	public static  int firstflage=0;
	/**
	 * Reset to "0" by callWS, callWS1 and createstotecallurl. Because "0" is not empty, the URLs
	 * those methods build carry category=0.
	 */
	public static String categoryid="0";
	
	/**
	 * Static lists and counters filled by the event, coupon and news callbacks below and handed to
	 * the matching fragments, so those screens can start without their own first request.
	 */
	public static List<EventListData>eventsarrList;
	public static int eventstotalpage;
	public static int  eventslistsize=0;
	
	public static List<CouponListData>couponsarrList;
	public static int couponstotalpaage;
	public static int  couponslistsize=0;
	
	public static List<NewsListData>newsarrList;
	public static int newstotalpage;
	public static int  newslistsize=0;
	public static int totalnews;
	
	String defalutredious;
	
	public static LinearLayout main_search;
	
	/**
	 * A single dialog reference: each request creates a new one here, and the callbacks dismiss
	 * whichever one is current.
	 */
	private ProgressDialog progress;
	int searchLoader;
	ListView lv;
	View footerView;
	ImageView search;
	
	public static int newscountnew=0;
	/**
	 * Search term after URL encoding with "+" turned into "%20", ready to be placed in a query
	 * string.
	 */
	public static String searchdata="";
	/**
	 * isCallOpenStoreWS and isCallContestWS decide whether open=1 and contest=1 are added when a
	 * URL is rebuilt. onResume, callWS, callWS1 and createstotecallurl set all four flags back to
	 * false.
	 */
	public static Boolean isCallCategorySearchWS,isCallSearchWS,isCallOpenStoreWS,isCallContestWS;
	
	ProgressBar pd;
	ToggleButton openStoresButton,closeStoresButton;
	EditText editSearch;
	RelativeLayout layoutcategory;
	public static Boolean IS_LOAD_MORE;
	SharedPreferences prefs;
	SharedPreferences rediouspref;
	ArrayAdapter<String> adapterCategory;
	TextView textNoCoupons,textCategory;
	adapter_storeList adapter;
	public static String categoryName;
	SeekBar sredios;
	int contestValue,openValue;
	SharedPreferences LatLong;
	View convertView;
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Redious is added as a radious parameter in showDialogue only while redioustatus is true.
	 */
	String Redious="0";
	/**
	 * Page of the store list last requested. 0 means the response replaces the list and above 0
	 * means it is appended. Scrolling increments it, and it is stepped back when the device is
	 * offline.
	 */
	int page=0;
	int sf=0;
	/**
	 * Tells getAllStoreList how to end the loading state for a page-0 response: 0 (swipe refresh)
	 * stops the refresh spinner, and 1 (every other path) dismisses the progress dialog.
	 */
	int p=0;
	boolean redioustatus=false;
	 ListView listvew;

	String wtihuseridurl;
	/**
	 * Current store query. Every parameter ends with "&", so paging can append "page=N" directly,
	 * for example "...mobile_index.json?lat=12&lng=34&category=0&user_id=7&" followed by "page=2".
	 */
	String withoutuseridurl;
	
	CallUrlList cm=new  CallUrlList();
	/**
	 * The Context is stored in a static field and used for prefs, resources and URL building. If
	 * it is not set, onCreateView uses the activity.
	 */
	public Fragment_Store(Context context)
	{
		this.context=context;
	}

	/**
	 * Used when the framework recreates the fragment. The static context keeps its previous value,
	 * and onCreateView falls back to the activity if it is null.
	 */
	public Fragment_Store()
	{
	}
	
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.fragment_store, container, false);
		if(context==null)
		{
			context=getActivity();
		}

		// Clears the filter flags before any URL is built, so a new view starts with no open or
		// contest filter.
		isCallCategorySearchWS = false;
		isCallContestWS= false;
		isCallOpenStoreWS = false;
		isCallSearchWS = false;
		IS_LOAD_MORE = false;

		Gpssession.createpgssession(context);
		
		// The footer is inflated once and reused. It is attached only while more pages exist and
		// removed when paging reaches totalpage or a response reports no data.
		footerView = ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer, null, false);  
		
		
		MainActivity.btnsearch.setVisibility(View.VISIBLE);
		MainActivity.layoutButtons1.setVisibility(View.VISIBLE);
		
		arrTotalStores=new ArrayList<StoreListData>();
		
		((MainActivity) getActivity()).ManageBackButtonVisiblity(false);
		
		// Writes "false" into the FavouriteStore preference each time the view is created.
		SharedPreferences FavouriteStore=getActivity().getSharedPreferences("FavouriteStore", getActivity().MODE_PRIVATE);	
		SharedPreferences.Editor CouponListeditor=FavouriteStore.edit();
		CouponListeditor.putString("FavouriteStore", "false");
		CouponListeditor.commit();

		swipeRefreshLayout=(SwipeRefreshLayout)rootView.findViewById(R.id.swipe_refresh_layout);
		search=(ImageView)rootView.findViewById(R.id.imageSerach);
		textNoCoupons=(TextView)rootView.findViewById(R.id.textNoCoupons);
		openStoresButton=(ToggleButton)rootView.findViewById(R.id.togglebuttonOpenStores);
		closeStoresButton=(ToggleButton)rootView.findViewById(R.id.toggleButtonCloseStores);
		editSearch=(EditText)rootView.findViewById(R.id.editSearch);
		main_search=(LinearLayout)rootView.findViewById(R.id.lv_main_search);
		main_search.setVisibility(View.GONE);
		textNoCoupons.setVisibility(View.GONE);
		lv = (ListView)rootView.findViewById(R.id.listViewnew);
		MainActivity.shareflage=0;
		MainActivity.txtTitle.setText(R.string.header_store);
		
		SVG svgsearch = SVGParser.getSVGFromResource(this.getResources(), R.drawable.ico_search);
		MainActivity.btnsearch.setImageDrawable(svgsearch.createPictureDrawable());
		sredios=(SeekBar)rootView.findViewById(R.id.seekBar1);
		
		MainActivity.layoutButtons1.setVisibility(View.VISIBLE);
		MainActivity.layoutButtons.setVisibility(View.VISIBLE);
		MainActivity.upperLineView.setVisibility(View.VISIBLE);
		
		sredios.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
		sredios.getThumb().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
		
		((MainActivity) getActivity()).ManageBackButtonVisiblity(false);
		
		layoutcategory=(RelativeLayout)rootView.findViewById(R.id.layoutChooseCategory);
		arrStores=new ArrayList<StoreResponseData>();
		textCategory=(TextView)rootView.findViewById(R.id.textCategory);
		prefs = context.getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
		useid = prefs.getString("ID", "");

		eventsarrList=new ArrayList<EventListData>();
		couponsarrList=new ArrayList<CouponListData>();
		newsarrList=new ArrayList<NewsListData>();
		
		// Categories are requested only when online. Otherwise the category dialog shows whatever
		// arrayCategories already holds, which may be nothing.
		if (new ServiceManager(getActivity()).isNetworkAvailable()) 
		{
			new StoreWSHandler(Fragment_Store.this, getActivity()).callCategoryList(CallUrlList.SearverMainUrl+"homes/getAllCategories.json", null);
		} 
		
		LatLong=getActivity().getSharedPreferences("LatLong", getActivity().MODE_PRIVATE);
		// Read before any URL is built. If a key is missing, the value is null and string
		// concatenation puts the text "null" into the lat and lng parameters.
		latitude = LatLong.getString("Latitude", null);
		longitude = LatLong.getString("Longitude", null);

		// Another screen sets one of these flags to 1 to ask for a fresh store list. Each is put
		// back to 0 right after callWS so the reload happens once.
		if(Details_Fragment_Store2.checkFav==1)
		{
			callWS();
			Details_Fragment_Store2.checkFav=0;
		}

		if(Details_Fragment_News1.checkFav==1)
		{
			callWS();
			Details_Fragment_News1.checkFav=0;
		}

		if(Details_Fragment_Coupons1.checkFav==1)
		{
			callWS();
			Details_Fragment_Coupons1.checkFav=0;
		}

		if(Details_Fragment_Events1.checkFav==1)
		{
			callWS();
			Details_Fragment_Events1.checkFav=0;
		}

		if(Fragment_Booster_MainPage.checkFav1==1)
		{
			callWS();
			Fragment_Booster_MainPage.checkFav1=0;
		}
		
		if(Fragment_Booster_MainPage.checkFav2==1)
		{
			callWS();
			Fragment_Booster_MainPage.checkFav2=0;
		}

		if(Fragment_Contest_Store.checkFav==1)
		{
			callWS();
			Fragment_Contest_Store.checkFav=0;
		}


		// A firstload of 0 means the event, coupon and news lists have not been fetched yet, and
		// their callbacks set it to 1. After that, the lists other fragments already hold are
		// reused instead of fetched again.
		if(SplashScreen.firstload==0)
		{
			Callallotherapi();
		}
		else
		{
			eventsarrList.clear();
			couponsarrList.clear();
			newsarrList.clear();
			
			eventsarrList=Fragment_Events.arrList;
			couponsarrList=Fragment_Coupon.arrList;
			newsarrList=Fragment_News.newsList;
		}

		
		// Builds the default withoutuseridurl without sending it. It must follow the latitude and
		// longitude read above, and it must run before any scroll paging.
		createstotecallurl();
		
		
		// SplashScreen may already hold a first page of stores. When it holds none, or the loyalty
		// view was asked for, a request is sent instead of using that cache.
		totalpage=SplashScreen.storetotalpage;
		if(SplashScreen.storelistsize<=0)
		{
			if(ProfileView.loyaltyCheck==1)
			{
				// callWS1 resets ProfileView.loyaltyCheck to 0, so the loyalty list is shown only
				// once per request.
				callWS1();
			}
			else
			{
				callWS();
			}
		}
		else
		{
			if(ProfileView.loyaltyCheck==1)
			{
				callWS1();
			}
			else
			{
				// Any flag tested here that was 1 was set back to 0 by the blocks above, so on
				// this path the loader is shown.
				if(Details_Fragment_Store2.checkFav==0 || Details_Fragment_News1.checkFav==0 || Details_Fragment_Coupons1.checkFav==0 || Details_Fragment_Events1.checkFav==0 || Fragment_Booster_MainPage.checkFav1==0 || Fragment_Booster_MainPage.checkFav2==0 || Fragment_Contest_Store.checkFav==0)
				{
					CustomUIConstants.loader(context);
				}
				arrTotalStores=SplashScreen.arrTotalStores;
				
				adapter = new adapter_storeList(getActivity().getApplicationContext(),getActivity(),arrTotalStores,Fragment_Store.this);
				
				// The footer marks that more pages can be loaded; with totalpage at 0 the list is
				// shown without it.
				if(totalpage>0){
					lv.addFooterView(footerView);
				}
				
				lv.setAdapter(adapter);
			}
		}
		

		lv.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, android.view.View itemView,int position, long id) 
			{
				// The footer row sits one past the last store. With 10 stores it is at position
				// 10, so tapping it returns here without opening a detail screen.
				if(position>=arrTotalStores.size())
				{
					return;
				}
				MainActivity.allstoreflage=5;
				Intent i1=new Intent(context,Details_Fragment_Store2.class);
				// The extra named "position" carries the store's id, not the row index.
				i1.putExtra("position", arrTotalStores.get(position).getId().toString());
				getActivity().startActivity(i1);
				getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_in_right);
			}
		});
		// A pull-to-refresh re-sends the current withoutuseridurl through Refrescallurl, which
		// sets page and p to 0. The active filters are kept, and the response stops the spinner.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() 
			{
				swipeRefreshLayout.setRefreshing(true);
				if (new ServiceManager(getActivity()).isNetworkAvailable()) 
				{
					Refrescallurl();
				}
				else
				{
					Toast.makeText(getActivity(),getResources().getString(R.string.Internet_not_Available), Toast.LENGTH_LONG).show();
					swipeRefreshLayout.setRefreshing(false);
				}
			}
		});

		// An empty box only clears searchdata: no request is sent and the keyboard stays open. The
		// method returns true in both cases, consuming the editor action.
		editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// p=1 and page=0 make the response replace the list and dismiss the progress
				// dialog rather than stop the refresh spinner.
				p=1;
				if(Fragment_Store.this.editSearch.getText().toString().equalsIgnoreCase(""))
				{
					searchdata="";	
				}
				else
				{
					searchdata=encodeSearch(editSearch.getText().toString());
					// The term is URL-encoded and spaces are sent as "%20", so "red shoes" becomes
					// "red%20shoes".
					searchdata=searchdata.replace("+", "%20");
					page=0;
					
					// The name goes first, and the open, contest, category and user_id parameters
					// are then added from the current flags, so a search keeps the other active
					// filters.
					withoutuseridurl=cm.MainStoreUrl+"mobile_index.json?"+"name="+searchdata+"&lat="+latitude+"&lng="+longitude+"&";

					if(isCallOpenStoreWS){
						withoutuseridurl = withoutuseridurl + "open="+1+"&";
					}
					if(isCallContestWS){
						withoutuseridurl = withoutuseridurl + "contest="+1+"&";
					}
					if(categoryid.toString().length()>0){
						withoutuseridurl = withoutuseridurl+ "category="+categoryid+"&";	
					}
					
					// user_id is added only when the LoginSession preference file exists and holds
					// a non-empty ID; otherwise the request is sent without it.
					File f = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/"+"LoginSession"+ ".xml");
					if (f.exists())
					{
						prefs = context.getSharedPreferences("LoginSession", Context.MODE_PRIVATE);	
						String userid = prefs.getString("ID", "");

						if(!userid.toString().isEmpty())
						{
							withoutuseridurl = withoutuseridurl + "user_id="+userid+"&";
						}
					}

					if (new ServiceManager(getActivity()).isNetworkAvailable()) 
					{  
						progress = new ProgressDialog(getActivity());
						progress.setMessage(getResources().getString(R.string.loading));
						progress.setCanceledOnTouchOutside(false);
						progress.show();
						searchLoader=1;
						new StoreWSHandler(Fragment_Store.this, getActivity()).callStoreList(withoutuseridurl,null);
					} 
					else 
					{
						Toast.makeText(getActivity(), getResources().getString(R.string.Internet_not_Available),Toast.LENGTH_LONG).show();
						if(progress!=null)
						{
							progress.dismiss();
						}
					}
					// Hides the soft keyboard for whichever view has focus after the request is
					// sent.
					view = getActivity().getCurrentFocus();
					if (view != null) 
					{  
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
					} 
				}
				return true;
			}
		});

		

		layoutcategory.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{	
				showDialogue();
			}
		});

		

		// Both branches rebuild the whole URL from scratch and keep the search text, the contest
		// flag and the category. Checking puts open=1 right after the "?", for example
		// "?open=1&lat=..&lng=..&contest=1&category=5&"; unchecking leaves open out.
		openStoresButton.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{	
				view = getActivity().getCurrentFocus();
				p=1;
				if (view != null) 
				{  
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				} 
				if(isChecked == true)
				{
					// firstflage is a static field, so setting it here is visible to every other
					// reader of Fragment_Store.
					firstflage = 1;
					page = 0;
					isCallOpenStoreWS=true;
					
					withoutuseridurl=cm.MainStoreUrl+"mobile_index.json?"+"open="+1+"&lat="+latitude+"&lng="+longitude+"&";
					if(editSearch.getText().toString().length()>0) {
						searchdata = editSearch.getText().toString();
						searchdata =encodeSearch(searchdata).replace("+", "%20");
						withoutuseridurl = withoutuseridurl+ "name="+searchdata+"&";
					}
					if(isCallContestWS){
						withoutuseridurl = withoutuseridurl + "contest="+1+"&";
					}
					if(categoryid.toString().length()>0){
						withoutuseridurl = withoutuseridurl+ "category="+categoryid+"&";	
					}
					
					File f = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/"+"LoginSession"+ ".xml");
					if (f.exists())
					{
						prefs = context.getSharedPreferences("LoginSession", Context.MODE_PRIVATE);	
						String userid = prefs.getString("ID", "");

						if(!userid.toString().isEmpty())
						{
							withoutuseridurl = withoutuseridurl + "user_id="+userid+"&";
						}
					}

					if (new ServiceManager(getActivity()).isNetworkAvailable()) 
					{  
						progress = new ProgressDialog(getActivity());
						progress.setMessage(getResources().getString(R.string.loading));
						progress.setCanceledOnTouchOutside(false);
						progress.show();
						new StoreWSHandler(Fragment_Store.this, getActivity()).callStoreList(withoutuseridurl,null);
					} 
					else 
					{
						Toast.makeText(getActivity(), getResources().getString(R.string.Internet_not_Available),Toast.LENGTH_LONG).show();
					}
				}
				else
				{
					isCallOpenStoreWS=false;
					page = 0;
			
					withoutuseridurl=cm.MainStoreUrl+"mobile_index.json?"+"lat="+latitude+"&lng="+longitude+"&";
					if(editSearch.getText().toString().length()>0) {
						searchdata = editSearch.getText().toString();
						searchdata =encodeSearch(searchdata).replace("+", "%20");
						withoutuseridurl = withoutuseridurl+ "name="+searchdata+"&";
					}
					if(isCallContestWS){
						withoutuseridurl = withoutuseridurl + "contest="+1+"&";
					}
					if(categoryid.toString().length()>0){
						withoutuseridurl = withoutuseridurl+ "category="+categoryid+"&";	
					}
					
					File f = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/"+"LoginSession"+ ".xml");
					if (f.exists())
					{
						prefs = context.getSharedPreferences("LoginSession", Context.MODE_PRIVATE);	
						String userid = prefs.getString("ID", "");

						if(!userid.toString().isEmpty())
						{
							withoutuseridurl = withoutuseridurl + "user_id="+userid+"&";
						}
					}

					if (new ServiceManager(getActivity()).isNetworkAvailable()) 
					{  
						progress = new ProgressDialog(getActivity());
						progress.setMessage(getResources().getString(R.string.loading));
						progress.setCanceledOnTouchOutside(false);
						progress.show();
						new StoreWSHandler(Fragment_Store.this, getActivity()).callStoreList(withoutuseridurl,null);
					} 
					else 
					{
						Toast.makeText(getActivity(), getResources().getString(R.string.Internet_not_Available),Toast.LENGTH_LONG).show();
					}
				}
			}
		});

		// Works like the open-stores toggle, but for the contest parameter. Checking sets
		// isCallContestWS and puts contest=1 first, while the open flag, search text and category
		// are carried over.
		closeStoresButton.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{	
				view = getActivity().getCurrentFocus();
				p=1;
				if (view != null) 
				{  
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				} 
				if(isChecked == true)
				{
					page=0;
					isCallContestWS=true;
					
					withoutuseridurl=cm.MainStoreUrl+"mobile_index.json?"+"contest="+1+"&lat="+latitude+"&lng="+longitude+"&";
					if(editSearch.getText().toString().length()>0) {
						searchdata = editSearch.getText().toString();
						searchdata =encodeSearch(searchdata).replace("+", "%20");
						withoutuseridurl = withoutuseridurl+ "name="+searchdata+"&";
					}
					if(isCallOpenStoreWS){
						withoutuseridurl = withoutuseridurl + "open="+1+"&";
					}
					if(categoryid.toString().length()>0){
						withoutuseridurl = withoutuseridurl+ "category="+categoryid+"&";	
					}
					
					File f = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/"+"LoginSession"+ ".xml");
					if (f.exists())
					{
						prefs = context.getSharedPreferences("LoginSession", Context.MODE_PRIVATE);	
						String userid = prefs.getString("ID", "");

						if(!userid.toString().isEmpty())
						{
							withoutuseridurl = withoutuseridurl + "user_id="+userid+"&";
						}
					}

					if (new ServiceManager(getActivity()).isNetworkAvailable()) 
					{  
						progress = new ProgressDialog(getActivity());
						progress.setMessage(getResources().getString(R.string.loading));
						progress.setCanceledOnTouchOutside(false);
						progress.show();
						new StoreWSHandler(Fragment_Store.this, getActivity()).callStoreList(withoutuseridurl,null);
					} 
					else 
					{
						Toast.makeText(getActivity(), getResources().getString(R.string.Internet_not_Available),Toast.LENGTH_LONG).show();
					}
				}
				else
				{
					page = 0;
					isCallContestWS=false;
			
					withoutuseridurl=cm.MainStoreUrl+"mobile_index.json?"+"lat="+latitude+"&lng="+longitude+"&";
					if(editSearch.getText().toString().length()>0) {
						searchdata = editSearch.getText().toString();
						searchdata =encodeSearch(searchdata).replace("+", "%20");
						withoutuseridurl = withoutuseridurl+ "name="+searchdata+"&";
					}
					if(isCallOpenStoreWS){
						withoutuseridurl = withoutuseridurl + "open="+1+"&";
					}
					if(categoryid.toString().length()>0){
						withoutuseridurl = withoutuseridurl+ "category="+categoryid+"&";	
					}
					
					File f = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/"+"LoginSession"+ ".xml");
					if (f.exists())
					{
						prefs = context.getSharedPreferences("LoginSession", Context.MODE_PRIVATE);	
						String userid = prefs.getString("ID", "");

						if(!userid.toString().isEmpty())
						{
							withoutuseridurl = withoutuseridurl + "user_id="+userid+"&";
						}
					}

					if (new ServiceManager(getActivity()).isNetworkAvailable()) 
					{  
						progress = new ProgressDialog(getActivity());
						progress.setMessage(getResources().getString(R.string.loading));
						progress.setCanceledOnTouchOutside(false);
						progress.show();
						new StoreWSHandler(Fragment_Store.this, getActivity()).callStoreList(withoutuseridurl,null);
					} 
					else 
					{
						Toast.makeText(getActivity(), getResources().getString(R.string.Internet_not_Available),Toast.LENGTH_LONG).show();
					}
				}
			}
		});

		lv.setOnScrollListener(this);

		// The empty-state text reacts only to a left swipe, which switches to the news screen; the
		// other directions do nothing.
		textNoCoupons.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
			public void onSwipeRight() {
			}
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
			public void onSwipeLeft() {
				((MainActivity)Fragment_Store.this.getActivity()).callnews();
			}
			public void onSwipeBottom() {
			}
			public void onSwipeTop() {
			}
		});

		
		// On the list, a left swipe opens news, and an up or down swipe hides the search panel and
		// restores the search icon. onTouch returns the gesture detector's result for every touch.
		lv.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
			public void onSwipeRight() {
			}
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
			public void onSwipeLeft() {
				((MainActivity)Fragment_Store.this.getActivity()).callnews();
			}
			public void onSwipeBottom() 
			{
				main_search.setVisibility(View.GONE);
				SVG svgsearch = SVGParser.getSVGFromResource(getResources(), R.drawable.ico_search);
				MainActivity.btnsearch.setImageDrawable(svgsearch.createPictureDrawable());
			}
			public void onSwipeTop() {
				main_search.setVisibility(View.GONE);
				SVG svgsearch = SVGParser.getSVGFromResource(getResources(), R.drawable.ico_search);
				MainActivity.btnsearch.setImageDrawable(svgsearch.createPictureDrawable());
			}
		});
		
		return rootView;
	}

	
	/**
	 * Only the flags are reset here. withoutuseridurl keeps the parameters it was last built with,
	 * so later paging still uses them.
	 */
	@Override
	public void onResume() {
		super.onResume();
		isCallCategorySearchWS = false;
		isCallContestWS= false;
		isCallOpenStoreWS = false;
		isCallSearchWS = false;
		IS_LOAD_MORE = false;
	}
	
	

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

    /**
     * Loads the stores in the user's loyalty list instead of the general list. The URL is stored
     * in withoutuseridurl, so scroll paging then asks for further loyalty pages. The user id is
     * read without checking that the preference file exists; if the ID is missing it is "", which
     * gives "user_loyalty_stores/.json".
     */
    public void callWS1()
	{
		MainActivity.txtTitle.setText(getActivity().getResources().getString(R.string.loyalty));
		ProfileView.loyaltyCheck = 0;
		
		progress = new ProgressDialog(getActivity());
		progress.setMessage(getResources().getString(R.string.loading));
		progress.setCanceledOnTouchOutside(false);
		progress.show();
		main_search.setVisibility(View.GONE);
		
		page = 0; p = 1;
		isCallCategorySearchWS = false;
		isCallContestWS = false;
		isCallOpenStoreWS = false;
		isCallSearchWS = false;
		IS_LOAD_MORE = false;
		categoryid="0";
		searchdata = "";
				
		editSearch.setHint(context.getResources().getString(R.string.searchText));
		
		prefs = context.getSharedPreferences("LoginSession", Context.MODE_PRIVATE);	
		String userid = prefs.getString("ID", "");
		
		withoutuseridurl = CallUrlList.Storemap + "user_loyalty_stores/" + userid + ".json?lat="+latitude+"&lng="+longitude+"&";
		
		if (new ServiceManager(getActivity()).isNetworkAvailable()) 
		{  
			new StoreWSHandler(Fragment_Store.this, getActivity()).callStoreList(withoutuseridurl,null);
		} 
		else 
		{
			Toast.makeText(getActivity(), getResources().getString(R.string.Internet_not_Available),Toast.LENGTH_LONG).show();
			progress.dismiss();
		}
	}

	/**
	 * Full reset to the unfiltered store list. It dismisses any earlier dialog, sets page to 0 and
	 * p to 1, clears the flags, category and search term, and then sends a new request.
	 */
	public void callWS()
	{
		if(progress!=null)
		{
			progress.dismiss();
		}
		progress = new ProgressDialog(getActivity());
		progress.setMessage(getResources().getString(R.string.loading));
		progress.setCanceledOnTouchOutside(false);
		progress.show();
		main_search.setVisibility(View.GONE);
		
		page = 0; p = 1;
		isCallCategorySearchWS = false;
		isCallContestWS = false;
		isCallOpenStoreWS = false;
		isCallSearchWS = false;
		IS_LOAD_MORE = false;
		categoryid="0";
		searchdata = "";
				
		editSearch.setHint(context.getResources().getString(R.string.searchText));
		
		// The flags were cleared just above, so this URL has category=0 and, if the box still
		// holds text, a name parameter, but never open or contest.
		withoutuseridurl = cm.MainStoreUrl+"mobile_index.json?"+"lat="+latitude+"&lng="+longitude+"&";

		if(editSearch.getText().toString().length()>0) {
			searchdata = editSearch.getText().toString();
			searchdata =encodeSearch(searchdata).replace("+", "%20");
			withoutuseridurl = withoutuseridurl+ "name="+searchdata+"&";
		}
		if(categoryid.toString().length()>0){
			withoutuseridurl = withoutuseridurl+ "category="+categoryid+"&";	
		}
		
		if(isCallOpenStoreWS){
			withoutuseridurl = withoutuseridurl + "open="+1+"&";
		}
		if(isCallContestWS){
			withoutuseridurl = withoutuseridurl + "contest="+1+"&";
		}

		SharedPreferences rediouspref=getActivity().getSharedPreferences("DefaultRadious",getActivity().MODE_PRIVATE);
		defalutredious=rediouspref.getString("Setreadious","");
		
		
		File f = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/"+"LoginSession"+ ".xml");
		if (f.exists())
		{
			prefs = context.getSharedPreferences("LoginSession", Context.MODE_PRIVATE);	
			String userid = prefs.getString("ID", "");

			if(!userid.toString().isEmpty())
			{
				withoutuseridurl = withoutuseridurl + "user_id="+userid+"&";
			}
		}
		
		if (new ServiceManager(getActivity()).isNetworkAvailable()) 
		{  
			new StoreWSHandler(Fragment_Store.this, getActivity()).callStoreList(withoutuseridurl,null);
		} 
		else 
		{
			Toast.makeText(getActivity(), getResources().getString(R.string.Internet_not_Available),Toast.LENGTH_LONG).show();
			// When offline, the dialog just shown is dismissed at once and the list keeps its
			// current contents.
			progress.dismiss();
		}
	}

	/**
	 * Sends three requests at once, for news, coupons and events, whose results arrive in
	 * getAllNewsList, getAllCouponList and getAllEventList. The radius comes from the
	 * DefaultRadious preference ("" if unset), and user_id is added only for a stored, non-empty
	 * login ID.
	 */
	public void Callallotherapi()
	{	
		SharedPreferences rediouspref=getActivity().getSharedPreferences("DefaultRadious",getActivity().MODE_PRIVATE);
		defalutredious=rediouspref.getString("Setreadious","");
		
		File f = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/"+"LoginSession"+ ".xml");
		if (f.exists())
		{
			prefs = context.getSharedPreferences("LoginSession", Context.MODE_PRIVATE);	
			String userid = prefs.getString("ID", "");

			if(userid.toString().isEmpty())
			{
				new NewsWSHandler(Fragment_Store.this, getActivity()).callNewsWS(CallUrlList.NewstoreUrl+"mobile_index.json?"+"radious="+defalutredious+"&lat="+ latitude + "&lng=" + longitude,null);
				new CouponWSHandler(Fragment_Store.this, getActivity()).callCouponList(CallUrlList.SearverMainUrl+"/coupons/"+"mobile_index.json?"+"radious="+defalutredious+"&lat="+ latitude + "&lng=" + longitude,null);
				new EventWSHandler(Fragment_Store.this, getActivity()).callEventList(CallUrlList.SearverMainUrl+"/events/"+"mobile_index.json?"+"radious="+defalutredious+"&lat="+ latitude + "&lng=" + longitude,null);
			}
			else
			{
				new NewsWSHandler(Fragment_Store.this, getActivity()).callNewsWS(CallUrlList.NewstoreUrl+"mobile_index.json?"+"radious="+defalutredious+"&lat="+ latitude + "&lng=" + longitude+"&user_id="+ userid,null);
				new CouponWSHandler(Fragment_Store.this, getActivity()).callCouponList(CallUrlList.SearverMainUrl+"/coupons/"+"mobile_index.json?"+"radious="+defalutredious+"&lat="+ latitude + "&lng=" + longitude+"&user_id="+ userid,null);
				new EventWSHandler(Fragment_Store.this, getActivity()).callEventList(CallUrlList.SearverMainUrl+"/events/"+"mobile_index.json?"+"radious="+defalutredious+"&lat="+ latitude + "&lng=" + longitude+"&user_id="+ userid,null);
			}
		}
		else
		{
			new NewsWSHandler(Fragment_Store.this, getActivity()).callNewsWS(CallUrlList.NewstoreUrl+"mobile_index.json?"+"radious="+defalutredious+"&lat="+ latitude + "&lng=" + longitude,null);
			new CouponWSHandler(Fragment_Store.this, getActivity()).callCouponList(CallUrlList.SearverMainUrl+"/coupons/"+"mobile_index.json?"+"radious="+defalutredious+"&lat="+ latitude + "&lng=" + longitude,null);
			new EventWSHandler(Fragment_Store.this, getActivity()).callEventList(CallUrlList.SearverMainUrl+"/events/"+"mobile_index.json?"+"radious="+defalutredious+"&lat="+ latitude + "&lng=" + longitude,null);
		}
	}
	

	/**
	 * Lists the category names in a title-less dialog. A tap builds a new store query with the
	 * chosen category first and keeps the radius, search, open and contest settings. If no store
	 * adapter exists yet, the tap only closes the dialog.
	 */
	private void showDialogue() 
	{
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert_prompt_category);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		ListView listCategory = (ListView) dialog.findViewById(R.id.listCategory);

		adapterCategory=new ArrayAdapter<String>(getActivity(),R.layout.spinner_style_category, arrayCategories);
		listCategory.setAdapter(adapterCategory);

		listCategory.setOnItemClickListener(new OnItemClickListener()
		{
			@Override 
			public void onItemClick(AdapterView<?> parent,android.view.View itemView, int position, long id) 
			{
				view = getActivity().getCurrentFocus();
				if (view != null) 
				{  
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				} 
				if(adapter!=null)
				{
					p=1;
					page=0;
					progress = new ProgressDialog(getActivity());
					progress.setMessage(getResources().getString(R.string.loading));
					progress.show();
					// Name and id are taken at the same index, which depends on getAllCategoryList
					// filling both lists together.
					categoryName=arrayCategories.get(position);
					categoryid=arrayCategoriesid.get(position).toString();
					
					textCategory.setText(categoryName);
					
					// For example, with category id 5 and no other filters:
					// "...mobile_index.json?category=5&lat=..&lng=..&" followed by user_id if
					// logged in.
					withoutuseridurl = CallUrlList.MainStoreUrl+"mobile_index.json?"+"category="+categoryid+"&lat="+latitude+"&lng="+longitude+"&";

					if(redioustatus)
					{
						withoutuseridurl = withoutuseridurl + "radious="+Redious+"&";
					}
					if(editSearch.getText().toString().length()>0) {
						withoutuseridurl = withoutuseridurl+ "name="+encodeSearch(Fragment_Store.this.editSearch.getText().toString()).replace("+", "%20")+"&";
					}
					if(isCallOpenStoreWS){
						withoutuseridurl = withoutuseridurl + "open="+1+"&";
					}
					if(isCallContestWS){
						withoutuseridurl = withoutuseridurl + "contest="+1+"&";
					}
					
					File f = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/"+"LoginSession"+ ".xml");
					if (f.exists())
					{
						prefs = context.getSharedPreferences("LoginSession", Context.MODE_PRIVATE);	
						String userid = prefs.getString("ID", "");

						if(!userid.toString().isEmpty())
						{
							withoutuseridurl = withoutuseridurl + "user_id="+userid+"&";
						}
					}
					
					if (new ServiceManager(getActivity()).isNetworkAvailable()) 
					{  
						new StoreWSHandler(Fragment_Store.this, getActivity()).callStoreList(withoutuseridurl,null);
					} 
					else 
					{
						Toast.makeText(getActivity(), getResources().getString(R.string.Internet_not_Available),Toast.LENGTH_LONG).show();
						progress.dismiss();
					}
				}
				// Runs whether or not a request was sent, so the dialog closes on every tap.
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Handles every store-list response, whether from the first load, a filter, a refresh or
	 * paging. A null response shows a server error. Status "0" shows the no-data text and detaches
	 * the adapter and footer. Any other status either appends a page or replaces the list,
	 * depending on page.
	 */
	@Override
	public void getAllStoreList(StoreResponseData allStoreDetails, Exception error) 
	{
		// Stopped first, so a refresh never stays spinning, whatever the response.
		swipeRefreshLayout.setRefreshing(false);
		if (allStoreDetails == null) 
		{
			Toast.makeText(getActivity(),context.getResources().getString(R.string.Server_Error), Toast.LENGTH_LONG).show();
			if(progress!=null)
			{
				progress.dismiss();
			}
		}
		else 
		{	
			String status = allStoreDetails.getStatus();
			// Updated before the status check, so even an empty result changes the value paging
			// compares against.
			this.totalpage=allStoreDetails.gettotalpage();
			
			if (status.equalsIgnoreCase("0")) 
			{
				textNoCoupons.setVisibility(View.VISIBLE);
				textNoCoupons.setText(R.string.info_no_data);
				main_search.setVisibility(View.GONE);
				lv.setAdapter(null);
				lv.removeFooterView(footerView);
				if(progress!=null)
				{
					progress.dismiss();
				}
			}
			else
			{
				Log.v("ArrayTotalStoresCount >>>>>>", "" + arrTotalStores.size());
				textNoCoupons.setVisibility(View.GONE);
				if(allStoreDetails.getData().size()>0)
				{
					// Paging responses append in place and publish the grown list to SplashScreen,
					// so a later onCreateView can reuse it. Paging shows no dialog, so none is
					// dismissed on this path.
					if (page>0)
					{
						arrTotalStores.addAll(allStoreDetails.getData());
						SplashScreen.arrTotalStores=arrTotalStores;
						adapter.notifyDataSetChanged();
					}
					else
					{
						arrTotalStores.clear();
						
						arrTotalStores.addAll(allStoreDetails.getData());
						adapter = new adapter_storeList(getActivity().getApplicationContext(),getActivity(),arrTotalStores,Fragment_Store.this);
						
						// The footer may still be attached from an earlier load, and the count
						// check keeps it from being added twice.
						if(totalpage>0 && lv.getFooterViewsCount()==0){
							lv.addFooterView(footerView);
						}
						lv.setAdapter(adapter);
						// p is 0 only after Refrescallurl, where the spinner was the loading
						// indicator; every other page-0 path showed the progress dialog.
						if(p == 0)
						{
							swipeRefreshLayout.setRefreshing(false);
						}
						else
						{
							progress.dismiss();
						}
					}
				}
				else
				{
					Toast.makeText(getActivity(), getResources().getString(R.string.nodatafound), Toast.LENGTH_SHORT).show();
					progress.dismiss();
				}
			}
		}
	}

	/**
	 * Fills the category dialog's data. A status other than "0" replaces both parallel lists entry
	 * by entry; status "0" or a null response leaves the previous categories in place.
	 */
	@Override
	public void getAllCategoryList(StoreResponseData allStoreDetails, Exception error) 
	{
		if (allStoreDetails == null) 
		{
			Toast.makeText(getActivity(),context.getResources().getString(R.string.Server_Error), Toast.LENGTH_LONG).show();
		} 
		else 
		{
			String status = allStoreDetails.getStatus();
			if (!status.equalsIgnoreCase("0")) 
			{
				arrayCategories.clear();
				arrayCategoriesid.clear();
				for(int i=0;i<allStoreDetails.getData().size();i++)
				{	
					StoreListData obj=allStoreDetails.getData().get(i);
					arrayCategories.add(obj.getName().toString());
					arrayCategoriesid.add(obj.getId().toString());
					
				}
				adapterCategory=new ArrayAdapter<String>(getActivity(), R.layout.spinner_style_category, arrayCategories);
			}
		}
	}

	/**
	 * When scrolling stops with the last row visible (the footer, when attached), either the last
	 * page has been reached and the footer is removed, or the next page is requested. With
	 * totalpage 3, the requests go out for pages 1, 2 and 3, and the next stop at the bottom
	 * removes the footer.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) 
	{
		int threshold = 1;
		// getCount includes the footer row, so with 10 stores and the footer the test is
		// lastVisible >= 10.
		int count = lv.getCount();

		if (scrollState == SCROLL_STATE_IDLE) 
		{
			if (lv.getLastVisiblePosition() >= count - threshold)
			{
				if(page == totalpage)
				{
					lv.removeFooterView(footerView);
				}
				else
				{
					// Incremented before the request so the response is treated as an append.
					page = page+1;
					File f = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/"+"LoginSession"+ ".xml");
					if (f.exists())
					{
						prefs = context.getSharedPreferences("LoginSession", Context.MODE_PRIVATE);	
						prefs.getString("ID", "");
						
						if (new ServiceManager(getActivity()).isNetworkAvailable()) 
						{  
							// withoutuseridurl already ends with "&", so this gives
							// "...&user_id=7&page=2". No progress dialog is shown for paging.
							new StoreWSHandler(Fragment_Store.this, getActivity()).callStoreList(withoutuseridurl+"page="+this.page,null);
						} 
						else 
						{
							Toast.makeText(getActivity(), getResources().getString(R.string.Internet_not_Available),Toast.LENGTH_LONG).show();
							// Undoes the increment so that the next stop at the bottom asks for
							// the same page again.
							page--;
						}
					}
					else
					{
						if (new ServiceManager(getActivity()).isNetworkAvailable()) 
						{  
							new StoreWSHandler(Fragment_Store.this, getActivity()).callStoreList(withoutuseridurl+"page="+this.page,null);
						} 
						else 
						{
							Toast.makeText(getActivity(), getResources().getString(R.string.Internet_not_Available),Toast.LENGTH_LONG).show();
							page--;
						}
					}
				}
			}
		}
	}



	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
	{}


	/**
	 * Status "0" only zeroes the count and leaves the list untouched. Any other status refills
	 * eventsarrList and hands that same list to Fragment_Events with its page reset. Setting
	 * firstload to 1 makes later views reuse the list instead of fetching again.
	 */
	@Override
	public void getAllEventList(EventResponceData allEventDetail, Exception error)
	{
		if (allEventDetail == null)
		{
			Toast.makeText(getActivity(), context.getResources().getString(R.string.Server_Error), Toast.LENGTH_LONG).show();
		}
		else 
		{
			String eventStatus = allEventDetail.getStatus();
			eventstotalpage=allEventDetail.gettotalpage();
			if (eventStatus.equalsIgnoreCase("0")) 
			{
				eventslistsize=0;
			}
			else 
			{
				eventsarrList.clear();
				eventsarrList.addAll(allEventDetail.getData());
				Fragment_Events.arrList=eventsarrList;
				Fragment_Events.page=0;
				SplashScreen.firstload=1;
				eventslistsize=eventsarrList.size();
			}
		}
	}

	/**
	 * Unlike the event callback, the success branch clears the old list and then points
	 * couponsarrList at the response's own list, which becomes Fragment_Coupon.arrList.
	 */
	@Override
	public void getAllCouponList(CouponResponceData allCouponDetail,Exception error) 
	{
		if (allCouponDetail == null)
		{
			Toast.makeText(getActivity(), context.getResources().getString(R.string.Server_Error), Toast.LENGTH_LONG).show();
		}
		else 
		{
			String couponStatus = allCouponDetail.getStatus();
			couponstotalpaage=allCouponDetail.gettotalpage();
			if (couponStatus.equalsIgnoreCase("0")) 
			{
				couponsarrList.clear();
				couponslistsize=0;
			}
			else 
			{
				couponsarrList.clear();
				couponsarrList=allCouponDetail.getData();
				Fragment_Coupon.arrList=couponsarrList;
				Fragment_Coupon.page=0;
				couponslistsize=couponsarrList.size();
				SplashScreen.firstload=1;
			}
		}
	}

	/**
	 * The unread-news badge is set whenever the count is above 0, before the status is checked;
	 * this method never hides it. The list handling follows the event callback: status "0" empties
	 * the list, and any other status refills it and shares it with Fragment_News.
	 */
	@Override
	public void getAllNewsList(NewsResponseData allStoreDetails, Exception error)
	{
		if (allStoreDetails == null)
		{
			Toast.makeText(getActivity(), context.getResources().getString(R.string.Server_Error), Toast.LENGTH_LONG).show();
		}
		else 
		{
			String storeStatus = allStoreDetails.getStatus();
			newstotalpage = allStoreDetails.gettotalpage();
			totalnews=allStoreDetails.getNewsCount();

			if(totalnews>0)
			{
				MainActivity.newNewsLabel.setVisibility(View.VISIBLE);
				MainActivity.newNewsLabel.setText(String.valueOf(totalnews));
			}

			if (storeStatus.equalsIgnoreCase("0")) 
			{
				newsarrList.clear();
				newslistsize=0;
			}
			else 
			{
				newsarrList.clear();
				newsarrList.addAll(allStoreDetails.getData());
				Fragment_News.newsList=newsarrList;
				Fragment_News.page=0;
				newslistsize=newsarrList.size();
				SplashScreen.firstload=1;
			}
		}
	}

	/**
	 * Prepares withoutuseridurl without sending a request. It makes the same resets as callWS
	 * except p and the dialog, so the URL carries category=0, the search text if any, and user_id
	 * when logged in.
	 */
	public void createstotecallurl()
	{
		Gpssession.createpgssession(context);
	
		page = 0;
		isCallCategorySearchWS = false;
		isCallContestWS = false;
		isCallOpenStoreWS = false;
		isCallSearchWS = false;
		IS_LOAD_MORE = false;
		categoryid="0";
		searchdata = "";
		editSearch.setHint(context.getResources().getString(R.string.searchText));
		withoutuseridurl = cm.MainStoreUrl+"mobile_index.json?"+"lat="+latitude+"&lng="+longitude+"&";
		if(editSearch.getText().toString().length()>0) {
			searchdata = editSearch.getText().toString();
			searchdata =encodeSearch(searchdata).replace("+", "%20");
			withoutuseridurl = withoutuseridurl+ "name="+searchdata+"&";
		}
		if(categoryid.toString().length()>0){
			withoutuseridurl = withoutuseridurl+ "category="+categoryid+"&";	
		}
		if(isCallOpenStoreWS){
			withoutuseridurl = withoutuseridurl + "open="+1+"&";
		}
		if(isCallContestWS){
			withoutuseridurl = withoutuseridurl + "contest="+1+"&";
		}
		File f = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/"+"LoginSession"+ ".xml");
		if (f.exists())
		{
			prefs = context.getSharedPreferences("LoginSession", Context.MODE_PRIVATE);	
			String userid = prefs.getString("ID", "");

			if(!userid.toString().isEmpty())
			{
				withoutuseridurl = withoutuseridurl + "user_id="+userid+"&";
			}
		}
	
	}

	/**
	 * Sets p to 0 so getAllStoreList stops the swipe spinner instead of dismissing a dialog, and
	 * page to 0 so the list is replaced. The filters are whatever withoutuseridurl currently
	 * holds.
	 */
	public void Refrescallurl()
	{
		page = 0; p = 0;
		if (new ServiceManager(getActivity()).isNetworkAvailable()) 
		{  
			new StoreWSHandler(Fragment_Store.this, getActivity()).callStoreList(withoutuseridurl,null);
		} 
		else 
		{
			Toast.makeText(getActivity(), getResources().getString(R.string.Internet_not_Available),Toast.LENGTH_LONG).show();
			progress.dismiss();
		}
	}
	
	/**
	 * URLEncoder uses form encoding, which turns spaces into "+". For example, "fish & chips"
	 * becomes "fish+%26+chips", and the callers then change it to "fish%20%26%20chips". UTF-8 is
	 * always available, so the fallback to the raw text does not happen in practice.
	 */
	private static String encodeSearch(String text)
	{
		try
		{
			return URLEncoder.encode(text, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			return text;
		}
	}

	/**
	 * Wi-Fi always counts as fast. Mobile networks are judged by their subtype, and any other
	 * connection type counts as slow.
	 */
	public static boolean isConnectionFast(int type, int subType){
	    if(type==ConnectivityManager.TYPE_WIFI){
	    	return true;
	    }else if(type==ConnectivityManager.TYPE_MOBILE){
	        switch(subType){
	        case TelephonyManager.NETWORK_TYPE_1xRTT:
	                return false; // ~ 50-100 kbps
	        case TelephonyManager.NETWORK_TYPE_CDMA:
	                return false; // ~ 14-64 kbps
	        case TelephonyManager.NETWORK_TYPE_EDGE:
	                return false; // ~ 50-100 kbps
	        case TelephonyManager.NETWORK_TYPE_EVDO_0:
	                return true; // ~ 400-1000 kbps
	        case TelephonyManager.NETWORK_TYPE_EVDO_A:
	                return true; // ~ 600-1400 kbps
	        case TelephonyManager.NETWORK_TYPE_GPRS:
	                return false; // ~ 100 kbps
	        case TelephonyManager.NETWORK_TYPE_HSDPA:
	                return true; // ~ 2-14 Mbps
	        case TelephonyManager.NETWORK_TYPE_HSPA:
	                return true; // ~ 700-1700 kbps
	        case TelephonyManager.NETWORK_TYPE_HSUPA:
	                return true; // ~ 1-23 Mbps
	        case TelephonyManager.NETWORK_TYPE_UMTS:
	                return true; // ~ 400-7000 kbps
	        case TelephonyManager.NETWORK_TYPE_EHRPD:
	                return true; // ~ 1-2 Mbps
	        case TelephonyManager.NETWORK_TYPE_EVDO_B:
	                return true; // ~ 5 Mbps
	        case TelephonyManager.NETWORK_TYPE_HSPAP:
	                return true; // ~ 10-20 Mbps
	        case TelephonyManager.NETWORK_TYPE_IDEN:
	                return false; // ~25 kbps
	        case TelephonyManager.NETWORK_TYPE_LTE:
	                return true; // ~ 10+ Mbps
	        // Unknown
	        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
	        // Subtypes not listed here, including unknown ones, count as slow.
	        default:
	            return false;
	            }
	        }else{
	            return false;
	        }
	    }

}
