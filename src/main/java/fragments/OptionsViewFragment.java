/*
 * Lets the user pick a quantity and one option per group for a single product, then writes that
 * choice into a per-store cart kept as JSON in the "Cart_Pref" preference. The product and the
 * view kind arrive as intent extras. Option groups come either from a web-service callback into
 * getAllOptionsList or from a static cache that is filled just before the cart screen opens. Each
 * change to quantity or options rewrites the saved cart at once, and calculateMainCart then
 * reloads it to show the store's total for the current view kind. UserDefaults.arrayCart is shared
 * scratch state that several methods clear and refill, so whichever method ran last decides its
 * content.
 */
package fragments;

import CallUrl.CallUrlList;

import adapters.OptionsListAdaptor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synolix.makemevip.R;

import constant.AppConstants;
import constant.CustomUIConstants;
import constant.UserDefaults;

import extra.ExpandableScrollView;

import handler.ProductDataWSHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import listner.ProductsWSListner;

import modelclass.AllCartStoreViseData;
import modelclass.CartModalClass;
import modelclass.DeliveryResponseData;
import modelclass.OptionsDataModal;
import modelclass.OptionsResponseData;
import modelclass.ProductListData;
import modelclass.TakeAwayResponseData;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The activity is also the click listener for its buttons and the ProductsWSListner that receives
 * the options response.
 */
public class OptionsViewFragment extends FragmentActivity implements
		View.OnClickListener, ProductsWSListner{
	static Typeface openSenceBold;
	static Typeface openSenceRegular;
	TextView textHeading,textProductName,textQuantity,textProductTotal,textPrice,textCartTotal,textSeeCart;
	ImageView btnInfo,btnBack;
	Button btnContinue,btnGoToCart;
	View mainView;

	/**
	 * Holds the selected spinner quantity; it is re-read from the spinner before each save, so the
	 * spinner is the real source.
	 */
	int quantity=1;
	/**
	 * Unit price: starts at the product price and moves by each option delta passed to
	 * mainTotalChanged; it is saved as the cart entry's price and multiplied by quantity for
	 * display.
	 */
	float total=0;
    /**
     * Replaced in initilalzeView by the "Products" extra; every cart lookup keys on its id, type
     * and store id.
     */
    ProductListData selectedProduct = new ProductListData();
 Spinner spinnerQuantity;
 ArrayList<String> arrayQuantity= new ArrayList<String>();
 /**
  * Option groups on display; its size is the number of choices that btnContinue and btnGoToCart
  * require.
  */
 ArrayList<OptionsDataModal> arrayAllProducts= new ArrayList<OptionsDataModal>();

 /**
  * Options chosen for this product, first taken from the saved cart and then replaced on each
  * mainTotalChanged call; it becomes the options of the saved entry.
  */
 ArrayList<OptionsDataModal> arraySelectedProducts= new ArrayList<OptionsDataModal>();
 ProgressDialog progress;

 ExpandableScrollView listviewOptions;


 RelativeLayout layoutSeeCart;
 Boolean isFirstTime=false;
 /**
  * True only when the option groups were rebuilt from the static cache instead of being requested.
  */
 Boolean isFromBack=false;

 /**
  * "1" for take-away, "2" for delivery, and empty for any other key_view value; when empty, no
  * cart entry passes the type filters in calculateMainCart and setQuantityIfProductAddedInitially.
  */
 String viewType="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_options);	
		// init expects the intent to carry the "key_view" and "Products" extras.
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
		super.onDestroy();
		
	}
	@SuppressWarnings("deprecation")
	private void init()
	{

		// The dialog stays up until setListAdaptor fills the list or getAllOptionsList reports a
		// failure; a touch outside it does not close it.
		progress= new ProgressDialog(OptionsViewFragment.this);
	      progress.setMessage(getResources().getString(R.string.loading));
	      progress.setCanceledOnTouchOutside(false);
	      progress.show();
		textHeading=(TextView)findViewById(R.id.textHeading);
		textProductName=(TextView)findViewById(R.id.textProductName);
		textQuantity=(TextView)findViewById(R.id.textQuantity);
		textProductTotal=(TextView)findViewById(R.id.textProductTotal);
		textPrice=(TextView)findViewById(R.id.textPrice);
		textCartTotal=(TextView)findViewById(R.id.textTotal);
		textSeeCart=(TextView)findViewById(R.id.textSeeCart);
		btnBack=(ImageView)findViewById(R.id.btnBack);
		btnInfo=(ImageView)findViewById(R.id.btnInfo);
		spinnerQuantity=(Spinner)findViewById(R.id.spinnerQuantity);

		btnContinue=(Button)findViewById(R.id.btnContinue);
		btnGoToCart=(Button)findViewById(R.id.btnGoToCart);
		listviewOptions=(ExpandableScrollView)findViewById(R.id.listviewOptions);
		layoutSeeCart=(RelativeLayout)findViewById(R.id.layoutSeeCart);

		btnGoToCart.setOnClickListener(this);

		btnInfo.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnContinue.setOnClickListener(this);
			layoutSeeCart.setOnClickListener(this);
			    // Order matters: initilalzeView loads the product whose store id and type
			    // calculateMainCart needs.
			    initilalzeView();
			    calculateMainCart();
		
	
	}
	private void initilalzeView()
	{
		Bundle b=getIntent().getExtras();
		String isFrom=b.getString("key_view");
		if(isFrom.equalsIgnoreCase("delivery"))
		{
viewType="2";

		}
	else if(isFrom.equalsIgnoreCase("take_away"))
		{
		viewType="1";

		}
		// Reset before setQuantitySpinner, which reads the quantity back from position 0, that is
		// 1.
		quantity=1;

selectedProduct=(ProductListData)b.getSerializable("Products");
  // The unit total starts at the bare product price; option deltas are added later through
  // mainTotalChanged.
  total=CustomUIConstants.validateFloat(selectedProduct.getPrice());
  textProductName.setText(selectedProduct.getProduct_name());

  String output= CustomUIConstants.getNumberInTwoDigit(total);
  output= getResources().getString(R.string.text_total)+" "+output+" "+AppConstants.storeCurrencyUnit;
  // The decimal point of the formatted amount is shown as a comma, as in every price this screen
  // displays.
  output = output.replace('.', ',');
  textProductTotal.setText(output);
  // This line always shows the bare product price, while textProductTotal later follows quantity
  // and options.
  String totalMain= CustomUIConstants.getNumberInTwoDigit(CustomUIConstants.validateFloat(selectedProduct.getPrice()))+ " "+AppConstants.storeCurrencyUnit;
  totalMain= (totalMain).replace('.', ',');
    textPrice.setText(totalMain);

    // Loads this store's saved entries into UserDefaults.arrayCart so the loop below can find
    // options already chosen for the product.
    getUserDefaultsArray();
    arraySelectedProducts.clear();

    // Entries match on product id only, so options saved under the other view type also count
    // here.
    for(int i=0;i< UserDefaults.arrayCart.size();i++)
    {
    	if(UserDefaults.arrayCart.get(i).getMainProducts().getId().equalsIgnoreCase(selectedProduct.getId()))
    	{
    		for(int k=0;k< UserDefaults.arrayCart.get(i).getProductsOptions().size();k++ )
    		{

    			arraySelectedProducts.add(UserDefaults.arrayCart.get(i).getProductsOptions().get(k));
    		}
    	}
    }
    setQuantitySpinner();
    // Runs after the spinner is filled, since it may move the spinner to the quantity saved for
    // this product.
    setQuantityIfProductAddedInitially();
// Option groups cached by the go-to-cart button let the screen rebuild the same product without a
// request. The cache is cleared after one use, so the next opening fetches again.
if(UserDefaults.cachedAllProducts.size()>0 && selectedProduct.getId().equalsIgnoreCase(cachedOptionsProductId))
{
	ArrayList<OptionsDataModal> tempProducts= new ArrayList<OptionsDataModal>();
	for(int i=0;i< UserDefaults.cachedAllProducts.size();i++)
	{
		tempProducts.add(UserDefaults.cachedAllProducts.get(i));
	}
	isFromBack=true;
	setListAdaptor(tempProducts);
	UserDefaults.cachedAllProducts.clear();

}else
{
	UserDefaults.cachedAllProducts.clear();
	isFromBack=false;
	List<NameValuePair> paramsProduct = new ArrayList<NameValuePair>(1);
	paramsProduct.add(new BasicNameValuePair("product_id", selectedProduct.getId()));
	// The product id goes into the URL path; the answer arrives later in getAllOptionsList, which
	// builds the list and closes the progress dialog.
	new ProductDataWSHandler(OptionsViewFragment.this,getApplicationContext()).callOptionsList(CallUrlList.SearverMainUrl+"online_orders/getProductOptions"+"/"+selectedProduct.getId()+".json", null);


}

	}

	OptionsListAdaptor optionAdapter;
	/**
	 * Static so it outlives this activity; btnGoToCart sets it together with
	 * UserDefaults.cachedAllProducts, and the next opening compares against it.
	 */
	private static String cachedOptionsProductId;
/**
 * Rebuilds the option list from arrayOptions and the saved cart. isExist tells the adapter whether
 * this product already has a cart entry, and tempSelected gives it a separate list of the saved
 * options so it can preselect them.
 */
private void setListAdaptor(ArrayList<OptionsDataModal> arrayOptions)
{
	getUserDefaultsArray();
	Boolean isExist=false;
	   ArrayList<OptionsDataModal> tempSelected= new ArrayList<OptionsDataModal>();
	arraySelectedProducts.clear();
	
	for(int i=0;i< UserDefaults.arrayCart.size();i++)
    {
    	if(UserDefaults.arrayCart.get(i).getMainProducts().getId().equalsIgnoreCase(selectedProduct.getId()))
    	{
    		isExist=true;
    		for(int k=0;k< UserDefaults.arrayCart.get(i).getProductsOptions().size();k++ )
    		{

    			arraySelectedProducts.add(UserDefaults.arrayCart.get(i).getProductsOptions().get(k));
    			tempSelected.add(UserDefaults.arrayCart.get(i).getProductsOptions().get(k));
    		}

    	}
    }
    
	// Empties the previous list before the field is pointed at the new one.
	this.arrayAllProducts.clear();
	// A null list from the response becomes an empty one, so the screen shows no groups and
	// btnContinue then needs zero choices.
	if(arrayOptions==null)
	{
		arrayOptions= new ArrayList<OptionsDataModal>();
	}
	this.arrayAllProducts=arrayOptions;

	// The adapter gets this activity, through which option changes reach mainTotalChanged.
	optionAdapter= new OptionsListAdaptor(getApplicationContext(), this.arrayAllProducts, this,isExist,tempSelected);
	
	listviewOptions.setAdapter(optionAdapter);
	
	listviewOptions.setOnChildClickListener(optionAdapter);
    for(int i=0; i < arrayOptions.size(); i++) {
    	listviewOptions.expandGroup(i);
	  
    }
      // Groups stay expanded; clicks on group headers are consumed
      listviewOptions.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
      @Override
      public boolean onGroupClick(ExpandableListView parent, View v,
              int groupPosition, long id) {
          return true;
      }
  });

    // Closes the dialog opened by init, on both the cached path and the fetched path.
    progress.dismiss();
	
}
	/**
	 * Fills the spinner with "1" to "10"; saved quantities outside this range cannot be shown.
	 */
	private void setQuantitySpinner() {
	    arrayQuantity.clear();
	     for (int i = 1; i < 11; i++) {

	         arrayQuantity.add(i+"");
	     }

	     ArrayAdapter adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, arrayQuantity);
		  spinnerQuantity.setAdapter(adapter);
	     
	    // The new adapter starts at position 0, so quantity begins as 1.
	    quantity=Integer.parseInt(arrayQuantity.get(spinnerQuantity.getSelectedItemPosition()));
	        
	     spinnerQuantity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	    
	    
	    

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				float val= Integer.parseInt(arrayQuantity.get(arg2));
				// Example: a unit total of 6.5 with "3" selected gives 19.5 on the product line.
				val=val* total;
				  ((TextView) arg0.getChildAt(0)).setTextColor(Color.BLACK);
				String output= CustomUIConstants.getNumberInTwoDigit(val);
				  output= getResources().getString(R.string.text_total)+" "+output+" "+AppConstants.storeCurrencyUnit;
				  output = output.replace('.', ',');
				  textProductTotal.setText(output);

			    // A quantity change is written to the saved cart at once when options are chosen;
			    // with none chosen the product's entry is removed, so a quantity change alone does
			    // not add the product.
			    if(arraySelectedProducts.size()>0)
			    {
			    	storeAndUpdateMainCart();
			    	calculateMainCart();
			    }else
			    {
			          removeAllForselectedProduct();
				      calculateMainCart();
			    }
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}

	      
	     });
	           
	 }
	@Override
	public void onClick(View v) {

		// The bundle and intent are reused by the two cart-opening cases below.
		Bundle b=new Bundle();
	Intent i;

		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnInfo:

		// Only the take-away view reacts; for delivery or an unknown view the info button does
		// nothing.
		if (viewType.equalsIgnoreCase("1")) {
				Bundle b1 = new Bundle();

				// finish only marks this activity to close, so the startActivity below still runs.
				finish();
				b1.putString("storeid",selectedProduct.getStore_id());
				Intent i1 = new Intent(getApplicationContext(),TakeAwayFragment.class);
				i1.putExtras(b1);
				startActivity(i1);

			}
			break;
		case R.id.btnContinue:
			// Completeness is judged by counts: the number of chosen options must equal the number
			// of option groups. With zero groups and zero choices the product is saved with no
			// options.
			if(arraySelectedProducts.size()==arrayAllProducts.size())
			{
				storeAndUpdateMainCart();

				finish();

			}else
			{
				// A choice must be made for every option group
				showAlertPop();
				
			}
			break;
		case R.id.btnGoToCart:
			
			if(arraySelectedProducts.size()==arrayAllProducts.size())
			{
				// Caches the groups and the product id so initilalzeView can rebuild this screen
				// without a request when the same product reopens.
				UserDefaults.cachedAllProducts.clear();
				cachedOptionsProductId=selectedProduct.getId();
				for(int k=0;k< arrayAllProducts.size();k++)
				{
					UserDefaults.cachedAllProducts.add(arrayAllProducts.get(k));
				}
				storeAndUpdateMainCart();
				finish();
			    b= new Bundle();
				// The cart screen gets the same view kind this screen was opened with.
				b.putString("key_view",getIntent().getExtras().getString("key_view"));
			    i = new Intent(getApplicationContext(),
				CartViewFragment.class);
				i.putExtras(b);
				startActivity(i);

			}else
			{
				// A choice must be made for every option group
				showAlertPop();
				
			}
		
			
			break;
		case R.id.layoutSeeCart:

				// Opens the cart without saving here; choices were already saved by
				// mainTotalChanged as they changed.
				finish();
			    b= new Bundle();
				b.putString("key_view",getIntent().getExtras().getString("key_view"));
			    i = new Intent(getApplicationContext(),
				CartViewFragment.class);
				i.putExtras(b);
				startActivity(i);

			
			break;


		default:
			break;
		}
	}
	private void showAlertPop()
	{
       AlertDialog.Builder alertDialog = new AlertDialog.Builder(OptionsViewFragment.this);
 
       // The title uses the app_name string from the com.winsontan520 library's resources, not
       // this app's R.
       alertDialog.setTitle(getResources().getString(com.winsontan520.R.string.app_name));
       
       // Setting Dialog Message
       alertDialog.setMessage(getResources().getString(R.string.alert_make_a_choice_for_every));
 
      
       // Setting Positive "OK" Button
       alertDialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog,int which) {
           dialog.cancel();
           }
       });
       // Showing Alert Message
       alertDialog.show();
		
	}
	/**
	 * Receives the change in unit price and the full list of chosen options. Example: price 5, a
	 * delta of 1.5 and quantity 2 give a unit total of 6.5 and a product line of 13; the list then
	 * replaces arraySelectedProducts, and the cart is saved or cleared as in the spinner listener.
	 */
	public void mainTotalChanged(float total,ArrayList<OptionsDataModal> selectedProduct)
	{
		quantity=CustomUIConstants.validateInteger(arrayQuantity.get(spinnerQuantity.getSelectedItemPosition()));
		// The parameter total is a delta; this.total accumulates it, so the unit total depends on
		// every earlier call.
		this.total= this.total+ total;

		float val= quantity* this.total;
		String output= CustomUIConstants.getNumberInTwoDigit(val);
		  output= getResources().getString(R.string.text_total)+" "+output+" "+AppConstants.storeCurrencyUnit;
		  output = output.replace('.', ',');
		  textProductTotal.setText(output);
          // Copies the elements rather than keeping the caller's list object.
          arraySelectedProducts.clear();
		for(int i=0;i< selectedProduct.size();i++)
		{
			arraySelectedProducts.add(selectedProduct.get(i));
		}

		    if(arraySelectedProducts.size()>0)
		    {
		    	storeAndUpdateMainCart();
		    	calculateMainCart();
		    }else
		    {
		    	removeAllForselectedProduct();
		    	calculateMainCart();
		    }
	     

	}
	/**
	 * Removes this product's entry from its store in the saved cart and refreshes
	 * UserDefaults.arrayCart from what is left.
	 */
	private void removeAllForselectedProduct() {
		 quantity=CustomUIConstants.validateInteger(arrayQuantity.get(spinnerQuantity.getSelectedItemPosition()));

	        ArrayList<AllCartStoreViseData> arrayAllCart= new ArrayList<AllCartStoreViseData>();
		    Gson gson = new Gson();
		    String cartJson =CustomUIConstants.getPreference(getApplicationContext(),"Cart_Pref");
		    if(!cartJson.equals(""))
		    {
		        // An empty preference means no cart yet; the list then stays empty, and an empty
		        // cart is written back.
		        Type type = new TypeToken<ArrayList<AllCartStoreViseData>>(){}.getType();

		        arrayAllCart= gson.fromJson(cartJson, type);
		    }
		    // remove the selected product from its store's cart
		    for(int i=0;i<arrayAllCart.size();i++)
		    {
		    	
		    	
		    	if(arrayAllCart.get(i).getStoreId().equalsIgnoreCase(selectedProduct.getStore_id()))
		    	{
		    		
		    		for(int k=0;k<arrayAllCart.get(i).getArrayCart().size();k++)
			    	{
			    		// An entry must match both type and id; the break removes only the first
			    		// such entry in each matching store record.
			    		if(arrayAllCart.get(i).getArrayCart().get(k).getMainProducts().getType().equalsIgnoreCase(selectedProduct.getType()) )
				    	{
			    			if(arrayAllCart.get(i).getArrayCart().get(k).getMainProducts().getId().equalsIgnoreCase(selectedProduct.getId()) )
			    			{
					    		 arrayAllCart.get(i).getArrayCart().remove(k);
							       break;
			    			}

				    	}
			    		
			    	}
		    	}
		    	
		    }
		    // Refilled with the remaining entries of this store, of every type.
		    UserDefaults.arrayCart.clear();
		    for(int i=0;i<arrayAllCart.size();i++)
		    {
		    	
		    	
		    	if(arrayAllCart.get(i).getStoreId().equalsIgnoreCase(selectedProduct.getStore_id()))
		    	{
		    		
		    		for(int k=0;k<arrayAllCart.get(i).getArrayCart().size();k++)
			    	{
			    		
					    		UserDefaults.arrayCart.add(arrayAllCart.get(i).getArrayCart().get(k));
							      

				    	
			    		
			    	}
		    	}
		    	
		    }
		    
	          Gson gsonStore = new Gson();
	           String jsonMyCart = gsonStore.toJson(arrayAllCart);
	           // The full list of all stores is written back, so other stores' carts are kept.
	           CustomUIConstants.setPreference(getApplicationContext(), jsonMyCart,"Cart_Pref");
		
	}
	@Override
	public void getAllTakeAwayList(TakeAwayResponseData takeAwayDetails,
			Exception error) {
		
		
	}
	@Override
	public void getAllDeliveryList(DeliveryResponseData deliveryDetails,
			Exception error) {
		
		
	}
	@Override
	public void getAllOptionsList(OptionsResponseData optionsDetails,
			Exception error) {
		// A failed call or a null response only closes the dialog, which leaves the list empty and
		// the screen open.
		if(error==null && optionsDetails!=null)
		{	
		      // the status value does not decide whether the options are shown
		      optionsDetails.getStatus().equalsIgnoreCase("1");
		      ArrayList<OptionsDataModal> arrayOptions= optionsDetails.getData().getArrayOptions();
		      setListAdaptor(arrayOptions);
		      
		}else {
			 progress.dismiss();
		}	
		
	}



		 /**
		  * Reads the cart of every store from "Cart_Pref", where an empty preference gives an
		  * empty cart, and keeps in UserDefaults.arrayCart only the entries of records whose store
		  * id equals the product's, ignoring case.
		  */
		 private void getUserDefaultsArray()
		 {
			 ArrayList<AllCartStoreViseData> arrayAllCart= new ArrayList<AllCartStoreViseData>();
			    Gson gson = new Gson();
				    String cartJson =CustomUIConstants.getPreference(getApplicationContext(),"Cart_Pref");
				    if(!cartJson.equals(""))
				    {
				        Type type = new TypeToken<ArrayList<AllCartStoreViseData>>(){}.getType();
			
				        arrayAllCart= gson.fromJson(cartJson, type);
				    }
				    
				    // keep only the cart entries of the selected product's store
				    UserDefaults.arrayCart.clear();
				    for(int i=0;i<arrayAllCart.size();i++)
				    {
				    	if(arrayAllCart.get(i).getStoreId().equalsIgnoreCase(selectedProduct.getStore_id()))
				    	{
				    		for(int k=0;k<arrayAllCart.get(i).getArrayCart().size();k++)
					    	{
					    		
							    		UserDefaults.arrayCart.add(arrayAllCart.get(i).getArrayCart().get(k));

						    	
					    		
					    	}
				    	}
				    	
				    }
		 }
	/**
	 * Replaces this product's entry in its store's saved cart with one built from the current
	 * quantity, unit total and chosen options. The store's entries of every type are kept.
	 */
	private void storeAndUpdateMainCart() {
		  CartModalClass modal = new CartModalClass();
		  quantity=CustomUIConstants.validateInteger(arrayQuantity.get(spinnerQuantity.getSelectedItemPosition()));

	        ArrayList<AllCartStoreViseData> arrayAllCart= new ArrayList<AllCartStoreViseData>();
		    Gson gson = new Gson();
		    String cartJson =CustomUIConstants.getPreference(getApplicationContext(),"Cart_Pref");
		    if(!cartJson.equals(""))
		    {
		        Type type = new TypeToken<ArrayList<AllCartStoreViseData>>(){}.getType();

		        arrayAllCart= gson.fromJson(cartJson, type);
		    }
		    
		    // remove an existing entry for the selected product
		    for(int i=0;i<arrayAllCart.size();i++)
		    {

		    	
		    	if(arrayAllCart.get(i).getStoreId().equalsIgnoreCase(selectedProduct.getStore_id()))
		    	{

		    		for(int k=0;k<arrayAllCart.get(i).getArrayCart().size();k++)
			    	{
			    		if(arrayAllCart.get(i).getArrayCart().get(k).getMainProducts().getType().equalsIgnoreCase(selectedProduct.getType()) )
				    	{
			    			if(arrayAllCart.get(i).getArrayCart().get(k).getMainProducts().getId().equalsIgnoreCase(selectedProduct.getId()) )
			    			{
					    		 arrayAllCart.get(i).getArrayCart().remove(k);
							       break;
			    			}

				    	}
			    		
			    	}
		    	}
		    	
		    }
		    // Entries of the store of every type are copied here, so writing this list back keeps
		    // them.
		    UserDefaults.arrayCart.clear();
		    for(int i=0;i<arrayAllCart.size();i++)
		    {
		    	
		    	
		    	if(arrayAllCart.get(i).getStoreId().equalsIgnoreCase(selectedProduct.getStore_id()))
		    	{
		    		
		    		for(int k=0;k<arrayAllCart.get(i).getArrayCart().size();k++)
			    	{
				    	{
					    		UserDefaults.arrayCart.add(arrayAllCart.get(i).getArrayCart().get(k));
							      

				    	}
			    		
			    	}
		    	}
		    	
		    }

	             // The stored price is the unit total with options, not multiplied by quantity;
	             // calculateMainCart multiplies it back. Example: unit 6.5 and quantity 2 are
	             // saved as "6.5" and "2".
	             modal.setProduct_price(total+"");
		    	 modal.setQuantity(quantity+"");
		    	//Set mainProduct
	             modal.setMainProducts(selectedProduct);
		    	//Set optional Product
		    	 modal.setProductsOptions(arraySelectedProducts);

	             // The new entry is appended after the store's other entries, so an edited product
	             // moves to the end of that store's list.
	             UserDefaults.arrayCart.add(modal);
	    	    	  AllCartStoreViseData cartData = new AllCartStoreViseData();
			    	  cartData.setStoreId(selectedProduct.getStore_id());
			    	  cartData.setArrayCart(UserDefaults.arrayCart);

			    	  boolean addedOnce=false;
			    	   // Every record for this store is replaced by the same rebuilt record; if
			    	   // there is none, a new record is added for the store.
			    	   for(int k=0;k<arrayAllCart.size();k++)
			    	   {
			    		   if(arrayAllCart.get(k).getStoreId().equalsIgnoreCase(selectedProduct.getStore_id()))
					    	{
			    			   arrayAllCart.set(k, cartData);
			    			   addedOnce=true;
					    	}
			    	   }
			    	   if(!addedOnce)
			    	   {
			    		   arrayAllCart.add(cartData);
			    	   }

		   
           Gson gsonStore = new Gson();
	    	           String jsonMyCart = gsonStore.toJson(arrayAllCart);
	    	           // Saves the whole multi-store list as JSON.
	    	           CustomUIConstants.setPreference(getApplicationContext(), jsonMyCart,"Cart_Pref");
	    	           
	    	           
	    	          
		
	}
	/**
	 * Reloads the saved cart, sums quantity times unit price over this store's entries whose type
	 * equals viewType, and shows the sum. Example: entries (2, 6.5) and (1, 3) of that type give
	 * 16; entries of the other view type are skipped.
	 */
	private void calculateMainCart() {
			    	          ArrayList<AllCartStoreViseData> arrayAllCart= new ArrayList<AllCartStoreViseData>();
				    	      UserDefaults.arrayCart.clear();

		
		    	      // Store ids are compared as integers here, while the other methods compare
		    	      // them as strings ignoring case.
		    	      int storeId= CustomUIConstants.validateInteger(selectedProduct.getStore_id());
		    	      Gson gson = new Gson();
					    String cartJson =CustomUIConstants.getPreference(getApplicationContext(),"Cart_Pref");
					    if(!cartJson.equals(""))
					    {
					        Type type = new TypeToken<ArrayList<AllCartStoreViseData>>(){}.getType();

					        arrayAllCart= gson.fromJson(cartJson, type);
					    }
					    // load the cart of the first matching store
					    
					    for(int i=0;i<arrayAllCart.size();i++)
					    {
					    	if(CustomUIConstants.validateInteger(arrayAllCart.get(i).getStoreId())!=storeId)
					    	{
					    		
					    	}else
					    	{

				
						    		for(int k=0;k<arrayAllCart.get(i).getArrayCart().size();k++)
							    	{

							    		
									    		UserDefaults.arrayCart.add(arrayAllCart.get(i).getArrayCart().get(k));
												      

								    	
							    		
							    	}
						    
						    		// Stops after the first matching store record.
						    		break;
					    	}
					    	
					    }
			
			    	float amount= 0;
			    	for(int i=0;i<UserDefaults.arrayCart.size();i++)
				    {
					    	if( UserDefaults.arrayCart.get(i).getMainProducts().getType().equalsIgnoreCase(viewType) )
					    	{
					    		float quan= CustomUIConstants.validateFloat(UserDefaults.arrayCart.get(i).getQuantity());
					    		float prc= CustomUIConstants.validateFloat(UserDefaults.arrayCart.get(i).getProduct_price());
					    		float total= quan*prc;
					    		amount=amount+ total;
					    	}
				    	
				    }
			    	
			    	String output= CustomUIConstants.getNumberInTwoDigit(amount);
			    	 output = output.replace('.', ',');
					   textCartTotal.setText(getResources().getString(R.string.text_total)+" "+output+" "+AppConstants.storeCurrencyUnit);

		}
	/**
	 * Moves the spinner to the quantity saved for this product under the current view type; a
	 * quantity outside 1 to 10 leaves the spinner where it is.
	 */
	private void setQuantityIfProductAddedInitially() {
		  

			for(int i=0;i<  UserDefaults.arrayCart.size();i++)
			{
		    	if( UserDefaults.arrayCart.get(i).getMainProducts().getType().equalsIgnoreCase(viewType) )
		    	{
					if(selectedProduct.getId().equalsIgnoreCase(UserDefaults.arrayCart.get(i).getMainProducts().getId()))
			    	{
						int quantity=CustomUIConstants.validateInteger(UserDefaults.arrayCart.get(i).getQuantity());
						for(int j=0;j< arrayQuantity.size();j++)
						{
							if(CustomUIConstants.validateInteger(arrayQuantity.get(j))==quantity)
							{
								// A changed selection fires the spinner listener, which saves the
								// cart again with the current options.
								spinnerQuantity.setSelection(j);
							}
						}
						

			    	}
		    	}
			}
	}
		
	
}
