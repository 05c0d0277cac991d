/*
 * Loads one store's product categories from a web service and shows them in an expandable list,
 * with the cart total for that store below. onCreate calls init, which binds the views, rebuilds
 * the shared cart from saved preferences and totals it, then sends a delivery or takeaway request
 * chosen by TakeAwayFragment.mode. The listener methods getAllDeliveryList and getAllTakeAwayList
 * receive the response and pass its categories to setArraylist, which filters them, fills the
 * adapter and closes the loading dialog. Tapping a product, the cart bar or the info button
 * finishes this screen and opens another, forwarding the incoming "storeid" or "key" extras.
 */
package fragments;

import CallUrl.CallUrlList;

import adapters.ProductListAdaptor;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synolix.makemevip.MainActivity;
import com.synolix.makemevip.R;

import constant.AppConstants;
import constant.CustomUIConstants;
import constant.UserDefaults;

import extra.AnimatedExpandableListView;

import handler.ProductDataWSHandler;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import listner.ProductsWSListner;

import modelclass.AllCartStoreViseData;
import modelclass.CategoryListData;
import modelclass.DeliveryResponseData;
import modelclass.OptionsResponseData;
import modelclass.TakeAwayResponseData;

public class TakeAwayProductListFragment extends FragmentActivity
		implements OnClickListener, OnChildClickListener, ProductsWSListner {
	AnimatedExpandableListView listProducts;
	ImageView btnInfo, btnBack;
	TextView textHeading, textSeeCart, textTotal, textNoData;
	RelativeLayout layoutSeeCart;
	/**
	 * Shared by all instances; init applies them to the heading, total, cart and no-data labels.
	 */
	static Typeface openSenceBold, openSenceRegular;
	View mainView;
	Boolean isFromMenu;
	ProductListAdaptor productAdaptor;
	/**
	 * Holds only categories with at least one product; adapter group positions index this list,
	 * which onChildClick relies on.
	 */
	ArrayList<CategoryListData> arrayCategories = new ArrayList<CategoryListData>();
	ProgressDialog progress;
	/**
	 * Set from the "storeid" extra by storeAndUpdateMainCart and used to match saved carts and to
	 * build the cache key in getCachedTakeAway.
	 */
	int storeId = 0;
	/**
	 * While true, a failed or non-"1" response replaces the list with the no-data text; it is
	 * false once a cached list is shown, so a later failed load leaves that list visible.
	 */
	boolean isLoadFirstTime = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.takeaway_productlist);
		init();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Closes the loading dialog before teardown so it is not left showing on a window that is
		// going away.
		if (progress != null && progress.isShowing())
			progress.dismiss();
		super.onDestroy();
	}

	private void init() {
		textHeading = (TextView) findViewById(R.id.textHeading);
		textSeeCart = (TextView) findViewById(R.id.textSeeCart);
		textTotal = (TextView) findViewById(R.id.textTotal);
		textNoData = (TextView) findViewById(R.id.textNoData);
		layoutSeeCart = (RelativeLayout) findViewById(R.id.layoutSeeCart);
		listProducts = (AnimatedExpandableListView) findViewById(R.id.listProducts);
		listProducts.setSelector(R.drawable.common_list_custombg);
		btnBack = (ImageView) findViewById(R.id.btnBack);
		btnInfo = (ImageView) findViewById(R.id.btnInfo);
		textHeading.setTypeface(openSenceRegular);
		textSeeCart.setTypeface(openSenceRegular);
		textTotal.setTypeface(openSenceRegular);
		textNoData.setTypeface(openSenceBold);
		textNoData.setVisibility(View.GONE);
		layoutSeeCart.setOnClickListener(this);
		btnInfo.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		// Runs before the request so a total appears at once; setArraylist runs it again after it
		// updates the currency unit.
		storeAndUpdateMainCart();

		getProductDetails();
	}

	/* For get the category details hit ws. */
	private void getProductDetails() {
		// This local string hides the int field and goes into the URL unparsed.
		String storeId=getIntent().getExtras().getString("storeid").toString();
		// Without a connection neither the dialog nor the request starts, so the list stays empty.
		if (new CustomUIConstants().checkInternet(getApplicationContext())) {
			progress = new ProgressDialog(TakeAwayProductListFragment.this);
			progress.setMessage(getResources().getString(R.string.loading));
			progress.setCanceledOnTouchOutside(false);
			progress.show();

			// For store "12", a mode of "delivery" in any letter case requests
			// ".../online_order_list/12/delivery.json"; any other mode requests
			// ".../online_order_list/12.json".
			if(TakeAwayFragment.mode.equalsIgnoreCase("delivery")){
				new ProductDataWSHandler(this,getApplicationContext()).callDeliveryList(CallUrlList.SearverMainUrl+"online_orders/online_order_list/"+storeId+"/"+"delivery"+".json",null);
			}else{
				new ProductDataWSHandler(this,getApplicationContext()).callTakeawayList(CallUrlList.SearverMainUrl+"online_orders/online_order_list/"+storeId+".json",null);
			}
		}
	}

	private void setArraylist(ArrayList<CategoryListData> arrayCat) {
		// A null list is treated as empty, which leads to the no-data text below.
		if(arrayCat==null)
			arrayCat=new ArrayList<CategoryListData>();
		arrayCategories.clear();
		// Drops categories without products; for A (2 products), B (0) and C (1), only A and C are
		// kept.
		for (int i = 0; i < arrayCat.size(); i++) {
			if(arrayCat.get(i).getProductList().size()>0){
				arrayCategories.add(arrayCat.get(i));
			}
		}

		// The currency comes from the first product of the first unfiltered category, and only if
		// that category has products.
		if (arrayCat.size() > 0) {
			if(arrayCat.get(0).getProductList().size()>0){
				AppConstants.storeCurrencyUnit = CustomUIConstants
						.validateString(arrayCat.get(0).getProductList().get(0)
								.getStore_currency());
				storeAndUpdateMainCart();
			}
		}
		if (arrayCategories.size() == 0) {
			textNoData.setVisibility(View.VISIBLE);
			textNoData.setText(getResources().getString(R.string.info_no_data));
			listProducts.setVisibility(View.GONE);
		} else {
			textNoData.setVisibility(View.GONE);
			listProducts.setVisibility(View.VISIBLE);
		}
		// A new adapter is built on each call, replacing the previous contents.
		productAdaptor = new ProductListAdaptor(getApplicationContext(),
				arrayCategories);
		listProducts.setAdapter(productAdaptor);
		listProducts.setOnChildClickListener(this);
		listProducts.setOnGroupClickListener(new OnGroupClickListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
			                            int groupPosition, long id) {
				ImageView imageToRotate = (ImageView) v
						.findViewById(R.id.imageRotate);
				// Turns the arrow to 270 when collapsing and to 0 when expanding, and returns true
				// so the default toggle does not also act on the group.
				if (listProducts.isGroupExpanded(groupPosition)) {
					imageToRotate.setRotation(270);

					listProducts.collapseGroupWithAnimation(groupPosition);
				} else {
					imageToRotate.setRotation(0);

					listProducts.expandGroupWithAnimation(groupPosition);
				}
				return true;
			}
		});
		// Closes the dialog opened by getProductDetails; the calling listener method checks
		// isShowing before its own dismiss.
		progress.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Each handled branch finishes this activity before starting the next one, so Back does
		// not return to this list.
		switch (v.getId()) {

			case R.id.btnInfo:
				finish();
				Intent i=new Intent(getApplicationContext(), TakeAwayFragment.class);
				i.putExtra("storeid",getIntent().getExtras().getString("storeid").toString());
				startActivity(i);
				break;
			case R.id.layoutSeeCart:
				finish();
				Bundle b=new Bundle();
				// The incoming "key" extra is forwarded under the name "key_view".
				b.putString("key_view",getIntent().getExtras().getString("key").toString());
				Intent intent = new Intent(getApplicationContext(), CartViewFragment.class);
				intent.putExtras(b);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
	                            int groupPosition, int childPosition, long id) {
		finish();
		Bundle b=new Bundle();
		// The tapped product is passed as a Serializable; the positions index arrayCategories, the
		// same list the adapter shows.
		b.putSerializable("Products", (Serializable) arrayCategories.get(groupPosition).getProductList().get(childPosition));
		b.putString("key_view",getIntent().getExtras().getString("key").toString());
		Intent intent = new Intent(getApplicationContext(), OptionsViewFragment.class);
		intent.putExtras(b);
		startActivity(intent);
		return true;
	}

	@Override
	public void getAllTakeAwayList(TakeAwayResponseData takeAwayDetails, Exception error) {
		// Status "1" means success. Any other status, or an exception such as one from a null
		// status or null data, shows the no-data text only while isLoadFirstTime is true.
		if (error == null && takeAwayDetails != null) {
			try {
				if(takeAwayDetails.getStatus().equalsIgnoreCase("1"))
				{
					setArraylist(takeAwayDetails.getData().getArrayCategories());
				}else
				{
					if(isLoadFirstTime){
						textNoData.setVisibility(View.VISIBLE);
						textNoData.setText(getResources().getString(R.string.info_no_data));
						listProducts.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				if(isLoadFirstTime){
					textNoData.setVisibility(View.VISIBLE);
					textNoData.setText(getResources().getString(R.string.info_no_data));
					listProducts.setVisibility(View.GONE);
				}
			}
		}
		// Runs whether or not the response succeeded, so the dialog always closes.
		if (progress != null && progress.isShowing())
			progress.dismiss();
	}

	/**
	 * This screen only requests takeaway or delivery lists, so options responses are ignored.
	 */
	@Override
	public void getAllOptionsList(OptionsResponseData optionsDetails, Exception error) {
	}

	@Override
	public void getAllDeliveryList(DeliveryResponseData deliveryDetails, Exception error) {
		// Same handling as getAllTakeAwayList, applied to the delivery response.
		if (error == null && deliveryDetails != null) {
			try {
				if(deliveryDetails.getStatus().equalsIgnoreCase("1"))
				{
					setArraylist(deliveryDetails.getData().getArrayCategories());
				}else
				{
					if(isLoadFirstTime){
						textNoData.setVisibility(View.VISIBLE);
						textNoData.setText(getResources().getString(R.string.info_no_data));
						listProducts.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				if(isLoadFirstTime){
					textNoData.setVisibility(View.VISIBLE);
					textNoData.setText(getApplicationContext().getResources().getString(R.string.info_no_data));
					listProducts.setVisibility(View.GONE);
				}
			}
		}
		if (progress != null && progress.isShowing())
			progress.dismiss();
	}

	/**
	 * Rebuilds the shared UserDefaults.arrayCart from the JSON saved under "Cart_Pref", copying
	 * the items of only the first saved entry whose store id equals storeId, the store of the
	 * "storeid" extra, then shows the cart total.
	 */
	private void storeAndUpdateMainCart() {
		// Starts empty so that when nothing is saved the loop below is skipped and the total is 0.
		ArrayList<AllCartStoreViseData> arrayAllCart=new ArrayList<AllCartStoreViseData>();
		// Cleared first so that items from a store shown earlier are not mixed into this store's
		// cart.
		UserDefaults.arrayCart.clear();
		storeId=CustomUIConstants.validateInteger(getIntent().getExtras().getString("storeid"));
		Gson gson = new Gson();

		String cartJson = CustomUIConstants.getPreference(getApplicationContext(),"Cart_Pref");


		if(!cartJson.equals("")) {
			Type type = new TypeToken<ArrayList<AllCartStoreViseData>>() {
			}.getType();
			arrayAllCart = gson.fromJson(cartJson, type);
		}

		for(int i=0;i<arrayAllCart.size();i++)
		{
			// Store ids are compared as integers, and the break keeps only the first matching
			// saved entry.
			if(CustomUIConstants.validateInteger(arrayAllCart.get(i).getStoreId())==storeId)
			{
				for(int j=0;j<arrayAllCart.get(i).getArrayCart().size();j++)
					UserDefaults.arrayCart.add(arrayAllCart.get(i).getArrayCart().get(j));
				break;
			}
		}

		// Only items whose main product type is "1" count, each adding quantity times price:
		// quantity "2" at price "3.5" adds 7.0, while a type "2" item adds nothing.
		float amount=0.0f;
		for(int i=0;i<UserDefaults.arrayCart.size();i++){
			if(UserDefaults.arrayCart.get(i).getMainProducts().getType().equalsIgnoreCase("1")){
				float total = CustomUIConstants.validateFloat(UserDefaults.arrayCart.get(i).getQuantity())*(CustomUIConstants.validateFloat(UserDefaults.arrayCart.get(i).getProduct_price()));
				amount += total;
			}
		}

		// The decimal point becomes a comma, so if getNumberInTwoDigit gives "7.00", the label
		// shows "7,00" followed by the currency unit.
		String output = CustomUIConstants.getNumberInTwoDigit(amount).replace('.',',');
		textTotal.setText(getResources().getString(R.string.text_total)+" "+output+" "+AppConstants.storeCurrencyUnit);
	}
	/**
	 * Reads a takeaway response cached under "TakeAwayCacheObject" plus storeId and shows its
	 * categories. isLoadFirstTime is cleared before display, so a later failed network load keeps
	 * this list, and it is set back to true when there is no cache or display fails.
	 * checkInternet's result is not used. Any exception from the cast or the parsing is caught and
	 * ignored.
	 */
	private void getCachedTakeAway() {
		try {
			String cacheDescriptionData = ((MainActivity) getApplicationContext()).sharedPref.getString( "TakeAwayCacheObject"+storeId, "");
			if (cacheDescriptionData != null && cacheDescriptionData.length() > 0) {
				TakeAwayResponseData takeAwayDetails=((MainActivity) getApplicationContext()).getMapper().readValue(cacheDescriptionData, TakeAwayResponseData.class);
				try{
					isLoadFirstTime=false;
					setArraylist(takeAwayDetails.getData().getArrayCategories());
				}
				catch(Exception e){
					isLoadFirstTime=true;
					new CustomUIConstants().checkInternet(getApplicationContext());
				}
			}else{
				isLoadFirstTime=true;
				new CustomUIConstants().checkInternet(getApplicationContext());
			}
		} catch (Exception e) {
		}
	}

}
