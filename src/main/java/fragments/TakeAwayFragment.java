/*
 * Activity that shows one store's online-order conditions, either for take-away or for delivery,
 * before the user moves on to the product list. onCreate shows a loading dialog and calls init,
 * which binds the views, wires the listeners and requests the take-away settings for the "storeid"
 * intent extra. The two tab buttons switch the static mode and request either the take-away or the
 * delivery settings endpoint. A successful response arrives in getAllStoreDetails, which refills
 * the shared UserDefaults collections and then calls setUpValue to render either a holiday notice
 * or the accepted payment types for the first store setting. Continue starts
 * TakeAwayProductListFragment with the store id and the current mode.
 */
package fragments;

import CallUrl.CallUrlList;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synolix.makemevip.R;

import constant.AppConstants;
import constant.CustomUIConstants;
import constant.UserDefaults;

import handler.StoreDetailWSHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import listner.StoreDetailWSListner;

import modelclass.HoursDetail;
import modelclass.StoreDetailResponseData;

public class TakeAwayFragment extends FragmentActivity implements OnClickListener, StoreDetailWSListner {

		
	View mainView;
	TextView textHeading,textLoyaltyPath,textPathInfo,textPaymentMethod,textPaymentList,textContinue,textHolidayHeader,textHolidayPeriod;
	RelativeLayout layoutShownNext,layoutMain;
	LinearLayout layoutHoliday;
	Button btntakeaway,btndelivery;
	/**
	 * Public and static, so the last chosen mode outlives this activity and is visible to other
	 * classes; it holds "take_away" or "delivery" and is also passed on as the "key" extra.
	 */
	public static String mode="take_away";  //take_away
	static final String key_validatedStep = "validatedStep";
	static final String key_condition = "conditions";
	static final String key_paymentType = "paymentType";		
	/**
	 * These payment keys are compared with equals against trimmed tokens of the store's
	 * payment-type string, so letter case must match exactly.
	 */
	static final String key_cheque = "Cheque";
	static final String key_cash = "cash";
	static final String key_creditcard = "Credit card";
	static final String key_other = "Other";
	/**
	 * Static typefaces applied to the labels in init; nothing in this class assigns them.
	 */
	static Typeface openSenceBold,openSenceRegular;
	/**
	 * Loading dialog shown before every settings request; each tab click replaces it with a new
	 * instance, and the failure, offline and render paths dismiss whichever one is current.
	 */
	ProgressDialog progress;
	ImageButton btnCheck;
	ImageView btnBack;
	RelativeLayout btnContinue;
	
	/**
	 * Tracks the confirmation checkbox; init sets it to false before registering the listeners
	 * that unbox it.
	 */
	Boolean isChecked;		
	Boolean isFromMenu;
	int storeId;
	/**
	 * Set to 0 by the take-away tab and to 1 by the delivery tab, in step with mode.
	 */
	int td=0;
	
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_takeaway);
		// The dialog must exist before init runs, because init starts the request at once, and
		// both the failure path and setUpValue call dismiss on it.
		progress = new ProgressDialog(TakeAwayFragment.this);
		progress.setMessage(getResources().getString(R.string.loading));
	    progress.setCanceledOnTouchOutside(false);
	    progress.show();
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
		
		
	/**
	 * Binds the views, applies the fonts, registers click handling and issues the first take-away
	 * request; it reads the "storeid" extra, so the launching intent must carry one.
	 */
	private void init() {
		
		
		textHeading = (TextView) findViewById(R.id.textHeading);
		textLoyaltyPath = (TextView) findViewById(R.id.textLoyaltyPath);
		textPathInfo = (TextView) findViewById(R.id.textPathInfo);
		textPaymentMethod = (TextView) findViewById(R.id.textPaymentMethod);
		textPaymentList = (TextView) findViewById(R.id.textPaymentList);
		textContinue = (TextView) findViewById(R.id.textContinue);
		textHolidayHeader = (TextView) findViewById(R.id.textHolidayHeader);
		textHolidayPeriod = (TextView) findViewById(R.id.textHolidayPeriod);
		btnBack = (ImageView)findViewById(R.id.btnBack);
		isChecked=false;
		btnCheck = (ImageButton)findViewById(R.id.btnCheck);
		btnContinue = (RelativeLayout)findViewById(R.id.btnContinue);
		layoutShownNext = (RelativeLayout)findViewById(R.id.layoutShownNext);
		layoutMain = (RelativeLayout)findViewById(R.id.layoutCommon);
		layoutHoliday = (LinearLayout)findViewById(R.id.layoutHoliday);
		btndelivery = (Button)findViewById(R.id.btndelivery);
		btntakeaway = (Button)findViewById(R.id.btntakeaway);
		
		
		textHeading.setTypeface(openSenceRegular);
		textLoyaltyPath.setTypeface(openSenceRegular);
		textPathInfo.setTypeface(openSenceRegular);
		textPaymentMethod.setTypeface(openSenceRegular);
		textPaymentList.setTypeface(openSenceRegular);
		textContinue.setTypeface(openSenceRegular);
		textHolidayHeader.setTypeface(openSenceBold);
		textHolidayPeriod.setTypeface(openSenceRegular);
		
		// These four views are routed to this activity's onClick switch; the two tab buttons below
		// get their own anonymous listeners instead.
		btnCheck.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnContinue.setOnClickListener(this);
		layoutShownNext.setOnClickListener(this);
		
		btntakeaway.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // Each tab switch shows a fresh loading dialog, highlights its own button, greys
				 // out the other, records the mode and then fetches that mode's settings.
				 progress = new ProgressDialog(TakeAwayFragment.this);
					progress.setMessage(getResources().getString(R.string.loading));
					progress.setCanceledOnTouchOutside(false);
				    progress.show();
			    	
				btntakeaway.setTextColor(Color.WHITE);
				btntakeaway.setBackgroundResource(R.color.btnbackground);
				
				btndelivery.setTextColor(getResources().getColor(R.color.tabMedium));
				btndelivery.setBackgroundResource(R.color.transferent);
				td=0;
				mode="take_away";
				getStoreOrderDetails(getIntent().getExtras().getString("storeid").toString());

				
			}
		});
		btndelivery.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v) {
				progress = new ProgressDialog(TakeAwayFragment.this);
				progress.setMessage(getResources().getString(R.string.loading));
				progress.setCanceledOnTouchOutside(false);
			    progress.show();
			    // Delivery differs from take-away only in td, mode, which button is highlighted
			    // and the endpoint used.
			    td=1;
				mode="delivery";
				btndelivery.setTextColor(Color.WHITE);
				btndelivery.setBackgroundResource(R.color.btnbackground);
				btntakeaway.setTextColor(getResources().getColor(R.color.tabMedium));
				btntakeaway.setBackgroundResource(R.color.transferent);
				
				getStoreOrderDeliveryDetails(getIntent().getExtras().getString("storeid").toString());
			}
		});
		// Resetting mode here makes a new instance start in take-away even if an earlier instance
		// left the static field set to delivery.
		mode="take_away";
		getStoreOrderDetails(getIntent().getExtras().getString("storeid").toString());
	}

	
	
		
	@SuppressLint("SimpleDateFormat")
	private void setUpValue() {
		
		// only the first store setting is shown
		int i=0;
		// If storeSettings is empty nothing is rendered and the dialog stays up; otherwise the
		// first setting's type chooses the take-away branch or, for any other type, the delivery
		// branch below.
		if(i<UserDefaults.storeSettings.size())
		{
			if(UserDefaults.storeSettings.get(i).getType().equalsIgnoreCase("take_away"))
			{
				// Formatting to "yyyy-MM-dd HH:mm" and parsing back drops the seconds and
				// milliseconds, so 14:30:45 becomes 14:30:00 and can compare equal to a holiday
				// bound stored to the minute.
				Date currentDate=new Date();		
				SimpleDateFormat finalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				
				String mydate=finalFormat.format(currentDate);						
				
				try{
					currentDate = finalFormat.parse(mydate);
					
				}catch(Exception e){
					
				}
				
				Date finalHolidayFromLocal = null,finalHolidayToLocal = null;
				Boolean isHoliday=false;
				if(UserDefaults.storeSettings.get(i).getHolidays()!=null)
				{
					if(UserDefaults.storeSettings.get(i).getHolidays().getHolidayTakeAway()!=null)
					{
						HoursDetail data=UserDefaults.storeSettings.get(i).getHolidays().getHolidayTakeAway();
						String str_holidayFrom = data.getFrom();
						String str_holidayTo = data.getTo() ;
						// The take-away holiday bounds are parsed in the same minute format and
						// then shifted to the local time zone before being compared with the
						// current time.
						final Date holidayFrom = CustomUIConstants.convertStringToDate(str_holidayFrom, "yyyy-MM-dd HH:mm");
						final Date holidayTo = CustomUIConstants.convertStringToDate(str_holidayTo, "yyyy-MM-dd HH:mm");
						finalHolidayFromLocal = CustomUIConstants.convertDateToLocalTimeZoneFor(holidayFrom);
						finalHolidayToLocal = CustomUIConstants.convertDateToLocalTimeZoneFor(holidayTo);
						
						try {
							// The holiday window is inclusive at both ends: with from 10:00 and to
							// 18:00, a current time of 10:00, 12:00 or 18:00 sets isHoliday, while
							// 18:01 does not.
							if ((compareTime(currentDate, finalHolidayFromLocal).equalsIgnoreCase("greater") || compareTime(currentDate, finalHolidayFromLocal).equalsIgnoreCase("equal")) 
									&& (compareTime(currentDate, finalHolidayToLocal).equalsIgnoreCase("less") || compareTime(currentDate, finalHolidayToLocal).equalsIgnoreCase("equal"))) {
								isHoliday = true;
							}
							
						} catch (Exception exception) {


						}
						
					}
				}
				
						
						
						if (!isHoliday) 
						{
							layoutMain.setVisibility(View.VISIBLE);
							layoutHoliday.setVisibility(View.GONE);
							
							// The accepted payment types come as a single comma-separated string
							// taken from the take-away conditions of the same first store setting.
							String type=UserDefaults.storeSettings.get(i).getConditions().getConditionsTakeAway().getConditions().getPaymentType();
							textPathInfo.setText(getResources().getString(R.string.text_takeaway_validated));
							
							String Str_paytype = "";
							String t[];
							// Each token is trimmed and mapped to a localized label followed by a
							// comma; tokens that match no known name are skipped.
							t=type.split(",");
							for (int p = 0; p < t.length; p++) {

								if (t[p].toString().trim().equals(key_cash)) {

									Str_paytype = new StringBuilder(String.valueOf(Str_paytype)).append(" ")
											.append(getResources().getString(R.string.Cash))
											.append(",").toString();
								} else if (t[p].toString().trim().equals(key_creditcard)) {
									Str_paytype = new StringBuilder(String.valueOf(Str_paytype)).append(" ")
											.append(getResources().getString(R.string.credit_card))
											.append(",").toString();
								} else if (t[p].toString().trim().equals(key_cheque)) {
									Str_paytype = new StringBuilder(String.valueOf(Str_paytype)).append(" ")
											.append(getResources().getString(R.string.Cheque))
											.append(",").toString();
								} else if (t[p].toString().trim().equals("Ticket restaurant")) {
									Str_paytype = new StringBuilder(String.valueOf(Str_paytype)).append(" ")
											.append(getResources()
											.getString(R.string.Ticket_restaurant)).append(",").toString();
								} else if (t[p].toString().trim().equals("Cheque Vacances")) {
									Str_paytype = new StringBuilder(String.valueOf(Str_paytype)).append(" ")
											.append(getResources()
											.getString(R.string.Cheque_Vacances)).append(",").toString();
								} else if (t[p].toString().trim().equals("American express")) {
									// American express and Autre are appended as literal text
									// rather than looked up in the string resources.
									Str_paytype = new StringBuilder(String.valueOf(Str_paytype)).append(" American express,")
											.toString();
								} else if (t[p].toString().trim().equals("Online credit card")) {
									Str_paytype = new StringBuilder(String.valueOf(Str_paytype)).append(" ")
											.append(getResources()
											.getString(R.string.Online_credit_card)).append(",").toString();
								} else if (t[p].toString().trim()
										.equals("Autre")) {

									Str_paytype = new StringBuilder(String.valueOf(Str_paytype)).append(" Autre,").toString();
								}		
							}
							
							// Only the last comma is cut off: "cash, Cheque" builds " Cash,
							// Cheque," and ends up as " Cash, Cheque". When nothing matched, n is
							// -1 and the empty string is shown.
							int n = Str_paytype.lastIndexOf(",");
							String plist = n >= 0 ? Str_paytype.substring(0, n) : Str_paytype;							
							
							textPaymentList.setText(plist);
							
						}
						else
						{
							layoutHoliday.setVisibility(View.VISIBLE);
							layoutMain.setVisibility(View.GONE);
							// The reopening time shown to the user is the local holiday end,
							// reformatted day-first, for example 2024-05-01 09:00 becomes
							// "01-05-2024 09:00".
							SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm");
							String dates = format.format(finalHolidayToLocal);
							String periods = "We will be open on :\n" + dates;
							textHolidayPeriod.setText(periods);
						}
						// On this path the dialog is dismissed only after one of the two panels
						// has been filled.
						progress.dismiss();
			}
		else
		{
			// The delivery branch repeats the take-away logic, but reads the holiday from
			// getHolidayDelivery and the payment types from getConditionsDelivery.
			Date currentDate=new Date();		
			SimpleDateFormat finalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			
			String mydate=finalFormat.format(currentDate);		
			
			try{
				currentDate = finalFormat.parse(mydate);
				
			}catch(Exception e){
				
			}
			
			Date finalHolidayFromLocal = null,finalHolidayToLocal = null;
			Boolean isHoliday=false;
			if(UserDefaults.storeSettings.get(i).getHolidays()!=null)
			{
				if(UserDefaults.storeSettings.get(i).getHolidays().getHolidayDelivery()!=null)
				{
					HoursDetail data=UserDefaults.storeSettings.get(i).getHolidays().getHolidayDelivery();
					String str_holidayFrom = data.getFrom();
					String str_holidayTo = data.getTo() ;
					final Date holidayFrom = CustomUIConstants.convertStringToDate(str_holidayFrom, "yyyy-MM-dd HH:mm");
					final Date holidayTo = CustomUIConstants.convertStringToDate(str_holidayTo, "yyyy-MM-dd HH:mm");
					finalHolidayFromLocal = CustomUIConstants.convertDateToLocalTimeZoneFor(holidayFrom);
					finalHolidayToLocal = CustomUIConstants.convertDateToLocalTimeZoneFor(holidayTo);
					
					try {
						// The same inclusive window test applies here, with both bounds taken from
						// the delivery holiday.
						if ((compareTime(currentDate, finalHolidayFromLocal).equalsIgnoreCase("greater") || compareTime(currentDate, finalHolidayFromLocal).equalsIgnoreCase("equal")) 
								&& (compareTime(currentDate, finalHolidayToLocal).equalsIgnoreCase("less") || compareTime(currentDate, finalHolidayToLocal).equalsIgnoreCase("equal"))) {
							isHoliday = true;
						}
						
					} catch (Exception exception) {


					}
					
				}
			}
			
					
					
					if (!isHoliday) 
					{
						layoutMain.setVisibility(View.VISIBLE);
						layoutHoliday.setVisibility(View.GONE);
						
						String type=UserDefaults.storeSettings.get(i).getConditions().getConditionsDelivery().getConditions().getPaymentType();
						textPathInfo.setText(getResources().getString(R.string.text_takeaway_validated));
						
						String Str_paytype = "";
						String t[];
						t=type.split(",");
						for (int p = 0; p < t.length; p++) {

							if (t[p].toString().trim().equals(key_cash)) {

								// Unlike the take-away branch, no leading space is added here, so
								// "cash, Cheque" renders as "Cash,Cheque" once the final comma is
								// removed.
								Str_paytype = new StringBuilder(String.valueOf(Str_paytype))
										.append(getResources().getString(R.string.Cash))
										.append(",").toString();
							} else if (t[p].toString().trim().equals(key_creditcard)) {
								Str_paytype = new StringBuilder(String.valueOf(Str_paytype))
										.append(getResources().getString(R.string.credit_card))
										.append(",").toString();
							} else if (t[p].toString().trim().equals(key_cheque)) {
								Str_paytype = new StringBuilder(String.valueOf(Str_paytype))
										.append(getResources().getString(R.string.Cheque))
										.append(",").toString();
							} else if (t[p].toString().trim().equals("Ticket restaurant")) {
								Str_paytype = new StringBuilder(String.valueOf(Str_paytype))
										.append(getResources()
										.getString(R.string.Ticket_restaurant)).append(",").toString();
							} else if (t[p].toString().trim().equals("Cheque Vacances")) {
								Str_paytype = new StringBuilder(String.valueOf(Str_paytype))
										.append(getResources()
										.getString(R.string.Cheque_Vacances)).append(",").toString();
							} else if (t[p].toString().trim().equals("American express")) {
								Str_paytype = new StringBuilder(String.valueOf(Str_paytype)).append("American express,").toString();
							} else if (t[p].toString().trim().equals("Online credit card")) {
								Str_paytype = new StringBuilder(String.valueOf(Str_paytype))
										.append(getResources()
										.getString(R.string.Online_credit_card)).append(",").toString();
							} else if (t[p].toString().trim()
									.equals("Autre")) {

								Str_paytype = new StringBuilder(String.valueOf(Str_paytype)).append("Autre,").toString();
							}		
						}						
						
						int n = Str_paytype.lastIndexOf(",");
						String plist = n >= 0 ? Str_paytype.substring(0, n) : Str_paytype;						
						
						textPaymentList.setText(plist);
						
					}
					else
					{
						// As in the take-away branch, the holiday panel replaces the main layout
						// and shows the local end of the holiday window.
						layoutHoliday.setVisibility(View.VISIBLE);
						layoutMain.setVisibility(View.GONE);
						SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm");
						String dates = format.format(finalHolidayToLocal);
						String periods = "We will be open on :\n" + dates;
						
						textHolidayPeriod.setText(periods);
					}
					progress.dismiss();
		}
		}
				
	}

	/**
	 * Back closes the activity; Continue opens the product list; and both the checkbox and its
	 * surrounding row toggle the same confirmation state.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btnBack:			
			finish();
			break;
			
		case R.id.btnContinue:	
			
				
			// storeId is reset here but is not read anywhere in this class.
			storeId=0;
			
			Bundle bundle = new Bundle();
			// When the box is ticked, "show"="true" and the current mode are stored in the
			// "dontshow" preferences before navigating; either way the product list receives the
			// same storeid and key extras.
			if(isChecked)
			{ 
				SharedPreferences The_Redious=getSharedPreferences("dontshow", Context.MODE_PRIVATE);
		        SharedPreferences.Editor rediousediter = The_Redious.edit();
		        rediousediter.putString("show","true");
		        rediousediter.putString("key", mode);
		        // commit writes the preferences synchronously, so they are on disk before the next
		        // activity starts.
		        rediousediter.commit();
		        Intent i=new Intent(getApplicationContext(), TakeAwayProductListFragment.class);	
				i.putExtra("storeid", getIntent().getExtras().getString("storeid").toString());
				i.putExtra("key", mode);
				startActivity(i);
			}
			else
			{
				Intent i=new Intent(getApplicationContext(), TakeAwayProductListFragment.class);	
				i.putExtra("storeid", getIntent().getExtras().getString("storeid").toString());
				i.putExtra("key", mode);
				startActivity(i);
			}
			break;		
		case R.id.layoutShownNext:
			
			// The drawable is set from the state before the toggle, so an unticked box gets the
			// checked image and then isChecked flips to true.
			if(isChecked)
				btnCheck.setBackgroundResource(R.drawable.btn_confirm_uncheck);	
			else
				btnCheck.setBackgroundResource(R.drawable.btn_confirm_check);	
			isChecked = !isChecked;
			break;
		case R.id.btnCheck:
			if(isChecked)
				btnCheck.setBackgroundResource(R.drawable.btn_confirm_uncheck);	
			else
				btnCheck.setBackgroundResource(R.drawable.btn_confirm_check);	
			isChecked = !isChecked;
			break;
		}
		
		
	}

	/**
	 * Reduces Date.compareTo to a word, "greater", "less" or "equal", which the holiday window
	 * tests then match with equalsIgnoreCase.
	 */
	@SuppressLint("SimpleDateFormat")
	private String compareTime(Date dateCur, Date datePrev) {

		if (dateCur.compareTo(datePrev) > 0) {				
			return "greater";
		} else if (dateCur.compareTo(datePrev) < 0) {				
			return "less";
		} else {				
			return "equal";
		}
	}

	/**
	 * Appends the payment label at index key of array_payments only when type is non-empty after
	 * validateString, joining labels with "/": with an empty list the result is "Cash", and a
	 * second call gives "Cash/Cheque". The array index must lie within the array's bounds.
	 */
	private String checkPaymentType(String paymentList, String type, int key) 
	{
		String[] data = getResources().getStringArray(R.array.array_payments);
		String tmpCheque = CustomUIConstants.validateString(type);
		if (tmpCheque.length() > 0) {
			if (paymentList.length() == 0) {
				paymentList = paymentList + data[key];
			} else {
				paymentList = paymentList + "/" + data[key];
			}
		}
		return paymentList;
	}
	
	
	@Override
	public void getAllStoreDetails(StoreDetailResponseData allStoreDetails,
			Exception e) {
		// The two conditions are exact complements: a null response, an exception or any status
		// other than "1" dismisses the dialog and shows a toast, and nothing is rendered.
		if (!((allStoreDetails != null) && (e == null) && allStoreDetails.getStatus().equalsIgnoreCase("1")))
		{
			progress.dismiss();
			Toast.makeText(getApplicationContext(), "Unable to load the settings.", Toast.LENGTH_SHORT).show();
		}
		if ((allStoreDetails != null) && (e == null) && allStoreDetails.getStatus().equalsIgnoreCase("1")) 
		{
			// The shared collections are cleared before they are refilled, so data from an earlier
			// response or the other mode does not linger; the country and address lists stay empty
			// when the response has no user.
			UserDefaults.storeSettings.clear();
			UserDefaults.ARR_COUNTRYS.clear();
			UserDefaults.arrAddressesDatas.clear();
			
			if(allStoreDetails.getData().getUser()!=null)
			{
				UserDefaults.userData = allStoreDetails.getData().getUser();	
				UserDefaults.ARR_COUNTRYS = allStoreDetails.getData().getArrCountries();	
				UserDefaults.arrAddressesDatas = allStoreDetails.getData().getArrAddressesDatas();
			}
			
			
			// Every store in the response is copied, but setUpValue looks only at the first one.
			if(allStoreDetails.getData().getArrStoreList() != null)
			{
				for(int i=0;i<allStoreDetails.getData().getArrStoreList().size();i++)
				{
					UserDefaults.storeSettings.add(allStoreDetails.getData().getArrStoreList().get(i));
					// The currency unit is set only while it is blank, so it comes from the first
					// store whose currency validates to a non-empty string and is never
					// overwritten by later responses.
					if(AppConstants.storeCurrencyUnit.trim().length() == 0)
					{
						AppConstants.storeCurrencyUnit = CustomUIConstants.validateString(allStoreDetails.getData().getArrStoreList().get(i).getCurrentcy());
					}
				}
			}
			
			// Rendering runs only after a successful response (status "1"). On success, this is
			// where the loading dialog gets dismissed.
			setUpValue();
						
		}
		
	}
	/**
	 * Requests the take-away order settings for store Id, passing this activity as the
	 * StoreDetailWSListner to the handler.
	 */
	private void getStoreOrderDetails(String Id) 
	{
		CustomUIConstants constants=new CustomUIConstants();
		// Without a connection, the dialog is dismissed and a toast is shown; the second check
		// sends the request only when the connection is available.
		if(!constants.checkInternet(getApplicationContext()))
		{
			progress.dismiss();
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.Internet_not_Available), Toast.LENGTH_SHORT).show();
		}
		if(constants.checkInternet(getApplicationContext()))
		{
			// The existence of the LoginSession preferences file stands in for having a stored
			// session; when it is missing, or its ID is empty, the request is sent without user
			// parameters.
			File f=new File(getApplicationInfo().dataDir, "shared_prefs/LoginSession.xml");
			if(f.exists())
			{
				SharedPreferences prefs =getSharedPreferences("LoginSession", MODE_PRIVATE);			
				String userid = prefs.getString("ID", "");
				String Salt=prefs.getString("Salt", null);	

				if(userid.toString().isEmpty())
				{
					StoreDetailWSHandler ws=new StoreDetailWSHandler(TakeAwayFragment.this, getApplicationContext());	
					ws.callStoreDetail(CallUrlList.SearverMainUrl+"online_orders/online_order_setting/"+Id+".json" , null);
				}
				else
				{
					StoreDetailWSHandler ws=new StoreDetailWSHandler(TakeAwayFragment.this, getApplicationContext());	
					// For a logged-in user, user_id and salt are appended as query parameters;
					// Salt may be null if only the ID was stored.
					ws.callStoreDetail(CallUrlList.SearverMainUrl+"online_orders/online_order_setting/"+Id+".json?user_id="+userid+"&salt="+Salt , null);
				}
				
				
			}
			else
			{
				StoreDetailWSHandler ws=new StoreDetailWSHandler(TakeAwayFragment.this, getApplicationContext());	
				ws.callStoreDetail(CallUrlList.SearverMainUrl+"online_orders/online_order_setting/"+Id+".json" , null);
			}
			
		}
	}
	
	
	/**
	 * Same flow as getStoreOrderDetails, with the same connection and session checks, but it calls
	 * the "/delivery.json" variant of the settings endpoint.
	 */
	private void getStoreOrderDeliveryDetails(String Id) 
	{
		CustomUIConstants constants=new CustomUIConstants();
		if(!constants.checkInternet(getApplicationContext()))
		{
			progress.dismiss();
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.Internet_not_Available), Toast.LENGTH_SHORT).show();
		}
		if(constants.checkInternet(getApplicationContext()))
		{
			File f=new File(getApplicationInfo().dataDir, "shared_prefs/LoginSession.xml");
			if(f.exists())
			{
				SharedPreferences prefs =getSharedPreferences("LoginSession", MODE_PRIVATE);			
				String userid = prefs.getString("ID", "");
				String Salt=prefs.getString("Salt", null);	

				if(userid.toString().isEmpty())
				{
					StoreDetailWSHandler ws=new StoreDetailWSHandler(TakeAwayFragment.this, getApplicationContext());	
					ws.callStoreDetail(CallUrlList.SearverMainUrl+"online_orders/online_order_setting/"+Id+"/delivery.json" , null);
				}
				else
				{
					StoreDetailWSHandler ws=new StoreDetailWSHandler(TakeAwayFragment.this, getApplicationContext());	
					ws.callStoreDetail(CallUrlList.SearverMainUrl+"online_orders/online_order_setting/"+Id+"/delivery.json?user_id="+userid+"&salt="+Salt , null);
				}
				
				
			}
			else
			{
				StoreDetailWSHandler ws=new StoreDetailWSHandler(TakeAwayFragment.this, getApplicationContext());	
				ws.callStoreDetail(CallUrlList.SearverMainUrl+"online_orders/online_order_setting/"+Id+"/delivery.json" , null);
			}
			
		}
	}

}
