/*
 * Runs a screen for adding or editing a user's delivery address, and also holds helpers for
 * delivery-hour limits and for building and clearing a cart order. After the layout is set, init
 * binds the views and setSpinnerData fills the country spinner from UserDefaults.ARR_COUNTRYS. It
 * fills the address spinner from the shared ProfileView.arrAddresses list and preselects the row
 * given by the "postition" intent extra. Tapping the modify button sends getRequestData to the
 * address web service, and getAllAddressesList rebuilds the shared address list and returns to
 * Detail_Fragment_Profile. setTimer turns a store's delivery hours for one weekday into time
 * bounds, which updateDisplay then applies to the picked time.
 */
package fragments;

import CallUrl.CallUrlList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.TimePicker.OnTimeChangedListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synolix.makemevip.R;

import constant.CustomUIConstants;
import constant.UserDefaults;

import handler.AddressRequestWSHandler;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import listner.GetAddressWSListner;
import listner.OrderRequestWSListener;

import modelclass.AddressesData;
import modelclass.AddressesResponseData;
import modelclass.AllCartStoreViseData;
import modelclass.CartModalClass;
import modelclass.CartRequestData;
import modelclass.CartRequestProducts;
import modelclass.CountryData;
import modelclass.DayTimeDetails;
import modelclass.HoursData;
import modelclass.OptionsDataModal;
import modelclass.OptionsProduct;
import modelclass.OrderResponseData;
import modelclass.PayInResponseData;
import modelclass.PaymentOrderResponsedata;
import modelclass.PaymentResponseData;
import modelclass.UserResponseValueData;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The activity is its own listener for view clicks, date and time changes, web-service replies and
 * alert buttons, so one onClick(View) dispatches on the view id and another onClick handles dialog
 * buttons.
 */
public class Add_Address extends Activity implements OnClickListener, OnDateChangedListener,OnTimeChangedListener, 
													 OrderRequestWSListener, GetAddressWSListner, DialogInterface.OnClickListener {

	View mainView;
	static Typeface openSenceBold, openSenceRegular;
	TextView textHeading, textConfirm, textModify;
	ImageView btnBack;
	EditText editAddressTitle,editName, editTelephone, editCompany, editAddress1, editAddress2, editIntercom, editDoorCode,
			editCity, editZipCode, editBuilding;
	Spinner spinnerCountry, spinnerChooseAddress;
	RelativeLayout btnConfirm, modifyAddAdddress, layoutChooseHour;
	TextView textChooseHour;

	TextView btnDone, btnCancel, textPickerHeader;
	Dialog dialog;
	DatePicker datepicker;
	TimePicker timepicker;

	/**
	 * selCountry is an index shared by countryList and arrCountries. The other four hold the
	 * allowed time window in 24-hour hours and minutes: setTimer writes them and updateDisplay
	 * reads them, and updateDisplay treats an hour of 0 as no bound.
	 */
	int selCountry, startHour, startHourMin, endHour, endHourMin;
	/**
	 * Boundaries of the midday break, in minutes since midnight. They are set for split days and
	 * cleared for full days.
	 */
	int morningEndMinute, eveningStartMinute;
	int selectedHour, selectedMiute;

	/**
	 * selectedDate is the display form "day short-month year". submitDate is "year-month-day"
	 * without zero padding, and getDateFromTime attaches opening times to it, so it must name the
	 * day being checked.
	 */
	String selectedDate, selectedTime, submitDate;
	String selectedGender;
	/**
	 * Holds the last weekday record that setTimer found; it is left unchanged when no weekday
	 * matches.
	 */
	DayTimeDetails selectedDayDetail;

	/**
	 * arrCountries refers to the same list object as UserDefaults.ARR_COUNTRYS once setSpinnerData
	 * runs, so it is not a private copy.
	 */
	ArrayList<CountryData> arrCountries = new ArrayList<CountryData>();
	/**
	 * A local copy of ProfileView.arrAddresses, used by the address spinner listener to find a
	 * record by id.
	 */
	ArrayList<AddressesData> arrAddresses = new ArrayList<AddressesData>();
	/**
	 * listAddresses (titles) and listAddressesId (ids) are parallel: index i in one matches index
	 * i in the other. Their last entry is always the "add new address" label with id "0".
	 */
	List<String> listAddresses = new ArrayList<String>();
	List<String> listAddressesId = new ArrayList<String>();
	ArrayAdapter<String> adapterAddress;
	List<String> countryList = new ArrayList<String>();

	/**
	 * Set true when the modify button is tapped, so that the reply handler reselects the address
	 * that was just saved.
	 */
	Boolean isResponseFromAdd=false;
	
	ProgressDialog mProgressDialog;
	LayoutInflater inflater;
	/**
	 * Private preferences file "LoginSession"; its "ID" key supplies the user id for requests.
	 */
	SharedPreferences loginSession;

	UserResponseValueData userData = new UserResponseValueData();
	/**
	 * Store id of the last cart item packed by createRequestData.
	 */
	String storeId = "";
	/**
	 * The address id sent by getRequestData in edit mode; it is "0" if the add-new row was
	 * selected.
	 */
	String newlyModifiedID = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title feature must be requested before setContentView, or Android throws. init
		// must come after setContentView, because findViewById only finds views once the layout is
		// set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.delivery_addressview);
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loginSession = getSharedPreferences("LoginSession", MODE_PRIVATE);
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
	public void onDestroy() 
	{
		super.onDestroy();
	}

	private void init() 
	{
	
		textHeading=(TextView) findViewById(R.id.textHeading);
		textHeading.setText(getResources().getString(R.string.address));
		textConfirm = (TextView) findViewById(R.id.textConfirm);
		textChooseHour = (TextView) findViewById(R.id.textChooseHour);
		textModify = (TextView) findViewById(R.id.textModify);
		editAddressTitle=(EditText) findViewById(R.id.editAddressTitle);
		editName = (EditText) findViewById(R.id.editName);
		editAddress1 = (EditText) findViewById(R.id.editAddress1);
		editAddress2 = (EditText) findViewById(R.id.editAddress2);
		editZipCode = (EditText) findViewById(R.id.editZipCode);
		editCity = (EditText) findViewById(R.id.editCity);
		editTelephone = (EditText) findViewById(R.id.editTelephone);
		editCompany = (EditText) findViewById(R.id.editCompany);
		editIntercom = (EditText) findViewById(R.id.editIntercom);
		editDoorCode = (EditText) findViewById(R.id.editDoorCode);
		editBuilding = (EditText) findViewById(R.id.editBuilding);

	
		spinnerChooseAddress = (Spinner) findViewById(R.id.spinnerChooseAddress);
		spinnerCountry = (Spinner) findViewById(R.id.spinnerCountry);
		btnBack = (ImageView) findViewById(R.id.btnBack);
		btnConfirm = (RelativeLayout) findViewById(R.id.btnConfirm);
		modifyAddAdddress = (RelativeLayout) findViewById(R.id.modifyAddAdddress);
		layoutChooseHour = (RelativeLayout) findViewById(R.id.layoutChooseHour);

		// The hour chooser and confirm button stay hidden on this screen; only the modify and back
		// buttons are shown for use.
		layoutChooseHour.setVisibility(View.GONE);
		btnConfirm.setVisibility(View.GONE);

		btnConfirm.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		modifyAddAdddress.setOnClickListener(this);
		layoutChooseHour.setOnClickListener(this);

		// A static flag of 1 marks add mode: there is no existing address to pick, so the chooser
		// is hidden. getRequestData also leaves addr_id unset in that mode.
		if(Detail_Fragment_Profile.add==1){
			spinnerChooseAddress.setVisibility(View.GONE);
		}
		else{
			spinnerChooseAddress.setVisibility(View.VISIBLE);
		}

		
		
		
		// Set current date from system date
		Calendar cal = Calendar.getInstance();
		int curHour = cal.get(Calendar.HOUR_OF_DAY);
		int curMin = cal.get(Calendar.MINUTE);
		int curDate = cal.get(Calendar.DAY_OF_MONTH);// Current day of month
		// Current month, zero-based
		int curMonth = cal.get(Calendar.MONTH);
		int curYear = cal.get(Calendar.YEAR); 		// Current year

		// Brings the month into the 1-12 range that the "yyyy-MM-dd" parse in getMonthFromString
		// expects.
		curMonth=curMonth+1;
		selectedDate = curDate + " " + getMonthFromString(curYear + "-"	+ curMonth + "-" + curDate) + " " + curYear;
		// Not zero-padded here, unlike updateDisplay: hour 9 and minute 5 give "9:5".
		selectedTime = curHour + ":" + curMin;
		submitDate =curYear + "-" + (curMonth) + "-" + curDate;

		textChooseHour.setText(getResources().getString(R.string.text_choosehour));
	
		setSpinnerData();
	
		
		
	}

	
	
	// Builds the date/time picker dialog
	private void setDialogue() {
		dialog = new Dialog(Add_Address.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.date_time_picker);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		btnDone = (TextView) dialog.findViewById(R.id.textOk);
		textPickerHeader = (TextView) dialog.findViewById(R.id.textPickerHeader);
		btnCancel = (TextView) dialog.findViewById(R.id.textCancel);
		timepicker = (TimePicker) dialog.findViewById(R.id.timePicker);
		datepicker = (DatePicker) dialog.findViewById(R.id.datePicker);

		timepicker.setVisibility(View.GONE);
		timepicker.setOnTimeChangedListener(this);
		timepicker.setIs24HourView(true);
	}

	private void getAllAddressesData() {

		UserDefaults.login_from_carts = false;

		if(UserDefaults.isUserLoggedIn)
		{

			try {

				// QR code
				List<NameValuePair> paramsAddress = new ArrayList<NameValuePair>(1);
				paramsAddress.add(new BasicNameValuePair("qrcode_id", UserDefaults.userData.getQrcode_id()));

			} catch (Exception e) {
			}
		}
	}

	// Fill the country and address spinners
	private void setSpinnerData() {

		arrCountries = new ArrayList<CountryData>();
		arrCountries = UserDefaults.ARR_COUNTRYS;

		// Falls back to an empty list when the global is null, so the loop below and the adapter
		// still work.
		if (UserDefaults.ARR_COUNTRYS == null)
			arrCountries = new ArrayList<CountryData>();

		countryList.clear();
		// Builds the country names in the same order as arrCountries. The default selection is the
		// index whose name is "France"; if several match, the last one wins, and if none match,
		// selCountry keeps its earlier value (0 at first).
		for (int i = 0; i < arrCountries.size(); i++) {
			countryList.add(arrCountries.get(i).getCountry_name());
			if(arrCountries.get(i).getCountry_name().equals("France")){
				selCountry=i;
			}

		}

		ArrayAdapter<String> countryDataAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_style, countryList);
		spinnerCountry.setPrompt("Select country");
		spinnerCountry.setAdapter(countryDataAdapter);
		spinnerCountry.setSelection(selCountry);
		
		// This listener is the only place that sets selectedCountryId, so the id getRequestData
		// sends depends on a selection event having arrived.
		spinnerCountry.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int position, long arg3) {
				selCountry = position;
				selectedCountryId = arrCountries.get(position).getId();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

			// The shared ProfileView list is the source. The three local lists are cleared and
			// refilled together so their indexes stay aligned.
			if(ProfileView.arrAddresses.size() > 0)
			{
				isResponseFromAdd = false;
				listAddresses.clear();
				listAddressesId.clear();
				arrAddresses.clear();
				for(int i = 0; i < ProfileView.arrAddresses.size(); i++)
				{
					arrAddresses.add(ProfileView.arrAddresses.get(i));
					listAddresses.add(ProfileView.arrAddresses.get(i).getTitle());
					listAddressesId.add(ProfileView.arrAddresses.get(i).getAddr_id());
				}

				// Sentinel row: id "0" means "add a new address" everywhere the ids are checked.
				listAddresses.add(getResources().getString(R.string.add_new_address));
				listAddressesId.add("0");

				setAddressSpinnerData();

				if(isResponseFromAdd ) {

					if (!newlyModifiedID.equalsIgnoreCase("0")) {


						for (int i = 0; i < listAddressesId.size(); i++) {

							if (listAddressesId.get(i).equalsIgnoreCase(newlyModifiedID)) {

								spinnerChooseAddress.setSelection(i);
							}
						}
					}
				}
				
			}
			else
			{

				// With no saved addresses, only the add-new row remains. An existing adapter
				// already wraps listAddresses, the same list object, so notifyDataSetChanged is
				// enough to show the cleared contents.
				listAddresses.clear();
				listAddressesId.clear();
				listAddresses.add(getResources().getString(R.string.add_new_address));
				listAddressesId.add("0");

				if (adapterAddress == null)
					setAddressSpinnerData();
				else
					adapterAddress.notifyDataSetChanged();
			}


			// The "postition" extra is a row index into the address spinner as a string, or "-1"
			// for none. The extras bundle and this key must be present, and the index must fall
			// within listAddressesId.
			if(!getIntent().getExtras().getString("postition").equalsIgnoreCase("-1"))
			{
				String addId = listAddressesId.get(Integer.parseInt(getIntent().getExtras().getString("postition")));
				spinnerChooseAddress.setSelection(Integer.parseInt(getIntent().getExtras().getString("postition")));
				if(!addId.equalsIgnoreCase("0"))
				{
					// Finds the record by id in the shared list; the first match fills the form.
					for(int i = 0; i < ProfileView.arrAddresses.size(); i++)
					{
						if(ProfileView.arrAddresses.get(i).getAddr_id().equalsIgnoreCase(addId))
						{
							AddressesData address = ProfileView.arrAddresses.get(i);

							setValueBasedOnData(address);

							break;
						}

					}
				}
				else {

					// The extra must be reset before setValueBasedOnData(null), because that call
					// runs setSpinnerData again. Without the reset, it would read the same
					// position, reach this branch again and recurse without end.
					getIntent().putExtra("postition", "-1");
					setValueBasedOnData(null);
				}
			}

	}

	

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			// Shows a progress dialog and posts the form to manage_mobile_address with the stored
			// user id. The handler gets this activity as its listener, and getAllAddressesList
			// dismisses the dialog on every path.
			case R.id.modifyAddAdddress:
				isResponseFromAdd=true;
				mProgressDialog = new ProgressDialog(Add_Address.this);
				mProgressDialog.setMessage(getResources().getString(R.string.loading));
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setIndeterminate(false);
				mProgressDialog.show();

				String ID = loginSession.getString("ID", null);
				AddressRequestWSHandler addressRequestWSHandler = new AddressRequestWSHandler(this, getApplicationContext());
				addressRequestWSHandler.userAddModifyAddress(CallUrlList.SearverMainUrl+"/UserDashboard/manage_mobile_address.json?user_id="+ID, getRequestData());

				break;
			case R.id.btnBack:
				finish();
				break;
		}
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

		// Each change is passed to updateDisplay, which may move the picker back inside the
		// allowed window.
		updateDisplay(view, hourOfDay, minute);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {

		// DatePicker months are zero-based. submitDate is rebuilt before setTimer because
		// setTimer's getDateFromTime calls attach the day's opening times to submitDate.
		monthOfYear = monthOfYear + 1;
		selectedDate = dayOfMonth + " " + getMonthFromString(year + "-" + monthOfYear + "-" + dayOfMonth) + " " + year;
		submitDate = year + "-" + monthOfYear + "-" + dayOfMonth;

		setTimer(getDayOfweek(year + "-" + monthOfYear + "-" + dayOfMonth));

	}

	/**
	 * Uses the hours of the first store setting whose type is "delivery". If there is none, hours
	 * stays an empty HoursData object. If a setting's hours are null, the bounds are left as they
	 * were.
	 */
	private void setTimer(String day) {

		HoursData hours = new HoursData();

		for(int i = 0; i < UserDefaults.storeSettings.size(); i++)
		{
			if(UserDefaults.storeSettings.get(i).getType().equalsIgnoreCase("delivery"))
			{
				hours = UserDefaults.storeSettings.get(i).getHours();
				break;
			}
		}

		DayTimeDetails dayDetail = new DayTimeDetails();

		if(hours != null) {

			// The weekday name from getDayOfweek is formatted in the default locale, and it is
			// matched against array_week_days in Monday-to-Sunday order. The two must be in the
			// same language; otherwise dayDetail becomes null and the bounds do not change.
			String[] weekArray = getApplicationContext().getResources().getStringArray(R.array.array_week_days);

			if(day.equalsIgnoreCase(weekArray[0]))
			{
				dayDetail = hours.getTimeMonday();
			}
			else if(day.equalsIgnoreCase(weekArray[1]))
			{
				dayDetail = hours.getTimeTuesday();
			}
			else if(day.equalsIgnoreCase(weekArray[2]))
			{
				dayDetail = hours.getTimeWednesday();
			}
			else if(day.equalsIgnoreCase(weekArray[3]))
			{
				dayDetail = hours.getTimeThursday();
			}
			else if(day.equalsIgnoreCase(weekArray[4]))
			{
				dayDetail = hours.getTimeFriday();
			}
			else if(day.equalsIgnoreCase(weekArray[5]))
			{
				dayDetail = hours.getTimeSaturday();
			}
			else if(day.equalsIgnoreCase(weekArray[6]))
			{
				dayDetail = hours.getTimeSunday();
			}
			else
			{
				dayDetail = null;
			}

			if(dayDetail != null)
			{

				selectedDayDetail = dayDetail;

				// An opening value of 1 marks a full-day service; any other value is handled as a
				// split morning and evening service.
				int isFullday = CustomUIConstants.validateInteger(dayDetail.getOpening());

				Date startDate = new Date();
				Date endDate = new Date();

				Date midEndDate = new Date();
				Date eveStartDate = new Date();
				Date eveEndDate = new Date();
				Date morStartDate = new Date();

				Boolean isUserAllowedDuringService = false;

				// Status "1" ends the window at the "pickup" time and "0" at the "before" time;
				// any other value is treated like "0".
				if(hours.getOrder_service_status().equalsIgnoreCase("0"))
				{
					isUserAllowedDuringService = false;
				}
				else if(hours.getOrder_service_status().equalsIgnoreCase("1"))
				{
					isUserAllowedDuringService = true;
				}


				if(isFullday == 1) {
					// No midday break on a full day.
					morningEndMinute = eveningStartMinute = 0;

					// The window starts at the full day's order_till time. If that time is not
					// strictly after now, the start moves to now, so past times cannot be chosen.
					startDate = getDateFromTime(dayDetail.getFullday().getOrder_till());

					if(isUserAllowedDuringService)
					{
						endDate = getDateFromTime(dayDetail.getFullday().getPickup());
					}
					else
					{
						endDate = getDateFromTime(dayDetail.getFullday().getBefore());
					}


					if (!isLater(startDate, new Date())) {

						startDate = new Date();
					}


					// Splits the start and end into hour and minute fields, which updateDisplay
					// compares against.
					Calendar calendarStart = Calendar.getInstance();
					calendarStart.setTime(startDate);

					startHour = calendarStart.get(Calendar.HOUR_OF_DAY);
					startHourMin = calendarStart.get(Calendar.MINUTE);


					Calendar calendarEnd = Calendar.getInstance();
					calendarEnd.setTime(endDate);

					endHour = calendarEnd.get(Calendar.HOUR_OF_DAY);
					endHourMin = calendarEnd.get(Calendar.MINUTE);

					// Places the picker at the earliest allowed time.
					timepicker.setCurrentHour(startHour);
					timepicker.setCurrentMinute(startHourMin);

				}
				else
				{
					// For a split day, the window runs from the morning order_till time to the
					// evening end. The morning end and the evening start mark the break in
					// between.
					morStartDate = getDateFromTime(dayDetail.getMorning().getOrder_till());

					if(isUserAllowedDuringService)
					{
						midEndDate = getDateFromTime(dayDetail.getMorning().getPickup());
					}
					else
					{
						midEndDate = getDateFromTime(dayDetail.getMorning().getBefore());
					}

					eveStartDate = getDateFromTime(dayDetail.getEvening().getOrder_till());

					if(isUserAllowedDuringService)
					{
						eveEndDate = getDateFromTime(dayDetail.getEvening().getPickup());
					}
					else
					{
						eveEndDate = getDateFromTime(dayDetail.getEvening().getBefore());
					}
					
					if (!isLater(morStartDate, new Date())) {

						startDate = new Date();
					}
					else
					{
						startDate = morStartDate;
					}


					int morStartHour = 0;
					int morStartMinute = 0;

					int morEndHour = 0;
					int morEndMinute = 0;

					int eveStartHour = 0;
					int eveStartMinute = 0;

					int eveEndHour = 0;
					int eveEndMinute = 0;


					// The window start is taken from morStartDate as it stands, so this branch
					// does not move it to now the way the full-day branch does.
					Calendar calendarStart = Calendar.getInstance();
					calendarStart.setTime(morStartDate);

					morStartHour = calendarStart.get(Calendar.HOUR_OF_DAY);
					morStartMinute = calendarStart.get(Calendar.MINUTE);

					startHour = morStartHour;
					startHourMin = morStartMinute;

					Calendar calendarEnd = Calendar.getInstance();
					calendarEnd.setTime(eveEndDate);

					eveEndHour = calendarEnd.get(Calendar.HOUR_OF_DAY);
					eveEndMinute = calendarEnd.get(Calendar.MINUTE);


					endHour = eveEndHour;
					endHourMin = eveEndMinute;

					timepicker.setCurrentHour(startHour);
					timepicker.setCurrentMinute(startHourMin);



					Calendar calendarMiidleStart = Calendar.getInstance();
					calendarMiidleStart.setTime(midEndDate);

					morEndHour = calendarMiidleStart.get(Calendar.HOUR_OF_DAY);
					morEndMinute = calendarMiidleStart.get(Calendar.MINUTE);


					Calendar calendarMiidleEnd = Calendar.getInstance();
					calendarMiidleEnd.setTime(eveStartDate);

					eveStartHour = calendarMiidleEnd.get(Calendar.HOUR_OF_DAY);
					eveEndMinute = calendarMiidleEnd.get(Calendar.MINUTE);


					// Converts the break to minutes since midnight. For example, a morning end of
					// 14:00 gives 840 and an evening start of 18:30 gives 1110, so updateDisplay
					// moves a pick of 15:10 (910) to 18:30.
					morningEndMinute = morEndHour * 60 + morEndMinute;
					eveningStartMinute = eveStartHour * 60 + eveEndMinute;

				}
			}
		}
	}

	@SuppressLint("SimpleDateFormat")
	private String getMonthFromString(String strDate) {

		SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat targetFormat = new SimpleDateFormat("MMM");
		String finalDate = "";
		try {
			Date date = originalFormat.parse(strDate);
			finalDate = targetFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return finalDate;
	}

	private String getDayOfweek(String strDate) {

		SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
		Date d = null;

		String dayOfTheWeek = "";
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

		try {
			d = df.parse(strDate);
			dayOfTheWeek = sdf.format(d);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dayOfTheWeek;
	}

	private OnTimeChangedListener NullTimeChangedListener = new OnTimeChangedListener() {

		// Does nothing; used while the time is adjusted programmatically
		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

		}
	};

	/**
	 * Clamps the picked time into the window from startHour:startHourMin to endHour:endHourMin.
	 * For example, with a window of 10:15 to 21:30, picking 09:40 becomes 10:40, 10:05 becomes
	 * 10:15, and 21:50 becomes 21:30. A bound hour of 0 is treated as "not set", so that side is
	 * not clamped. A time inside the midday break moves on to the evening start.
	 */
	private void updateDisplay(TimePicker timePicker, int hourOfDay, int minute) {

		int newHour = hourOfDay;
		int newMinute = minute;

		// Both clamp checks read the original hourOfDay, so the start clamp and the end clamp each
		// judge the time as it was picked, not the adjusted one.
		if (hourOfDay < startHour && startHour != 0) {
			newHour = startHour;
			if (minute < startHourMin) {
				newMinute = startHourMin;
			}
		} else if (hourOfDay == startHour) {

			if (minute < startHourMin) {
				newMinute = startHourMin;
			}
		}

		// At the end hour itself, only the minute is lowered; beyond the end hour, the hour drops
		// to endHour.
		if (hourOfDay == endHour) {
			if (minute > endHourMin) {
				newHour = hourOfDay;
				newMinute = endHourMin;
			}
		} else if (hourOfDay > endHour && endHour != 0) {
			newHour = endHour;
			if (minute > endHourMin) {
				newMinute = endHourMin;
			}
		}
		// A time inside the midday break of a split service moves on to the evening start.
		if (newHour * 60 + newMinute > morningEndMinute && newHour * 60 + newMinute < eveningStartMinute) {
			newHour = eveningStartMinute / 60;
			newMinute = eveningStartMinute % 60;
		}

		// Swapping in the empty listener stops the setCurrentMinute and setCurrentHour calls below
		// from firing onTimeChanged and re-entering this method.
		timePicker.setOnTimeChangedListener(NullTimeChangedListener);

		timePicker.setCurrentMinute(newMinute);
		timePicker.setCurrentHour(newHour);

		String hrs = "";

		// Pads both parts to two digits, so 9 and 5 become "09:05".
		if (newHour > 9) {
			hrs = newHour + "";
		} else {
			hrs = "0" + newHour;
		}

		String min = "";
		if (newMinute > 9)
			min = newMinute + "";
		else
			min = "0" + newMinute;

		selectedTime = hrs + ":" + min;

		// Puts this activity back as the listener so later user changes are clamped again.
		timePicker.setOnTimeChangedListener(this);
	}

	private AddressesData getRequestData()
	{

		AddressesData addressesData = new AddressesData();

		// In edit mode the selected row's id is sent and remembered, so the reply can reselect
		// that address; in add mode no id is set.
		if(Detail_Fragment_Profile.add==0){
			String addId = listAddressesId.get(spinnerChooseAddress.getSelectedItemPosition());
			addressesData.setAddr_id(addId);
			newlyModifiedID = addId;
		}

		String ID = loginSession.getString("ID", null);

		addressesData.setTitle(editAddressTitle.getText().toString());
		addressesData.setName(editName.getText().toString());
		addressesData.setZipcode(editZipCode.getText().toString());
		addressesData.setAddress1(editAddress1.getText().toString());
		addressesData.setAddress2(editAddress2.getText().toString());
		addressesData.setCity(editCity.getText().toString());
		// The country name comes from the selected index, or "" when there are no countries, which
		// avoids an out-of-range read.
		addressesData.setCountry(countryList.isEmpty() ? "" : countryList.get(selCountry));
		addressesData.setCountry_id(selectedCountryId);
		addressesData.setTelephone(editTelephone.getText().toString());
		addressesData.setCompany(editCompany.getText().toString());
		addressesData.setIntercom(editIntercom.getText().toString());
		addressesData.setDoorcode(editDoorCode.getText().toString());
		addressesData.setBuilding(editBuilding.getText().toString());
		addressesData.setuser_id(ID);

		return addressesData;
	}

	/**
	 * Builds a delivery order from the global cart and opens ChooseDateFragment with it as the
	 * serializable "delivery" extra. It does this only when the selected address row is a real
	 * address (id not "0"); otherwise it shows a toast.
	 */
	private void createRequestData(String first_name, String last_name, String phone, String email) {


		CartRequestData requestData = new CartRequestData();
		requestData.setUser_fname(first_name);
		requestData.setUser_lname(last_name);
		requestData.setUser_phone(phone);
		requestData.setUser_email(email);
		ArrayList<CartRequestProducts> arrayProducts = new ArrayList<CartRequestProducts>();

		String addId = listAddressesId.get(spinnerChooseAddress.getSelectedItemPosition());

		if (!addId.equalsIgnoreCase("0"))
		{

			requestData.setAddress(addId);
			requestData.setMessage(UserDefaults.MessageSeller);

			float amount = 0;
			// Each cart line becomes one product entry whose total is quantity times price; for
			// example, "2" and "3.5" give 7.0, which is added to amount. The app id and store id
			// end up as those of the last line.
			for (int i = 0; i < UserDefaults.arrayCart.size(); i++)
			{
				if(UserDefaults.arrayCart.get(i).getMainProducts().getType().equalsIgnoreCase("2"))
				{
					requestData.setApp_id(UserDefaults.arrayCart.get(i).getMainProducts().getApp_id());
					CartRequestProducts modal = new CartRequestProducts();
					storeId = UserDefaults.arrayCart.get(i).getMainProducts().getStore_id();
					requestData.setStoreId(UserDefaults.arrayCart.get(i).getMainProducts().getStore_id());
					modal.setProduct_id(UserDefaults.arrayCart.get(i).getMainProducts().getId());
					modal.setQuantity(UserDefaults.arrayCart.get(i).getQuantity());
					modal.setPrice(UserDefaults.arrayCart.get(i).getProduct_price());
					float sum = CustomUIConstants.validateFloat(UserDefaults.arrayCart.get(i).getQuantity())* CustomUIConstants.validateFloat(UserDefaults.arrayCart.get(i).getProduct_price());
					amount = amount + sum;
					modal.setTotal_amount(CustomUIConstants.getNumberInTwoDigit(sum)+"");
					String options = "";
					// Joins the id of the first option product from each option group with commas,
					// with no trailing comma; three groups with ids a, b and c give "a,b,c".
					for (int j = 0; j < UserDefaults.arrayCart.get(i).getProductsOptions().size(); j++) {

						if (j < UserDefaults.arrayCart.get(i).getProductsOptions().size() -1) {
							options = options + UserDefaults.arrayCart.get(i).getProductsOptions().get(j).getArrayOptionsProduct().get(0).getId() + ",";
						} else {
							options = options + UserDefaults.arrayCart.get(i).getProductsOptions().get(j).getArrayOptionsProduct().get(0).getId();
						}
					}
					modal.setOptions(options);
					arrayProducts.add(modal);
				}
				else
				{
					requestData.setApp_id(UserDefaults.arrayCart.get(i).getMainProducts().getApp_id());
					CartRequestProducts modal = new CartRequestProducts();
					storeId = UserDefaults.arrayCart.get(i).getMainProducts().getStore_id();
					requestData.setStoreId(UserDefaults.arrayCart.get(i).getMainProducts().getStore_id());
					modal.setProduct_id(UserDefaults.arrayCart.get(i).getMainProducts().getId());
					modal.setQuantity(UserDefaults.arrayCart.get(i).getQuantity());
					modal.setPrice(UserDefaults.arrayCart.get(i).getProduct_price());
					float sum = CustomUIConstants.validateFloat(UserDefaults.arrayCart.get(i).getQuantity())* CustomUIConstants.validateFloat(UserDefaults.arrayCart.get(i).getProduct_price());
					amount = amount + sum;
					modal.setTotal_amount(CustomUIConstants.getNumberInTwoDigit(sum)+"");
					String options = "";
					for (int j = 0; j < UserDefaults.arrayCart.get(i).getProductsOptions().size(); j++) {

						if (j < UserDefaults.arrayCart.get(i).getProductsOptions().size() -1) {
							options = options + UserDefaults.arrayCart.get(i).getProductsOptions().get(j).getArrayOptionsProduct().get(0).getId() + ",";
						} else {
							options = options + UserDefaults.arrayCart.get(i).getProductsOptions().get(j).getArrayOptionsProduct().get(0).getId();
						}
					}
					modal.setOptions(options);
					arrayProducts.add(modal);
				}


			}


			requestData.setAmount(CustomUIConstants.getNumberInTwoDigit(amount)+"");
			requestData.setArrayProducts(arrayProducts);


			try {
				requestData.setQrCodeId(UserDefaults.userData.getQrcode_id());
				requestData.setType("2");
				requestData.setUserId(UserDefaults.userData.getUserId());
				// This replaces the app id that was taken from the cart lines with the logged-in
				// user's app id.
				requestData.setApp_id(UserDefaults.userData.getApp_id());

				Bundle b = new Bundle();
				b.putSerializable("delivery", requestData);

				Intent i = new Intent(getApplicationContext(), ChooseDateFragment.class);
				i.putExtras(b);
				startActivity(i);

			} catch (Exception e) {
			}

		}
		else {
			CustomUIConstants.showToast(getApplicationContext(), getResources().getString(R.string.valid_address));
		}

	}

	private void setValueBasedOnData(AddressesData address) {

		// A null address clears every field and runs setSpinnerData again, which rebuilds both
		// spinners and resets the country to the default.
		if(address == null) {

			editAddressTitle.setText("");
			editName.setText("");
			editAddress1.setText("");
			editAddress2.setText("");
			editZipCode.setText("");
			editCity.setText("");
			editTelephone.setText("");
			editCompany.setText("");
			editIntercom.setText("");
			editDoorCode.setText("");
			editBuilding.setText("");

			setSpinnerData();
		}
		else {
			editAddressTitle.setText(address.getTitle());
			editName.setText(address.getName());
			editAddress1.setText(address.getAddress1());
			editAddress2.setText(address.getAddress2());
			editZipCode.setText(address.getZipcode());
			editCity.setText(address.getCity());
			editTelephone.setText(address.getTelephone());
			editCompany.setText(address.getCompany());
			editIntercom.setText(address.getIntercom());
			editDoorCode.setText(address.getDoorcode());
			editBuilding.setText(address.getBuilding());

			// Relies on countryList and arrCountries being the same length and order. The country
			// is matched by name, ignoring case, and the last match wins.
			for (int i = 0; i < arrCountries.size(); i++) {

				if (countryList.get(i).equalsIgnoreCase(address.getCountry())) {
					spinnerCountry.setSelection(i);
				}
			}
		}
	}

	/**
	 * Stays null until the country spinner reports a selection.
	 */
	String selectedCountryId;

	@Override
	public void getAllAddressesList(AddressesResponseData adressDetails, Exception err) {

		if(err == null && adressDetails != null)
		{
			// Status "1" replaces the shared ProfileView list with the server's list, rebuilds the
			// parallel lists with the sentinel row, then closes this screen and opens the profile
			// screen.
			if(adressDetails.getStatus().equalsIgnoreCase("1"))
			{

				listAddresses.clear();
				listAddressesId.clear();
				ProfileView.arrAddresses.clear();
				for(int i = 0; i < adressDetails.getData().getArrAddressesDatas().size(); i++)
				{
					ProfileView.arrAddresses.add(adressDetails.getData().getArrAddressesDatas().get(i));
					listAddresses.add(adressDetails.getData().getArrAddressesDatas().get(i).getTitle());
					listAddressesId.add(adressDetails.getData().getArrAddressesDatas().get(i).getAddr_id());
				}

				listAddresses.add( getResources().getString(R.string.add_new_address));
				listAddressesId.add("0");

				setAddressSpinnerData();
				
				if(isResponseFromAdd ) {

					if (!newlyModifiedID.equalsIgnoreCase("0")) {


						for (int i = 0; i < listAddressesId.size(); i++) {

							if (listAddressesId.get(i).equalsIgnoreCase(newlyModifiedID)) {

								spinnerChooseAddress.setSelection(i);
							}
						}
					}
				}
				
				// mProgressDialog is only created by the modify click, so this callback expects
				// that click to have happened first.
				mProgressDialog.dismiss();
				finish();
				Intent i = new Intent(getApplicationContext(),
						Detail_Fragment_Profile.class);
				startActivity(i);
			}
			else {

				// Adds the sentinel only when it is missing, so repeated failed replies do not add
				// duplicate "add new" rows.
				if (!listAddressesId.contains("0")) {
					listAddresses.add( getResources().getString(R.string.add_new_address));
					listAddressesId.add("0");
				}

				setAddressSpinnerData();
				mProgressDialog.dismiss();
			}
		}
		else
		{
			mProgressDialog.dismiss();
			CustomUIConstants.showToast(getApplicationContext(), getResources().getString(R.string.Server_Error));
		}

	}

	private void setAddressSpinnerData()
	{
		// A new adapter is created over listAddresses on every call. The listener maps a position
		// to an id through listAddressesId, so both lists must keep the same length and order.
		adapterAddress = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_style, listAddresses);  
	    spinnerChooseAddress.setAdapter(adapterAddress);
		spinnerChooseAddress.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,int position, long arg3) 
				{	
	
					String addId = listAddressesId.get(position);
	
					if(!addId.equalsIgnoreCase("0"))
					{
						for(int i = 0; i < arrAddresses.size(); i++)
						{
							if(arrAddresses.get(i).getAddr_id().equalsIgnoreCase(addId))
							{
								AddressesData address = arrAddresses.get(i);

								setValueBasedOnData(address);

								break;
							}
						}
					}
					else {
						// The sentinel row clears the form so a new address can be typed in.
						setValueBasedOnData(null);
					}
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}
				
			});
	}

	@Override
	public void getOrderDetails(OrderResponseData orderData, Exception err) {


		if(err == null)
		{
			if(orderData != null)
			{
				// Only status "1" counts as success and clears the ordered items. Every other
				// reply, a null body, or an error shows the same "not available" message.
				if(orderData.getStatus().equalsIgnoreCase("1"))
				{
					CustomUIConstants.showToast(getApplicationContext(), getResources().getString(R.string.order_sucess));

					clearCart();

				}
				else
				{
					CustomUIConstants.showToast(getApplicationContext(), getResources().getString(R.string.order_not_availabe_on_day));
				}
			}
			else
			{
				CustomUIConstants.showToast(getApplicationContext(), getResources().getString(R.string.order_not_availabe_on_day));
			}
		}
		else
		{
			CustomUIConstants.showToast(getApplicationContext(), getResources().getString(R.string.order_not_availabe_on_day));
		}

	}

	private void clearCart() {

		ArrayList<AllCartStoreViseData> arrayAllCart = new ArrayList<AllCartStoreViseData>();
		ArrayList<AllCartStoreViseData> teampArrayAllCart = new ArrayList<AllCartStoreViseData>();


		String storeId = "";

		// Ends with the store id of the last cart item; only that store's saved cart is changed.
		for(int i = 0; i < UserDefaults.arrayCart.size(); i++)
		{
			storeId = UserDefaults.arrayCart.get(i).getMainProducts().getStore_id();
		}

		String viewType = "2";

		//Get all from cart
		Gson gson = new Gson();
		// Loads every store's saved cart from the "Cart_Pref" JSON. If nothing is saved, the list
		// stays empty and "[]" is written back.
		String cartJson = CustomUIConstants.getPreference(getApplicationContext(), "Cart_Pref");
		if (!cartJson.equals("")) {
			Type type = new TypeToken<ArrayList<AllCartStoreViseData>>() {
			}.getType();
			arrayAllCart = gson.fromJson(cartJson, type);
		}

		UserDefaults.arrayCart.clear();

		// The outer list is new, but each element is the same store object as in arrayAllCart, so
		// removing an item through one list also affects the other.
		for (int i = 0; i < arrayAllCart.size(); i++) {
			teampArrayAllCart.add(arrayAllCart.get(i));
		}

		for (int i = 0; i < arrayAllCart.size(); i++) {

			if (arrayAllCart.get(i).getStoreId().equalsIgnoreCase(storeId)) {

				for (int j = 0; j < arrayAllCart.get(i).getArrayCart().size(); j++) {

					// Removes every item of type "2" from the matching store. For example, types
					// 2, 1, 2 become just the type-1 item, because j steps back after each
					// removal.
					if(viewType.equalsIgnoreCase(arrayAllCart.get(i).getArrayCart().get(j).getMainProducts().getType())) {
						teampArrayAllCart.get(i).getArrayCart().remove(j);
						// Both lists hold the same cart, so stay on the shifted item
						j--;
					}
				}
				break;
			}
		}


		// Refills the in-memory cart with that store's remaining items before the whole list is
		// saved again.
		for (int i = 0; i < teampArrayAllCart.size(); i++) {

			if (teampArrayAllCart.get(i).getStoreId().equalsIgnoreCase(storeId)) {

				for (int j = 0; j < teampArrayAllCart.get(i).getArrayCart().size(); j++) {
					UserDefaults.arrayCart.add(teampArrayAllCart.get(i).getArrayCart().get(j));
				}
			}
		}


		//Save to cart
		gson = new Gson();
		cartJson = gson.toJson(teampArrayAllCart);

		CustomUIConstants.setPreference(getApplicationContext(), cartJson, "Cart_Pref");

	}

	private void checkAllDataExists() {
		// Checks that the preferences file exists on disk and holds a non-empty "ID" before
		// reading the profile.
		File f = new File(getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
		if (f.exists()) {
			String userid = getSharedPreferences("LoginSession", MODE_PRIVATE).getString("ID", "");

			if (!userid.toString().isEmpty()) {

				try {


					// Employees (IsEmployee "Yes") and managers (IsManager "1") get an alert
					// instead of an order.
					if( CustomUIConstants.validateString(UserDefaults.userData.getIsEmployee()).equalsIgnoreCase("Yes")|| CustomUIConstants.validateString(UserDefaults.userData.getIsManager()).equalsIgnoreCase("1") ) {

						CustomUIConstants.showAlertPop(getResources().getString(R.string.manager_not_place_order), getApplicationContext());
					}
					else {

						// With a name, phone and email all present, the order is built at once;
						// the last name may be empty.
						if (CustomUIConstants.validateString(UserDefaults.userData.getFirst_name()).length() != 0 &&
								CustomUIConstants.validateString(UserDefaults.userData.getContact_no()).length() != 0 &&
								CustomUIConstants.validateString(UserDefaults.userData.getEmailId()).length() != 0)
						{


							createRequestData(
									CustomUIConstants.validateString(UserDefaults.userData.getFirst_name()),
									CustomUIConstants.validateString(UserDefaults.userData.getLast_name()),
									CustomUIConstants.validateString(UserDefaults.userData.getContact_no()),
									CustomUIConstants.validateString(UserDefaults.userData.getEmailId())
							);

						}
						else {

							// Otherwise a dialog asks for the missing values, prefilled with the
							// ones already known. An email of "N/A" is shown as empty; this branch
							// only runs when the name or phone is blank.
							Boolean isNotName = false, isNotPhone = false, isNotEmail = false;

							String name = "";
							String phone = "";
							String email = "";

							if (CustomUIConstants.validateString(UserDefaults.userData.getFirst_name()).length() == 0) {
								isNotName = true;
							} else {
								name = CustomUIConstants.validateString(UserDefaults.userData.getFirst_name());
							}

							if (CustomUIConstants.validateString(UserDefaults.userData.getContact_no()).length() == 0) {
								isNotPhone = true;
							} else {
								phone = CustomUIConstants.validateString(UserDefaults.userData.getContact_no());
							}


							if (CustomUIConstants.validateString(UserDefaults.userData.getEmailId()).length() == 0) {
								isNotEmail = true;
							} else if (CustomUIConstants.validateString(UserDefaults.userData.getEmailId()).equalsIgnoreCase("N/A")) {
								email = "";
							} else {
								email = CustomUIConstants.validateString(UserDefaults.userData.getEmailId());
							}


							if (isNotEmail || isNotName || isNotPhone) {
								setFillDataDialogue(name, email, phone);
							}

						}
					}



				} catch (Exception e) {
				}
			}
		}
	}

	private void setFillDataDialogue(final String name, String email, final String phone) {

		final Dialog dialog = new Dialog(Add_Address.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The dialog cannot be dismissed by tapping outside or pressing back, so the user must
		// choose submit or cancel.
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.alert_add_missingfield);

		Button btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit);
		final Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		final TextView view1 = (TextView) dialog.findViewById(R.id.textHeadAlert);
		final EditText editName = (EditText) dialog.findViewById(R.id.editName);
		final EditText editPhone = (EditText) dialog.findViewById(R.id.editTelephone);
		final EditText editEmail = (EditText) dialog.findViewById(R.id.editEmail);

		if (name.length() > 0) {
			editName.setText(name);
		}

		if (email.length() > 0) {
			editEmail.setText(email);
		}

		if (phone.length() > 0) {
			editPhone.setText(phone);
		}


		btnSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {


				String name = editName.getText().toString().trim();
				String email = editEmail.getText().toString().trim();
				String phone = editPhone.getText().toString().trim();

				// The dialog stays open until all three values pass validateData.
				if (validateData(name, phone, email)) {

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(editPhone.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(editEmail.getWindowToken(), 0);

					// The first word is the first name and the rest the last name. For example,
					// "A" gives the first name "A", and "A B C" gives "A" and "B C".
					String[] data = name.split(" ");

					String firstName = "", lastName = "";
					if (data.length == 1) {
						firstName = name;
					} else {
						firstName = data[0];
						// Taking the substring after the first word and trimming it copes with
						// extra spaces: "A  B" splits into "A", "" and "B", and still gives a last
						// name of "B".
						lastName = name.substring(data[0].length()).trim();
					}

					dialog.dismiss();
					createRequestData(firstName, lastName, phone, email);
				}

			}
		});


		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(editPhone.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(editEmail.getWindowToken(), 0);
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	private Boolean validateData(String name, String phone, String email) {

		Boolean isValid = false;
		// All three values must be non-blank before the email format is checked. Exactly one toast
		// names the first problem found.
		if (email.trim().length() != 0 && phone.trim().length() != 0 && name.trim().length() != 0) {

			if (!CustomUIConstants.checkEmail(email)) {
				CustomUIConstants.showToast(getApplicationContext(), getResources().getString(R.string.invalid_email_address));
			} else {
				isValid = true;
			}
		} else {
			CustomUIConstants.showToast(getApplicationContext(), getResources().getString(R.string.please_fill_all_details));
		}

		return isValid;
	}

	@SuppressLint("SimpleDateFormat")
	private Boolean isLater(Date datePrev, Date dateCur) {

		Boolean later = false;

		SimpleDateFormat originalFormat;
		String finalDate = "";

		try {
			originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			try {
				finalDate = originalFormat.format(dateCur);
				dateCur = originalFormat.parse(finalDate);
			} catch (Exception e) {
				e.printStackTrace();

			}

			if (datePrev.compareTo(dateCur) > 0) {
				later = true;
			} else {
				later = false;
			}
		} catch (Exception e) {
			later = false;
		}

		return later;
	}

	@SuppressLint("SimpleDateFormat")
	private Date getDateFromTime(String time) {


		String compareDateTimeStr = "";
		if(CustomUIConstants.validateString(time).trim().length() == 0)
		{
			compareDateTimeStr = submitDate + " 00:00";
		}
		else
		{
			compareDateTimeStr = submitDate + " " + time; // Time format: "11:30"
		}

		SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date dateOpenClose = null;
		try {
			dateOpenClose = parseFormat.parse(compareDateTimeStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return CustomUIConstants.convertDateToLocalTimeZoneForDate(dateOpenClose);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The pressed button is identified by its label text, not by the which constant, so these
		// comparisons depend on the add_it and not_now strings.
		String cancelButtontext = ((AlertDialog) dialog).getButton(which).getText().toString();
		if(cancelButtontext.equalsIgnoreCase(getResources().getString(R.string.add_it))) {



		}
		else if (((AlertDialog) dialog).getButton(which).getText().toString().equalsIgnoreCase(getResources().getString(R.string.not_now)))
		{

			dialog.cancel();

		}
	}


	@Override
	public void getFirstPaymentDetails(PaymentResponseData paymentFirstResponseData, Exception err) {

	}

	@Override
	public void getPaymentOrderDetails(PaymentOrderResponsedata paymentOrderResponsedata, Exception err) {

	}

	@Override
	public void getPayInDetails(PayInResponseData payInResponseData, Exception err) {

	}

}
