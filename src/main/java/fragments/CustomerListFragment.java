/*
 * Lists the customers of the logged-in store and lets the user filter them by typing. onCreate
 * shows a loading dialog, opens the "LoginSession" preferences and runs init. init wires the
 * views, then getCuastomersDetails asks CustomerWSHandler for the store's customers, passing this
 * activity as the listener. The answer arrives in getAllCustomerList, which feeds
 * setUpCustomerList to build the adapter, toggle the empty-state text, attach swipe gestures and
 * dismiss the dialog. The search box filters through the adapter, and swiping down or up shows or
 * hides it.
 */
package fragments;

import CallUrl.CallUrlList;

import adapters.CustomerListAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.synolix.makemevip.OnSwipeTouchListener;
import com.synolix.makemevip.R;

import handler.CustomerWSHandler;

import java.util.ArrayList;

import listner.CustomerWSListner;

import modelclass.AddLevelResponseData;
import modelclass.CustomerListData;
import modelclass.CustomerResponseData;

import webservice.ServiceManager;

public class CustomerListFragment extends Activity implements View.OnClickListener,CustomerWSListner, AdapterView.OnItemClickListener
{
	
	View mainView;
	TextView textHeading;
	ListView listCustomers;
	ImageView btnBack;
	ProgressDialog mProgressDialog;
	/**
	 * The copy that backs the adapter; setUpCustomerList clears and refills it from the
	 * accumulated data on every call.
	 */
	ArrayList<CustomerListData> arrayCustomers = new ArrayList<CustomerListData>();
	/**
	 * Accumulates every customer returned by the web service, and is the source copied into
	 * arrayCustomers.
	 */
	ArrayList<CustomerListData> arrayALLCustomerdata = new ArrayList<CustomerListData>();
	CustomerListAdapter customerListAdapter;
	ImageView btnsearch;
	RelativeLayout layoutSerach;
	EditText editSearch;
	TextView textCancel,textNoCustomers;;
	RelativeLayout layoutMain;
	SharedPreferences loginSession;

	 static Typeface openSenceRegular,openSenceBold;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_customer_list);
		// The dialog stays up through the request and is dismissed either in the no-network branch
		// of getCuastomersDetails or at the end of setUpCustomerList.
		mProgressDialog = new ProgressDialog(CustomerListFragment.this);
        mProgressDialog.setMessage(getResources().getString(R.string.loading));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show(); 
        // Private preferences holding the login session; the stored "ID" is the store id put into
        // the request URL.
        loginSession = getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
		init();
	}
	private void init() 
	{
		textHeading=(TextView)findViewById(R.id.textHeading);
		btnBack=(ImageView)findViewById(R.id.btnBackFromPurchase);
		btnsearch=(ImageView)findViewById(R.id.imageSerach);
		textNoCustomers=(TextView)findViewById(R.id.textNoCustomers);
		 textCancel=(TextView)findViewById(R.id.textCancel);
		 textCancel.setOnClickListener(this);
		 layoutMain=(RelativeLayout)findViewById(R.id.layoutMain);
		 layoutSerach=(RelativeLayout)findViewById(R.id.layoutEdit);
		 editSearch=(EditText)findViewById(R.id.editSearch);
		 listCustomers = (ListView) findViewById(R.id.listCustomers);

		// The search bar starts hidden and appears only after a downward swipe.
		layoutSerach.setVisibility(View.GONE);

		listCustomers.setSelector(R.drawable.common_list_custombg);
		SVG svgsearch;
		svgsearch= SVGParser.getSVGFromResource(getResources(), R.drawable.ico_search);
		btnsearch.setImageDrawable(svgsearch.createPictureDrawable());

		SVG btnback1;
		btnback1= SVGParser.getSVGFromResource(getResources(), R.drawable.icon_back_gray1);
		btnBack.setImageDrawable(btnback1.createPictureDrawable());

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View mView) {
				// Finishing the activity returns to whatever screen started it.
				CustomerListFragment.this.finish();

			}
		});

		
		// The request runs before the search watcher is attached; the adapter the watcher filters
		// is only created once the response reaches setUpCustomerList.
		getCuastomersDetails();
		setUpSearchListner();
		
	}
	private void setUpSearchListner() {
		editSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// When the text is cleared the soft keyboard is hidden; the filter still runs with
				// the empty text.
				if(s.length()==0)
				{
					InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
				}
				customerListAdapter.getFilter().filter(s);				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {				
			}

			@Override
			public void afterTextChanged(Editable s) {				
			}
		});
	}
	
	/**
	 * Builds the URL from the server base, the fixed path and the saved store ID, for example ID 5
	 * gives ".../web_services/stores_customers/5.json", and sends it with no parameters. Without a
	 * network a long toast is shown and the dialog is closed, since no callback will arrive.
	 */
	private void getCuastomersDetails() 
	{
		try {		
			final ServiceManager manager = new ServiceManager(getApplicationContext());
			String ID=loginSession.getString("ID", null);
			if(manager.isNetworkAvailable()) 
	         { 
				CustomerWSHandler customerWS=new CustomerWSHandler(CustomerListFragment.this, getApplicationContext());
				customerWS.callCusomerList(CallUrlList.SearverMainUrl+"web_services/stores_customers/"+ID+".json", null);
			 } 
			else 
				{
				 Toast.makeText(getApplicationContext(), getResources().getString(R.string.Internet_not_Available), Toast.LENGTH_LONG).show();
				 mProgressDialog.dismiss();
				}
		} catch (Exception e) 
		{		
			e.printStackTrace();		
		}
	}
	private void setUpCustomerList(ArrayList<CustomerListData>arrayALLCustomer)
	{
		
		// Clearing first makes arrayCustomers a fresh copy of the given list each time instead of
		// growing across calls.
		arrayCustomers.clear();
		for(int i=0;i<arrayALLCustomer.size();i++)
		{
			arrayCustomers.add(arrayALLCustomer.get(i));
		}
		
		
		// A new adapter is created on every call, so any filter text typed earlier is not carried
		// over to it.
		customerListAdapter = new CustomerListAdapter(getApplicationContext(), arrayCustomers);	
		// With no customers the list is hidden and the no-data message is shown in its place;
		// otherwise the reverse.
		if(arrayCustomers.size()==0 )
		{
			textNoCustomers.setVisibility(View.VISIBLE);
			textNoCustomers.setText(getResources().getString(R.string.info_no_data));
			listCustomers.setVisibility(View.GONE);
		}
		else
		{
			textNoCustomers.setVisibility(View.GONE);
			listCustomers.setVisibility(View.VISIBLE);
		}
		
		listCustomers.setAdapter(customerListAdapter);
		listCustomers.setOnItemClickListener(CustomerListFragment.this);
		// The same swipe handling is set on the root layout and on the list, so the gesture works
		// whether it starts over the list or around it. Down shows the search bar, up hides it,
		// and left and right do nothing.
		layoutMain.setOnTouchListener(new OnSwipeTouchListener(getApplicationContext()) {
			public void onSwipeTop() {
					layoutSerach.setVisibility(View.GONE);
			}
			public void onSwipeRight() {}
			public void onSwipeLeft() {}
			public void onSwipeBottom() {
				layoutSerach.setVisibility(View.VISIBLE);
	    }
			
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// The returned flag tells Android whether the gesture detector consumed the touch.
				return gestureDetector.onTouchEvent(arg1);
			}

	});
		listCustomers.setOnTouchListener(new OnSwipeTouchListener(getApplicationContext()) {


				public void onSwipeTop() {
					layoutSerach.setVisibility(View.GONE);
				}
				public void onSwipeRight() {}
				public void onSwipeLeft() {}
				public void onSwipeBottom() {
					layoutSerach.setVisibility(View.VISIBLE);
	    }
				
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					return gestureDetector.onTouchEvent(arg1);
				}

		});

		// Dismissing here closes the dialog opened in onCreate once the list is built.
		mProgressDialog.dismiss();

	}
	@Override
	public void onClick(View mView) {
		
		switch (mView.getId()) {
		case R.id.textCancel:
			layoutSerach.setVisibility(View.GONE);
			break;

		default:
			break;
		}		
	}
	@Override
	public void getAllCustomerList(CustomerResponseData customer,Exception e) {
		// Only status "1" adds customers; any other answer shows the no-data text. Customers are appended to arrayALLCustomerdata without
		// clearing it, so a second response would list each customer twice.
		if(customer.getStatus().equalsIgnoreCase("1"))
		{
			for(int i=0;customer.getData()!=null && i<customer.getData().size();i++)
			{
				arrayALLCustomerdata.add(customer.getData().get(i));
			}
			// Across both checks setUpCustomerList runs exactly once per response. Status "1" with
			// data calls it here, while status "1" without data or any other status reaches the
			// check below.
			if(customer.getData()!=null)
				setUpCustomerList(arrayALLCustomerdata);
			
		}
		if(!customer.getStatus().equalsIgnoreCase("1") || customer.getData()==null)
			setUpCustomerList(arrayALLCustomerdata);
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}
	@Override
	public void addLevel(AddLevelResponseData addLevlData, Exception e) {
		
	}

}
