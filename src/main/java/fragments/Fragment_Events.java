/*
 * Shows a paged list of events fetched for a radius around saved coordinates, with a seek bar that
 * snaps to fixed radius steps. onCreateView sets up the activity's shared views, builds the base
 * URL, then either reuses the list cached in Fragment_Store or requests page 0 through callWS.
 * Replies arrive in getAllEventList, which replaces the list on page 0 and appends on later pages.
 * Reaching the list end while idle requests the next page. A pull to refresh rebuilds the URL from
 * the stored default radius. The field p tells the reply handler which loading indicator to stop.
 */
package fragments;

import CallUrl.CallUrlList;

import adapters.adapter_eventList;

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
import com.synolix.makemevip.ChallengeMainActivity;
import com.synolix.makemevip.GPSTracker;
import com.synolix.makemevip.MainActivity;
import com.synolix.makemevip.OnSwipeTouchListener;
import com.synolix.makemevip.R;

import constant.CustomUIConstants;

import extra.Gpssession;

import handler.EventWSHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listner.EventWSListener;

import modelclass.EventListData;
import modelclass.EventResponceData;

import webservice.ServiceManager;

/**
 * Implements EventWSListener to receive replies in getAllEventList, and OnScrollListener so
 * onScrollStateChanged can trigger paging.
 */
public class Fragment_Events extends Fragment implements EventWSListener,AbsListView.OnScrollListener
{

    ListView listvew;
    /**
     * Hidden on create, on an upward swipe over the list, and on every non-null reply.
     */
    public static RelativeLayout main_search;
    adapter_eventList adapter;
    TextView textNoCoupons;
    /**
     * Radius string last passed to callWS. Being static, it outlives this fragment instance.
     */
    public static String eradious="0";
    SeekBar sredios;
    private ProgressDialog progress;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Backing list of the adapter. onCreateView assigns either a new empty list or the cached
     * Fragment_Store.eventsarrList. Page-0 replies clear and refill this same object in place.
     */
    public static List<EventListData> arrList;
    /**
     * Last page number known from the server. It is copied from Fragment_Store on create and from
     * each reply, and onScrollStateChanged compares it with page.
     */
    public  int totalpage;
    /**
     * Set by the one-argument constructor. Otherwise onCreateView falls back to the activity.
     */
    Context context;
    /**
     * Set to 1 by callWS, which shows the progress dialog, and to 0 by Refrescallurl, which uses
     * the swipe spinner. getAllEventList stops the indicator that matches. Scroll paging leaves it
     * unchanged.
     */
    int p=0;
    /**
     * Keeps the given context. A null value is replaced by the activity in onCreateView.
     */
    public Fragment_Events(Context context){
		this.context = context;
	}

    /**
     * Leaves context null until onCreateView fills it from the activity.
     */
    public Fragment_Events(){
	}

    SharedPreferences prefs;
    SharedPreferences LatLong;

    /**
     * Read as strings from the LatLong preferences, or null when absent. String concatenation then
     * writes a null value into the URL as the text null.
     */
    String latitude;
    String longitude;
    /**
     * Base request URL, always ending in "&". This lets user_id, and later "page=N", be appended
     * with no separator check.
     */
    String withoutuseridurl;
    String defalutredious;
    /**
     * Inflated once per view. It is added only when totalpage is above 0, and removed when the
     * last page is reached or no events come back.
     */
    View footerView;
    /**
     * This is the last page requested. 0 means the first page, which replaces the list. Static,
     * like the list, so a rebuilt fragment that reuses the cached list goes on from its last page.
     */
    public static int page = 0;

    /**
     * Builds the view, wires every listener, and decides between cached data and a fresh request.
     * Most branches differ only in the radius string and slider position.
     */
    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View rootView = inflater.inflate(R.layout.fragment_event, container, false);
        // The no-argument constructor leaves context null, so the activity is used instead.
        if (context == null) {
            context = getActivity();
        }

       // Inflated with a null parent and attachToRoot false, so the view stays detached and can be
       // passed to addFooterView.
       footerView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.footer, null,false);

            Gpssession.createpgssession(context);

        // Writes "false" under the FavouriteEvents key each time this view is created. commit
        // writes synchronously.
        SharedPreferences Favouriteeven = getActivity().getSharedPreferences("FavouriteEvents", Context.MODE_PRIVATE);
        SharedPreferences.Editor CouponListeditor = Favouriteeven.edit();
        CouponListeditor.putString("FavouriteEvents", "false");
        CouponListeditor.commit();


        swipeRefreshLayout =(SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);

        sredios=(SeekBar) rootView.findViewById(R.id.seekBar1);
        // SRC_IN tints both the track and the thumb solid red.
        sredios.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        sredios.getThumb().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);

        MainActivity.layoutButtons1.setVisibility(View.VISIBLE);

        listvew=(ListView)rootView.findViewById(R.id.eventListView);

        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard only when an input is currently accepting text.
        if(imm.isAcceptingText()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }

        // Makes this fragment the scroll listener, so onScrollStateChanged drives paging.
        listvew.setOnScrollListener(this);
        MainActivity.btnsearch.setVisibility(View.VISIBLE);

        final SVG  svgsearch = SVGParser.getSVGFromResource(getResources(), R.drawable.ico_search);
        MainActivity.btnsearch.setImageDrawable(svgsearch.createPictureDrawable());


        textNoCoupons=(TextView)rootView.findViewById(R.id.textNoCoupons);
        textNoCoupons.setVisibility(View.GONE);

        // A fresh empty list. The cached branches below replace it with the stored list.
        arrList = new ArrayList<EventListData>();

        ((MainActivity) getActivity()).ManageBackButtonVisiblity(false);

        MainActivity.txtTitle.setText(getResources().getString(R.string.text_event));


        main_search=(RelativeLayout)rootView.findViewById(R.id.rl_radius_event);

        listvew.setItemsCanFocus(true);
        main_search.setVisibility(View.GONE);
        MainActivity.shareflage=0;
        MainActivity.layoutButtons1.setVisibility(View.VISIBLE);

        MainActivity.layoutButtons.setVisibility(View.VISIBLE);

        MainActivity.upperLineView.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).ManageBackButtonVisiblity(false);

        // Builds withoutuseridurl from the stored default radius before the branches. Paging and
        // refresh of a reused cached list then have a URL even though callWS is not called.
        createeventscallurl();

        // Empty string when no default radius was saved. In that case none of the radius branches
        // below match.
        SharedPreferences getsredious = getActivity().getSharedPreferences("DefaultRadious", Context.MODE_PRIVATE);
        defalutredious = getsredious.getString("Setreadious", "");


        // The presence of the LatLong preferences XML file is used as the sign that coordinates
        // were saved, rather than checking a key.
        File f = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");

        if (f.exists()) {

            // Each branch maps the stored radius to a slider position: "0.25"→0, "0.5"→15, "1"→30,
            // "2"→42, "10"→57, "20"→71, "30"→85, "0"→100. A value matching none of them loads
            // nothing, leaving the list empty and the slider at its layout default.
            totalpage=Fragment_Store.eventstotalpage;
            if(defalutredious.equals("0.25")){
                sredios.setProgress(0);
                // A cached size of zero or less means there is nothing to reuse, so page 0 is
                // fetched at this radius. Otherwise the cached list and total page count are shown
                // without a request.
                if(Fragment_Store.eventslistsize<=0){
                    callWS("0.25");
                }else
                {
                    CustomUIConstants.loader(context);
                    arrList=Fragment_Store.eventsarrList;
                    adapter = new adapter_eventList(context.getApplicationContext(),getActivity(), arrList,this);
                    // The footer is added before setAdapter, which older ListView versions
                    // require.
                    if (totalpage > 0) {
                        listvew.addFooterView(footerView);
                    }
                    listvew.setAdapter(adapter);
                }

            }else if(defalutredious.equals("0.5")){
                sredios.setProgress(15);
                if(Fragment_Store.eventslistsize<=0){
                    callWS("0.5");
                }else
                {
                    CustomUIConstants.loader(context);
                    arrList=Fragment_Store.eventsarrList;
                    adapter = new adapter_eventList(context.getApplicationContext(),getActivity(), arrList,this);
                    if (totalpage > 0) {
                        listvew.addFooterView(footerView);
                    }
                    listvew.setAdapter(adapter);
                }

            }
            else if(defalutredious.equals("1")){
                sredios.setProgress(30);
                if(Fragment_Store.eventslistsize<=0){
                    callWS("1");
                }else
                {
                    CustomUIConstants.loader(context);
                    arrList=Fragment_Store.eventsarrList;
                    adapter = new adapter_eventList(context.getApplicationContext(),getActivity(), arrList,this);
                    if (totalpage > 0) {
                        listvew.addFooterView(footerView);
                    }
                    listvew.setAdapter(adapter);
                }


            }
            else if(defalutredious.equals("2")){
                sredios.setProgress(42);
                if(Fragment_Store.eventslistsize<=0){
                    callWS("2");
                }else
                {
                    CustomUIConstants.loader(context);
                    arrList=Fragment_Store.eventsarrList;
                    adapter = new adapter_eventList(context.getApplicationContext(),getActivity(), arrList,this);
                    if (totalpage > 0) {
                        listvew.addFooterView(footerView);
                    }
                    listvew.setAdapter(adapter);
                }

            }
            else if(defalutredious.equals("10")){
                sredios.setProgress(57);
                if(Fragment_Store.eventslistsize<=0){
                    callWS("10");
                }else
                {
                    CustomUIConstants.loader(context);
                    arrList=Fragment_Store.eventsarrList;
                    adapter = new adapter_eventList(context.getApplicationContext(),getActivity(), arrList,this);
                    if (totalpage > 0) {
                        listvew.addFooterView(footerView);
                    }
                    listvew.setAdapter(adapter);
                }

            }
            else if(defalutredious.equals("20")){
                sredios.setProgress(71);
                if(Fragment_Store.eventslistsize<=0){
                    callWS("20");
                }else
                {
                    CustomUIConstants.loader(context);
                    arrList=Fragment_Store.eventsarrList;
                    adapter = new adapter_eventList(context.getApplicationContext(),getActivity(), arrList,this);
                    if (totalpage > 0) {
                        listvew.addFooterView(footerView);
                    }
                    listvew.setAdapter(adapter);
                }

            }
            else if(defalutredious.equals("30")){
                sredios.setProgress(85);
                if(Fragment_Store.eventslistsize<=0){
                    callWS("30");
                }else
                {
                    CustomUIConstants.loader(context);
                    arrList=Fragment_Store.eventsarrList;
                    adapter = new adapter_eventList(context.getApplicationContext(),getActivity(), arrList,this);
                    if (totalpage > 0) {
                        listvew.addFooterView(footerView);
                    }
                    listvew.setAdapter(adapter);
                }

            }
            else if(defalutredious.equals("0")){
                sredios.setProgress(100);
                if(Fragment_Store.eventslistsize<=0){
                    callWS("0");
                }else
                {
                    CustomUIConstants.loader(context);
                    arrList=Fragment_Store.eventsarrList;
                    adapter = new adapter_eventList(context.getApplicationContext(),getActivity(), arrList,this);
                    if (totalpage > 0) {
                        listvew.addFooterView(footerView);
                    }
                    listvew.setAdapter(adapter);
                }

            }

        }else
        {
            // Without saved coordinates the slider is forced to 100 and radius "0" is used,
            // whatever default radius is stored.
            sredios.setProgress(100);
            totalpage=Fragment_Store.eventstotalpage;
            if(Fragment_Store.eventslistsize<=0){
                callWS("0");
            }else
            {
                CustomUIConstants.loader(context);
                arrList=Fragment_Store.eventsarrList;
                adapter = new adapter_eventList(context.getApplicationContext(),getActivity(), arrList,this);
                if (totalpage > 0) {
                    listvew.addFooterView(footerView);
                }
                listvew.setAdapter(adapter);
            }


        }

        // A refresh uses the stored default radius through Refrescallurl, not the radius last
        // picked on the slider, because callWS does not write that choice back to preferences.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                swipeRefreshLayout.setRefreshing(true);
                if (new ServiceManager(getActivity()).isNetworkAvailable()) {
                    Gpssession.createpgssession(context);
                    Refrescallurl();
                }else
                {
                    Toast.makeText(getActivity(), getResources().getString(R.string.Internet_not_Available), Toast.LENGTH_LONG).show();
                    // With no network the spinner is stopped here, since no reply will arrive to
                    // stop it.
                    swipeRefreshLayout.setRefreshing(false);
                }


            }
        });

        listvew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                // Position arrList.size() is the footer row. For example, with 10 events, tapping
                // position 10 does nothing.
                if (position >= arrList.size()) return;

                Intent i1=new Intent(context,Details_Fragment_Events1.class);
                // Passes the event's ID, as a string, under the extra key "position".
                i1.putExtra("position", arrList.get(position).getID().toString());
                getActivity().startActivity(i1);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_right);

            }});


        // Returning the gesture detector's result lets recognised swipes consume the touch event.
        listvew.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {

            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }

            // A right swipe hands control to the activity's coupon list.
            public void onSwipeRight() {

                ((MainActivity) getActivity()).callCouponslist();

            }

            public void onSwipeLeft() {

                // A left swipe opens ChallengeMainActivity only when the FirstTimeChallenge
                // preferences file exists and its "Value" is non-empty. Otherwise it opens
                // Fragment_Contest_First.
                File f=new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/FirstTimeChallenge.xml");
                if(f.exists()){

                    SharedPreferences FirstTimeChallenge = getActivity().getSharedPreferences("FirstTimeChallenge", Context.MODE_PRIVATE);
                    String findservicebyname = FirstTimeChallenge.getString("Value", "");

                    if(findservicebyname.equalsIgnoreCase("")){
                        Intent i2=new Intent(context,Fragment_Contest_First.class);
                        startActivity(i2);
                    }else{
                        Intent i1=new Intent(context,ChallengeMainActivity.class);
                        startActivity(i1);
                    }

                }else{

                    Intent i2=new Intent(context,Fragment_Contest_First.class);
                    startActivity(i2);
                }

            }

            // An upward swipe closes the radius panel and restores the search icon.
            public void onSwipeTop() {
                main_search.setVisibility(View.GONE);

                final SVG  svgsearch = SVGParser.getSVGFromResource(getResources(), R.drawable.ico_search);
                MainActivity.btnsearch.setImageDrawable(svgsearch.createPictureDrawable());
            }

            public void onSwipeBottom() {
            }

        });

        // Repeats the list's swipe handling on the empty-state text, so swipes still work when no
        // events are shown. An upward swipe does nothing here.
        textNoCoupons.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {

            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }

            public void onSwipeRight() {

                ((MainActivity) getActivity()).callCouponslist();

            }

            public void onSwipeLeft() {

                File f=new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/FirstTimeChallenge.xml");
                if(f.exists()){

                    SharedPreferences FirstTimeChallenge = getActivity().getSharedPreferences("FirstTimeChallenge", Context.MODE_PRIVATE);
                    String findservicebyname = FirstTimeChallenge.getString("Value", "");

                    if(findservicebyname.equalsIgnoreCase("")){
                        Intent i2=new Intent(context,Fragment_Contest_First.class);
                        startActivity(i2);
                    }else{
                        Intent i1=new Intent(context,ChallengeMainActivity.class);
                        startActivity(i1);
                    }

                }else{

                    Intent i2=new Intent(context,Fragment_Contest_First.class);
                    startActivity(i2);
                }

            }

            public void onSwipeTop() {


            }

            public void onSwipeBottom() {
            }

        });


        // Only the release of the thumb is acted on. Dragging triggers no request.
        sredios.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {


                // With coordinates saved, the release position snaps to a step and fetches. For
                // example, releasing at 50 falls in 46–60, so the slider moves to 57 and
                // callWS("10") runs. Releasing at 1 is below 2, so it moves to 0 with "0.25". The
                // ranges cover 0 to 100 with no gaps.
                File f = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");

                if (f.exists())
                {
                    if (seekBar.getProgress() <= 15 && seekBar.getProgress() >= 2) {
                        sredios.setProgress(15);
                        callWS("0.5");

                    }
                    else if (seekBar.getProgress() <= 30 && seekBar.getProgress() >= 16) {
                        sredios.setProgress(30);
                        callWS("1");

                    } else if (seekBar.getProgress() <= 45 && seekBar.getProgress() >= 31) {
                        sredios.setProgress(42);
                        callWS("2");

                    } else if (seekBar.getProgress() <= 60 && seekBar.getProgress() >= 46) {
                        sredios.setProgress(57);
                        callWS("10");

                    } else if (seekBar.getProgress() <= 75 && seekBar.getProgress() >= 61) {
                        sredios.setProgress(71);
                        callWS("20");

                    } else if (seekBar.getProgress() <= 90 && seekBar.getProgress() >= 76) {
                        sredios.setProgress(85);
                        callWS("30");

                    } else if (seekBar.getProgress() <= 100 && seekBar.getProgress() >= 91) {
                        sredios.setProgress(100);
                        callWS("0");
                    }
                    else if(seekBar.getProgress()<2)
                    {
                        sredios.setProgress(0);
                        callWS("0.25");

                    }
                }else
                {

                    // Without coordinates, only the 91–100 range, radius "0", is requested without
                    // a location fix. Any other position first tries to get one.
                    if (seekBar.getProgress() <= 100 && seekBar.getProgress() >= 91) {
                        sredios.setProgress(100);
                        callWS("0");
                    }else
                    {

                        //=============Creating GPS session===========
                        MainActivity.gps = new GPSTracker(context);

                        // A successful fix is stored as strings and committed. This creates
                        // LatLong.xml, so later checks here and in onCreateView take the
                        // coordinate branch. The same snapping as above then follows.
                        if (MainActivity.gps.canGetLocation()) {

                            double latitude = MainActivity.gps.getLatitude();
                            double longitude = MainActivity.gps.getLongitude();

                            SharedPreferences latlong=context.getSharedPreferences("LatLong",Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor=latlong.edit();
                            editor.putString("Latitude", String.valueOf(latitude));
                            editor.putString("Longitude", String.valueOf(longitude));
                            editor.commit();

                            if (seekBar.getProgress() <= 15 && seekBar.getProgress() >= 2) {
                                sredios.setProgress(15);
                                callWS("0.5");

                            }
                            else if (seekBar.getProgress() <= 30 && seekBar.getProgress() >= 16) {
                                sredios.setProgress(30);
                                callWS("1");

                            } else if (seekBar.getProgress() <= 45 && seekBar.getProgress() >= 31) {
                                sredios.setProgress(42);
                                callWS("2");

                            } else if (seekBar.getProgress() <= 60 && seekBar.getProgress() >= 46) {
                                sredios.setProgress(57);
                                callWS("10");

                            } else if (seekBar.getProgress() <= 75 && seekBar.getProgress() >= 61) {
                                sredios.setProgress(71);
                                callWS("20");

                            } else if (seekBar.getProgress() <= 90 && seekBar.getProgress() >= 76) {
                                sredios.setProgress(85);
                                callWS("30");

                            } else if (seekBar.getProgress() <= 100 && seekBar.getProgress() >= 91) {
                                sredios.setProgress(100);
                                callWS("0");
                            }
                            else if(seekBar.getProgress()<2)
                            {
                                sredios.setProgress(0);
                                callWS("0.25");

                            }

                        } else {
                            // can't get location
                            // GPS or Network is not enabled
                            // Ask user to enable GPS/network in settings
                            MainActivity.gps.showSettingsAlert();
                        }


                    }
                }
            }

            // Not used. Work is done only on release.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

            }
        });


        return rootView;

    }

    //===============Call Function =================

    public void callWS(String radios)
    {


        // Coordinates are read fresh on every call, so a fix stored by the slider just before is
        // included.
        LatLong=getActivity().getSharedPreferences("LatLong",Context.MODE_PRIVATE);
        latitude=LatLong.getString("Latitude", null);
        longitude=LatLong.getString("Longitude", null);

        // A new dialog is created per call. Setting p to 1 below tells the reply handler to
        // dismiss it.
        progress = new ProgressDialog(getActivity());
        progress.setMessage(context.getResources().getString(R.string.loading));
        progress.setCanceledOnTouchOutside(false);
        progress.show();

        // Resetting page to 0 makes the reply replace the list instead of appending to it.
        page=0;

        p=1;
        eradious=radios;
        // For example, radios "2" gives
        // ".../events/mobile_index.json?radious=2&lat=<lat>&lng=<lng>&".
        withoutuseridurl = ""+CallUrlList.SearverMainUrl+"/events/mobile_index.json?radious="+ radios +"&lat="+latitude+"&lng="+longitude +"&";


        // user_id is appended only when the LoginSession preferences file exists and its ID is
        // non-empty.
        File f = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");

        if (f.exists())
        {

            prefs=context.getSharedPreferences("LoginSession",Context.MODE_PRIVATE);
            String userid=prefs.getString("ID","");
            if(!userid.toString().isEmpty()) {

                withoutuseridurl = withoutuseridurl + "user_id=" + userid +"&";
            }

        }



        // When offline, no request is sent and the dialog is dismissed right away. page has
        // already been reset to 0.
        if (new ServiceManager(getActivity()).isNetworkAvailable()) {

            new EventWSHandler(this,getActivity())
                    .callEventList(withoutuseridurl, null);

        }else
        {
            Toast.makeText(getActivity(), getResources().getString(R.string.Internet_not_Available), Toast.LENGTH_LONG).show();
            progress.dismiss();
        }

        // Logs the final URL at error level on every call, including offline ones.
        Log.e("Events Redious final on string ", withoutuseridurl);


    }

    /**
     * Rebuilds the URL from stored preferences and resets paging. Setting p to 0 makes the reply
     * stop the swipe spinner instead of a dialog.
     */
    public void Refrescallurl()
    {

        createeventscallurl();
        page=0;

        p = 0;

        if (new ServiceManager(getActivity()).isNetworkAvailable()) {
            new EventWSHandler(this,getActivity())
                    .callEventList(withoutuseridurl,null);
        }
        else
        {
            Toast.makeText(getActivity(), getResources().getString(R.string.Internet_not_Available), Toast.LENGTH_LONG).show();
            progress.dismiss();
        }


    }



    /**
     * Re-syncs the slider to the stored default radius with the same mapping as onCreateView. It
     * sends no request, so the shown list is not reloaded.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        SharedPreferences getsredious = getActivity().getSharedPreferences("DefaultRadious", Context.MODE_PRIVATE);
        defalutredious = getsredious.getString("Setreadious", "");


        File f = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");

        // Unmatched radius strings leave the slider where it was. Without coordinates it is forced
        // to 100.
        if (f.exists())
        {


            if(defalutredious.equals("0.25")){
                sredios.setProgress(0);


            } else if(defalutredious.equals("0.5")){
                sredios.setProgress(15);


            }
            else if(defalutredious.equals("1")){
                sredios.setProgress(30);


            }
            else if(defalutredious.equals("2")){
                sredios.setProgress(42);


            }
            else if(defalutredious.equals("10")){
                sredios.setProgress(57);


            }
            else if(defalutredious.equals("20")){
                sredios.setProgress(71);


            }
            else if(defalutredious.equals("30")){
                sredios.setProgress(85);


            }
            else if(defalutredious.equals("0")){
                sredios.setProgress(100);


            }

        }else
        {
            sredios.setProgress(100);
        }

    }

    /**
     * Callback for every request made here, whether first page, refresh or later page. The error
     * argument is not read, and a null reply alone counts as a server error.
     */
    @Override
    public void getAllEventList(EventResponceData allEventDetail,
                                Exception error)
    {

        // A null response is treated as a server error, and the active loading indicator is stopped.
        if(allEventDetail == null)
        {
            Toast.makeText(getActivity(), context.getResources().getString(R.string.Server_Error), Toast.LENGTH_LONG).show();
            // p selects the indicator started by the request type last issued through callWS or
            // Refrescallurl.
            if(p==0){
                swipeRefreshLayout.setRefreshing(false);
            }else
            {
                progress.dismiss();
            }
        }else
        {
            String s = allEventDetail.getStatus();

            // Updated from every reply and mirrored into Fragment_Store, so a rebuilt fragment
            // reusing the cached list knows where paging ends.
            totalpage=allEventDetail.gettotalpage();

            Fragment_Store.eventstotalpage = allEventDetail.gettotalpage();
            // A status of "0" empties the list view and footer and shows the no-events message,
            // whatever page was requested.
            if(s.equalsIgnoreCase("0"))
            {
                main_search.setVisibility(View.GONE);
                textNoCoupons.setVisibility(View.VISIBLE);
                textNoCoupons.setText(R.string.info_no_event);
                listvew.setAdapter(null);
                listvew.removeFooterView(footerView);
                if(p==0){
                    swipeRefreshLayout.setRefreshing(false);
                }else
                {
                    progress.dismiss();
                }
            }
            else
            {
                textNoCoupons.setVisibility(View.GONE);
                main_search.setVisibility(View.GONE);

                // Later pages are appended to the existing list and adapter. No loading indicator
                // is stopped in this path.
                if (page > 0)
                {

                    arrList.addAll(allEventDetail.getData());
                    adapter.notifyDataSetChanged();

                }else
                {

                    // Page 0 refills the same list object and publishes it to
                    // Fragment_Store.eventsarrList for reuse by the next onCreateView.
                    arrList.clear();
                    arrList.addAll(allEventDetail.getData());
                    Fragment_Store.eventsarrList = arrList;
                    adapter = new adapter_eventList(context.getApplicationContext(),getActivity(), arrList,this);

                    // Removing before adding keeps the footer from being attached twice when a
                    // refresh follows an earlier load.
                    listvew.removeFooterView(footerView);
                    if (totalpage > 0) {
                        listvew.addFooterView(footerView);
                    }
                    listvew.setAdapter(adapter);

                    if(p==0){
                        swipeRefreshLayout.setRefreshing(false);

                    }else
                    {
                        progress.dismiss();
                    }

                }

            }

        }
    }

    /**
     * Loads the next page when scrolling stops at the end of the list.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {

        final int threshold = 1;
        // The count includes the footer row. With 10 events plus a footer, count is 11, so the
        // request fires once the last visible position is 10 or more.
        int count = listvew.getCount();


        if (scrollState == SCROLL_STATE_IDLE) {


            if (listvew.getLastVisiblePosition() >= count - threshold) {


                // Paging stops once page equals totalpage. For example, with totalpage 3, pages 1,
                // 2 and 3 are fetched after page 0, and the next stop at the end removes the
                // footer.
                if (page == totalpage) {

                    listvew.removeFooterView(footerView);


                } else {


                    // page is advanced before the request. When offline it is stepped back again, so
                    // the next attempt asks for the same page.
                    page++;
                    if (new ServiceManager(getActivity()).isNetworkAvailable()) {

                        // The request uses the base URL from the last callWS or
                        // createeventscallurl, so later pages keep that radius and user.
                        new EventWSHandler(this,getActivity())
                                .callEventList(withoutuseridurl+"page="+page,null);

                    }else
                    {
                        Toast.makeText(getActivity(), getResources().getString(R.string.Internet_not_Available), Toast.LENGTH_LONG).show();
                        page--;

                    }


                }
            }
        }




    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }
    /**
     * Builds the request URL from the stored default radius and saved coordinates. Paging is
     * left as it is, so a list rebuilt from the cache goes on from its last page.
     */
    public void createeventscallurl()
    {

        // An unset default radius yields "radious=&" in the URL.
        SharedPreferences getsredious = getActivity().getSharedPreferences("DefaultRadious", Context.MODE_PRIVATE);
        defalutredious = getsredious.getString("Setreadious", "");

        LatLong=getActivity().getSharedPreferences("LatLong",Context.MODE_PRIVATE);
        latitude=LatLong.getString("Latitude", null);
        longitude=LatLong.getString("Longitude", null);

        // Same format as in callWS, but the radius comes from preferences, not from the slider.
        withoutuseridurl = ""+CallUrlList.SearverMainUrl+"/events/mobile_index.json?radious="+defalutredious+"&lat="+latitude+"&lng="+longitude +"&";

        // The same user_id rule as in callWS applies.
        File f = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");

        if (f.exists())
        {

            prefs=context.getSharedPreferences("LoginSession",Context.MODE_PRIVATE);
            String userid=prefs.getString("ID","");
            if(!userid.toString().isEmpty()) {
                withoutuseridurl = withoutuseridurl +"user_id=" + userid +"&";
            }

        }

    }
}
