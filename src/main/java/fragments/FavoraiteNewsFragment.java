/*
 * Shows the user's favourite news items that lie within a chosen radius of a stored location, in a
 * paged, swipe-refreshable list. onCreateView picks the starting radius from saved preferences,
 * moves the seek bar to match and calls callWS. callWS builds the base query in withoutuseridurl,
 * resets page and p and sends the request through NewsWSHandler, whose reply comes back to
 * getAllNewsList. A first-page reply replaces the contents of the static newsList and builds a new
 * adapter, while a later-page reply appends to it. Scrolling to the end adds "page=N" to the same
 * base URL, and pull-to-refresh resends it with p set to 1, so that the reply stops the swipe
 * spinner rather than the dialog.
 */
package fragments;

import CallUrl.CallUrlList;

import adapters.adapter_newsList;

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

import handler.NewsWSHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listner.NewsWSListner;

import modelclass.NewsListData;
import modelclass.NewsResponseData;

import webservice.ServiceManager;

/**
 * Acts as the listener for news replies (NewsWSListner) and for list scrolling, which drives the
 * paging.
 */
@SuppressLint("NewApi")
public class FavoraiteNewsFragment extends Fragment implements NewsWSListner, AbsListView.OnScrollListener {

    View convertView;
    Fragment fragment;
    MainActivity activity;
    String latitude, longitude;
    SharedPreferences LatLong;
    TextView textCategory, textNoCoupons;
    ImageView search;
    /**
     * Tells the reply which loading indicator to close: 0 closes the progress dialog (callWS) and
     * 1 closes the swipe spinner (callrefreshurl).
     */
    int p = 0;
    EditText editSearch;
    ListView listvew;
    adapter_newsList adapter;
    int openValue;
    ToggleButton openStoresButton;
    ToggleButton closeStoresButton;
    ArrayAdapter<String> adapterCategory;
    public ProgressDialog progress;
    /**
     * Static and shared by reference with adapter_newsList, so it is cleared and refilled in place
     * rather than reassigned on reload; onCreateView creates a new list each time the view is
     * built.
     */
    public static List<NewsListData> newsList;
    Context context;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Base request URL from the latest callWS, ending in "&" so that "user_id=" and "page=" can be
     * appended to it.
     */
    String withoutuseridurl;
    /**
     * Page count from the latest reply; onScrollStateChanged compares page against it to decide
     * between loading more and removing the footer.
     */
    public int totalpage;
    public static RelativeLayout main_search;
    int contestValue;
    Boolean isCallOpenStoreWS;
    Boolean isCallContestWS;
    Boolean isCallCategorySearchWS;
    Boolean isCallSearchWS;
    /**
     * Radius string most recently passed to callWS; "0" goes with seek bar position 100.
     */
    public static String nradious = "0";
    private int currentFirstVisibleItem;
    private int currentVisibleItemCount;
    private int currentScrollState;
    private int totalItem;
    private LinearLayout lBelow;
    SharedPreferences prefs;
    RelativeLayout layoutcategory;
    List<String> arrayCategories = new ArrayList<String>();
    /**
     * Page index of the next load-more request; callWS and callrefreshurl reset it to 0, and
     * getAllNewsList appends only while it is above 0.
     */
    int page = 0;
    SeekBar sredios;
    String defalutredious;
    /**
     * Loading footer, inflated once per view and added to or removed from the list as more pages
     * exist or run out.
     */
    View footerView;
    Boolean IS_LOAD_MORE;
    ProgressBar pd;

    public FavoraiteNewsFragment() {
    }

    /**
     * When this constructor is not used, onCreateView falls back to the host activity as the
     * context.
     */
    public FavoraiteNewsFragment(Context c) {
        context = c;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news, container, false);
        if (context == null) {
            context = getActivity();
        }
        Gpssession.createpgssession(context);
        // Saves "FavouriteNews" = "true" under a preferences file of the same name each time the
        // view is created.
        SharedPreferences FavouriteNews = getActivity().getSharedPreferences("FavouriteNews", Context.MODE_PRIVATE);
        SharedPreferences.Editor CouponListeditor = FavouriteNews.edit();
        CouponListeditor.putString("FavouriteNews", "true");
        CouponListeditor.commit();
        sredios = (SeekBar) rootView.findViewById(R.id.seekBar1);
        // set color
        sredios.getProgressDrawable().setColorFilter(
                Color.RED, PorterDuff.Mode.SRC_IN);
        sredios.getThumb().setColorFilter(Color.RED,
                PorterDuff.Mode.SRC_IN);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        listvew = (ListView) rootView.findViewById(R.id.lv_news);
        // Header controls live as static fields on MainActivity; this screen shows the search
        // button and both button rows, and sets the favourite-news title.
        MainActivity.btnsearch.setVisibility(View.VISIBLE);
        MainActivity.txtTitle.setText(getResources().getString(R.string.favourite_news));
        main_search = (RelativeLayout) rootView.findViewById(R.id.rl_radius_news);
        main_search.setVisibility(View.GONE);
        MainActivity.layoutButtons1.setVisibility(View.VISIBLE);
        MainActivity.layoutButtons.setVisibility(View.VISIBLE);
        MainActivity.upperLineView.setVisibility(View.VISIBLE);
        IS_LOAD_MORE = false;
        LayoutInflater inflaterfooter = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflaterfooter.inflate(R.layout.footer, null, false);
        // The fragment itself handles scroll events, and onScrollStateChanged triggers the next
        // page.
        listvew.setOnScrollListener(this);

        textNoCoupons = (TextView) rootView.findViewById(R.id.textNoCoupons);
        textNoCoupons.setVisibility(View.GONE);

        LatLong = getActivity().getSharedPreferences(
                "LatLong", Context.MODE_PRIVATE);
        // getString returns null when no location was saved; string concatenation in callWS then
        // writes it as the text "null".
        latitude = LatLong.getString("Latitude", null);
        longitude = LatLong.getString("Longitude", null);
        newsList = new ArrayList<NewsListData>();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // Keeps the spinner on until getAllNewsList (through p == 1) or the no-network
                // branch of callrefreshurl turns it off.
                swipeRefreshLayout.setRefreshing(true);
                callrefreshurl();

            }
        });
        SharedPreferences DefaultRadious = getActivity().getSharedPreferences("DefaultRadious", Context.MODE_PRIVATE);
        // Defaults to "" when no radius was saved; if a location exists, "" matches none of the
        // branches below, so no request is sent on first view.
        defalutredious = DefaultRadious.getString("Setreadious", "");
        // Whether a location has been saved is decided by the existence of the LatLong preferences
        // file, not by its values.
        File f = new File(getActivity().getApplicationInfo().dataDir, "shared_prefs/LatLong.xml");
        if (f.exists()) {
            // Radius to seek bar mapping, used here and in onResume: 0.25→0, 0.5→15, 1→30, 2→42,
            // 10→57, 20→71, 30→85, 0→100.
            if (defalutredious.equals("0.25")) {
                sredios.setProgress(0);
                callWS("0.25");
            } else if (defalutredious.equals("0.5")) {
                sredios.setProgress(15);
                callWS("0.5");
            } else if (defalutredious.equals("1")) {
                sredios.setProgress(30);
                callWS("1");
            } else if (defalutredious.equals("2")) {
                sredios.setProgress(42);
                callWS("2");
            } else if (defalutredious.equals("10")) {
                sredios.setProgress(57);
                callWS("10");
            } else if (defalutredious.equals("20")) {
                sredios.setProgress(71);
                callWS("20");
            } else if (defalutredious.equals("30")) {
                sredios.setProgress(85);
                callWS("30");
            } else if (defalutredious.equals("0")) {
                sredios.setProgress(100);
                callWS("0");
            }
        } else {
            // With no saved location, only radius "0" is requested, because the other radii need a
            // latitude and longitude.
            sredios.setProgress(100);
            callWS("0");
        }
        sredios.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the thumb snaps to the stop of its band and that radius is requested;
                // for example, releasing at 50 falls in 46–60, snaps to 57 and sends "10", and
                // releasing at 1 falls below 2, snaps to 0 and sends "0.25".
                File f = new File(getActivity().getApplicationInfo().dataDir, "shared_prefs/LatLong.xml");
                if (f.exists()) {
                    if ((seekBar.getProgress() <= 15) && (seekBar.getProgress() >= 2)) {
                        sredios.setProgress(15);
                        callWS("0.5");
                    } else if ((seekBar.getProgress() <= 30) && (seekBar.getProgress() >= 16)) {
                        sredios.setProgress(30);
                        callWS("1");
                    } else if ((seekBar.getProgress() <= 45) && (seekBar.getProgress() >= 31)) {
                        sredios.setProgress(42);
                        callWS("2");
                    } else if ((seekBar.getProgress() <= 60) && (seekBar.getProgress() >= 46)) {
                        sredios.setProgress(57);
                        callWS("10");
                    } else if ((seekBar.getProgress() <= 75) && (seekBar.getProgress() >= 61)) {
                        sredios.setProgress(71);
                        callWS("20");
                    } else if ((seekBar.getProgress() <= 90) && (seekBar.getProgress() >= 76)) {
                        sredios.setProgress(85);
                        callWS("30");
                    } else if ((seekBar.getProgress() <= 100) && (seekBar.getProgress() >= 91)) {
                        sredios.setProgress(100);
                        callWS("0");
                    } else if (seekBar.getProgress() < 2) {
                        sredios.setProgress(0);
                        callWS("0.25");
                    }
                } else {
                    // Without a saved location, the 91–100 band (radius "0") is served at once,
                    // and every other position first needs a GPS fix.
                    if ((seekBar.getProgress() <= 100) && (seekBar.getProgress() >= 91)) {
                        sredios.setProgress(100);
                        callWS("0");
                    } else {
                        // Replaces the tracker shared through MainActivity with a new one on each
                        // release outside the 91–100 band.
                        MainActivity.gps = new GPSTracker(context);

                        // check if GPS enabled
                        if (MainActivity.gps.canGetLocation()) {

                            double latitude = MainActivity.gps.getLatitude();
                            double longitude = MainActivity.gps.getLongitude();
                            // Committing this writes shared_prefs/LatLong.xml, so later releases
                            // and callWS take the saved-location path and read these values.
                            SharedPreferences latlong = context.getSharedPreferences("LatLong", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = latlong.edit();
                            editor.putString("Latitude", String.valueOf(latitude));
                            editor.putString("Longitude", String.valueOf(longitude));
                            editor.commit();
                            // The same band-to-stop snapping as above, applied once the fix has
                            // been stored.
                            if ((seekBar.getProgress() <= 15) && (seekBar.getProgress() >= 2)) {
                                sredios.setProgress(15);
                                callWS("0.5");
                            } else if ((seekBar.getProgress() <= 30) && (seekBar.getProgress() >= 16)) {
                                sredios.setProgress(30);
                                callWS("1");
                            } else if ((seekBar.getProgress() <= 45) && (seekBar.getProgress() >= 31)) {
                                sredios.setProgress(42);
                                callWS("2");
                            } else if ((seekBar.getProgress() <= 60) && (seekBar.getProgress() >= 46)) {
                                sredios.setProgress(57);
                                callWS("10");
                            } else if ((seekBar.getProgress() <= 75) && (seekBar.getProgress() >= 61)) {
                                sredios.setProgress(71);
                                callWS("20");
                            } else if ((seekBar.getProgress() <= 90) && (seekBar.getProgress() >= 76)) {
                                sredios.setProgress(85);
                                callWS("30");
                            } else if ((seekBar.getProgress() <= 100) && (seekBar.getProgress() >= 91)) {
                                sredios.setProgress(100);
                                callWS("0");
                            } else if (seekBar.getProgress() < 2) {
                                sredios.setProgress(0);
                                callWS("0.25");
                            }
                        } else {

                            // With no fix, only the settings prompt appears: no request is sent
                            // and the thumb stays where it was released.
                            MainActivity.gps.showSettingsAlert();
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

        });

        // Gestures on the list: swiping up hides the radius panel and restores the search icon,
        // and swiping left or right asks MainActivity to switch to the coupons or stores list.
        listvew.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            @Override
            public void onSwipeTop() {

                main_search.setVisibility(View.GONE);
                SVG svgsearch = SVGParser.getSVGFromResource(getResources(), R.drawable.ico_search);
                MainActivity.btnsearch.setImageDrawable(svgsearch.createPictureDrawable());
            }

            @Override
            public void onSwipeRight() {
                ((MainActivity)getActivity()).callStorelist();
            }

            @Override
            public void onSwipeLeft() {
                ((MainActivity)getActivity()).callCouponslist();
            }

            @Override
            public void onSwipeBottom() {
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The return value of the inherited gestureDetector decides whether the list also
                // receives the touch for its own scrolling and clicks.
                return gestureDetector.onTouchEvent(event);
            }

        });

        // The same left and right navigation on the empty-state text, so swiping still works when
        // no list is shown; swiping up does nothing here.
        textNoCoupons.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {

            @Override
            public void onSwipeTop() {
            }

            @Override
            public void onSwipeRight() {
                ((MainActivity)getActivity()).callStorelist();
            }

            @Override
            public void onSwipeLeft() {
                ((MainActivity)getActivity()).callCouponslist();
            }

            @Override
            public void onSwipeBottom() {
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }

        });

        return rootView;
    }

    /**
     * Starts a fresh first-page load for one radius: it rereads the saved location, so a position
     * just stored by the seek bar is used, and it zeroes page and p so that the reply rebuilds the
     * adapter and closes the dialog.
     */
    public void callWS(String radios) {
        LatLong = getActivity().getSharedPreferences(
                "LatLong", Context.MODE_PRIVATE);
        latitude = LatLong.getString("Latitude", null);
        longitude = LatLong.getString("Longitude", null);
        // A new dialog is created per call and replaces the reference that getAllNewsList later
        // dismisses.
        progress = new ProgressDialog(getActivity());
        progress.setMessage(getResources().getString(R.string.loading));
        progress.setCanceledOnTouchOutside(false);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
        page = 0;
        p = 0;
        nradious = radios;
        // For example, radius "2" with latitude 12.5 and longitude 77.1 gives
        // "...mobile_index.json?filter_by=favourite&value=1&radious=2&lat=12.5&lng=77.1&".
        withoutuseridurl = CallUrlList.NewstoreUrl + "mobile_index.json?"
                + "filter_by=favourite&"
                + "value=1&"
                + "radious=" + radios + "&"
                + "lat=" + latitude + "&"
                + "lng=" + longitude + "&";

        // The login session is judged by its preferences file: a missing file or an empty ID opens
        // the login screen, and the request below is still sent, without user_id.
        File f = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
        if (f.exists()) {
            prefs = context.getSharedPreferences(
                    "LoginSession", Context.MODE_PRIVATE);
            String userid = prefs.getString("ID", "");
            if (userid.toString().isEmpty()) {
                Intent i = new Intent(context, contestboosterlogin.class);
                context.startActivity(i);
            } else {
                withoutuseridurl = withoutuseridurl + "user_id=" + userid + "&";
            }
        } else {
            Intent i = new Intent(context, contestboosterlogin.class);
            context.startActivity(i);
        }
        // Without a network no reply will arrive, so the dialog is closed here instead of in
        // getAllNewsList.
        if (new ServiceManager(getActivity()).isNetworkAvailable()) {
            new NewsWSHandler(FavoraiteNewsFragment.this, getActivity()).callNewsWS(withoutuseridurl, null);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.Internet_not_Available), Toast.LENGTH_LONG).show();
            progress.dismiss();
        }
        Log.e("news Redious s final on string ", withoutuseridurl);
    }


    /**
     * Callback for every news request: first load, next page and refresh. Any exception is
     * logged, and the dialog and spinner are then closed.
     */
    @Override
    public void getAllNewsList(NewsResponseData allStoreDetails, Exception error) {
        try {
            // A null reply shows a server error and closes both indicators, since it is unknown
            // which one is active.
            if (allStoreDetails == null) {
                Toast.makeText(getActivity(), context.getResources().getString(R.string.Server_Error), Toast.LENGTH_LONG).show();
                progress.dismiss();
                swipeRefreshLayout.setRefreshing(false);
            } else {
                // Refreshed on every reply, including later pages, so the paging limit follows the
                // server's latest count.
                totalpage = allStoreDetails.gettotalpage();
                // Status "0" means no data: the empty text is shown and the adapter and footer are
                // removed, even when this reply was for a later page.
                if (allStoreDetails.getStatus().equalsIgnoreCase("0")) {
                    textNoCoupons.setVisibility(View.VISIBLE);
                    textNoCoupons.setText(R.string.info_no_data);
                    listvew.setAdapter(null);
                    listvew.removeFooterView(footerView);
                    progress.dismiss();
                    swipeRefreshLayout.setRefreshing(false);

                } else {
                    textNoCoupons.setVisibility(View.GONE);
                    // A later page relies on the adapter built by the page-0 reply; the new items
                    // are appended and the list is redrawn.
                    if (page > 0) {
                        newsList.addAll(allStoreDetails.getData());
                        adapter.notifyDataSetChanged();
                    } else {

                        // Cleared and refilled in place, so the static list object handed to the
                        // new adapter stays the same one that later pages append to.
                        newsList.clear();
                        newsList.addAll(allStoreDetails.getData());
                        adapter = new adapter_newsList(getActivity().getApplicationContext(), getActivity(), newsList, this);
                        listvew.setAdapter(adapter);

                        listvew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapter,
                                                    View v, int position, long id) {
                                // The footer row sits at index newsList.size(), so a click on it,
                                // or on anything past the data, is ignored.
                                if (position >= newsList.size()) {
                                    return;
                                }
                                Intent i1 = new Intent(context, Details_Fragment_News1.class);
                                // Sends the item's id under the key "position" to the details
                                // screen.
                                i1.putExtra("position", newsList.get(position).getId());
                                getActivity().startActivity(i1);
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_right);

                            }
                        });
                        // Removing before adding keeps a single footer when page 0 is reloaded by
                        // a refresh or a radius change.
                        if (totalpage > 0) {
                            listvew.removeFooterView(footerView);
                            listvew.addFooterView(footerView);
                        }
                        // Only first-page replies reach this branch; for later pages the dialog
                        // was already closed by the first-page reply and no indicator needs
                        // closing.
                        if (p == 0) {

                            progress.dismiss();
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                        }

                    }
                }
            }
        } catch (Exception e) {
            // Whatever failed, both indicators are closed so the screen does not stay blocked; the
            // dialog is checked for null because it is only created by callWS.
            Log.v("Exception ", String.valueOf(e.getLocalizedMessage()));
            if (progress != null) {
                progress.dismiss();
            }
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Moves the seek bar back to the saved radius with the same mapping as onCreateView, but sends
     * no request.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences DefaultRadious = getActivity().getSharedPreferences("DefaultRadious", Context.MODE_PRIVATE);
        defalutredious = DefaultRadious.getString("Setreadious", "");
        File f = new File(getActivity().getApplicationInfo().dataDir, "shared_prefs/LatLong.xml");
        if (f.exists()) {
            if (defalutredious.equals("0.25")) {
                sredios.setProgress(0);
            } else if (defalutredious.equals("0.5")) {
                sredios.setProgress(15);
            } else if (defalutredious.equals("1")) {
                sredios.setProgress(30);
            } else if (defalutredious.equals("2")) {
                sredios.setProgress(42);
            } else if (defalutredious.equals("10")) {
                sredios.setProgress(57);
            } else if (defalutredious.equals("20")) {
                sredios.setProgress(71);
            } else if (defalutredious.equals("30")) {
                sredios.setProgress(85);
            } else if (defalutredious.equals("0")) {
                sredios.setProgress(100);
            }
        } else {
            sredios.setProgress(100);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int threshold = 1;
        // getCount includes the footer row, so with 10 items and the footer, count is 11 and
        // loading triggers once position 10 (the footer) is visible.
        int count = listvew.getCount();

        if (scrollState == SCROLL_STATE_IDLE) {
            // When the list settles with its last row visible (threshold 1), the next page is
            // loaded. Once page reaches totalpage, the footer is removed instead.
            if (listvew.getLastVisiblePosition() >= count
                    - threshold) {
                // For example, with totalpage 3, three settles at the end request pages 1, 2 and
                // 3, and the next one removes the footer.
                if (page >= totalpage) {
                    listvew.removeFooterView(footerView);
                } else {
                    // page is incremented before the login-file check, so without that file the
                    // index advances but no request is sent.
                    page++;
                    File f = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
                    if (f.exists()) {
                        prefs = context.getSharedPreferences(
                                "LoginSession", Context.MODE_PRIVATE);
                        prefs.getString("ID", "");
                        // The "page=" parameter is appended to the base URL, which already carries
                        // any user_id added by callWS.
                        new NewsWSHandler(FavoraiteNewsFragment.this, getActivity()).callNewsWS(withoutuseridurl + "page=" + page, null);
                    }
                }
            }
        }
    }

    /**
     * Paging is driven only by scroll-state changes, so nothing is done per scroll event.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    /**
     * Repeats the last callWS URL with the same radius and user_id. p = 1 makes the response stop
     * the swipe spinner rather than the dialog. page is reset to 0 here.
     */
    public void callrefreshurl() {
        p = 1;
        page = 0;
        // No dialog is created here; the swipe layout's spinner, turned on in onRefresh, is the
        // only indicator for this request.
        if (new ServiceManager(getActivity()).isNetworkAvailable()) {
            new NewsWSHandler(
                    FavoraiteNewsFragment.this, getActivity())
                    .callNewsWS(withoutuseridurl,
                            null);
        } else {
            // The refresh spinner is stopped here, because no response callback will arrive.
            Toast.makeText(getActivity(), getResources().getString(R.string.Internet_not_Available),
                    Toast.LENGTH_LONG).show();
            swipeRefreshLayout.setRefreshing(false);
        }
    }


}
