/*
 * Collects a delivery address and the customer's contact details for the cart, then passes an
 * order request on to ChooseDateFragment. Countries and saved addresses come from shared state in
 * UserDefaults and fill two spinners; picking a saved address copies its fields into the form,
 * while the trailing entry with id "0" clears the form for a new address. The modify button sends
 * the form to the address web service, and the address callback, getAllAddressesList, rebuilds the
 * lists from the reply. Ordering checks the login session and profile, asks for any missing name,
 * phone or email in a dialog, and builds a CartRequestData from UserDefaults.arrayCart. A date and
 * time picker dialog limits chosen times to the store's delivery hours, and a successful order
 * reply removes ordered items from the saved cart.
 */
package fragments;

import CallUrl.CallUrlList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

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
import modelclass.CartRequestData;
import modelclass.CartRequestProducts;
import modelclass.CountryData;
import modelclass.DayTimeDetails;
import modelclass.HoursData;
import modelclass.OrderResponseData;
import modelclass.PayInResponseData;
import modelclass.PaymentOrderResponsedata;
import modelclass.PaymentResponseData;
import modelclass.UserResponseValueData;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as its own listener for clicks, picker changes, the order and address web service callbacks
 * and alert dialog buttons, so every callback reads and writes the fields below directly.
 */
@SuppressWarnings("deprecation")
public class DeliveryAddressFragment extends Activity implements View.OnClickListener,
		DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener, OrderRequestWSListener, GetAddressWSListner, DialogInterface.OnClickListener {
	TextView textHeading, textConfirm, textChooseHour,textModify;
	EditText editName, editAddress1, editAddress2,
			editCity, editTelephone, editCompany, editIntercom, editBuilding,editAddressTitle,editZipCode,editDoorCode;
	ImageView btnBack;
	RelativeLayout layoutChooseHour, btnConfirm;
	static Typeface openSenceBold, openSenceRegular;
	Spinner spinnerCountry, spinnerChooseAddress;
	/**
	 * Countries shown in spinnerCountry; after setSpinnerData it is the same list object as
	 * UserDefaults.ARR_COUNTRYS, or a fresh empty list when that is null, and its indexes line up
	 * with countryList.
	 */
	ArrayList<CountryData> arrCountries = new ArrayList<>();
	/**
	 * Saved address objects behind the address spinner, looked up by addr_id when an entry is
	 * picked; it holds nothing for the trailing add-new row.
	 */
	ArrayList<AddressesData> arrAddresses = new ArrayList<>();
	View mainView;
	Dialog dialog;
	LayoutInflater inflater;
	TimePicker timepicker;
	/**
	 * selectedDate holds a display string of day, short month name and year; selectedTime holds
	 * hour and minute joined by a colon, zero-padded only once updateDisplay has set it.
	 */
	String selectedDate, selectedTime, selectedCountryId, selectedGender;
	/**
	 * Store id of the last cart item seen by createRequestData, since each cart item overwrites
	 * it.
	 */
	String storeId = "";
	int selectedMiute, selectedHour;
	DatePicker datepicker;
	DayTimeDetails selectedDayDetail;
	TextView btnCancel, btnDone, textPickerHeader;
	/**
	 * Delivery window computed by setTimer: start and end as hour plus minute, and the midday
	 * break as minutes since midnight. morningEndMinute and eveningStartMinute are both 0 for a
	 * full-day service, which makes the break check in updateDisplay never match.
	 */
	int startHour, endHour, startHourMin, endHourMin, morningEndMinute, eveningStartMinute;
	RelativeLayout modifyAddAdddress;
	/**
	 * Chosen date as year-month-day without zero padding, so the third month is written 3 rather
	 * than 03; getDateFromTime puts it in front of every service time it parses.
	 */
	String submitDate;
/**
 * Parallel lists for the address spinner: titles and their addr_id values, each build ending with
 * the add-new entry whose id is "0". Spinner position i maps to index i in both lists.
 */
List<String> listAddresses= new ArrayList<>();
List<String> listAddressesId= new ArrayList<>();
	/**
	 * Listener that ignores changes; updateDisplay swaps it in while it moves the picker so its
	 * own setCurrentHour and setCurrentMinute calls do not fire onTimeChanged again and recurse.
	 */
	private TimePicker.OnTimeChangedListener NullTimeChangedListener = new TimePicker.OnTimeChangedListener() {
		public void onTimeChanged(TimePicker view, int hour, int minute) {

		}
	};
	List<String> countryList = new ArrayList<>();
	ArrayAdapter<String> adapterAddress;
	/**
	 * Index of the chosen country in countryList; it starts at the index of "France" (0 if absent)
	 * and then follows the country spinner.
	 */
	int selCountry;
	/**
	 * True from a modify-address request until the lists are rebuilt; lets getAllAddressesList
	 * reselect the address that was just sent.
	 */
	Boolean isResponseFromAdd=false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.delivery_addressview);
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// init looks up views in the layout just set, so it must run after setContentView.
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

	UserResponseValueData userData = new UserResponseValueData();
	/**
	 * addr_id sent by the last getRequestData call; "0" stands for the add-new entry and is never
	 * reselected afterwards.
	 */
	String newlyModifiedID="";
	private void init() {
		textHeading = (TextView) findViewById(R.id.textHeading);
		textConfirm = (TextView) findViewById(R.id.textConfirm);
		textChooseHour = (TextView) findViewById(R.id.textChooseHour);
		textModify = (TextView) findViewById(R.id.textModify);
		editAddressTitle = (EditText) findViewById(R.id.editAddressTitle);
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
		spinnerChooseAddress=(Spinner)findViewById(R.id.spinnerChooseAddress);
		spinnerCountry = (Spinner) findViewById(R.id.spinnerCountry);
		btnBack = (ImageView) findViewById(R.id.btnBack);
		btnConfirm = (RelativeLayout) findViewById(R.id.btnConfirm);
		modifyAddAdddress=(RelativeLayout)findViewById(R.id.modifyAddAdddress);
		layoutChooseHour = (RelativeLayout) findViewById(R.id.layoutChooseHour);

		// The confirm button starts hidden, so the choose-hour row is the visible way into
		// checkAllDataExists.
		btnConfirm.setVisibility(View.GONE);
		btnConfirm.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		modifyAddAdddress.setOnClickListener(this);
		layoutChooseHour.setOnClickListener(this);
		// Seeds selectedDate, selectedTime and submitDate from the current moment so they hold
		// values before any picker change.
		final Calendar cal = Calendar.getInstance();
		final int hour = cal.get(Calendar.HOUR_OF_DAY);
		final int minute = cal.get(Calendar.MINUTE);
		int today = cal.get(Calendar.DAY_OF_MONTH);
		int month = cal.get(Calendar.MONTH);
		int year = cal.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added before building the year-month-day strings
		// that the yyyy-MM-dd parsers read.
		month = month + 1;
		selectedDate = today + " " + getMonthFromString(year + "-" + month + "-" + today) + " " + year;
		// Not zero-padded here, so five past nine reads "9:5"; updateDisplay writes the padded
		// form.
		selectedTime = hour + ":" + minute;
		submitDate = year + "-" + month + "-" + today;
		textChooseHour.setText(getResources().getString(R.string.text_choosehour));

		// setSpinnerData needs the spinners found above; setDialogue builds the picker that
		// setTimer and updateDisplay later move.
		setSpinnerData();
		getAllAddressesData();
		setDialogue();
	}
/**
 * Builds the date and time picker dialog once and keeps its views in fields. The time picker
 * starts hidden, uses a 24-hour view so its hours match the HOUR_OF_DAY values setTimer computes,
 * and reports changes to onTimeChanged.
 */
private void setDialogue(){
	dialog = new Dialog(this);
	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialog.setContentView(R.layout.date_time_picker);
	dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	btnDone = (TextView) dialog.findViewById(R.id.textOk);
	textPickerHeader = (TextView) dialog.findViewById(R.id.textPickerHeader);
	btnCancel = (TextView) dialog.findViewById(R.id.textCancel);
	timepicker = (android.widget.TimePicker) dialog.findViewById(R.id.timePicker);
	datepicker = (DatePicker) dialog.findViewById(R.id.datePicker);
	timepicker.setVisibility(View.GONE);
	timepicker.setOnTimeChangedListener(this);
	timepicker.setIs24HourView(true);
}
	/**
	 * Clears the UserDefaults.login_from_carts flag each time the screen is set up.
	 */
	private void getAllAddressesData() {

		UserDefaults.login_from_carts=false;

		if (UserDefaults.isUserLoggedIn) {
			try {
				List<NameValuePair> paramsAddress= new ArrayList<>(1);
				paramsAddress.add(new BasicNameValuePair("qrcode_id", UserDefaults.userData.getQrcode_id()));
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Fills the country spinner from UserDefaults.ARR_COUNTRYS with "France" selected by default,
	 * then the address spinner from UserDefaults.arrAddressesDatas with the add-new entry appended
	 * last. With two saved addresses titled Home and Work, the titles become Home, Work, add-new
	 * and the ids their two addr_id values followed by "0".
	 */
	private void setSpinnerData() {
		arrCountries = new ArrayList<>();
		// Assigns the shared list itself, so a change through either reference is seen by both;
		// the null check then swaps in an empty list so the loop below runs zero times.
		arrCountries = UserDefaults.ARR_COUNTRYS;
		if (UserDefaults.ARR_COUNTRYS == null) {
			arrCountries = new ArrayList<>();
		}
		for (int i = 0; i < arrCountries.size(); i++) {
			countryList.add(arrCountries.get(i).getCountry_name());
			// An exact, case-sensitive name match; if several countries match, the last one wins,
			// and with none selCountry keeps its earlier value.
			if (arrCountries.get(i).getCountry_name().equals("France")) {
				selCountry = i;
			}
		}

		ArrayAdapter<String> countryDataAdapter = new ArrayAdapter<>(
				getApplicationContext(), R.layout.spinner_style, countryList);
		spinnerCountry.setPrompt("Select country");
		spinnerCountry.setAdapter(countryDataAdapter);
		spinnerCountry.setSelection(selCountry);
		spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				selCountry = position;
				// The country id used by getRequestData is set only here, when the spinner reports
				// a selection.
				selectedCountryId = arrCountries.get(position).getId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		if (UserDefaults.arrAddressesDatas.size() > 0) {

			isResponseFromAdd=false;
			listAddresses.clear();
			listAddressesId.clear();
			arrAddresses.clear();

			for (int i = 0; i < UserDefaults.arrAddressesDatas.size(); i++) {
				arrAddresses.add(UserDefaults.arrAddressesDatas.get(i));
				listAddresses.add(UserDefaults.arrAddressesDatas.get(i).getTitle());
				listAddressesId.add(UserDefaults.arrAddressesDatas.get(i).getAddr_id());

			}
			// The add-new entry goes after the saved addresses, so its id "0" sits at the same
			// index in listAddressesId.
			listAddresses.add(getResources().getString(R.string.add_new_address));
			listAddressesId.add("0");

			setAddressSpinnerData();
			if(isResponseFromAdd && !newlyModifiedID.equalsIgnoreCase("0")) {
				for (int i = 0; i < listAddressesId.size(); i++) {
					if (listAddressesId.get(i).equalsIgnoreCase(newlyModifiedID)) {
						spinnerChooseAddress.setSelection(i);
					}
				}
			}
		} else {
			// With no saved addresses the spinner shows only the add-new entry, id "0", so the
			// form starts empty for a new address.
			listAddresses.add(getResources().getString(R.string.add_new_address));
			listAddressesId.add("0");
			setAddressSpinnerData();
		}
	}
	
	/**
	 * Routes the buttons: confirm and choose-hour both lead into checkAllDataExists, modify sends
	 * the form to the address service, and back closes the screen.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnConfirm:
			// Confirm is refused while textChooseHour still shows its initial prompt text, meaning
			// no delivery hour was set.
			if(textChooseHour.getText().toString().equalsIgnoreCase(getResources().getString(R.string.text_choosehour))){
				CustomUIConstants.showToast(getApplicationContext(),getResources().getString(R.string.please_choose_hour_delivery));
			}
			else{
				checkAllDataExists();
			}
			break;
		case R.id.modifyAddAdddress:
			// Set before the request so the address callback reselects the entry that
			// getRequestData records in newlyModifiedID.
			isResponseFromAdd=true;

			// getRequestData reads the form and the selected spinner entry, whose addr_id, or "0"
			// for the add-new entry, goes with the request. This activity is handed to the handler
			// as its listener.
			new AddressRequestWSHandler(this,getApplicationContext()).userAddModifyAddress(CallUrlList.SearverMainUrl + "/UserDashboard/manage_mobile_address.json",getRequestData());
			break;
			case R.id.layoutChooseHour:
				checkAllDataExists();
				break;
			case R.id.btnBack:
				finish();
				break;
		}

	}

	/**
	 * Every user change of the time picker is clamped by updateDisplay before it is stored in
	 * selectedTime.
	 */
	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		updateDisplay(view, hourOfDay, minute);

	}

	/**
	 * DatePicker months count from 0, so picking the third month gives monthOfYear 2 and month 3.
	 * The date then becomes selectedDate for display and submitDate for parsing, and setTimer
	 * reloads the delivery window for that weekday.
	 */
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		int month = monthOfYear + 1;
		
		selectedDate = dayOfMonth + " " + getMonthFromString(year + "-" + month + "-" + dayOfMonth) + " " + year;
		// No zero padding: the third day of the third month gives year-3-3, which the yyyy-MM-dd
		// parsers still read because SimpleDateFormat accepts one-digit month and day fields.
		submitDate = year + "-" + month + "-" + dayOfMonth;
		/* Set Timer */
		setTimer(getDayOfweek(year + "-" + month + "-" + dayOfMonth));
	}

	
	/**
	 * Loads the delivery hours for one weekday and turns them into the bounds that updateDisplay
	 * enforces. It uses the first store setting whose type is "delivery", falling back to a
	 * freshly built HoursData when there is none. The weekday name is matched against
	 * array_week_days read as Monday through Sunday, and a name matching none leaves every bound
	 * unchanged.
	 */
	private void setTimer(String day) {

		HoursData hoursData = new HoursData();
		for(int i =0; i < UserDefaults.storeSettings.size(); i++){
			if(UserDefaults.storeSettings.get(i).getType().equalsIgnoreCase("delivery")){
				hoursData = UserDefaults.storeSettings.get(i).getHours();
				break;
			}
		}
  
		DayTimeDetails hoursDetail = new DayTimeDetails();

		if (hoursData != null) {
			// getDayOfweek formats with the default locale, so these resource names must be in the
			// same language for any day to match.
			String[] weekArray = getApplicationContext().getResources().getStringArray(R.array.array_week_days);
			if (day.equalsIgnoreCase(weekArray[0])) {
				hoursDetail = hoursData.getTimeMonday();
			} else if (day.equalsIgnoreCase(weekArray[1])) {
				hoursDetail = hoursData.getTimeTuesday();
			} else if (day.equalsIgnoreCase(weekArray[2])) {
				hoursDetail = hoursData.getTimeWednesday();
			} else if (day.equalsIgnoreCase(weekArray[3])) {
				hoursDetail = hoursData.getTimeThursday();
			} else if (day.equalsIgnoreCase(weekArray[4])) {
				hoursDetail = hoursData.getTimeFriday();
			} else if (day.equalsIgnoreCase(weekArray[5])) {
				hoursDetail = hoursData.getTimeSaturday();
			} else if (day.equalsIgnoreCase(weekArray[6])) {
				hoursDetail = hoursData.getTimeSunday();
			} else {
				hoursDetail = null;
			}

			if (hoursDetail != null) {
				selectedDayDetail = hoursDetail;
				// An opening value of 1 means one full-day period; any other value is read as a
				// morning and an evening period.
				int isFullday = CustomUIConstants.validateInteger(hoursDetail.getOpening());
				Boolean isUserAllowedDuringService =false;
				
				Date morningStartDate=new Date(), morningEndDate=new Date(), endStartDate=new Date(), eveStartDate = new Date(), eveEndDate= new Date(), eveingEndDate =new Date();
				// Order service status "1" ends each period at its pickup time; "0" or any other
				// value ends it at its before time.
				if(hoursData.getOrder_service_status().equalsIgnoreCase("0")) {
					isUserAllowedDuringService = false;
				}
				else if(hoursData.getOrder_service_status().equalsIgnoreCase("1")){
					isUserAllowedDuringService = true;
				}
				int morEndHour=0,morEndMinute=0,eveStartHour=0,eveEndMinute=0;
				if (isFullday == 1 ) {
					
					// Each period starts at its order_till time, combined with submitDate by
					// getDateFromTime.
					morningStartDate = getDateFromTime(hoursDetail.getFullday().getOrder_till()); // Order Till
					if(isUserAllowedDuringService) {
						morningEndDate = getDateFromTime(hoursDetail.getFullday().getPickup()); 
					}
					else {
						morningEndDate = getDateFromTime(hoursDetail.getFullday().getBefore());
					}
				} else {
					
					morningStartDate = getDateFromTime(hoursDetail.getMorning().getOrder_till()); // Order Till
					if(isUserAllowedDuringService) {
						morningEndDate = getDateFromTime(hoursDetail.getMorning().getPickup());
					}
					else {
						morningEndDate = getDateFromTime(hoursDetail.getMorning().getBefore());
					}
					
					// For a split day the evening order_till later becomes the end of the midday
					// break, and the evening end becomes the end of the whole window.
					eveStartDate = getDateFromTime(hoursDetail.getEvening().getOrder_till()); // Order Till
					if(isUserAllowedDuringService) {
						eveEndDate = getDateFromTime(hoursDetail.getEvening().getPickup());
					}
					else {
						eveEndDate = getDateFromTime(hoursDetail.getEvening().getBefore());
					}
				}
				
				
				/* Check current Time details */
				if(isFullday ==1){
					// No midday break on a full day.
					morningEndMinute = eveningStartMinute = 0;
					// When the opening time is not after the present, as on the current day once
					// it has passed, the window starts at the current time instead.
					Boolean startIsLater = isLater(morningStartDate, new Date());
					if(!startIsLater){
						morningStartDate = new Date();
					}
					
					
					Calendar calendarStart = Calendar.getInstance();
					calendarStart.setTime(morningStartDate);
					startHour = calendarStart.get(Calendar.HOUR_OF_DAY);
					startHourMin = calendarStart.get(Calendar.MINUTE);
					
					Calendar calendarEnd = Calendar.getInstance();
					calendarEnd.setTime(morningEndDate);
					endHour = calendarEnd.get(Calendar.HOUR_OF_DAY);
					endHourMin = calendarEnd.get(Calendar.MINUTE);
					
					// These calls can fire onTimeChanged, which sends the start time through
					// updateDisplay and into selectedTime.
					timepicker.setCurrentHour(startHour);
					timepicker.setCurrentMinute(startHourMin);
				}
				else{
					
					/* GET MORNING */
					if(!isLater(morningStartDate, new Date())){
						morningStartDate = new Date();
					}
					
					Calendar calendarStart = Calendar.getInstance();
					calendarStart.setTime(morningStartDate);
					startHour = calendarStart.get(Calendar.HOUR_OF_DAY);
					startHourMin = calendarStart.get(Calendar.MINUTE);
					
					Calendar calendarEnd = Calendar.getInstance();
					// In a split day the window ends at the evening end; the break between the
					// periods is handled separately below.
					calendarEnd.setTime(eveEndDate);
					endHour = calendarEnd.get(Calendar.HOUR_OF_DAY);
					endHourMin = calendarEnd.get(Calendar.MINUTE);
					
					timepicker.setCurrentHour(startHour);
					timepicker.setCurrentMinute(startHourMin);
					
					/* Break between morning and evening service */
					Calendar calendarMiidleStart = Calendar.getInstance();
					calendarMiidleStart.setTime(morningEndDate);
					morEndHour = calendarMiidleStart.get(Calendar.HOUR_OF_DAY);
					morEndMinute = calendarMiidleStart.get(Calendar.MINUTE);

					Calendar calendarMiidleEnd = Calendar.getInstance();
					calendarMiidleEnd.setTime(eveStartDate);
					eveStartHour = calendarMiidleEnd.get(Calendar.HOUR_OF_DAY);
					eveEndMinute = calendarMiidleEnd.get(Calendar.MINUTE);
					
					// Minutes since midnight make the break easy to compare: a morning end of
					// 14:00 gives 840 and an evening start of 18:30 gives 1110, so updateDisplay
					// moves any time strictly between them, such as 15:00, to 18:30.
					morningEndMinute = morEndHour*60 + morEndMinute;
					eveningStartMinute = eveStartHour*60 + eveEndMinute;
			}
			}

		}
	}

	/**
	 * Turns a year-month-day string into the short month name of the default locale; an unparsable
	 * string prints a stack trace and gives an empty result.
	 */
	@SuppressLint("SimpleDateFormat")
	private String getMonthFromString(String strDate) {

		String newDate = "";
		SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat newFormat = new SimpleDateFormat("MMM");
		try {
			Date date = originalFormat.parse(strDate);
			newDate = newFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return newDate;
	}
	
	/**
	 * Returns the full weekday name of a year-month-day string in the default locale, or an empty
	 * string if parsing fails, which then matches no day in setTimer.
	 */
	private String getDayOfweek(String strDate){
		String weekday ="";
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Date dateCur;
		try {
			dateCur = df.parse(strDate);
			weekday = sdf.format(dateCur);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return weekday;
	}

	/**
	 * Clamps a picked time into the window from startHour:startHourMin to endHour:endHourMin that
	 * setTimer computed, and out of its midday break. A start or end hour of 0 disables that hour
	 * bound. With a window of 11:30 to 22:00, picking 11:10 becomes 11:30 and picking 22:40 becomes
	 * 22:00. The result is stored zero-padded, so 9:05 becomes "09:05".
	 */
	private void updateDisplay(TimePicker timePicker, int hourOfDay, int minute) {
		
		int nextMinute = minute, nextHour = hourOfDay;
		
	// Both the start clamp and the end clamp below test the hour the user picked, so a pick past
	// endHour is pulled back even after the start clamp has run.
	if(hourOfDay<startHour&& startHour!=0){
				nextHour=startHour;
				// Moving up to the start hour keeps the picked minute only if it is past the start
				// minute: with start 11:30, picking 10:45 gives 11:45 and picking 10:10 gives
				// 11:30.
				nextMinute = Math.max(minute, startHourMin);
	}else if(hourOfDay==startHour&&minute<startHourMin){
		nextMinute = startHourMin;
	}
	if(hourOfDay==endHour){
		if(minute>endHourMin){
			nextHour = hourOfDay;
			nextMinute = endHourMin;
		}
	}else if(hourOfDay>endHour&& endHour!=0){
		nextHour = endHour;
		// Pulled back to the end hour with the smaller of the two minutes: with end 22:00, picking
		// 23:15 gives 22:00; with end 22:30, it gives 22:15.
		nextMinute = Math.min(minute, endHourMin);
	}
	// A time inside the midday break of a split service moves on to the evening start.
	if(nextHour*60+nextMinute > morningEndMinute && nextHour*60+nextMinute < eveningStartMinute){
		nextHour = eveningStartMinute/60;
		nextMinute = eveningStartMinute%60;
	}
		
		// Minute is set before hour while the no-op listener is in place; this activity is put
		// back as listener once selectedTime is stored.
		timePicker.setOnTimeChangedListener(NullTimeChangedListener);		
		timePicker.setCurrentMinute(nextMinute);
		timePicker.setCurrentHour(nextHour);
		String hour="";
		if(nextHour> 9){
			hour=nextHour+"";
		}else{
			hour="0"+nextHour;
		}
		String min="";
		if(nextMinute> 9){
			min=nextMinute+"";
		}else{
			min="0"+nextMinute;
		}
		
		selectedTime = hour + ":" + min;
		timePicker.setOnTimeChangedListener(this);
	}

	/**
	 * Copies the form into an AddressesData for the address service. The addr_id comes from the
	 * selected spinner position through listAddressesId, so that list must stay in step with the
	 * spinner adapter, and the id is also kept in newlyModifiedID for reselection after the reply.
	 */
	private AddressesData getRequestData(){
		AddressesData addressRequestData=new AddressesData();
		String addId=listAddressesId.get(spinnerChooseAddress.getSelectedItemPosition());
		addressRequestData.setAddr_id(addId);
		newlyModifiedID=addId;
		addressRequestData.setTitle(editAddressTitle.getText().toString());
		addressRequestData.setName(editName.getText().toString());
		addressRequestData.setZipcode(editZipCode.getText().toString());
		addressRequestData.setAddress1(editAddress1.getText().toString());
		addressRequestData.setAddress2(editAddress2.getText().toString());
		addressRequestData.setCity(editCity.getText().toString());
		// With no countries loaded the country name is empty instead of an index lookup into an
		// empty list.
		addressRequestData.setCountry(countryList.isEmpty() ? "" : countryList.get(selCountry));
		addressRequestData.setCountry_id(selectedCountryId);
		addressRequestData.setTelephone(editTelephone.getText().toString());
		addressRequestData.setCompany(editCompany.getText().toString());
		addressRequestData.setIntercom(editIntercom.getText().toString()) ;
		addressRequestData.setDoorcode(editDoorCode.getText().toString());
		addressRequestData.setBuilding(editBuilding.getText().toString());
		addressRequestData.setuser_id(UserDefaults.userData
				.getUserId());
		return addressRequestData;
	}
	/**
	 * Builds the order request from the contact values, the selected address and every cart item
	 * in UserDefaults.arrayCart, then opens ChooseDateFragment with it under the "delivery" key.
	 * When the add-new entry, id "0", is selected, nothing is built and a toast asks for a valid
	 * address.
	 */
	private void createRequestData(String first_name, String last_name, String phone, String email) {
		CartRequestData cartRequestData = new CartRequestData();
		cartRequestData.setUser_fname(first_name);
			cartRequestData.setUser_lname(last_name);
			cartRequestData.setUser_phone(phone);
			cartRequestData.setUser_email(email);
		ArrayList<CartRequestProducts> arrayProducts = new ArrayList<CartRequestProducts>();

		String addId=listAddressesId.get(spinnerChooseAddress.getSelectedItemPosition());
        if(!addId.equalsIgnoreCase("0")) {
            cartRequestData.setAddress(addId);
            cartRequestData.setMessage(UserDefaults.MessageSeller);
            float amount = 0.0f;
            for (int i = 0; i < UserDefaults.arrayCart.size(); i++) {

                // Items of type "2" and of other types are filled the same way; app_id and store
                // id are overwritten by each item, so the last item's values remain.
                if (UserDefaults.arrayCart.get(i).getMainProducts().getType().equalsIgnoreCase("2")) {
                    cartRequestData.setApp_id(UserDefaults.arrayCart.get(i).getMainProducts().getApp_id());
					CartRequestProducts modal = new CartRequestProducts();
					storeId = UserDefaults.arrayCart.get(i).getMainProducts().getStore_id();
					cartRequestData.setStoreId(UserDefaults.arrayCart.get(i).getMainProducts().getStore_id());
					modal.setProduct_id(UserDefaults.arrayCart.get(i).getMainProducts().getId());
					modal.setQuantity(UserDefaults.arrayCart.get(i).getQuantity());
					modal.setPrice(UserDefaults.arrayCart.get(i).getProduct_price());
					// Each product's total_amount is its own line total, while amount keeps the cart
					// total. For example, 2 × 3.50 followed by 1 × 4 gives 7.00 and then 4.00.
					float tot = CustomUIConstants.validateFloat(UserDefaults.arrayCart.get(i).getQuantity()) * CustomUIConstants.validateFloat(UserDefaults.arrayCart.get(i).getProduct_price());
					amount = amount + tot;
					modal.setTotal_amount(CustomUIConstants.getNumberInTwoDigit(tot)+"");
					String optionsName = "";
					for (int j = 0; j < UserDefaults.arrayCart.get(i).getProductsOptions().size(); j++) {
						if (j < (UserDefaults.arrayCart.get(i).getProductsOptions().size()-1)) {
							// Only the first option of each option group is sent, joined by commas
							// with none trailing: groups whose first options have ids 4 and 9 give
							// "4,9", and an item without groups gives an empty string.
							optionsName = optionsName + UserDefaults.arrayCart.get(i).getProductsOptions().get(j).getArrayOptionsProduct().get(0).getId() + ",";
						} else {
							optionsName = optionsName + UserDefaults.arrayCart.get(i).getProductsOptions().get(j).getArrayOptionsProduct().get(0).getId();
						}
					}
					modal.setOptions(optionsName);
					arrayProducts.add(modal);

                } else {
                    cartRequestData.setApp_id(UserDefaults.arrayCart.get(i).getMainProducts().getApp_id());
					CartRequestProducts modal = new CartRequestProducts();
					storeId = UserDefaults.arrayCart.get(i).getMainProducts().getStore_id();
					cartRequestData.setStoreId(UserDefaults.arrayCart.get(i).getMainProducts().getStore_id());
					modal.setProduct_id(UserDefaults.arrayCart.get(i).getMainProducts().getId());
					modal.setQuantity(UserDefaults.arrayCart.get(i).getQuantity());
					modal.setPrice(UserDefaults.arrayCart.get(i).getProduct_price());
					float tot = CustomUIConstants.validateFloat(UserDefaults.arrayCart.get(i).getQuantity()) * CustomUIConstants.validateFloat(UserDefaults.arrayCart.get(i).getProduct_price());
					amount = amount + tot;
					modal.setTotal_amount(CustomUIConstants.getNumberInTwoDigit(tot)+"");
					String optionsName = "";
					for (int j = 0; j < UserDefaults.arrayCart.get(i).getProductsOptions().size(); j++) {
						if (j < (UserDefaults.arrayCart.get(i).getProductsOptions().size()-1)) {
							optionsName = optionsName + UserDefaults.arrayCart.get(i).getProductsOptions().get(j).getArrayOptionsProduct().get(0).getId() + ",";
						} else {
							optionsName = optionsName + UserDefaults.arrayCart.get(i).getProductsOptions().get(j).getArrayOptionsProduct().get(0).getId();
						}
					}
					modal.setOptions(optionsName);
					arrayProducts.add(modal);


                }

            }

            // Cart total formatted by getNumberInTwoDigit; with line totals 7.00 and 4.00 it is
            // 11.00.
            cartRequestData.setAmount(CustomUIConstants.getNumberInTwoDigit(amount)+"");
            cartRequestData.setArrayProducts(arrayProducts);
            try {
                cartRequestData.setQrCodeId(UserDefaults.userData.getQrcode_id());
                cartRequestData.setType("2");
                cartRequestData.setUserId(UserDefaults.userData.getUserId());
                // Replaces the app_id taken from the cart items with the logged-in user's value.
                cartRequestData.setApp_id(UserDefaults.userData.getApp_id());
                Bundle b = new Bundle();
                // The request reaches the next screen as a Serializable extra under "delivery", so
                // CartRequestData has to be Serializable.
                b.putSerializable("delivery", cartRequestData);


                Intent i = new Intent(getApplicationContext(),ChooseDateFragment.class);
                i.putExtras(b);

                startActivity(i);
            } catch (Exception e) {
            }
        }else{
            CustomUIConstants.showToast(getApplicationContext(),getResources().getString(R.string.valid_address));
        }
	}


	/**
	 * Copies one saved address into the form, or blanks every field when given null for the
	 * add-new entry. The country spinner moves to the entry whose name matches the address country
	 * ignoring case, and stays put with no match; countryList and arrCountries share indexes, so
	 * the loop bound uses one and the lookup the other.
	 */
	private void setValueBasedOnData(AddressesData addData) {
		if (addData == null) {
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
		}
		else {
			editAddressTitle.setText(addData.getTitle());
			editName.setText(addData.getName());
			editAddress1.setText(addData.getAddress1());
			editAddress2.setText(addData.getAddress2());
			editZipCode.setText(addData.getZipcode());
			editCity.setText(addData.getCity());
			editTelephone.setText(addData.getTelephone());
			editCompany.setText(addData.getCompany());
			editIntercom.setText(addData.getIntercom());
			editDoorCode.setText(addData.getDoorcode());
			editBuilding.setText(addData.getBuilding());

			for(int i=0;i<arrCountries.size();i++)
			{
				if(countryList.get(i).equalsIgnoreCase(addData.getCountry())){
					spinnerCountry.setSelection(i);

				}
			}
		}
	}
	/* Requests listener call back methods */
	@Override
	public void getAllAddressesList(AddressesResponseData adressDetails, Exception error) {
		// Only a reply with no error and status "1" replaces UserDefaults.arrAddressesDatas and
		// rebuilds the three local lists with the add-new entry last before a fresh adapter is
		// set; an error or null reply changes nothing.
		if(error==null && adressDetails != null){
			if(adressDetails.getStatus().equalsIgnoreCase("1")){
				// The old shared list is emptied before the field is pointed at the reply's list.
				UserDefaults.arrAddressesDatas.clear();
				UserDefaults.arrAddressesDatas = adressDetails.getData().getArrAddressesDatas();

				listAddresses.clear();
				listAddressesId.clear();
				arrAddresses.clear();

				for (int i = 0; i < adressDetails.getData().getArrAddressesDatas().size(); i++) {
					arrAddresses.add(adressDetails.getData().getArrAddressesDatas().get(i));
					listAddresses.add(adressDetails.getData().getArrAddressesDatas().get(i).getTitle());
					listAddressesId.add(adressDetails.getData().getArrAddressesDatas().get(i).getAddr_id());
				}
				listAddresses.add(getResources().getString(R.string.add_new_address));
				listAddressesId.add("0");
				setAddressSpinnerData();
				// After a modify request, the entry whose addr_id equals newlyModifiedID is
				// selected again, which refills the form through the spinner listener; when the
				// add-new entry was sent the id was "0" and nothing is reselected.
				if(isResponseFromAdd && !newlyModifiedID.equalsIgnoreCase("0")) {
					for (int i = 0; i < listAddressesId.size(); i++) {
						if (listAddressesId.get(i).equalsIgnoreCase(newlyModifiedID)) {
							spinnerChooseAddress.setSelection(i);
						}
					}
				}
			}
			else{
				// Any other status appends the add-new entry and its "0" id to the lists as they
				// stand before the adapter is reset.
				listAddresses.add(getResources().getString(R.string.add_new_address));
				listAddressesId.add("0");
				setAddressSpinnerData();
			}
		}
	}

	/**
	 * Sets a new adapter over listAddresses and a listener that fills the form from the chosen
	 * entry. A saved address is found in arrAddresses by addr_id, compared ignoring case; the
	 * add-new id "0" blanks the form, and an id with no match leaves the form as it is.
	 */
	private void setAddressSpinnerData(){

		adapterAddress = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_style, listAddresses);
		spinnerChooseAddress.setAdapter(adapterAddress);
		spinnerChooseAddress.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String addId = listAddressesId.get(position);
				if(!addId.equalsIgnoreCase("0")){
					for (int i=0;i<arrAddresses.size();i++) {

						if (arrAddresses.get(i).getAddr_id().equalsIgnoreCase(addId)) {
							setValueBasedOnData(arrAddresses.get(i));
							return;
						}
					}
				}
				else{
					setValueBasedOnData(null);
				}

			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}
	/**
	 * An order reply with status "1" shows the success toast and removes the ordered items from
	 * the saved cart; any other status, an error or a null reply shows the
	 * not-available-on-that-day message.
	 */
	@Override
	public void getOrderDetails(OrderResponseData orderData, Exception err) {
		if (err == null && orderData != null) {
			if (orderData.getStatus()
					.equalsIgnoreCase("1") ) {
				CustomUIConstants
				.showToast(
						getApplicationContext(),
						getResources()
								.getString(R.string.order_sucess));
				clearCart();
			}else {
				CustomUIConstants
						.showToast(
								getApplicationContext(),
								getResources()
										.getString(R.string.order_not_availabe_on_day));
			}
		} else {
			CustomUIConstants
			.showToast(
					getApplicationContext(),
					getResources()
							.getString(R.string.order_not_availabe_on_day));
		}


	}

	@Override
	public void getFirstPaymentDetails(PaymentResponseData paymentFirstResponseData,Exception err) {

	}

	@Override
	public void getPayInDetails(PayInResponseData payInResponseData,Exception err) {

	}

	@Override
	public void getPaymentOrderDetails(PaymentOrderResponsedata paymentOrderResponsedata,Exception err) {

	}


	/**
	 * Removes items of type "2" for the ordered store from the cart saved under "Cart_Pref",
	 * rebuilds UserDefaults.arrayCart from what remains for that store, and saves the whole cart
	 * back. The store is taken from the last item of UserDefaults.arrayCart before that list is
	 * cleared; with nothing saved, the cart ends empty and "[]" is written back.
	 */
	private void clearCart(){
		ArrayList<AllCartStoreViseData> arrayAllCart = new ArrayList<AllCartStoreViseData>() ;
		ArrayList<AllCartStoreViseData> teampArrayAllCart = new ArrayList<AllCartStoreViseData>();

		// This local shadows the storeId field of the same name.
		String storeId="";
		for (int i = 0; i < UserDefaults.arrayCart.size(); i++) {
			storeId = UserDefaults.arrayCart.get(i).getMainProducts().getStore_id();
		}

		String viewType = "2";
		Gson gson = new Gson();
		String cartJson = CustomUIConstants.getPreference(getApplicationContext(), "Cart_Pref");
		// An empty preference string means no saved cart, so parsing is skipped and arrayAllCart
		// stays empty.
		if (!cartJson.equals("")) {
			Type type = new TypeToken<ArrayList<AllCartStoreViseData>>() {
			}.getType();
			arrayAllCart = gson.fromJson(cartJson, type);

		}

		// Cleared only after storeId was read from its items; it is refilled below from the saved
		// cart.
		UserDefaults.arrayCart.clear();
		// A shallow copy holding the same store objects; the JSON written at the end comes from
		// this list.
		for(int i=0;i<arrayAllCart.size();i++){
			teampArrayAllCart.add(arrayAllCart.get(i));
		}


		for(int i=0;i<arrayAllCart.size();i++){
			if(arrayAllCart.get(i).getStoreId().equalsIgnoreCase(storeId)){
				// Both lists share the same cart objects, so walk backwards while removing
				for(int j=arrayAllCart.get(i).getArrayCart().size()-1;j>=0;j--){
					if(viewType.equalsIgnoreCase(arrayAllCart.get(i).getArrayCart().get(j).getMainProducts().getType())){
						teampArrayAllCart.get(i).getArrayCart().remove(j);
					}
				}
				// Only the first store with a matching id has items removed.
				break;
			}
		}

		// Each store with the matching id feeds its remaining items back into
		// UserDefaults.arrayCart.
		for(int i=0;i<teampArrayAllCart.size();i++){
			if(teampArrayAllCart.get(i).getStoreId().equalsIgnoreCase(storeId)){
				for(int j=0;j<teampArrayAllCart.get(i).getArrayCart().size();j++){
					UserDefaults.arrayCart.add(teampArrayAllCart.get(i).getArrayCart().get(j));
				}

			}
		}



		Gson gsonStore = new Gson();
		String jsonMyCart = gsonStore.toJson(teampArrayAllCart);
		CustomUIConstants.setPreference(getApplicationContext(), jsonMyCart, "Cart_Pref");
	}

	/**
	 * Gates ordering on a saved login: the LoginSession preferences file must exist on disk and
	 * hold a non-empty "ID", otherwise nothing happens. Employees ("Yes") and managers ("1") get
	 * an alert instead. A user whose first name, contact number and email are all set goes
	 * straight to createRequestData; otherwise setFillDataDialogue asks for them with the known
	 * values filled in.
	 */
	private void checkAllDataExists() {
		File f = new File(
				getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
		if (f.exists()) {
			SharedPreferences preferences2 = getSharedPreferences(
					"LoginSession", Context.MODE_PRIVATE);
			String userid = preferences2.getString(
					"ID", "");
			boolean empty = userid.toString().isEmpty();
			// Any exception thrown from here on is caught and the call ends without a message.
			try {
			if (!empty) {
                if(CustomUIConstants.validateString(UserDefaults.userData.getIsEmployee()).equalsIgnoreCase("Yes") || CustomUIConstants.validateString(UserDefaults.userData.getIsManager()).equalsIgnoreCase("1")){
                    CustomUIConstants.showAlertPop(getResources().getString(R.string.manager_not_place_order),getApplicationContext());
                }
                else {
                    if ((CustomUIConstants.validateString(UserDefaults.userData.getFirst_name())).length() == 0 || (CustomUIConstants.validateString(UserDefaults.userData.getContact_no())).length() == 0 || (CustomUIConstants.validateString(UserDefaults.userData.getEmailId())).length() == 0) {
                        String username = "";
                        String phone = "";
                        String email = "";

                        Boolean isNotValidName = false;
                        Boolean isNotValidPhone = false;
                        Boolean isNotValidEmail = false;
                        // The prefill values come from UserDefaults.userData.
                        if (CustomUIConstants.validateString(UserDefaults.userData.getFirst_name()).length() == 0) {
                            isNotValidName = true;
                            username = "";
                        } else {
                            username = CustomUIConstants.validateString(UserDefaults.userData.getFirst_name());
                        }

                        if (CustomUIConstants.validateString(UserDefaults.userData.getContact_no()).length() == 0) {
                            isNotValidPhone = true;
                            phone = "";
                        } else {
                            phone = CustomUIConstants.validateString(UserDefaults.userData.getContact_no());
                        }

                        if (CustomUIConstants.validateString(UserDefaults.userData.getEmailId()).length() == 0) {
                            isNotValidEmail = true;
                            email = "";
                        } else if (CustomUIConstants.validateString(UserDefaults.userData.getEmailId()).equalsIgnoreCase("N/A")) {
                            email = "";
                        } else {
                            email = CustomUIConstants.validateString(UserDefaults.userData.getEmailId());
                        }

                        if (isNotValidEmail || isNotValidName || isNotValidPhone) {

                            setFillDataDialogue(username,phone,email);

                        }
                    }
                    else{
                        createRequestData(CustomUIConstants.validateString(UserDefaults.userData.getFirst_name()),CustomUIConstants.validateString(UserDefaults.userData.getLast_name()),CustomUIConstants.validateString(UserDefaults.userData.getContact_no()),CustomUIConstants.validateString(UserDefaults.userData.getEmailId()));
                    }
                }
			}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Shows a non-cancelable dialog to collect name, phone and email, prefilled with any non-empty
	 * values passed in. Submit validates the trimmed inputs, hides the keyboard, splits the name
	 * and calls createRequestData; cancel only hides the keyboard and closes the dialog. The local
	 * dialog, editName and btnCancel shadow the fields of the same names.
	 */
	private void setFillDataDialogue(String username, String phone, String email) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.alert_add_missingfield);
		Button btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit);
		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		TextView view1 = (TextView) dialog.findViewById(R.id.textHeadAlert);
		final EditText editName = (EditText) dialog.findViewById(R.id.editName);
		final EditText editPhone = (EditText) dialog.findViewById(R.id.editTelephone);
		final EditText editEmail = (EditText) dialog.findViewById(R.id.editEmail);
		if (username.length() > 0) {
			editName.setText(username);
		}
		if (email.length() > 0) {
			editEmail.setText(email);
		}
		if (phone.length() > 0) {
			editPhone.setText(phone);
		}
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = editName.getText().toString().trim();
				String email = editEmail.getText().toString().trim();
				String phone = editPhone.getText().toString().trim();
				if (validateData(name, phone, email)) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(editPhone.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(editEmail.getWindowToken(), 0);
					String fname = "", lname = "";
					// The first word becomes the first name and the rest the last name.
					String[] data = name.split(" ");
					if (data.length == 1) {
						fname = name;

					} else {
						fname = data[0];
						// The name is split on single spaces, so "a  b" with two spaces splits
						// into three parts; fname is "a" and the text after it is trimmed to "b".
						lname = name.substring(data[0].length()).trim();
					}
					dialog.dismiss();
					// Values typed here go only into the request; UserDefaults.userData is not
					// updated.
					createRequestData(fname,lname,phone,email);
				}

			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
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
	/*
	 * Validate Data
	 */
	private Boolean validateData(String name, String phone, String email) {
		// Returns false with one toast when any field is blank after trimming; otherwise the email
		// must pass checkEmail. Name and phone are only checked for being non-blank.
		Boolean isDataValid = true;

		if (email.trim().length() == 0 || phone.trim().length() == 0 || name.trim().length() == 0) {
			isDataValid = false;

			CustomUIConstants
					.showToast(
							getApplicationContext(),
							getResources()
									.getString(R.string.please_fill_all_details));

		} else {
			/* Validation for Email */
			if (!CustomUIConstants.checkEmail(email)) {
				isDataValid = false;
				CustomUIConstants
						.showToast(getApplicationContext(),
								getResources()
										.getString(R.string.invalid_email_address));

			}
		}
		return isDataValid;
	}
	/*   For Finding Time difference between dates */
	@SuppressLint("SimpleDateFormat")
	private Boolean isLater(Date datePrev, Date dateCur) {
		// True only when datePrev is strictly after dateCur. dateCur is formatted and parsed again
		// at second precision, dropping its milliseconds, so an opening time equal to the present
		// to the second counts as not later; any exception in the comparison gives false.
		Boolean isCurrentTimeSmeller=true;
		try {
			SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {

				String	date = originalFormat.format(dateCur);
				dateCur = originalFormat.parse(date);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(datePrev.compareTo(dateCur)>0){
				isCurrentTimeSmeller =true;

			}else{
				isCurrentTimeSmeller= false;
			}
		} catch (Exception e) {
			isCurrentTimeSmeller=false;
		}
		return isCurrentTimeSmeller;
	}

	/**
	 * Combines submitDate with an "HH:mm" time such as "18:30" into a Date; a blank time means
	 * midnight of that day. A parse failure prints the stack trace and passes null on to
	 * convertDateToLocalTimeZoneForDate.
	 */
	@SuppressLint("SimpleDateFormat")
	private Date getDateFromTime(String time) {
		String strDCurrent ="";
		if(CustomUIConstants.validateString(time).trim().length() == 0){
			strDCurrent = submitDate + " " + "00:00";
		}
		else{
			strDCurrent = submitDate + " " + time;
		}

		Date date = null;
		SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			date = parseFormat.parse(strDCurrent);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return CustomUIConstants.convertDateToLocalTimeZoneForDate(date);
	}

	/**
	 * Cancels the dialog only when the pressed button's text equals the not_now string and differs
	 * from add_it, both compared ignoring case.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!((AlertDialog) dialog).getButton(which).getText().toString().equalsIgnoreCase(getResources().getString(R.string.add_it))
				&& ((AlertDialog) dialog).getButton(which).getText().toString().equalsIgnoreCase(getResources().getString(R.string.not_now)))
		{
			dialog.cancel();
		}
	}
}
