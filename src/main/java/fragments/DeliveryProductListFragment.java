/*
 * Shows one store's delivery menu as an animated expandable list of categories, with the cart
 * total for that store. init reads the "fromMenu" extra, then calls storeAndUpdateMainCart to load
 * the saved cart and total, and getProductDetails to resolve the store id and request the delivery
 * list. The response returns through getAllDeliveryList, which hands the categories to
 * setArraylist. setArraylist keeps only non-empty categories, takes the currency from the first
 * product, recomputes the total and builds the adapter. storeId, UserDefaults.arrayCart and
 * AppConstants.storeCurrencyUnit are shared by these steps.
 */
package fragments;

import CallUrl.CallUrlList;

import adapters.ProductListAdaptor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synolix.makemevip.R;

import constant.AppConstants;
import constant.CustomUIConstants;
import constant.UserDefaults;

import extra.AnimatedExpandableListView;

import handler.ProductDataWSHandler;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import listner.ProductsWSListner;

import modelclass.AllCartStoreViseData;
import modelclass.CartModalClass;
import modelclass.CategoryListData;
import modelclass.DeliveryResponseData;
import modelclass.OptionsResponseData;
import modelclass.ProductListData;
import modelclass.StoreData;
import modelclass.TakeAwayResponseData;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DeliveryProductListFragment extends Activity implements View.OnClickListener, ExpandableListView.OnChildClickListener, ProductsWSListner
{

	View mainView;
	TextView textHeading, textSeeCart, textTotal, textNoData;

	ImageView btnBack, btnInfo;

	RelativeLayout layoutMain, layoutSeeCart;

	static Typeface openSenceRegular, openSenceBold;
	AnimatedExpandableListView listProducts;
	ProductListAdaptor productAdaptor;
	/**
	 * Every branch of getAllDeliveryList acts only while this flag is set.
	 */
	boolean isLoadFirstTime = true;
	Boolean isFromMenu;
	/**
	 * Backs the adapter and is indexed directly by onChildClick, so it must keep the same order as
	 * the displayed groups.
	 */
	ArrayList<CategoryListData> arrayCategories = new ArrayList<CategoryListData>();
	/**
	 * 0 means no store is resolved yet; getProductDetails and storeAndUpdateMainCart both read and
	 * set it.
	 */
	int storeId=0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.takeaway_productlist);
		init();
	}

	@Override
	public void onResume()
	{
		super.onResume();

	}

	@Override
	public void onPause()
	{
		super.onPause();

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	private void init()
	{
		textHeading = (TextView) findViewById(R.id.textHeading);
		textSeeCart = (TextView) findViewById(R.id.textSeeCart);
		textTotal = (TextView) findViewById(R.id.textTotal);
		textNoData = (TextView) findViewById(R.id.textNoData);
		layoutSeeCart = (RelativeLayout) findViewById(R.id.layoutSeeCart);
		listProducts = (AnimatedExpandableListView) findViewById(R.id.listProducts); // products list
		layoutMain = (RelativeLayout) findViewById(R.id.mainLayout);

		listProducts.setSelector(R.drawable.common_list_custombg);

		btnBack = (ImageView) findViewById(R.id.btnBack); // Back
		btnInfo = (ImageView) findViewById(R.id.btnInfo); // Information Icon

		// Set the text view in header bar as title
		textHeading.setText(getResources().getString(R.string.text_delivery_head));

		textNoData.setVisibility(View.GONE);
		layoutSeeCart.setOnClickListener(this);
		btnInfo.setOnClickListener(this);
		btnBack.setOnClickListener(this);

		Bundle bIsFromMenu = getIntent().getExtras();
		// getBoolean gives false when the extra is missing.
		isFromMenu = bIsFromMenu.getBoolean("fromMenu");

		// The cart is loaded before the request so the total shows at once; at this point storeId
		// is still 0, so the "Stores" extra decides the store.
		storeAndUpdateMainCart();
		getProductDetails();
	}


	private void getProductDetails()
	{
		// getInt returns 0 when "Stores" is absent, which triggers the fallback to the store saved
		// as JSON under "StoreObject" in the default preferences.
		storeId=getIntent().getExtras().getInt("Stores");
		if(storeId == 0)
		{
			SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext().getApplicationContext());
			Gson gson = new Gson();
			String json = appSharedPrefs.getString("StoreObject", "");
			StoreData selectedStore = gson.fromJson(json, StoreData.class);
			// If no store is parsed, storeId stays 0 and is still sent as "0".
			if(selectedStore != null)
				storeId = CustomUIConstants.validateInteger(selectedStore.getId());
		}
		CustomUIConstants uiConstants = new CustomUIConstants();
		// Without a connection no request is made and no message is shown, so the no-data text
		// stays hidden.
		Boolean internetPresent = uiConstants.checkInternet(getApplicationContext());
		// Check for internet connection
		if (internetPresent)
		{
			// Making HTTP Request
			List<NameValuePair> paramsStore = new ArrayList<NameValuePair>(1);
			// The id is sent as text, for example store 12 becomes "12".
			paramsStore.add(new BasicNameValuePair("store_id", storeId+""));
	
			ProductDataWSHandler productDataWSHandler = new ProductDataWSHandler(DeliveryProductListFragment.this, getApplicationContext());
			// The handler posts the store id to the delivery-list URL and reports back through
			// getAllDeliveryList on this activity.
			productDataWSHandler.callDeliveryList(CallUrlList.SearverMainUrl + "/MakeMeVIP/MMV_v2_New/GetDeliveryList.php", paramsStore);
			
		}
	}

	private void setArraylist(ArrayList<CategoryListData> arrayCategory)
	{
		if(arrayCategories == null)
			arrayCategories = new ArrayList<CategoryListData>();
		
		arrayCategories.clear();
		for(int i=0;i<arrayCategory.size();i++)
		{
			// Categories without products are dropped, for example categories holding 3, 0 and 2
			// products leave two groups.
			if(arrayCategory.get(i).getProductList().size()>0)
				arrayCategories.add(arrayCategory.get(i));
		}
		if(arrayCategories.size() > 0)
		{
			if(arrayCategories.get(0).getProductList().size() > 0)
			{
				// The currency of the first product becomes the app-wide unit; since only
				// non-empty categories remain, the inner check always passes when any category is
				// kept.
				AppConstants.storeCurrencyUnit = CustomUIConstants.validateString(arrayCategories.get(0).getProductList().get(0).getStore_currency());
				// Called again so the total text is rebuilt with the currency just set and with
				// the now resolved storeId.
				storeAndUpdateMainCart();
			}
		}


		if (arrayCategories.size() == 0)
		{
			textNoData.setVisibility(View.VISIBLE);
			textNoData.setText(getResources().getString(R.string.info_no_data));
			listProducts.setVisibility(View.GONE);
		}
		else
		{
			textNoData.setVisibility(View.GONE);
			listProducts.setVisibility(View.VISIBLE);
		}

		productAdaptor = new ProductListAdaptor(getApplicationContext(), arrayCategories);
		listProducts.setAdapter(productAdaptor);

		// The first category opens expanded when the list is shown.
		listProducts.expandGroup(0);

		listProducts.setOnChildClickListener(this);
		listProducts.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
		{
			@SuppressLint("NewApi")
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
			{

				// The arrow view in the group row is turned to 270 degrees when its group
				// collapses and back to 0 when it expands.
				ImageView imageToRotate = ((ImageView) v.findViewById(R.id.imageRotate));
				if (listProducts.isGroupExpanded(groupPosition))
				{
					imageToRotate.setRotation(270);
					listProducts.collapseGroupWithAnimation(groupPosition);
				}
				else
				{
					imageToRotate.setRotation(0);
					listProducts.expandGroupWithAnimation(groupPosition);

				}

				// Returning true marks the click as handled, so the list skips its own expand or
				// collapse and only the animated one runs.
				return true;

			}
		});
	}

	@Override
	public void onClick(View mView)
	{

		// Clicks on btnInfo and btnBack, also registered in init, fall to the default branch.
		switch (mView.getId())
		{
		case R.id.layoutSeeCart:
			Bundle bundleDelevery = new Bundle();
			// Key_view is used to distinguish the between delivery and
			// takeaway cartlist
			bundleDelevery.putString("key_view", "delivery");
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
	{

		Bundle b = new Bundle();
		// groupPosition indexes the filtered arrayCategories, the same list given to the adapter,
		// so it matches the row that was tapped.
		b.putSerializable("Products", (Serializable) arrayCategories.get(groupPosition).getProductList().get(childPosition));
		// Key_view is used to distinguish the between delivery and takeaway
		// views
		b.putString("key_view", "delivery");
		return true;
	}

	@Override
	public void getAllTakeAwayList(TakeAwayResponseData takeAwayDetails, Exception e) {
	
	}

	@Override
	public void getAllDeliveryList(DeliveryResponseData deliveryDetails, Exception e) {
		// Nothing changes when the call failed or returned nothing. Any status other than "1", or
		// an exception while reading the data, shows the no-data text and hides the list.
		if(e == null && deliveryDetails!=null)
		{
			try {
				if(deliveryDetails.getStatus().equalsIgnoreCase("1"))
	        		{
					if(isLoadFirstTime)
						setArraylist(deliveryDetails.getData().getArrayCategories());
	        		}
				else
				{
					if(isLoadFirstTime)
					{
						textNoData.setVisibility(View.VISIBLE);
						textNoData.setText(getResources().getString(R.string.info_no_data));
						listProducts.setVisibility(View.GONE);
					}
				}
			} catch (Exception e2) {
				if(isLoadFirstTime)
				{
					textNoData.setVisibility(View.VISIBLE);
					textNoData.setText(getApplicationContext().getResources().getString(R.string.info_no_data));
					listProducts.setVisibility(View.GONE);
				}
			}
		}
	}



	@Override
	public void getAllOptionsList(OptionsResponseData optionsDetails, Exception e) {
	}
	/**
	 * Replaces UserDefaults.arrayCart with the saved cart of the store (the "Stores" extra, or
	 * the saved store when the extra is absent), then redraws the total. "Cart_Pref" holds a JSON
	 * list of per-store carts, and only the first entry matching the store is used.
	 */
	private void storeAndUpdateMainCart()
	{
		// Starts empty so the loop below simply does nothing when no carts are saved.
		ArrayList<AllCartStoreViseData> arrayAllCart = new ArrayList<AllCartStoreViseData>();
		// Clearing the shared cart first keeps items from another store out of it.
		UserDefaults.arrayCart.clear();
		// A store already worked out by getProductDetails (the extra, or the saved store) stays.
		if(storeId == 0)
			storeId=getIntent().getExtras().getInt("Stores");
 		Gson gson = new Gson();

        String cartJson = CustomUIConstants.getPreference(getApplicationContext(), "Cart_Pref");

		// An empty preference means no cart has been saved for any store.
		if(!cartJson.equals(""))
		{
			Type type = new TypeToken<ArrayList<AllCartStoreViseData>>(){}.getType();
			arrayAllCart = gson.fromJson(cartJson, type);
		}

		for(int i = 0; i< arrayAllCart.size(); i++)
		{
			if(CustomUIConstants.validateInteger(arrayAllCart.get(i).getStoreId())==storeId)
			{
				for(int j = 0; j<arrayAllCart.get(i).getArrayCart().size();j++)
				{
					UserDefaults.arrayCart.add(arrayAllCart.get(i).getArrayCart().get(j));
				}
				break;
			}

		}

		// Only items whose main product type is "2" count, each adding quantity times price; for
		// example 2 × 3.5 and 1 × 4 give 11.
		float amount = 0;
		for (int i = 0; i < UserDefaults.arrayCart.size(); i++)
		{
			if(UserDefaults.arrayCart.get(i).getMainProducts().getType().equalsIgnoreCase("2"))
			{
				float total = CustomUIConstants.validateFloat(UserDefaults.arrayCart.get(i).getQuantity()) * CustomUIConstants.validateFloat(UserDefaults.arrayCart.get(i).getProduct_price());
				amount += total;
			}
		}
		// The decimal point of the formatted amount is swapped for a comma, so 11.00 shows as
		// 11,00.
		String output = CustomUIConstants.getNumberInTwoDigit(amount).replace('.', ',');
		
		// On the call from init the currency unit still holds whatever value was set before; the
		// call from setArraylist shows the unit of the loaded store.
		textTotal.setText(getResources().getString(R.string.text_total) + " " + output + AppConstants.storeCurrencyUnit);

	}
}
