/*
 * Lists the services of the store held in the static Details_Fragment_Store2.vstoredata. onCreate
 * shows a progress dialog and opens the LoginSession preferences. init then binds the list and the
 * close button and fills the list at once from that static data, so the dialog closes as soon as
 * the adapter is set. The static store data must be set before this activity starts.
 */
package fragments;

import adapters.ServiceListAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synolix.makemevip.R;

import java.util.ArrayList;

import modelclass.searvicesData;



public class ServiceListFragment extends Activity {
	TextView textHeading, textNoCustomers;
	ListView servicelist;
	ServiceListAdapter customerListAdapter;
	ArrayList<searvicesData> arrayCustomers = new ArrayList<searvicesData>();
	ArrayList<searvicesData> arrayALLCustomerdata = new ArrayList<searvicesData>();
	View mainView;
	static Typeface openSenceBold, openSenceRegular;
	ProgressDialog mProgressDialog;
	SharedPreferences loginSession;
	Button btnBack;
	ImageView btnsearch;
	ImageView btnSlide;
	TextView textCancel;
	EditText editSearch;
	
	RelativeLayout layoutMain, layoutSerach;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_allservices);

		mProgressDialog = new ProgressDialog(ServiceListFragment.this);
		mProgressDialog
				.setMessage(getResources().getString(R.string.loading));
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.show();

		loginSession = this.getSharedPreferences("LoginSession",
				Context.MODE_PRIVATE);

		init();

	}

	
	private void init() {
		
		servicelist= (ListView) findViewById(R.id.lv_services);
		
		servicelist.setSelector(R.drawable.common_list_custombg);

	
		btnBack=(Button)findViewById(R.id.btnCloseService);
		btnBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		
		// No request is made; the services come straight from the static store object.
		setUpCustomerList(Details_Fragment_Store2.vstoredata.getservices()); 
		

	}
	
	/**
	 * Clears arrayCustomers and copies each service into it, so the adapter gets its own list
	 * apart from the source. An empty source gives an empty list, and the dialog is dismissed in
	 * every case.
	 */
	private void setUpCustomerList(ArrayList<searvicesData> arrayALLCustomer) {

		arrayCustomers.clear();
		for (int i = 0; i < arrayALLCustomer.size(); i++) {

			arrayCustomers.add(arrayALLCustomer.get(i));
		}

		customerListAdapter = new ServiceListAdapter(this.getApplicationContext(), arrayCustomers);
		servicelist.setAdapter(customerListAdapter);

		mProgressDialog.dismiss();

	}
	

}
