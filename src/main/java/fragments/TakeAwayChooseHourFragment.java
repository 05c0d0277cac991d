/*
 * Lets a user pick a take-away date and time within the store's take-away hours, then builds an
 * order request from the shared cart. Tapping layoutChooseHour opens a two-step dialog: the date
 * step runs setTimer, which finds the weekday's hours in UserDefaults.storeSettings and stores the
 * allowed range in fields. The time step clamps the chosen time through updateDisplay, and Done
 * checks it against those fields. Confirm reads the cached user from MainActivity's shared
 * preferences, asks for any missing name, phone or email, and passes them to createRequestData.
 * When getOrderDetails reports success, clearCart drops the ordered items from the saved
 * "Cart_Pref" JSON and from UserDefaults.arrayCart. init and setDialogue must run before the first
 * tap, because the click handlers use the dialog views they create.
 */
package fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synolix.makemevip.MainActivity;
import com.synolix.makemevip.R;

import constant.CustomUIConstants;
import constant.UserDefaults;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import listner.OrderRequestWSListener;

import modelclass.AllCartStoreViseData;
import modelclass.CartModalClass;
import modelclass.CartRequestData;
import modelclass.CartRequestProducts;
import modelclass.DayTimeDetails;
import modelclass.HoursData;
import modelclass.OptionsDataModal;
import modelclass.OrderResponseData;
import modelclass.PayInResponseData;
import modelclass.PaymentOrderResponsedata;
import modelclass.PaymentResponseData;
import modelclass.UserResponseValueData;

/**
 * Serves as its own listener for view clicks, picker changes, order callbacks and alert-dialog
 * buttons; of the order callbacks, only getOrderDetails does any work.
 */
public class TakeAwayChooseHourFragment extends Fragment implements
		View.OnClickListener, DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener, OrderRequestWSListener, DialogInterface.OnClickListener {

	RelativeLayout btnConfirm, layoutChooseHour;
	View mainView;
	ImageView btnBack;
	TextView textHeading, textChooseHour, textConfirm;
	/**
	 * Static, so every instance shares them; they are reloaded on each onCreateView and used only
	 * by the missing-details dialog.
	 */
	static Typeface openSenceRegular, openSenceBold;
	DatePicker datepicker;
	TimePicker timepicker;
	Dialog dialog;
	TextView btnDone, btnCancel, textPickerHeader;
	/**
	 * selectedDate holds display text (day, short month name, year); submitDate holds unpadded
	 * "year-month-day", e.g. month 3 day 7 gives "year-3-7"; selectedTime is "hour:minute". init
	 * fills selectedTime from raw ints, so 9:05 is "9:5", while updateDisplay writes "09:05".
	 */
	String selectedDate, selectedTime, storeId = "", submitDate;
	/**
	 * startHour/startHourMin and endHour/endHourMin bound the time picker; morningEndMinute and
	 * eveningStartMinute mark the midday break as minutes since midnight. setTimer writes all of
	 * these, and updateDisplay and the Done handler read them.
	 */
	int startHour, endHour, startHourMin, endHourMin, selectedHour,
			selectedMiute, morningEndMinute, eveningStartMinute;
	/**
	 * Hours of the weekday picked in the date step. A null value blocks moving on to the time
	 * step.
	 */
	DayTimeDetails selectedDayDetail;
	/**
	 * Replaced from the cached user JSON on every confirm.
	 */
	UserResponseValueData userData = new UserResponseValueData();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment returns the view for the framework to attach.
		View v = inflater.inflate(R.layout.takeaway_choosehour, container,
				false);
		// Loaded here so that setFillDataDialogue can apply them later.
		openSenceRegular = CustomUIConstants.setCustomFont(getActivity(),
				"OpenSans-Regular.ttf");
		openSenceBold = CustomUIConstants.setCustomFont(getActivity(),
				"OpenSans-Bold.ttf");
		mainView = v;
		// mainView must be assigned before init, which finds every control through it.
		init();
		return v;
	}

	/** Method to initialize the controls **/
	private void init() {

		UserDefaults.login_from_carts = false;

		textHeading = (TextView) mainView.findViewById(R.id.textHeading);
		textConfirm = (TextView) mainView.findViewById(R.id.textConfirm);
		textChooseHour = (TextView) mainView.findViewById(R.id.textChooseHour);

		btnBack = (ImageView) mainView.findViewById(R.id.btnBack);
		btnConfirm = (RelativeLayout) mainView.findViewById(R.id.btnConfirm);
		layoutChooseHour = (RelativeLayout) mainView
				.findViewById(R.id.layoutChooseHour);

		btnConfirm.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		layoutChooseHour.setOnClickListener(this);

		// Defaults the selection to now, so the strings exist even before the dialog is opened.
		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int month = cal.get(Calendar.MONTH);
		int year = cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so it is shifted to 1 to 12 for the date strings.
		month = month + 1;

		selectedDate = day + " " + getMonthFromString(year + "-" + month + "-"
				+ day) + " " + year;
		selectedTime = hour + ":" + minute;

		submitDate = year + "-" + month + "-" + day;

		// This placeholder text doubles as the "nothing chosen" marker that the confirm click
		// compares against.
		textChooseHour.setText(getResources()
				.getString(R.string.text_choosehour));

		// The picker dialog is built once and reused on every open.
		setDialogue();
	}

	/** Method to set up the date and time picker dialog **/
	private void setDialogue() {
		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.date_time_picker);
		// A fully transparent background, so only the layout's own drawing shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		btnDone = (TextView) dialog.findViewById(R.id.textOk);
		textPickerHeader = (TextView) dialog
				.findViewById(R.id.textPickerHeader);
		btnCancel = (TextView) dialog.findViewById(R.id.textCancel);
		timepicker = (TimePicker) dialog.findViewById(R.id.timePicker);
		datepicker = (DatePicker) dialog.findViewById(R.id.datePicker);

		// The dialog starts on the date step; the time picker is hidden until Done accepts a date.
		timepicker.setVisibility(View.GONE);
		timepicker.setOnTimeChangedListener(this);
		// In 24-hour mode, hourOfDay lines up directly with the startHour/endHour values taken
		// from HOUR_OF_DAY.
		timepicker.setIs24HourView(true);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btnConfirm:

			// The label still holds the placeholder until the Done handler writes a date and time
			// into it.
			if (textChooseHour.getText().toString()
					.equalsIgnoreCase(
							getResources()
									.getString(R.string.text_choosehour))) {
				CustomUIConstants.showToast(getActivity(), getResources()
						.getString(R.string.please_choose_hour));
			} else {
				checkAllDataExists();
			}

			break;

		case R.id.layoutChooseHour:
			Calendar cal = Calendar.getInstance();

			// Sets the minimum 30 seconds before now, so earlier days cannot be picked and today
			// stays inside the range.
			datepicker.setMinDate(cal.getTimeInMillis() - 30000);
			// Each open resets the picker to today and registers this fragment for date changes.
			datepicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH), this);

			// Reopening resets the date to today, discarding any date chosen earlier.
			int month = cal.get(Calendar.MONTH) + 1;
			submitDate = cal.get(Calendar.YEAR) + "-" + month + "-"
					+ cal.get(Calendar.DAY_OF_MONTH);
			selectedDate = cal.get(Calendar.DAY_OF_MONTH) + " "
					+ getMonthFromString(submitDate) + " " + cal.get(Calendar.YEAR);
			// Loads today's date and hours straight away, because onDateChanged only runs when
			// the user changes the date.
			setTimer(getDayOfweek(cal.get(Calendar.YEAR) + "-" + month + "-"
					+ cal.get(Calendar.DAY_OF_MONTH)));

			// Listeners are recreated on each open. Done acts in two steps, chosen by which picker
			// is currently visible.
			btnDone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (timepicker.getVisibility() == View.VISIBLE) {

						if (selectedDayDetail != null) {
							// An opening code of 1 is handled as one continuous range.
							// updateDisplay has already clamped the time, so it is accepted as is.
							if (CustomUIConstants.validateInteger(selectedDayDetail.getOpening()) == 1) {
								dialog.dismiss();
								datepicker.setVisibility(View.VISIBLE);
								timepicker.setVisibility(View.GONE);
								textPickerHeader.setText(getResources()
										.getString(R.string.choosedate));
								textChooseHour.setText(selectedDate + " - "
										+ selectedTime);
							} else {
								// Minutes since midnight. For example, 14:30 is 870; with
								// morningEndMinute 840 and eveningStartMinute 1080 it lies
								// strictly inside the break and is refused, while exactly 840 or
								// 1080 is accepted.
								int minutes = ((selectedHour * 60) + selectedMiute);
								if ((minutes > morningEndMinute)
										&& (minutes < eveningStartMinute)) {
									CustomUIConstants
											.showToast(
													getActivity(),
													getResources()
															.getString(
																	R.string.order_not_availabe_on_day));
								} else {
									// Resets to the date step so that the next open starts there.
									dialog.dismiss();
									datepicker.setVisibility(View.VISIBLE);
									timepicker.setVisibility(View.GONE);
									textPickerHeader.setText(getResources()
											.getString(R.string.choosedate));
									textChooseHour.setText(selectedDate + " - "
											+ selectedTime);
								}
							}
						}

					} else {

						if (selectedDayDetail != null) {
							// An opening code of 2 keeps the user on the date step with a
							// not-available message.
							if (CustomUIConstants.validateInteger(selectedDayDetail.getOpening()) == 2) {
								CustomUIConstants
										.showToast(
												getActivity(),
												getResources()
														.getString(
																R.string.order_not_availabe_on_day));
							} else {
								// Switches to the time step; setTimer has already positioned the
								// time picker at the start of the range.
								textPickerHeader.setText(getResources()
										.getString(R.string.choosetime));
								datepicker.setVisibility(View.GONE);
								timepicker.setVisibility(View.VISIBLE);
							}
						} else {
							// A null detail comes from no weekday match or no usable hours data in
							// setTimer.
							CustomUIConstants.showToast(getActivity(),
									getResources().getString(
											R.string.order_not_availabe_on_day));
						}
					}
				}
			});

			btnCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Cancel leaves selectedDate and submitDate at whatever the picker last set,
					// but the label keeps its previous text.
					dialog.dismiss();
					datepicker.setVisibility(View.VISIBLE);
					timepicker.setVisibility(View.GONE);
					textPickerHeader.setText(getResources().getString(
							R.string.choosedate));
				}
			});

			dialog.show();

			break;

		default:
			break;
		}
	}

	/** Method to check the user details before building the order request **/
	private void checkAllDataExists() {
		try {
			// Only a logged-in user goes further; otherwise confirm has no visible effect.
			boolean isUserLoggedIn = UserDefaults.isUserLoggedIn;
			if (isUserLoggedIn) {
				// Any read or mapping failure lands in the empty catch below and ends the confirm
				// silently.
				String cacheUserData = ((MainActivity) getActivity()).sharedPref.getString(
						"UserCacheObject", "");
				userData = ((MainActivity) getActivity()).getMapper()
						.readValue(cacheUserData, UserResponseValueData.class);

				// Employees ("Yes") and managers ("1") get an alert instead of an order.
				if (CustomUIConstants
						.validateString(userData.getUser().getIsEmployee())
						.equalsIgnoreCase("Yes")
						|| CustomUIConstants
								.validateString(
										userData.getUser().getIsManager())
								.equalsIgnoreCase("1")) {
					CustomUIConstants.showAlertPop(getResources().getString(
							R.string.manager_not_place_order), getActivity());
				} else {

					// If any of the three fields is empty, the user is prompted, with the fields
					// that are present filled in; otherwise the order is built directly.
					if ((CustomUIConstants.validateString(
							userData.getUser().getFirst_name()).length() == 0)
							|| (CustomUIConstants.validateString(
									userData.getUser().getContact_no())
									.length() == 0)
							|| (CustomUIConstants.validateString(
									userData.getUser().getEmailId()).length() == 0)) {
						Boolean isNotName = false, isNotPhone = false, isNotEmail = false;
						String name = "", phone = "", email = "";
						if (CustomUIConstants.validateString(
								userData.getUser().getFirst_name()).length() == 0) {
							isNotName = true;
						} else {
							name = CustomUIConstants.validateString(userData
									.getUser().getFirst_name());
						}
						if (CustomUIConstants.validateString(
								userData.getUser().getContact_no()).length() == 0) {
							isNotPhone = true;
						} else {
							phone = CustomUIConstants.validateString(userData
									.getUser().getContact_no());
						}
						if (CustomUIConstants.validateString(
								userData.getUser().getEmailId()).length() == 0) {
							isNotEmail = true;
						} else {
							// "N/A" is cleared for the prefill, so the user must type an email.
							// This happens only when another field is empty; otherwise "N/A"
							// reaches createRequestData unchanged.
							if (CustomUIConstants.validateString(
									userData.getUser().getEmailId())
									.equalsIgnoreCase("N/A")) {
								email = "";
							} else {
								email = CustomUIConstants.validateString(userData
										.getUser().getEmailId());
							}
						}

						if ((isNotName || isNotEmail || isNotPhone)) {
							setFillDataDialogue(name, phone, email);
						}

					} else {
						// The profile's own last name is used here; the dialog path instead splits
						// the typed full name.
						createRequestData(
								CustomUIConstants.validateString(userData
										.getUser().getFirst_name()),
								CustomUIConstants.validateString(userData
										.getUser().getLast_name()),
								CustomUIConstants.validateString(userData
										.getUser().getContact_no()),
								CustomUIConstants.validateString(userData
										.getUser().getEmailId()));
					}
				}

			}
		} catch (Exception e) {

		}
	}


	/**
	 * Builds a CartRequestData from UserDefaults.arrayCart, using only items whose main product
	 * type is "1". App id, store id and the storeId field all end up taken from the last matching
	 * item.
	 */
	private void createRequestData(String first_name, String last_name,
			String phone, String email) {
		CartRequestData requestData = new CartRequestData();
		ArrayList<CartRequestProducts> arrayProducts = new ArrayList<CartRequestProducts>();
		CartRequestProducts modal;

		requestData.setAddress("");
		requestData.setUser_fname(first_name);
		requestData.setUser_lname(last_name);
		requestData.setUser_phone(phone);
		requestData.setUser_email(email);
		// Combines the picked date and time, e.g. "year-3-7" and "09:05" give "year-3-7 09:05:00".
		requestData.setHours(submitDate + " " + selectedTime + ":00");
		requestData.setMessage(UserDefaults.MessageSeller);

		OptionsDataModal modalOpt;
		String options;

		// The sum is kept unrounded and formatted once at the end. Each line total is quantity ×
		// price, e.g. 3 × 2.5 = 7.5.
		float amount = 0;

		for (int i = 0; i < UserDefaults.arrayCart.size(); i++) {

			if (UserDefaults.arrayCart.get(i).getMainProducts().getType()
					.equalsIgnoreCase("1")) {

				requestData.setApp_id(UserDefaults.arrayCart.get(i)
						.getMainProducts().getApp_id());

				modal = new CartRequestProducts();

				storeId = UserDefaults.arrayCart.get(i).getMainProducts()
						.getStore_id();

				requestData.setStoreId(UserDefaults.arrayCart.get(i)
						.getMainProducts().getStore_id());

				modal.setProduct_id(UserDefaults.arrayCart.get(i).getMainProducts().getId());
				modal.setQuantity(UserDefaults.arrayCart.get(i).getQuantity());
				modal.setPrice(UserDefaults.arrayCart.get(i)
						.getProduct_price());

				float total = CustomUIConstants
						.validateFloat(UserDefaults.arrayCart.get(i)
								.getQuantity())
						* CustomUIConstants
								.validateFloat(UserDefaults.arrayCart.get(i)
										.getProduct_price());

				amount += total;

				String output = CustomUIConstants.getNumberInTwoDigit(total);
				modal.setTotal_amount(output + "");

				options = "";

				// Joins the id of the first option product in each option group with commas, with
				// no trailing comma; groups whose first ids are 4, 9 and 12 give "4,9,12".
				for (int j = 0; j < UserDefaults.arrayCart.get(i)
						.getProductsOptions().size(); j++) {
					modalOpt = UserDefaults.arrayCart.get(i)
							.getProductsOptions().get(j);

					if (j < UserDefaults.arrayCart.get(i).getProductsOptions()
							.size() - 1) {

						options = options
								+ modalOpt
										.getArrayOptionsProduct()
										.get(0)
										.getId() + ",";

					} else {

						options = options
								+ modalOpt
										.getArrayOptionsProduct()
										.get(0)
										.getId();
					}
				}

				modal.setOptions(options);

				arrayProducts.add(modal);
			}

		}

		String output = CustomUIConstants.getNumberInTwoDigit(amount);
		requestData.setAmount(output + "");

		// The product list, QR code id, type "1" and user id are attached only for a logged-in
		// user. The cached user is read again here, independently of the userData field.
		if (UserDefaults.isUserLoggedIn) {

			requestData.setArrayProducts(arrayProducts);

			try {

				String cacheUserData = ((MainActivity) getActivity()).sharedPref.getString(
						"UserCacheObject", "");
				UserResponseValueData userData = ((MainActivity) getActivity())
						.getMapper().readValue(cacheUserData,
								UserResponseValueData.class);
				requestData.setQrCodeId(userData.getUser().getQrcode_id());
				requestData.setType("1");
				requestData.setUserId(userData.getUser().getUserId());
			} catch (Exception e) {

			}

		} 
	}


	/** Method to remove cart item **/
	private void clearCart() {

		ArrayList<CartModalClass> arrayCart = new ArrayList<CartModalClass>();
		ArrayList<AllCartStoreViseData> arrayAllCart = new ArrayList<AllCartStoreViseData>();
		ArrayList<AllCartStoreViseData> teampArrayAllCart = new ArrayList<AllCartStoreViseData>();

		String storeId = "";

		// After the loop, storeId holds the store of the last cart item of any type, or "" for an
		// empty cart.
		for (int i = 0; i < UserDefaults.arrayCart.size(); i++) {
			storeId = UserDefaults.arrayCart.get(i).getMainProducts()
					.getStore_id();
		}

		String viewType = "1";
		Gson gson = new Gson();
		// The saved cart is a JSON list of per-store groups. An empty preference leaves
		// arrayAllCart as an empty list.
		String cartJson = CustomUIConstants.getPreference(getActivity(),
				"Cart_Pref");

		if (!cartJson.equals("")) {
			Type type = new TypeToken<ArrayList<AllCartStoreViseData>>() {
			}.getType();
			arrayAllCart = gson.fromJson(cartJson, type);

		}

		UserDefaults.arrayCart.clear();
		// The copy holds the same group objects, so teampArrayAllCart.get(i).getArrayCart() is the
		// very list that arrayCart walks below.
		for (int i = 0; i < arrayAllCart.size(); i++) {
			teampArrayAllCart.add(arrayAllCart.get(i));
		}

		for (int i = 0; i < arrayAllCart.size(); i++) {
			if (arrayAllCart.get(i).getStoreId().equalsIgnoreCase(storeId)) {
				arrayCart = arrayAllCart.get(i).getArrayCart();

				// Walk backwards so removals do not shift the items still to be checked
				for (int j = arrayCart.size() - 1; j >= 0; j--) {

					if (viewType.equalsIgnoreCase(arrayCart.get(j)
							.getMainProducts().getType()))
					{
						teampArrayAllCart.get(i).getArrayCart().remove(j);
					}

				}
				// Only the first group with a matching store id is filtered.
				break;
			}
		}

		// The items left for that store, those not of type "1", are put back into the emptied
		// global cart.
		for (int i = 0; i < teampArrayAllCart.size(); i++) {
			if (teampArrayAllCart.get(i).getStoreId().equalsIgnoreCase(storeId)) {

				for (int j = 0; j < teampArrayAllCart.get(i).getArrayCart()
						.size(); j++) {
					UserDefaults.arrayCart.add(teampArrayAllCart.get(i)
							.getArrayCart().get(j));
				}
			}
		}

		// Saves the filtered groups, so the stored cart matches UserDefaults.arrayCart.
		Gson gsonStore = new Gson();
		String jsonMyCart = gsonStore.toJson(teampArrayAllCart);
		CustomUIConstants.setPreference(getActivity(), jsonMyCart,
				"Cart_Pref");

	}

	@Override
	public void getOrderDetails(OrderResponseData orderData, Exception err) {
		// Only status "1" counts as success and clears the ordered items; any other status, an
		// error or a null response shows the not-available message.
		if ((err == null) && (orderData != null)) {

			if (orderData.getStatus().equalsIgnoreCase("1")) {
				CustomUIConstants.showToast(getActivity(), getResources()
						.getString(R.string.order_sucess));
				clearCart();

			} else {
				CustomUIConstants.showToast(getActivity(), getResources()
						.getString(R.string.order_not_availabe_on_day));
			}
		} else {
			CustomUIConstants.showToast(getActivity(), getResources()
					.getString(R.string.order_not_availabe_on_day));
		}

	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		updateDisplay(view, hourOfDay, minute);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// DatePicker months are zero-based, so the month is shifted to 1 to 12.
		monthOfYear = monthOfYear + 1;
		selectedDate = dayOfMonth + " "
				+ getMonthFromString(year + "-" + monthOfYear + "-" + dayOfMonth)
				+ " " + year;
		submitDate = year + "-" + monthOfYear + "-" + dayOfMonth;
		// Reloads the hours and time bounds for the weekday of the newly chosen date.
		setTimer(getDayOfweek(year + "-" + monthOfYear + "-" + dayOfMonth));
	}

	private void setTimer(String day) {
		HoursData hoursData = new HoursData();
		// Takes the first setting whose type is "take_away". If none matches, hoursData stays the
		// freshly built HoursData rather than null.
		for (int i = 0; i < UserDefaults.storeSettings.size(); i++) {
			if (UserDefaults.storeSettings.get(i).getType()
					.equalsIgnoreCase("take_away")) {
				hoursData = UserDefaults.storeSettings.get(i).getHours();
				break;
			}
		}
		DayTimeDetails hoursDetail = null;
		if (hoursData != null) {

			// The match relies on array_week_days holding weekday names in the same language and
			// order, Monday first, as the "EEEE" format gives; a name that matches none leaves
			// hoursDetail null.
			String[] weekArray = getActivity().getResources().getStringArray(
					R.array.array_week_days);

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
			}

			selectedDayDetail = hoursDetail;
			if (hoursDetail != null) {

				// Set before this check, so a weekday without hours leaves it null and is
				// blocked.
				selectedDayDetail = hoursDetail;
				Date startDate, startDateEve, endDate, endDateEve;

				int isFullday = CustomUIConstants
						.validateInteger(hoursDetail.getOpening());
				Boolean isUserAllowedDuringService = false;

				// With status "1" the range ends at the pickup time; with "0" or any other value
				// it ends at the before time.
				if (hoursData.getOrder_service_status().equalsIgnoreCase("0")) {
					isUserAllowedDuringService = false;
				} else if (hoursData.getOrder_service_status().equalsIgnoreCase(
						"1")) {
					isUserAllowedDuringService = true;
				}

				// Full day: the range runs from order_till on the chosen date, or from now if that
				// is not later than now, to the pickup or before time.
				if (isFullday == 1) {
					startDate = getDateFromTime(hoursDetail.getFullday()
							.getOrder_till());

					if (isUserAllowedDuringService) {
						endDate = getDateFromTime(hoursDetail.getFullday()
								.getPickup());
					} else {
						endDate = getDateFromTime(hoursDetail.getFullday()
								.getBefore());
					}

					// For example, order_till 10:00 with now at 11:20 gives a start of 11:20. On a
					// future date, order_till lies after now and is kept.
					if (!isLater(startDate, new Date())) {
						startDate = new Date();
					}

					Calendar calendarStart = Calendar.getInstance();
					calendarStart.setTime(startDate);

					startHour = calendarStart.get(Calendar.HOUR_OF_DAY);
					startHourMin = calendarStart.get(Calendar.MINUTE);

					Calendar calendarEnd = Calendar.getInstance();
					calendarEnd.setTime(endDate);

					endHour = calendarEnd.get(Calendar.HOUR_OF_DAY);
					endHourMin = calendarEnd.get(Calendar.MINUTE);

					timepicker.setCurrentHour(startHour);
					timepicker.setCurrentMinute(startHourMin);
				} else {

					// Split day: the picker spans from the morning start (or now) to the evening
					// end, and the gap between the morning end and the evening order_till is
					// stored as the break.
					startDate = getDateFromTime(hoursDetail.getMorning()
							.getOrder_till());

					if (isUserAllowedDuringService) {
						endDate = getDateFromTime(hoursDetail.getMorning()
								.getPickup());
					} else {
						endDate = getDateFromTime(hoursDetail.getMorning()
								.getBefore());
					}

					startDateEve = getDateFromTime(hoursDetail.getEvening()
							.getOrder_till());

					if (isUserAllowedDuringService) {
						endDateEve = getDateFromTime(hoursDetail.getEvening()
								.getPickup());
					} else {
						endDateEve = getDateFromTime(hoursDetail.getEvening()
								.getBefore());
					}

					if (!isLater(startDate, new Date())) {
						startDate = new Date();
					}

					Calendar calendarStart = Calendar.getInstance();
					calendarStart.setTime(startDate);

					startHour = calendarStart.get(Calendar.HOUR_OF_DAY);
					startHourMin = calendarStart.get(Calendar.MINUTE);

					Calendar calendarEnd = Calendar.getInstance();
					calendarEnd.setTime(endDateEve);

					endHour = calendarEnd.get(Calendar.HOUR_OF_DAY);
					endHourMin = calendarEnd.get(Calendar.MINUTE);

					timepicker.setCurrentHour(startHour);
					timepicker.setCurrentMinute(startHourMin);

					Calendar calendarMiidleStart = Calendar.getInstance();
					calendarMiidleStart.setTime(endDate);

					int morEndHour = calendarMiidleStart
							.get(Calendar.HOUR_OF_DAY);
					int morEndMinute = calendarMiidleStart.get(Calendar.MINUTE);

					Calendar calendarMiidleEnd = Calendar.getInstance();
					calendarMiidleEnd.setTime(startDateEve);

					int eveStartHour = calendarMiidleEnd
							.get(Calendar.HOUR_OF_DAY);
					int eveEndMinute = calendarMiidleEnd.get(Calendar.MINUTE);

					// For example, a morning end of 14:00 gives 840 and an evening order_till of
					// 18:30 gives 1110.
					morningEndMinute = (morEndHour * 60) + morEndMinute;
					eveningStartMinute = (eveStartHour * 60) + eveEndMinute;
				}

			}
		}

	}

	/** Method to get date from time and day **/
	@SuppressLint("SimpleDateFormat")
	private Date getDateFromTime(String time) {
		// Prefixes the "HH:mm" time with submitDate, e.g. "10:00" becomes "year-3-7 10:00:00". A
		// parse failure leaves date null for the conversion below.
		time = submitDate + " " + time + ":00";
		SimpleDateFormat parseFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = parseFormat.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return CustomUIConstants.convertDateToLocalTimeZoneForDate(date);
	}

	@SuppressLint("SimpleDateFormat")
	private String getMonthFromString(String strDate) {

		// Accepts the unpadded "year-3-7" strings built elsewhere, because numeric fields are read
		// up to the dash. It returns "" on failure.
		SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat newFormat = new SimpleDateFormat("MMM");
		Date date;
		String newDate = "";

		try {
			date = originalFormat.parse(strDate);
			newDate = newFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return newDate;

	}
	
	/** Method to get the week day name of a date **/
	@SuppressLint("SimpleDateFormat")
	private String getDayOfweek(String strDate) {
		Date dateCur;
		String finalDay = "";
		// Gives the full weekday name in the default locale, or "" on failure, which matches no
		// entry in setTimer.
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

		try {
			dateCur = df.parse(strDate);
			finalDay = sdf.format(dateCur);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return finalDay;
	}

	/**
	 * Clamps the picked time into the range. With a start of 11:20 and an end of 21:30: 11:05
	 * becomes 11:20, 21:50 becomes 21:30, 23:10 becomes 21:10, and 10:45 becomes 11:45, because
	 * raising the hour keeps the minute.
	 */
	private void updateDisplay(TimePicker timePicker, int hourOfDay, int minute) {
		int nextHour = hourOfDay, nextMinute = minute;

		// The startHour != 0 test turns off the lower-hour clamp when the range starts at
		// midnight.
		if ((hourOfDay < startHour) && (startHour != 0)) {
			nextHour = startHour;
		} else if ((hourOfDay == startHour) && (minute < startHourMin)) {
			nextMinute = startHourMin;
		}

		if (hourOfDay == endHour) {
			if (minute > endHourMin) {
				nextHour = hourOfDay;
				nextMinute = endHourMin;
			}
		} else if (hourOfDay > endHour && (endHour != 0))
		{
			nextHour = endHour;
		}

		// Swaps in the no-op listener so that the setters below do not call back into
		// updateDisplay; this fragment is reattached at the end.
		timePicker.setOnTimeChangedListener(NullTimeChangedListener);
		timePicker.setCurrentMinute(nextMinute);
		timePicker.setCurrentHour(nextHour);
		String hour, min;

		// Zero-pads both parts, so 9 and 5 give "09:05", the form that createRequestData appends
		// ":00" to.
		if (nextHour > 9) {
			hour = nextHour + "";
		} else {
			hour = "0" + nextHour;
		}

		if (nextMinute > 9) {
			min = nextMinute + "";
		} else {
			min = "0" + nextMinute;
		}

		selectedTime = hour + ":" + min;
		selectedHour = nextHour;
		selectedMiute = nextMinute;
		timePicker.setOnTimeChangedListener(this);
	}

	/**
	 * Listener that does nothing, used only while updateDisplay sets the picker itself.
	 */
	private TimePicker.OnTimeChangedListener NullTimeChangedListener = new TimePicker.OnTimeChangedListener() {

		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

		}
	};
	
	/** Method to ask user to fill all the missing details **/
	private void setFillDataDialogue(String name, String phone, String email) {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable, so only Submit or Cancel closes it.
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.alert_add_missingfield);
		Button btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit);
		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);

		TextView textHead = (TextView) dialog.findViewById(R.id.textHeadAlert);

		final EditText editName = (EditText) dialog
				.findViewById(R.id.editName);
		final EditText editPhone = (EditText) dialog
				.findViewById(R.id.editTelephone);
		final EditText editEmail = (EditText) dialog
				.findViewById(R.id.editEmail);

		textHead.setTypeface(openSenceBold);
		btnSubmit.setTypeface(openSenceBold);
		btnCancel.setTypeface(openSenceBold);

		editName.setTypeface(openSenceRegular);
		editPhone.setTypeface(openSenceRegular);
		editEmail.setTypeface(openSenceRegular);

		// Prefills only the fields that already have a value.
		if (name.length() > 0) {
			editName.setText(name);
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

				// Nothing happens on submit until all three fields are filled and the email passes
				// checkEmail.
				if (validateData(name, phone, email)) {
					// Hides the keyboard for each field before the dialog closes.
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(editPhone.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(editEmail.getWindowToken(), 0);

					String firstName, lastName = "";

					// Splits on single spaces; the first word is the first name and the rest is
					// the last name. "Ann Marie Lee" gives first name "Ann" and last name "Marie Lee".
					String data[] = name.split(" ");
					if (data.length == 1) {
						firstName = name;
					} else {
						firstName = data[0];
						lastName = name.substring(data[0].length()).trim();
					}
					dialog.dismiss();

					createRequestData(firstName, lastName, phone, email);

				}
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(editPhone.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(editEmail.getWindowToken(), 0);

				dialog.dismiss();
			}
		});

		dialog.show();
	}

	private Boolean validateData(String name, String phone, String email) {
		Boolean flag = true;

		// All three fields are required first, then the email format is checked; only the first
		// failing check shows a toast.
		if ((email.trim().length() == 0) || (phone.trim().length() == 0)
				|| (name.trim().length() == 0)) {
			flag = false;
			CustomUIConstants.showToast(getActivity(), getResources()
					.getString(R.string.please_fill_all_details));
		} else if (!CustomUIConstants.checkEmail(email)) {
			flag = false;
			CustomUIConstants.showToast(getActivity(), getResources()
					.getString(R.string.emailid_not_valid));
		}

		return flag;
	}
	
	/** Method to check whether the first date is after the second one **/
	@SuppressLint("SimpleDateFormat")
	private Boolean isLater(Date datePrev, Date dateCur) {
		Boolean flag;
		try {

			// Formats now and parses it back, dropping the milliseconds, so a start equal to now
			// to the second does not count as later. For example, 10:00:00.500 becomes
			// 10:00:00.000.
			SimpleDateFormat originalFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			try {
				String date = originalFormat.format(dateCur);
				dateCur = originalFormat.parse(date);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A null datePrev makes this throw, and the outer catch returns false, so setTimer
			// falls back to now.
			int val = datePrev.compareTo(dateCur);
			flag = (val > 0) ? true : false;

		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cancels only when the pressed button reads not_now; a press on add_it does nothing here.
		if (!((AlertDialog) dialog).getButton(which).getText().toString()
				.equalsIgnoreCase(getResources().getString(R.string.add_it))) {
			if (((AlertDialog) dialog).getButton(which).getText().toString()
					.equalsIgnoreCase(getResources().getString(R.string.not_now))) {

				dialog.cancel();
			}
		}

	}

	/**
	 * Empty implementations required by OrderRequestWSListener; this screen reacts only to
	 * getOrderDetails.
	 */
	@Override
	public void getPayInDetails(PayInResponseData payInResponseData,
			Exception err) {

	}

	@Override
	public void getPaymentOrderDetails(
			PaymentOrderResponsedata paymentOrderResponsedata, Exception err) {

	}

	@Override
	public void getFirstPaymentDetails(
			PaymentResponseData paymentFirstResponseData, Exception err) {

	}

}
