/*
 * Shows a customer detail screen as a full-screen activity. onCreate removes the title bar,
 * inflates the layout and runs init. init looks up the views, draws the back icon from an SVG
 * resource, hides the edit button and registers this activity as the click listener for telephone,
 * email, back and validateStep. It ends in initializeData, which has an empty body, so no customer
 * fields are filled from the shown code.
 */
package fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.synolix.makemevip.R;

import constant.CustomUIConstants;

import listner.CustomerWSListner;

import modelclass.AddLevelResponseData;
import modelclass.CustomerResponseData;

public class CustomerDetailFragment extends Activity implements View.OnClickListener, CustomerWSListner{
	
	View mainView;
	TextView textHeading;
	TextView textName;
	TextView textAddress;
	TextView textTelephone;
	TextView textEmail;
	TextView textLevel;
	TextView textNextOffer;
	TextView textLeveltitle;
	TextView textValidate;
	ImageView btnBack,btnEdit;
	Boolean isOffer;
	static Typeface openSenceRegular,openSenceBold;
	RelativeLayout validateStep;
	
	String strMaxLevel,strLevelDesc,strCustomerName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android only accepts window features requested before setContentView; calling it
		// afterwards throws, so this call must stay above the layout inflation.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_customer_detail);
		init();
	}
	private void init() {
		
		textHeading=(TextView)findViewById(R.id.textHeading);
		textName=(TextView)findViewById(R.id.textName);
		textAddress=(TextView)findViewById(R.id.textAddress);
		textTelephone=(TextView)findViewById(R.id.textTelephone);
		textEmail=(TextView)findViewById(R.id.textEmail);
		textLevel=(TextView)findViewById(R.id.textLevel);
		textNextOffer=(TextView)findViewById(R.id.textNextOffer);
		textValidate=(TextView)findViewById(R.id.textValidate);
		textLeveltitle=(TextView)findViewById(R.id.textLeveltitle);
		validateStep=(RelativeLayout)findViewById(R.id.validateStep);
		
		btnBack=(ImageView)findViewById(R.id.btnBackFromCustomerDetail);
		btnEdit=(ImageView)findViewById(R.id.btnEdit);
		
		SVG btnback1;
			
		// SVGParser reads the vector resource, and createPictureDrawable turns it into a drawable
		// the ImageView can show.
		btnback1= SVGParser.getSVGFromResource(getResources(), R.drawable.icon_back_gray1);
		btnBack.setImageDrawable(btnback1.createPictureDrawable());
		btnEdit.setVisibility(View.GONE);
		// All four listeners route to the single onClick below, which tells the views apart by id
		// in its switch.
		textTelephone.setOnClickListener(this);
		textEmail.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		validateStep.setOnClickListener(this);
		
		initializeData();
	}
	private void initializeData() {
	}
	/**
	 * Hides mView and returns false when strItem, after CustomUIConstants.validateString, has
	 * length 0; for example an item that validates to an empty string turns the view GONE.
	 * Otherwise the view's visibility is left untouched and true is returned.
	 */
	private Boolean viewVisible(String strItem,View mView)
	{
		Boolean isVisible=true;
		if(CustomUIConstants.validateString(strItem).length()==0)
		{
			mView.setVisibility(View.GONE);
			isVisible=false;
		}
		
		return isVisible;
	}
	@Override
	public void onClick(View mView) {
		
		switch (mView.getId()) {
		
		default:
			break;
		}
		
	}
	
	@Override
	public void getAllCustomerList(CustomerResponseData customer,Exception e) {
		
	}
	@Override
	public void addLevel(AddLevelResponseData addLevlData, Exception e) {
		
	}

}
