/*
 * Shows the signed-in user's favourite stores as a paged list. The list can be filtered by search
 * text, by category, by an open-stores toggle and by a contest toggle, and every query also
 * carries the device location read from preferences. Each filter action rebuilds one query URL in
 * withoutuseridurl, resets page to 0 and passes the URL to FavouriteWSHandler together with this
 * fragment; the reply lands in getallfavoraiteStore, which replaces the rows on page 0 and appends
 * them on later pages. Scrolling to the bottom reuses the last URL with a page parameter, and
 * pull-to-refresh resends it unchanged. Category names and ids come from a separate request
 * handled in getAllCategoryList and are offered in a dialog.
 */
package fragments;

import CallUrl.CallUrlList;

import adapters.adapter_storeList;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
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

import extra.Gpssession;

import handler.FavouriteWSHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listner.FavoraiteStoreWSListner;

import modelclass.StoreListData;
import modelclass.StoreResponseData;

import webservice.ServiceManager;

/**
 * Acts as the listener for both the favourites reply and the category reply, and as the scroll
 * listener of its own list. Much of its state is held in public static fields, so every instance
 * shares it and other classes can read it.
 */
public class FavoraiteStoreFragment extends Fragment implements FavoraiteStoreWSListner, AbsListView.OnScrollListener {



    TextView textNoCoupons;
    public static LinearLayout main_search;
    View convertView, footerView;
    EditText editSearch;
    int openValue;
    int contestValue;
    ProgressBar pd;
    ImageView search;
    SeekBar sredios;
    ListView listvew;
    View view;
    String latitude, longitude;
    SharedPreferences LatLong;
    Activity activity;
    /**
     * Percent-encoded search text from the last search or toggle change. Because it is static it
     * outlives this instance; callWS clears it to empty.
     */
    public static String searchdata = "";
    /**
     * categoryid starts at "0" and callWS resets it to "0". Every URL builder except callWS
     * appends category= whenever the id is non-empty, so "0" goes out as category=0. categoryName
     * stays null until a category is picked.
     */
    public static String categoryName, categoryid = "0";
    TextView textCategory;
    RelativeLayout layoutcategory;
    /**
     * The rows currently shown. The adapter is built over this same list, so it is cleared and
     * refilled in place on page 0 and appended to on later pages; it is never swapped for a new
     * list.
     */
    List<StoreListData> arrTotalStores;
    List<StoreResponseData> arrStores;
    ArrayAdapter<String> adapterCategory;
    private ProgressDialog progress;
    /**
     * Parallel to arrayCategoriesid: getAllCategoryList fills both together, so the name at index
     * i belongs to the id at index i.
     */
    List<String> arrayCategories = new ArrayList<String>();
    adapter_storeList adapter;
    /**
     * Boxed Booleans that stay null until onCreateView sets them all to false. isCallOpenStoreWS
     * and isCallContestWS record the two toggles so that each URL builder can add open=1 or
     * contest=1 again.
     */
    public static Boolean isCallSearchWS,isCallOpenStoreWS, isCallContestWS, isCallCategorySearchWS, IS_LOAD_MORE;
    public static int firstflage = 0;
    private int currentScrollState, currentFirstVisibleItem, currentVisibleItemCount, totalItem;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page count from the last reply. A value of 0 turns paging off, and scroll loading stops
     * asking once page reaches this value.
     */
    public int totalpage;
    /**
     * withoutuseridurl keeps the last query URL built. Every builder ends it with '&', so a page=
     * parameter can be added directly.
     */
    String wtihuseridurl, withoutuseridurl;
    SharedPreferences prefs;
    /**
     * Page of the last request: 0 means the next reply replaces the list, and anything higher
     * means the reply is appended.
     */
    int page = 0;
    ToggleButton openStoresButton, closeStoresButton;
    Context context;
    private LinearLayout lBelow;
    /**
     * Keeps the given context. When the framework re-creates the fragment it uses the no-argument
     * constructor below, and onCreateView then fills context from getActivity().
     */
    public FavoraiteStoreFragment(Context context) {
        super();
        this.context = context;
    }

    public FavoraiteStoreFragment() {
        super();
    }

    List<String> arrayCategoriesid = new ArrayList<String>();
    /**
     * Set to 0 for loads started by callWS and to 1 for pull-to-refresh; getallfavoraiteStore
     * reads it to decide whether to stop the refresh spinner.
     */
    int p = 0;
    /**
     * True while a next-page request is in flight, so repeated idle scroll events at the bottom do
     * not ask for more pages. Every reply clears it.
     */
    private boolean loadingMore;

    /**
     * Inflates the layout, finds the views, wires every listener and starts the first load through
     * callWS. callWS uses main_search and editSearch, so both must be found before that call.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_store_favoraite,
                container, false);
        // Covers the no-argument constructor; the code below uses context for resources,
        // preferences and intents.
        if (context == null) {
            context = getActivity();
        }

        isCallCategorySearchWS = false;
        isCallContestWS = false;
        isCallOpenStoreWS = false;
        isCallSearchWS = false;
        IS_LOAD_MORE = false;
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        SharedPreferences CouponList = getActivity().getSharedPreferences("FavouriteStore",
                Context.MODE_PRIVATE);
        // Stores FavouriteStore=true in the preferences file of the same name. commit() writes it
        // synchronously before returning.
        SharedPreferences.Editor CouponListeditor = CouponList.edit();
        CouponListeditor.putString("FavouriteStore", "true");
        Gpssession.createpgssession(context);
        CouponListeditor.commit();
        main_search = (LinearLayout) rootView.findViewById(R.id.lv_main_search);
        main_search.setVisibility(View.GONE);

        MainActivity.btnsearch.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips whether the keyboard is shown, so it is called only while an
        // editor is accepting text.
        if (imm.isAcceptingText()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
        // Footer row shown under the list while more pages may follow. It is inflated once here;
        // the reply and scroll handlers add it and remove it.
        footerView = ((LayoutInflater) getActivity().getSystemService(
                getActivity().LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.footer, null, false);

        listvew = (ListView) rootView.findViewById(R.id.listView1);
        arrStores = new ArrayList<StoreResponseData>();

        textCategory = (TextView) rootView.findViewById(R.id.textCategory);
        MainActivity.txtTitle
                .setText(getResources().getString(R.string.favourite_store));
        openStoresButton = (ToggleButton) rootView
                .findViewById(R.id.togglebuttonOpenStores);
        closeStoresButton = (ToggleButton) rootView
                .findViewById(R.id.toggleButtonCloseStores);
        editSearch = (EditText) rootView
                .findViewById(R.id.editSearch);

        textNoCoupons = (TextView) rootView.findViewById(R.id.textNoCoupons);
        textNoCoupons.setVisibility(View.GONE);
        IS_LOAD_MORE = false;

        // Shows the activity's shared button rows and divider line for this screen.
        MainActivity.layoutButtons1.setVisibility(View.VISIBLE);
        MainActivity.layoutButtons.setVisibility(View.VISIBLE);
        MainActivity.upperLineView.setVisibility(View.VISIBLE);
        arrTotalStores = new ArrayList<StoreListData>();
        // Coordinates saved under LatLong. If none were saved both values are null, and string
        // concatenation in the URL builders writes them as the text null.
        LatLong = getActivity().getSharedPreferences("LatLong", Context.MODE_PRIVATE);
        latitude = LatLong.getString("Latitude", null);
        longitude = LatLong.getString("Longitude", null);
        listvew.setOnScrollListener(this);
        // Pull-to-refresh resends the last URL built. The spinner is stopped by the reply handler,
        // or by callrefreshurl when there is no network.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                    @Override
                                                    public void onRefresh() {
                                                        // Refresh items
                                                        swipeRefreshLayout.setRefreshing(true);
                                                        callrefreshurl();
                                                    }
                                                }
        );
        // Runs a search on any editor action. Empty text only clears searchdata and requests
        // nothing. Otherwise the query carries the name first, then any active toggles, the
        // category and the user id if one is saved. The method returns true either way, so the
        // action is always consumed.
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (editSearch.getText().toString().equalsIgnoreCase("")) {
                    searchdata = "";
                } else {

                    searchdata = editSearch.getText().toString();
                    // The text is percent-encoded: "coffee shop" becomes "coffee%20shop", and
                    // characters such as "&", "#" and "%" are escaped too.
                    searchdata = Uri.encode(searchdata);
                    progress = new ProgressDialog(getActivity());
                    progress.setCanceledOnTouchOutside(false);
                    progress.setMessage(getResources().getString(R.string.loading));
                    progress.show();
                    // Starting again at page 0 makes the reply replace the list instead of
                    // appending to it.
                    page = 0;
                    // Example: searching "tea" at 12.5, 77.1 with no toggles, categoryid "0" and
                    // user id 42 builds
                    // mobile_index.json?name=tea&lat=12.5&lng=77.1&category=0&user_id=42& after
                    // the base URL.
                    withoutuseridurl=CallUrlList.FavouriteStoreurl+"mobile_index.json?name="+searchdata +"&lat="+latitude+"&lng="+longitude+"&";
                    if (isCallOpenStoreWS) {
                        withoutuseridurl=withoutuseridurl+"open=1&";
                    }
                    if (isCallContestWS) {
                        withoutuseridurl=withoutuseridurl+"contest=1&";
                    }
                    if (categoryid.toString().length()>0) {
                        withoutuseridurl=withoutuseridurl+"category="+ categoryid +"&";
                    }
                    // Checks that the LoginSession preferences file exists on disk before reading
                    // it. If the file is missing or the ID is empty, the query goes out with no
                    // user_id.
                    File f = new File(context.getApplicationInfo().dataDir, "shared_prefs/LoginSession.xml");
                    if (f.exists()) {
                        prefs = context.getSharedPreferences("LoginSession",Context.MODE_PRIVATE);
                        String userid = prefs.getString("ID", "");
                        if (!userid.toString().isEmpty()) {
                            withoutuseridurl = withoutuseridurl + "user_id=" + userid + "&";
                        }
                    }

                    Log.e("Favorite string",withoutuseridurl);
                    new FavouriteWSHandler(FavoraiteStoreFragment.this, getActivity()).CallgetfavoraiteStore(withoutuseridurl,null);
                    // Hides the keyboard from whichever view currently has focus, if there is one.
                    view = FavoraiteStoreFragment.this.getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                return true;

            }
        });

        layoutcategory = (RelativeLayout) rootView
                .findViewById(R.id.layoutChooseCategory);
        // The dialog lists whatever getAllCategoryList stored last; before that reply arrives it
        // opens empty.
        layoutcategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogue();
            }
        });


        // A swipe up on the list hides the search bar and resets the activity's search button to
        // the search icon. A swipe left hands control to the activity's callnews. Right and bottom
        // swipes do nothing.
        listvew.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            public void onSwipeTop() {
                main_search.setVisibility(View.GONE);
                SVG svgsearch = SVGParser.getSVGFromResource(getResources(), R.drawable.ico_search);
                MainActivity.btnsearch.setImageDrawable(svgsearch.createPictureDrawable());
            }

            public void onSwipeRight() {
            }

            public void onSwipeLeft() {
                ((MainActivity) getActivity()).callnews();
            }

            public void onSwipeBottom() {
            }

            // Returns the detector's result. When it is true the touch counts as consumed, and the
            // list's own handling of that event is skipped.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }

        });

        // Gives the empty-state text the same left swipe, so that navigation still works when the
        // list has no rows.
        textNoCoupons.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            public void onSwipeTop() {
            }

            public void onSwipeRight() {
            }

            public void onSwipeLeft() {
                ((MainActivity) getActivity()).callnews();
            }

            public void onSwipeBottom() {
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }

        });


        // First load; it also resets every filter flag and the search text to their defaults.
        callWS();
        // Open-stores toggle. Checking it puts open=1 at the front of the query; unchecking drops
        // it. Both paths reset page to 0 and add back the search text, the contest flag, the
        // category and the user id.
        openStoresButton
                .setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Hides the keyboard before the reload so that the list is visible.
                        view = getActivity().getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        if (isChecked) {
                            progress = new ProgressDialog(getActivity());
                            progress.setMessage("Please Wait...");
                            progress.show();

                            firstflage = 1;
                            page = 0;

                            isCallOpenStoreWS = true;
                            // Example: with "tea" typed and user id 42 the URL ends in
                            // mobile_index.json?open=1&lat=12.5&lng=77.1&name=tea&category=0&user_id=42&.
                            withoutuseridurl=CallUrlList.FavouriteStoreurl+"mobile_index.json?open=1&";
                            withoutuseridurl=withoutuseridurl+"lat="+latitude+"&lng="+longitude+"&";
                            if (editSearch.getText().toString().length()>0) {
                                searchdata = editSearch.getText().toString();
                                searchdata = Uri.encode(searchdata);
                                withoutuseridurl=withoutuseridurl+"name="+searchdata+"&";

                            }
                            if (isCallContestWS) {
                                withoutuseridurl=withoutuseridurl+"contest=1&";
                            }
                            if (categoryid.toString().length()>0) {
                                withoutuseridurl=withoutuseridurl+"category="+ categoryid +"&";

                            }
                            File f = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
                            if (f.exists()) {
                                prefs = context.getSharedPreferences("LoginSession",Context.MODE_PRIVATE);
                                String userid = prefs.getString("ID", "");
                                if (!userid.toString().isEmpty()) {
                                    withoutuseridurl = withoutuseridurl + "user_id=" + userid + "&";
                                }
                            }
                            new FavouriteWSHandler(FavoraiteStoreFragment.this, getActivity()).CallgetfavoraiteStore(withoutuseridurl,null);
                        } else {
                            progress = new ProgressDialog(getActivity());
                            progress.setMessage("Please Wait...");
                            progress.show();

                            isCallOpenStoreWS = false;
                            page = 0;
                            // Built again without open=1; the other filters are added back in the
                            // same order as above.
                            withoutuseridurl=CallUrlList.FavouriteStoreurl+"mobile_index.json?lat="+latitude+"&lng="+longitude+"&";


                            if (editSearch.getText().toString().length()>0) {
                                searchdata = editSearch.getText().toString();
                                searchdata = Uri.encode(searchdata);
                                withoutuseridurl=withoutuseridurl+"name="+searchdata+"&";
                            }
                            if (isCallContestWS) {
                                withoutuseridurl=withoutuseridurl+"contest=1&";
                            }
                            if (categoryid.toString().length()>0) {
                                withoutuseridurl=withoutuseridurl+"category="+ categoryid +"&";
                            }
                            File f = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
                            if (f.exists()) {
                                prefs = context.getSharedPreferences("LoginSession",Context.MODE_PRIVATE);
                                String userid = prefs.getString("ID", "");
                                if (!userid.toString().isEmpty()) {
                                    withoutuseridurl = withoutuseridurl + "user_id=" + userid + "&";
                                }
                            }

                            new FavouriteWSHandler(FavoraiteStoreFragment.this,getActivity()).CallgetfavoraiteStore(withoutuseridurl,null);
                        }
                    }
                });

        // Contest toggle, which works like the open toggle but for contest=1. The progress dialog
        // and the request go ahead only when the network is available; otherwise a toast is shown,
        // while isCallContestWS and page have already been updated.
        closeStoresButton
                .setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        view = getActivity().getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        if (isChecked) {

                            page = 0;
                            isCallContestWS = true;
                            withoutuseridurl=CallUrlList.FavouriteStoreurl+"mobile_index.json?contest=1&lat="+latitude+"&lng="+longitude+"&";
                            if (editSearch.getText().toString().length()>0) {
                                searchdata = editSearch.getText().toString();
                                searchdata = Uri.encode(searchdata);
                                withoutuseridurl=withoutuseridurl+"name="+searchdata+"&";
                            }
                            if (isCallOpenStoreWS) {
                                withoutuseridurl=withoutuseridurl+"open=1&";
                            }
                            if (categoryid.toString().length()>0) {
                                withoutuseridurl=withoutuseridurl+"category="+ categoryid +"&";
                            }
                            File f = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
                            if (f.exists()) {
                                prefs = context.getSharedPreferences("LoginSession",Context.MODE_PRIVATE);
                                String userid = prefs.getString("ID", "");
                                if (!userid.toString().isEmpty()) {
                                    withoutuseridurl = withoutuseridurl + "user_id=" + userid + "&";
                                }
                            }

                            if (new ServiceManager(getActivity()).isNetworkAvailable()) {
                                progress = new ProgressDialog(getActivity());
                                progress.setMessage("Please Wait...");
                                progress.show();
                                new FavouriteWSHandler(FavoraiteStoreFragment.this, getActivity()).CallgetfavoraiteStore(withoutuseridurl, null);
                            } else {
                                Toast.makeText(getActivity(), getResources().getString(R.string.Internet_not_Available), Toast.LENGTH_LONG).show();
                            }

                        } else {

                            page = 0;
                            isCallContestWS = false;
                            withoutuseridurl=CallUrlList.FavouriteStoreurl+"mobile_index.json?lat="+latitude+"&lng="+longitude+"&";
                            if (editSearch.getText().toString().length()>0) {
                                searchdata = editSearch.getText().toString();
                                searchdata = Uri.encode(searchdata);
                                withoutuseridurl=withoutuseridurl+"name="+searchdata+"&";
                            }
                            if (isCallOpenStoreWS) {
                                withoutuseridurl=withoutuseridurl+"open=1&";
                            }
                            if (categoryid.toString().length()>0) {
                                withoutuseridurl=withoutuseridurl+"category="+ categoryid +"&";
                            }
                            File f = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
                            if (f.exists()) {
                                prefs = context.getSharedPreferences("LoginSession",Context.MODE_PRIVATE);
                                String userid = prefs.getString("ID", "");
                                if (!userid.toString().isEmpty()) {
                                    withoutuseridurl = withoutuseridurl + "user_id=" + userid + "&";
                                }
                            }

                            if (new ServiceManager(getActivity()).isNetworkAvailable()) {
                                progress = new ProgressDialog(getActivity());
                                progress.setMessage("Please Wait...");
                                progress.show();
                                new FavouriteWSHandler(FavoraiteStoreFragment.this, getActivity()).CallgetfavoraiteStore(withoutuseridurl, null);
                            } else {
                                Toast.makeText(getActivity(), getResources().getString(R.string.Internet_not_Available), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
        return rootView;

    }

    /**
     * Resets the filter flags, the static search text and categoryid, then builds the base URL
     * from location alone. It asks for the category list when online. Favourites load only if the
     * LoginSession file exists with a non-empty ID; otherwise the progress dialog is dismissed and
     * contestboosterlogin is started. Example: user id 42 at 12.5, 77.1 gives
     * mobile_index.json?lat=12.5&lng=77.1&user_id=42&.
     */
    public void callWS(){
        main_search.setVisibility(View.GONE);
        page = 0;
        progress = new ProgressDialog(getActivity());
        progress.setMessage(getResources().getString(R.string.loading));
        progress.setCanceledOnTouchOutside(false);
        progress.show();
        // p = 0 marks this as a normal load, so the reply only dismisses the dialog.
        p = 0;
        isCallCategorySearchWS = false;
        isCallContestWS = false;
        isCallOpenStoreWS = false;
        isCallSearchWS = false;
        IS_LOAD_MORE = false;
        categoryid = "0";
        searchdata = "";
        // Only the hint is reset; any text already typed stays in editSearch.
        editSearch.setHint(context.getResources().getString(R.string.searchText));
        withoutuseridurl=CallUrlList.FavouriteStoreurl+"mobile_index.json?lat="+latitude+"&lng="+longitude+"&";
        if (new ServiceManager(getActivity()).isNetworkAvailable()) {
            String categoriesUrl=CallUrlList.SearverMainUrl+"homes/getAllCategories.json";
            new FavouriteWSHandler(FavoraiteStoreFragment.this, getActivity()).callCategoryList(categoriesUrl,null);
        }
        File f = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
        if (f.exists()) {
            prefs = context.getSharedPreferences("LoginSession",
                    Context.MODE_PRIVATE);
            String userid = prefs.getString("ID", "");
            if (userid.toString().isEmpty()) {
                progress.dismiss();
                Intent i = new Intent(context, contestboosterlogin.class);
                context.startActivity(i);
            } else {
                withoutuseridurl=withoutuseridurl+"user_id="+userid+"&";
                if (new ServiceManager(getActivity()).isNetworkAvailable()) {
                    // Sent only after user_id has been added, so later page loads built from this
                    // URL stay tied to the same user.
                    new FavouriteWSHandler(FavoraiteStoreFragment.this, getActivity()).CallgetfavoraiteStore(withoutuseridurl,null);
                } else {
                    Toast.makeText(getActivity(),getResources().getString(R.string.Internet_not_Available),Toast.LENGTH_LONG).show();
                    progress.dismiss();
                }
            }
        } else {
            progress.dismiss();
            Intent i = new Intent(context, contestboosterlogin.class);
            context.startActivity(i);
        }
    }
    /**
     * Builds a new dialog and a new adapter over arrayCategories on each call, so the latest
     * categories are always shown. Until adapter exists, a tap only closes the dialog; adapter
     * exists once a first page of favourites has loaded with rows. After that, a tap stores the
     * picked name and id, shows the name and reloads from page 0 with the category first in the
     * query.
     */
    private void showDialogue() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_prompt_category);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final ListView listCategory = (ListView) dialog.findViewById(R.id.listCategory);
        adapterCategory = new ArrayAdapter<String>(getActivity(), R.layout.spinner_style_category, arrayCategories);
        listCategory.setAdapter(adapterCategory);
        listCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                view = getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                if (adapter != null) {
                    page = 0;
                    progress = new ProgressDialog(getActivity());
                    progress.setMessage(getResources().getString(R.string.loading));
                    progress.show();
                    // arg2 indexes both parallel lists, so they must have the same length and
                    // order.
                    categoryName = arrayCategories.get(arg2);
                    categoryid = arrayCategoriesid.get(arg2).toString();
                    textCategory.setText(categoryName);
                    withoutuseridurl=CallUrlList.FavouriteStoreurl+"mobile_index.json?category="+ categoryid+"&lat="+latitude+"&lng="+longitude+"&";
                    if (editSearch.getText().toString().length()>0) {
                        // Encoded inline here, which leaves the static searchdata unchanged.
                        withoutuseridurl=withoutuseridurl+"name="+Uri.encode(editSearch.getText().toString())+"&";
                    }
                    if (isCallOpenStoreWS) {
                        withoutuseridurl=withoutuseridurl+"open=1&";
                    }
                    if (isCallContestWS) {
                        withoutuseridurl=withoutuseridurl+"contest=1&";
                    }
                    File f = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
                    if (f.exists()) {
                        prefs = context.getSharedPreferences("LoginSession",Context.MODE_PRIVATE);
                        String userid = prefs.getString("ID", "");
                        if (!userid.toString().isEmpty()) {
                            withoutuseridurl = withoutuseridurl + "user_id=" + userid + "&";
                        }
                    }

                    if (new ServiceManager(getActivity()).isNetworkAvailable()) {
                        new FavouriteWSHandler(FavoraiteStoreFragment.this, getActivity()).CallgetfavoraiteStore(withoutuseridurl,null);
                    } else {
                        Toast.makeText(getActivity(),getResources().getString(R.string.Internet_not_Available),Toast.LENGTH_LONG).show();
                        progress.dismiss();
                    }
                }
                // Closed in every case, including when no reload was started.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Handles a favourites reply. A null reply shows a server error, status "0" shows the
     * no-favourites text and removes the adapter, and an empty data list shows a toast and keeps
     * the current rows. Otherwise page 0 refills arrTotalStores and builds a new adapter, while
     * later pages append rows and notify the existing adapter. Every branch except a later-page
     * append dismisses the progress dialog.
     */
    @Override
    public void getallfavoraiteStore(StoreResponseData allStoreDetails, Exception error) {
        // Cleared first, whatever the reply holds, so the next scroll to the bottom can ask for
        // another page.
        loadingMore = false;
        if (allStoreDetails==null) {
            Toast.makeText(getActivity(),context.getResources().getString(R.string.Server_Error),
                   Toast.LENGTH_LONG).show();
            progress.dismiss();
            swipeRefreshLayout.setRefreshing(false);
        } else {
            String s = allStoreDetails.getStatus();
            totalpage = allStoreDetails.gettotalpage();
            if (s.equalsIgnoreCase("0")) {
                textNoCoupons.setVisibility(View.VISIBLE);
                textNoCoupons.setText(R.string.info_no_favorite);
                listvew.setAdapter(null);
                progress.dismiss();
                swipeRefreshLayout.setRefreshing(false);

            } else {
                textNoCoupons.setVisibility(View.GONE);
                if (allStoreDetails.getData().size()>0) {

                    // A page above 0 means this reply belongs to a scroll load, so rows are added
                    // after the current ones.
                    if (this.page > 0) {
                        this.arrTotalStores
                                .addAll(allStoreDetails.getData());
                        adapter.notifyDataSetChanged();
                    } else {

                        this.arrTotalStores.clear();
                        this.arrTotalStores
                                .addAll(allStoreDetails.getData());
                        adapter = new adapter_storeList(getActivity().
                                getApplicationContext(), getActivity(),
                                this.arrTotalStores, this);
                        // The footer is added at most once, and only when the server reports at
                        // least one page. It is added before setAdapter because older Android
                        // versions need footers in place before an adapter is set.
                        if (totalpage>0 && listvew.getFooterViewsCount() == 0) {
                            listvew.addFooterView(footerView);
                        }
                        listvew.setAdapter(adapter);
                        listvew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                // The footer row sits at a position past the last store, so taps
                                // on it are ignored.
                                if (position >= arrTotalStores.size()) {
                                    return;
                                }
                                MainActivity.allstoreflage = 5;
                                final Intent i1 = new Intent(context, Details_Fragment_Store2.class);
                                // The extra named position carries the store's id, not its list
                                // index.
                                i1.putExtra("position", arrTotalStores.get(position).getId().toString());
                                getActivity().startActivity(i1);
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_right);
                            }
                        });
                        // A load from callWS (p 0) only dismisses the dialog; a refresh (p 1) also
                        // stops the swipe spinner.
                        if (p==0) {
                            progress.dismiss();
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                            progress.dismiss();
                        }
                    }

                    Log.v("Method Responce >>>>>>>>>>>>>>>>>>>>>> ", "" + allStoreDetails + error);

                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.nodatafound), Toast.LENGTH_SHORT).show();
                    progress.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    }

    /**
     * Triggers paging. When scrolling stops and the last visible row is at or past count - 1, the
     * next page is requested. The count includes the footer: with 10 stores plus the footer, count
     * is 11, so the footer at position 10 must be visible. Example with totalpage 3: successive
     * bottoms request page=1, page=2 and page=3, and the next bottom finds page equal to 3 and
     * removes the footer.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int threshold = 1;
        int count = listvew.getCount();
        if (scrollState == SCROLL_STATE_IDLE) {
            if (listvew.getLastVisiblePosition() >= count - threshold && totalpage > 0) {
                if (page == totalpage) {
                    listvew.removeFooterView(footerView);
                } else if (!loadingMore) {
                    page++;

                    // The next page goes out only when the LoginSession file exists. The user id
                    // is already in withoutuseridurl, and page= follows its trailing '&', giving
                    // for example &user_id=42&page=2.
                    File f = new File(getActivity().getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
                    if (f.exists()) {
                        prefs = context.getSharedPreferences("LoginSession",Context.MODE_PRIVATE);
                        prefs.getString("ID", "");
                        loadingMore = true;
                        new FavouriteWSHandler(FavoraiteStoreFragment.this, getActivity()).CallgetfavoraiteStore(withoutuseridurl+"page="+page,null);
                    }


                }
            }
        }
    }

    /**
     * Required by AbsListView.OnScrollListener; paging is decided only in onScrollStateChanged, so
     * nothing is done here.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Handles the category reply. On a status other than "0" it refills the two parallel lists in
     * the order the server sent them. A null reply shows a server error, and status "0" keeps the
     * previous lists.
     */
    @Override
    public void getAllCategoryList(StoreResponseData allStoreDetails,
                                   Exception error) {
        if (allStoreDetails==null) {
            Toast.makeText(getActivity(),context.getResources().getString(R.string.Server_Error),
                   Toast.LENGTH_LONG).show();
        } else {
            String s = allStoreDetails.getStatus();
            if (s.equalsIgnoreCase("0")) {
            } else {
                arrayCategories.clear();
                arrayCategoriesid.clear();
                for (int i = 0; i < allStoreDetails.getData().size(); i++) {
                    StoreListData obj = allStoreDetails.getData().get(i);
                    arrayCategories.add(obj.getName().toString());
                    arrayCategoriesid.add(obj.getId().toString());


                }
                // showDialogue builds its own adapter over arrayCategories before showing the
                // dialog, so the list contents are what matter here.
                adapterCategory = new ArrayAdapter<String>(getActivity(), R.layout.spinner_style_category, arrayCategories);

            }

        }
    }
    /**
     * Pull-to-refresh. It resends the last URL from page 0 with p set to 1, so the reply replaces
     * the rows and stops the spinner. It also fetches the categories again when online. The
     * filters, the toggles and the search text are left as they were.
     */
    public void callrefreshurl() {
        page = 0; p = 1;
        if (new ServiceManager(getActivity()).isNetworkAvailable()) {
            String categoriesUrl=CallUrlList.SearverMainUrl+"homes/getAllCategories.json";
            new FavouriteWSHandler(FavoraiteStoreFragment.this, getActivity()).callCategoryList(categoriesUrl,null);
        }
        if (new ServiceManager(getActivity()).isNetworkAvailable()) {
            new FavouriteWSHandler(FavoraiteStoreFragment.this, getActivity()).CallgetfavoraiteStore(withoutuseridurl,null);
        } else {
            Toast.makeText(getActivity(),getResources().getString(R.string.Internet_not_Available),Toast.LENGTH_LONG).show();
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
