/*
 * Loads the signed-in user's purchases into an expandable list and, after a coupon purchase,
 * reloads the coupon list. onCreate shows a progress dialog and may start the coupon request. init
 * then binds the views, and initilalzeView either dismisses the dialog, opens the login screen, or
 * requests the purchase list. The web handlers answer through two callbacks. getPuchaseDetail
 * copies rows into arrayPurchases and calls setUpPurchaseList, which builds the list and closes
 * the dialog. getAllCouponList writes the static coupon fields and the list held by
 * Fragment_Coupon. MainActivity.couponBought decides both whether coupons are reloaded and where
 * the back button leads.
 */
package fragments;

import CallUrl.CallUrlList;

import adapters.PurchaseListAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ParseException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.synolix.makemevip.MainActivity;
import com.synolix.makemevip.R;

import constant.CustomUIConstants;

import handler.CouponWSHandler;
import handler.ManagerRequestWSHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import listner.CouponWSListener;
import listner.ManagerPurchaseRequestWSListener;

import modelclass.CouponListData;
import modelclass.CouponResponceData;
import modelclass.ManagerPurchaseData;
import modelclass.ManagerPurchaseResponseData;
import modelclass.PurchaseListData;

/**
 * Despite its name this is an Activity. It loads the signed-in user's purchase list. When
 * MainActivity.couponBought is 1 it also refreshes the coupon list kept in the static fields below.
 */
public class PurchaseViewFragment extends Activity implements ManagerPurchaseRequestWSListener,
		OnClickListener, CouponWSListener  {

	ExpandableListView listPurchase;
	TextView textNoPurchaseInfo, textHeading, textStatus;
	ImageView btnBack, btnSync;

	RelativeLayout layoutForQrLevel, layoutMain;
	ImageView imgLevelQRCode;
	View mainView;
	PurchaseListAdapter purchaseListAdapter;
	ImageButton btnCloseScanLevelView;
	static Typeface openSenceBold, openSenceRegular;
	ArrayList<PurchaseListData> arrayPurchases = new ArrayList<PurchaseListData>();
	ProgressDialog progress;
	/**
	 * Written only by getAllCouponList and onCreate; being static, they are shared by every
	 * instance and outlive this Activity.
	 */
	public static List<CouponListData> couponsarrList;
	public static int couponstotalpaage;
	public static int couponslistsize = 0;
	Boolean isFromMenu;
	boolean isLoadFirstTime;
	
	Fragment_Coupon couponFragment;
	
	SharedPreferences LatLong;
	String latitude, longitude;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
			
		setContentView(R.layout.layout_purchase);
		
		// The dialog is shown before any request starts and is dismissed on each path of
		// initilalzeView, or later by setUpPurchaseList once purchases arrive.
		progress = new ProgressDialog(this);
		progress.setMessage(getResources().getString(R.string.loading));
		progress.setCanceledOnTouchOutside(false);
		progress.show();
		couponFragment = new Fragment_Coupon(this);
		
		if (MainActivity.couponBought==1) {
			
			// Latitude and longitude must be read before Callallotherapi, because that method
			// builds its URL from these fields; both stay null when the keys were never stored.
			LatLong = this.getSharedPreferences("LatLong",
					Context.MODE_PRIVATE);
			latitude = LatLong.getString("Latitude",null);
			longitude = LatLong.getString("Longitude",null);
			
			// A fresh list is created before the request because getAllCouponList calls clear on
			// it in both of its response branches.
			couponsarrList = new ArrayList<CouponListData>();
			
			Callallotherapi();
		}
		
		init();

	}
	
	private void init() {

		textHeading = (TextView) findViewById(R.id.textHeading);

		textNoPurchaseInfo = (TextView) findViewById(R.id.textInfo);
		textStatus = (TextView) findViewById(R.id.textStatus);

		listPurchase = (ExpandableListView) findViewById(R.id.listPurchase);
		layoutMain = (RelativeLayout) findViewById(R.id.layoutMain);
		listPurchase.setSelector(R.drawable.options_custombg);

		layoutForQrLevel = (RelativeLayout) findViewById(R.id.layoutForLevelQRCode);
		btnBack = (ImageView)  findViewById(R.id.btnBackFromPurchase);
		btnSync = (ImageView) findViewById(R.id.btnSync);
		imgLevelQRCode = (ImageView) findViewById(R.id.imgCurrLevelQRCode);
		// The QR panel starts hidden; onClick hides it again when the close button with id
		// btnCloseScanLevelDetails is pressed.
		layoutForQrLevel.setVisibility(View.GONE);

		btnBack.setOnClickListener(this);
		
		SVG btnback1 = SVGParser.getSVGFromResource(getResources(), R.drawable.icon_back_gray1);
		btnBack.setImageDrawable(btnback1.createPictureDrawable());
		
		initilalzeView();
	}

	
 /**
  * Requests coupons with the radius from DefaultRadious ("" when unset) and the stored lat and
  * lng. It adds user_id only when a LoginSession file exists with a non-empty ID, e.g. ID 42 makes
  * the query end in &lng=...&user_id=42. The reply arrives in getAllCouponList.
  */
 public void Callallotherapi(){
	 
	 	SharedPreferences radiousprefs = getSharedPreferences("DefaultRadious",
				Context.MODE_PRIVATE);
		String defalutredious = radiousprefs.getString("Setreadious", "");  
		// Whether a login session was ever saved is judged by the backing XML file under
		// shared_prefs existing on disk.
		File f = new File(
				getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
		if (f.exists()) {
			
			SharedPreferences prefs = getSharedPreferences("LoginSession",
					Context.MODE_PRIVATE);
			String userid = prefs.getString("ID", "");
			
			if (userid.toString().isEmpty()) {
				new CouponWSHandler(this, getApplicationContext())
				.callCouponList(
						CallUrlList.SearverMainUrl
								+ "/coupons/mobile_index.json?radious="
								+ defalutredious + "&lat=" + latitude
								+ "&lng=" + longitude, null);
			} else {
				new CouponWSHandler(this, getApplicationContext())
				.callCouponList(
						CallUrlList.SearverMainUrl
								+ "/coupons/mobile_index.json?radious="
								+ defalutredious + "&lat=" + latitude
								+ "&lng=" + longitude + "&user_id="
								+ userid, null);
			}
			
		} else {
			new CouponWSHandler(this, getApplicationContext())
			.callCouponList(
					CallUrlList.SearverMainUrl
							+ "/coupons/mobile_index.json?radious="
							+ defalutredious + "&lat=" + latitude
							+ "&lng=" + longitude, null);
		
		}
	}
	
	/**
	 * With no connectivity or no saved session file, only the dialog is dismissed and the list
	 * stays as laid out. With a session whose ID is empty, the login screen opens. Otherwise
	 * user_dashboard is requested with the user id and salt, and the answer comes back in
	 * getPuchaseDetail.
	 */
	private void initilalzeView() {
		
		if(!new CustomUIConstants().checkInternet(getApplicationContext())) {
			progress.dismiss();
		} else {
			File f = new File(
					getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
			if (!f.exists()) {
				progress.dismiss();
			} else {
				
				SharedPreferences prefs = getSharedPreferences("LoginSession",
						Context.MODE_PRIVATE);
				String userid = prefs.getString("ID", "");
				// Salt defaults to null, so it is inserted into the URL as the text produced for
				// null.
				String Salt = prefs.getString("Salt", null);
				
				if (userid.equalsIgnoreCase("")) {
					
					// The dialog is dismissed before leaving so it is not left showing over this
					// screen.
					Intent i = new Intent(getApplicationContext()
							, contestboosterlogin.class);
					progress.dismiss();
					startActivity(i);
				} else {
					
					new ManagerRequestWSHandler(
							PurchaseViewFragment.this,
							getApplicationContext()).callPurchaseList(
									CallUrlList.SearverMainUrl
									+ "user_dashboard/index.json?user_id="+userid+"&salt="+Salt+"", null);
					
				}
			}
			
			
		} 
	}

	/**
	 * Builds a new adapter from arrayPurchases on each call. With zero entries it shows the
	 * no-purchase text and hides the list instead. Both branches dismiss the progress dialog,
	 * which ends the loading path for a signed-in user.
	 */
	private void setUpPurchaseList() {
		if (arrayPurchases.size() > 0) {
			
			textNoPurchaseInfo.setVisibility(View.GONE);
			listPurchase.setVisibility(View.VISIBLE);

			purchaseListAdapter = new PurchaseListAdapter(
					PurchaseViewFragment.this, arrayPurchases);
			
			listPurchase.setDivider(this.getResources().getDrawable(R.color.tabDark));
			listPurchase.setDividerHeight(1);
			listPurchase.setAdapter(purchaseListAdapter);

			// The listener toggles the tapped group with animation. Returning true marks the click
			// handled, so the default expand or collapse does not run as well.
			listPurchase.setOnGroupClickListener(new OnGroupClickListener() {

				@SuppressLint("NewApi") @Override
				public boolean onGroupClick(ExpandableListView parent, View v,
						int groupPosition, long id) {

					if (listPurchase.isGroupExpanded(groupPosition)) {
						listPurchase.collapseGroup(groupPosition);
					} else {
						listPurchase.expandGroup(groupPosition, true);
					}
					return true;
				}
			});
			progress.dismiss();
		} else {
			
			textNoPurchaseInfo.setVisibility(View.VISIBLE);
			listPurchase.setVisibility(View.GONE);
			progress.dismiss();
		
		}
	}

	/**
	 * Sets the status label and colours it by order status code "0" to "4". Any other code keeps
	 * the label's previous colour. An exception, for example from a null status, is only logged.
	 */
	public void showCode(PurchaseListData purchase) {
		
		try {
		
			textStatus.setText(this.getResources().getString(R.string.status));
			
			if(purchase.getOrder_status().equalsIgnoreCase("0")) {
				textStatus.setTextColor(this.getResources().getColor(R.color.bg_btn_loyalty));
			} else if (purchase.getOrder_status().equalsIgnoreCase("1")) {
				textStatus.setTextColor(this.getResources().getColor(R.color.bg_btn_coupon));
			} else if (purchase.getOrder_status().equalsIgnoreCase("2")) {
				textStatus.setTextColor(this.getResources().getColor(R.color.bg_btn_takeaway));
			} else if (purchase.getOrder_status().equalsIgnoreCase("3")) {
				textStatus.setTextColor(this.getResources().getColor(R.color.bg_btn_delivery));
			} else if (purchase.getOrder_status().equalsIgnoreCase("4")) {
				textStatus.setTextColor(this.getResources().getColor(R.color.tabDarkest));
			}
		
		} catch (Exception e) {
			
			Log.e("Status", e.toString());
		}
		
	}

	public void seeStoreDetail(ManagerPurchaseData purchase) {
		
	}

	/**
	 * Only status "1" replaces arrayPurchases with the returned rows; any other status keeps the
	 * previous contents. setUpPurchaseList runs in either case, so the list and dialog are
	 * updated.
	 */
	@Override
	public void getPuchaseDetail(ManagerPurchaseResponseData purchaseData,
			Exception error) {
		
		String status = purchaseData.getStatus();
		
		if (status.toString().equalsIgnoreCase("1")) {
			try {
				
				// Clearing first keeps a repeated callback from appending the same rows twice.
				arrayPurchases.clear(); 
				
				for (int i = 0; i < purchaseData.getData().size(); i++) {
					arrayPurchases.add(purchaseData.getData().get(i));
				}

				
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			
		}
		setUpPurchaseList();
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.btnCloseScanLevelDetails:
			layoutForQrLevel.setVisibility(View.GONE);
			break;
			
		case R.id.btnBackFromPurchase:
			// After a coupon purchase, back opens MainActivity and resets the flag to 0; otherwise
			// this screen just finishes.
			if (MainActivity.couponBought==1) {
				startActivity(new Intent(getApplicationContext(),MainActivity.class));
				MainActivity.couponBought = 0;
			} else {
				finish();
			}
			break;
			
		}
		
	}

	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		// The system back key also clears the flag, so a later visit does not reload coupons
		// unless a new purchase sets it again.
		MainActivity.couponBought=0;
		finish();
	}

	/**
	 * A null response shows a server-error toast and leaves every field as it was. Status "0"
	 * empties the list and sets the size to 0. Any other status replaces the list with the
	 * response data, hands the same list to Fragment_Coupon.arrList and asks its adapter to
	 * redraw. Exceptions in that branch are swallowed.
	 */
	@Override
	public void getAllCouponList(CouponResponceData allCouponDetail,
			Exception error) {

		if (allCouponDetail == null) {
			Toast.makeText(
					getApplicationContext(),
					getResources().getString(R.string.Server_Error),
					Toast.LENGTH_LONG).show();
		} else {
			String s = allCouponDetail.getStatus();
			// The total page count is taken from every non-null response, whatever its status.
			couponstotalpaage = allCouponDetail.gettotalpage();
			if (s.equalsIgnoreCase("0")) {
				couponsarrList.clear();
				couponslistsize = 0;
			} else {
				try {
					couponsarrList.clear();
					couponsarrList = allCouponDetail.getData();

					Fragment_Coupon.arrList = couponsarrList;
					couponslistsize = couponsarrList.size();

					Fragment_Coupon.adapter.notifyDataSetChanged();

				} catch (Exception e) {

				}

			}
		}
	}

	/**
	 * Orders purchases newest first. A date that fails to parse or parses to null counts as time
	 * 0, so it sorts after every real date. Example: times 200 and 100 compare to -1, placing 200
	 * first.
	 */
	static final Comparator<PurchaseListData> byDate = new Comparator<PurchaseListData>() {
		
		@Override
		public int compare(PurchaseListData ord1, PurchaseListData ord2) {
		
			Date d1  = null;
			Date d2 = null;
			
			try {
				
				d1 = CustomUIConstants.getDayFromString(ord1.getdate());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			try {
				d2 = CustomUIConstants.getDayFromString(ord2.getdate());
			
			} catch (ParseException e) {
				e.printStackTrace();
			}

			long t1 = d1 == null ? 0 : d1.getTime();
			long t2 = d2 == null ? 0 : d2.getTime();
			return t1 > t2 ? -1 : (t1 < t2 ? 1 : 0); // Descending
		}
	};

	private static String[] actions;
}
