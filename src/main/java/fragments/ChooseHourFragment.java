/*
 * A screen where the user picks a time slot, in 15-minute steps, for the date passed in the "date"
 * extra, and then places an order. On each resume, setTime reads the date and setTimer chooses the
 * store hours for that weekday. setHours then fills the shared slot lists arrayMorngHours and
 * arrayEveHours, which back the two grid adapters. Tapping a slot button writes selectedTime,
 * which the confirm and online-payment handlers read. Confirm either posts a CartRequestData
 * received in the "delivery" extra, or checks the profile and builds a request from
 * UserDefaults.arrayCart; the reply arrives in getOrderDetails, which calls clearCart. Online
 * payment instead stores the built request in the static requestData and opens
 * CouponPaymentFragment.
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
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synolix.makemevip.R;

import constant.CustomUIConstants;
import constant.UserDefaults;

import extra.ExpandableHeightGridView;

import handler.OrderRequestWSHandler;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import listner.OrderRequestWSListener;

import modelclass.AllCartStoreViseData;
import modelclass.CartRequestData;
import modelclass.CartRequestProducts;
import modelclass.DayTimeDetails;
import modelclass.HoursData;
import modelclass.HoursSelectedData;
import modelclass.OrderResponseData;
import modelclass.PayInResponseData;
import modelclass.PaymentOrderResponsedata;
import modelclass.PaymentResponseData;
import modelclass.UserData;

/**
 * Serves as the OrderRequestWSListener for the order request, so the server reply comes back to
 * this activity's getOrderDetails.
 */
public class ChooseHourFragment extends Activity implements
		View.OnClickListener, OrderRequestWSListener, DialogInterface.OnClickListener {

	TextView textHeading, textConfirm, textMorning, textEvening;
	TextView textDate;
	ImageView btnBack;
	RelativeLayout btnConfirm, btnOnlinePayment;
	ExpandableHeightGridView gridMorHours, gridEveHours;
	View mainView;
	/**
	 * The two grid flags record which grid holds the current pick, so a pick in one grid can clear
	 * the other. isFromDelivery is set only when a delivery order is confirmed, and it makes
	 * clearCart remove type "2" items instead of type "1".
	 */
	Boolean isMorningGridSelected = false, isEveningGridSelected = false, isFromDelivery = false;
	HoursMorngAdapter hoursMorngAdapter;
	HoursEveAdapter hoursEveAdapter;
	LinearLayout layoutMorning, layoutEvening;
	String storeId = "";
	UserData userData = new UserData();
	/**
	 * Set to "take_away" or "delivery" just before CouponPaymentFragment is started.
	 */
	public static String fromView;
	/**
	 * endHour and endHourMin are written by setTimer. morningEndMinute and eveningStartMinute hold
	 * minutes since midnight for the split-day case.
	 */
	int startHour, startHourMin, endHour, endHourMin, morningEndMinute, eveningStartMinute;
	/**
	 * Starts true and is set false by setTimer when the day has separate morning and evening
	 * hours. Its value decides whether the evening section is shown and whether a pick in one grid
	 * clears the other.
	 */
	Boolean isFullDay = true;
	/**
	 * Holds the request built for online payment. It stays null when the profile checks stop the
	 * build.
	 */
	public static CartRequestData requestData = null;
	/**
	 * setHours appends slots to these lists, and each adapter keeps a reference to the same list,
	 * so selection flags set by the adapters are visible here too.
	 */
	ArrayList<HoursSelectedData> arrayMorngHours = new ArrayList<HoursSelectedData>();
	ArrayList<HoursSelectedData> arrayEveHours = new ArrayList<HoursSelectedData>();
	DayTimeDetails selectedDayDetail;

	/**
	 * Created just before each order post and dismissed in every branch of getOrderDetails.
	 */
	ProgressDialog progress;
	/**
	 * submitDate and selectedDate both hold the raw "date" extra in yyyy-MM-dd form. selectedTime
	 * holds the text of the chosen slot, such as "13:15", and is empty while nothing is chosen.
	 */
	String submitDate, selectedDate, selectedTime;
	int selectedHour, selectedMiute;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choose_hour);
		init();
	}

	@Override
	public void onResume() {
		super.onResume();
		// setHours only appends to these lists, so without this clear every return to the screen
		// would add a second copy of each slot.
		arrayEveHours.clear();
		arrayMorngHours.clear();
		setTime();

		// No slots in either section means the store takes no orders for the chosen day or time;
		// the screen closes and the user is back on the date chooser.
		if (arrayEveHours.size() == 0 && arrayMorngHours.size() == 0) {

			CustomUIConstants.showToast(getApplicationContext(),
					getResources().getString(R.string.order_not_availabe_on_day));
			finish();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void setTime() {
		// With no extras, nothing is built, so both lists stay empty and onResume closes the
		// screen.
		if (getIntent().getExtras() != null) {
			selectedDate = getIntent().getExtras().getString("date");
			// The date is shown as day, full month name and year, while submitDate keeps the raw
			// form for building request times.
			textDate.setText(getDateInFormat(selectedDate));
			submitDate = getIntent().getExtras().getString("date");
			setTimer(getDayOfweek(submitDate));
		}
	}

	private void init() {
		selectedTime = "";
		textHeading = (TextView) findViewById(R.id.textHeading);
		textConfirm = (TextView) findViewById(R.id.textConfirm);
		textMorning = (TextView) findViewById(R.id.textMorning);
		textEvening = (TextView) findViewById(R.id.textEvening);
		textDate = (TextView) findViewById(R.id.textDate);
		btnBack = (ImageView) findViewById(R.id.btnBack);
		btnConfirm = (RelativeLayout) findViewById(R.id.btnConfirm);
		btnOnlinePayment = (RelativeLayout) findViewById(R.id.btnOnlinePayment);
		layoutMorning = (LinearLayout) findViewById(R.id.morningLayout);
		layoutEvening = (LinearLayout) findViewById(R.id.eveningLayout);

		gridMorHours = (ExpandableHeightGridView) findViewById(R.id.GridHoursMorning);
		gridEveHours = (ExpandableHeightGridView) findViewById(R.id.GridHoursEvening);
		// The tags mark the grids as morning (0) and evening (1). setHours reads the tag to choose
		// the list and the adapter to fill.
		gridMorHours.setTag(0);
		gridEveHours.setTag(1);

		btnConfirm.setOnClickListener(this);
		btnOnlinePayment.setOnClickListener(this);

		// Only the first store settings entry decides whether online payment is offered. INVISIBLE
		// hides the button but keeps its space in the layout.
		if(UserDefaults.storeSettings.get(0).getonline_payment().equalsIgnoreCase("1")){
			btnOnlinePayment.setVisibility(View.VISIBLE);
		} else {
			btnOnlinePayment.setVisibility(View.INVISIBLE);
		}
		btnBack.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack:

				finish();
			
				break;

			case R.id.btnOnlinePayment:

				// A result of null means the user is not logged in, is an employee or manager, has
				// missing profile details, or an exception occurred. Navigation happens only when
				// a complete request was built.
				requestData = checkAllDataExistsForOnline();
				if (requestData != null) {

					fromView = "take_away";
					if (getIntent().getExtras().containsKey("delivery"))
						fromView = "delivery";

					Intent i = new Intent(getApplicationContext(), CouponPaymentFragment.class);
					i.putExtra("iscoupon", false);
					startActivity(i);
				}

				break;

			case R.id.btnConfirm:
				Boolean hasData = false;
				// This local variable hides the static requestData field, so the confirm path
				// never touches the request used for online payment.
				CartRequestData requestData = null;
				if (getIntent().getExtras() != null) {
					if (getIntent().getExtras().containsKey("delivery")) {
						hasData = true;
						// The delivery extra carries a CartRequestData built before this screen
						// opened; here only its hours are filled in.
						requestData = (CartRequestData) getIntent().getExtras().getSerializable("delivery");
					}
				}

				// selectedTime stays empty until a slot is tapped, and becomes empty again when
				// the chosen slot is tapped a second time.
				if (selectedTime.trim().length() == 0) {
					CustomUIConstants.showToast(getApplicationContext(),
							getResources().getString(R.string.please_choose_hour));
				} else {

					if (hasData) {
						// The hours string is the date, a space, the slot and ":00". For slot
						// "13:15" it ends with " 13:15:00".
						requestData.setHours(submitDate + " " + selectedTime + ":00");
						// The listener needs an effectively final reference to the request.
						final CartRequestData requestDataTemp = requestData;

						String message = getResources().getString(R.string.do_you_confirm_want_with_offline);
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
						alertDialog.setMessage(message);
						// The dialog's positive slot carries the "no" label and only closes it;
						// the negative slot carries "yes" and sends the order.
						alertDialog.setPositiveButton(getResources().getString(R.string.no),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {

										dialog.cancel();
									}
								});
						alertDialog.setNegativeButton(getResources().getString(R.string.yes),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {

										// Makes clearCart remove the delivery-type (type "2")
										// items after a successful reply.
										isFromDelivery = true;
										progress = new ProgressDialog(ChooseHourFragment.this);
										progress.setMessage(getResources().getString(R.string.loading));
										progress.setCanceledOnTouchOutside(false);
										progress.show();
										// The activity is passed as both the listener and the
										// context, so the reply comes back to getOrderDetails.
										OrderRequestWSHandler orderRequestWS = new OrderRequestWSHandler(
												ChooseHourFragment.this,
												ChooseHourFragment.this);
										orderRequestWS
												.userOrders(CallUrlList.SearverMainUrl
														+ "OnlineOrders/mobile_place_order.json", requestDataTemp);

									}
								});

						alertDialog.show();

					} else {
						// Without the delivery extra, the order is built from the in-memory cart,
						// after the login and profile checks.
						checkAllDataExists();
					}

				}


				break;

		}
	}



	/**
	 * Checks that a login session exists, that the user may order, and that name, phone and email
	 * are known, then places the order. If any field is missing, a dialog is shown first.
	 */
	private void checkAllDataExists() {

		File f = new File(
				getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
		// When the session file is missing or its "ID" is empty, the method returns without any
		// message.
		if (f.exists()) {
			SharedPreferences pref;
			pref = getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
			String userid = pref.getString("ID", "");

			if ((userid.toString().isEmpty())) {

			} else {
				try
				{
					// Employees (IsEmployee "Yes") and managers (IsManager "1") get an alert, and
					// no order is built.
					if (CustomUIConstants
							.validateString(
									UserDefaults.userData.getIsEmployee())
							.equalsIgnoreCase("Yes")
							|| CustomUIConstants
							.validateString(
									UserDefaults.userData.getIsManager())
							.equalsIgnoreCase("1")) {
						// You can't place order in this shop
						CustomUIConstants.showAlertPop(
								getResources().getString(
										R.string.manager_not_place_order),
								getApplicationContext());

					} else if (CustomUIConstants
							.validateString(
									UserDefaults.userData.getFirst_name())
							.length() == 0
							|| CustomUIConstants
							.validateString(
									UserDefaults.userData.getContact_no())
							.length() == 0
							|| CustomUIConstants
							.validateString(
									UserDefaults.userData.getEmailId())
							.length() == 0) {
						// The dialog is prefilled with the fields that are present. An email of
						// "N/A" counts as absent, so the user must type a real one.
						Boolean isNotName = false, isNotPhone = false, isNotEmail = false;

						String name = "", phone = "", email = "";
						if (CustomUIConstants.validateString(
								UserDefaults.userData.getFirst_name())
								.length() == 0) {
							isNotName = true;
						} else {
							name = CustomUIConstants
									.validateString(UserDefaults.userData
											.getFirst_name());
						}

						if (CustomUIConstants.validateString(
								UserDefaults.userData.getContact_no()).length() == 0) {
							isNotPhone = true;
						} else {
							phone = CustomUIConstants
									.validateString(UserDefaults.userData
											.getContact_no());
						}
						if (CustomUIConstants.validateString(
								UserDefaults.userData.getEmailId()).length() == 0) {
							isNotEmail = true;
						} else {
							if (CustomUIConstants.validateString(
									UserDefaults.userData.getEmailId())
									.equalsIgnoreCase("N/A")) {
								email = "";
							} else {
								email = CustomUIConstants
										.validateString(UserDefaults.userData
												.getEmailId());
							}
						}
						// This is true whenever this branch is reached, because at least one of
						// the three fields was empty to get here.
						if (isNotEmail || isNotName || isNotPhone) {
							setFillDataDialogue(name, email, phone);
						}
					} else {
						// All three fields are present, so the order is built and posted straight
						// away.
						createRequestData(
								CustomUIConstants.validateString(UserDefaults.userData
										.getFirst_name()),
								CustomUIConstants.validateString(UserDefaults.userData
										.getLast_name()),
								CustomUIConstants.validateString(UserDefaults.userData
										.getContact_no()),
								CustomUIConstants.validateString(UserDefaults.userData
										.getEmailId()));
					}
				}catch (Exception e) {

				}
			}
		}
	}
	/**
	 * Runs the same checks as checkAllDataExists, but returns the built request instead of posting
	 * it. It returns null in every case except a complete profile without exceptions.
	 */
	private CartRequestData checkAllDataExistsForOnline() {

		 CartRequestData requestData = null;
		File f = new File(
				getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
		if (f.exists()) {
			SharedPreferences pref;
			pref = getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
			String userid = pref.getString("ID", "");

			if ((userid.toString().isEmpty())) {

			} else {
				try
				{
					if (CustomUIConstants
							.validateString(
									UserDefaults.userData.getIsEmployee())
							.equalsIgnoreCase("Yes")
							|| CustomUIConstants
							.validateString(
									UserDefaults.userData.getIsManager())
							.equalsIgnoreCase("1")) {
						// You can't place order in this shop
						CustomUIConstants.showAlertPop(
								getResources().getString(
										R.string.manager_not_place_order),
								getApplicationContext());

					} else if (CustomUIConstants
							.validateString(
									UserDefaults.userData.getFirst_name())
							.length() == 0
							|| CustomUIConstants
							.validateString(
									UserDefaults.userData.getContact_no())
							.length() == 0
							|| CustomUIConstants
							.validateString(
									UserDefaults.userData.getEmailId())
							.length() == 0) {
						Boolean isNotName = false, isNotPhone = false, isNotEmail = false;

						String name = "", phone = "", email = "";
						if (CustomUIConstants.validateString(
								UserDefaults.userData.getFirst_name())
								.length() == 0) {
							isNotName = true;
						} else {
							name = CustomUIConstants
									.validateString(UserDefaults.userData
											.getFirst_name());
						}

						if (CustomUIConstants.validateString(
								UserDefaults.userData.getContact_no()).length() == 0) {
							isNotPhone = true;
						} else {
							phone = CustomUIConstants
									.validateString(UserDefaults.userData
											.getContact_no());
						}
						if (CustomUIConstants.validateString(
								UserDefaults.userData.getEmailId()).length() == 0) {
							isNotEmail = true;
						} else {
							if (CustomUIConstants.validateString(
									UserDefaults.userData.getEmailId())
									.equalsIgnoreCase("N/A")) {
								email = "";
							} else {
								email = CustomUIConstants
										.validateString(UserDefaults.userData
												.getEmailId());
							}
						}
						if (isNotEmail || isNotName || isNotPhone) {
							// Only the dialog is shown here, and requestData stays null, so the
							// caller does not navigate.
							setFillDataDialogueForOnline(name, email, phone);
						}
					} else {

						requestData =  createRequestDataForOnline(
								CustomUIConstants.validateString(UserDefaults.userData
										.getFirst_name()),
								CustomUIConstants.validateString(UserDefaults.userData
										.getLast_name()),
								CustomUIConstants.validateString(UserDefaults.userData
										.getContact_no()),
								CustomUIConstants.validateString(UserDefaults.userData
										.getEmailId()));
					}
				}catch (Exception e) {

				}
			}
		}
		return requestData;
	}
	/**
	 * Builds a take-away order from the type "1" items in UserDefaults.arrayCart, adds the session
	 * user details and posts it. The reply arrives in getOrderDetails.
	 */
	private void createRequestData(String first_name, String last_name,
								   String phone, String email) {

		CartRequestData requestData = new CartRequestData();
		ArrayList<CartRequestProducts> arrayProducts = new ArrayList<CartRequestProducts>();

		requestData.setAddress("");
		requestData.setUser_fname(first_name);
		requestData.setUser_lname(last_name);
		requestData.setUser_phone(phone);
		requestData.setUser_email(email);
		requestData.setHours(submitDate + " " + selectedTime + ":00");
		requestData.setMessage(UserDefaults.MessageSeller);

		// The cart total is summed over the included items only, and is formatted once after the
		// loop.
		float amount = 0;
		for (int i = 0; i < UserDefaults.arrayCart.size(); i++) {

			// Only items whose main product type is "1" are sent. Each included item overwrites
			// app id, store id and the storeId field, so the last included item's values are the
			// ones kept.
			if (UserDefaults.arrayCart.get(i).getMainProducts().getType()
					.equalsIgnoreCase("1")) {
				requestData.setApp_id(UserDefaults.arrayCart.get(i)
						.getMainProducts().getApp_id());
				CartRequestProducts modal = new CartRequestProducts();
				storeId = UserDefaults.arrayCart.get(i).getMainProducts()
						.getStore_id();
				requestData.setStoreId(UserDefaults.arrayCart.get(i)
						.getMainProducts().getStore_id());
				modal.setProduct_id(UserDefaults.arrayCart.get(i)
						.getMainProducts().getId());
				modal.setQuantity(UserDefaults.arrayCart.get(i).getQuantity());
				modal.setPrice(UserDefaults.arrayCart.get(i).getProduct_price());
				// The line total is quantity times price, each parsed by validateFloat.
				float total = CustomUIConstants.validateFloat((UserDefaults.arrayCart
						.get(i).getQuantity()))
						* CustomUIConstants.validateFloat((UserDefaults.arrayCart
								.get(i).getProduct_price()));
				// Each product's total_amount is its own line total, while amount keeps the cart total.
				// With 2 × 3.00 followed by 1 × 4.00, the second product gets "4.00".
				amount += total;
				String output = CustomUIConstants.getNumberInTwoDigit(total);
				modal.setTotal_amount(output + "");
				// The options string joins, with commas, the id of the first option product of
				// each option group in order. Groups whose first ids are 7 and 9 give "7,9", and a
				// single group gives just its id with no comma.
				String options = "";
				for (int j = 0; j < UserDefaults.arrayCart.get(i)
						.getProductsOptions().size(); j++) {
					if (j < UserDefaults.arrayCart.get(i).getProductsOptions()
							.size() - 1) {
						options += UserDefaults.arrayCart.get(i)
								.getProductsOptions().get(j)
								.getArrayOptionsProduct().get(0).getId()
								+ ",";
					} else {
						options += UserDefaults.arrayCart.get(i)
								.getProductsOptions().get(j)
								.getArrayOptionsProduct().get(0).getId();
					}

				}
				modal.setOptions(options);
				arrayProducts.add(modal);
			}

		}

		String output = CustomUIConstants.getNumberInTwoDigit(amount);
		requestData.setAmount(output + "");

		// get the user id and salt
		File f = new File(
				getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
		// The request is only sent when a session with a non-empty "ID" exists; otherwise it is
		// built and then dropped.
		if (f.exists()) {
			SharedPreferences pref;
			pref = getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
			String userid = pref.getString("ID", "");

			if ((userid.toString().isEmpty())) {

			} else {

				requestData.setArrayProducts(arrayProducts);

				try {

					requestData.toString();
					requestData.setQrCodeId(UserDefaults.userData
							.getQrcode_id());
					// Type "1" marks this request as take-away, matching the type filter above.
					requestData.setType("1");
					requestData.setUserId(UserDefaults.userData
							.getUserId());

					 // The progress dialog must exist before the post, since getOrderDetails
					 // dismisses it in every branch.
					 progress = new ProgressDialog(this);
					progress.setMessage(getResources().getString(
							R.string.loading));
					progress.setCanceledOnTouchOutside(false);
					progress.show();
					OrderRequestWSHandler orderRequestWS = new OrderRequestWSHandler(
							ChooseHourFragment.this,
							getApplicationContext());
					orderRequestWS
							.userOrders(CallUrlList.SearverMainUrl
									+ "OnlineOrders/mobile_place_order.json", requestData);
				} catch (Exception e) {


				}

			}
		}
	}

	/**
	 * Builds the same kind of request as createRequestData but returns it without posting. Both
	 * branches of the type check add the item, so every cart item is included whatever its type.
	 */
	private CartRequestData createRequestDataForOnline(String first_name, String last_name,
								   String phone, String email) {

		CartRequestData requestData = new CartRequestData();
		ArrayList<CartRequestProducts> arrayProducts = new ArrayList<CartRequestProducts>();

		requestData.setAddress("");
		requestData.setUser_fname(first_name);
		requestData.setUser_lname(last_name);
		requestData.setUser_phone(phone);
		requestData.setUser_email(email);
		requestData.setHours(submitDate + " " + selectedTime + ":00");
		requestData.setMessage(UserDefaults.MessageSeller);

		float amount = 0;
		for (int i = 0; i < UserDefaults.arrayCart.size(); i++) {

			if (UserDefaults.arrayCart.get(i).getMainProducts().getType()
					.equalsIgnoreCase("1")) {
				requestData.setApp_id(UserDefaults.arrayCart.get(i)
						.getMainProducts().getApp_id());
				CartRequestProducts modal = new CartRequestProducts();
				storeId = UserDefaults.arrayCart.get(i).getMainProducts()
						.getStore_id();
				requestData.setStoreId(UserDefaults.arrayCart.get(i)
						.getMainProducts().getStore_id());
				modal.setProduct_id(UserDefaults.arrayCart.get(i)
						.getMainProducts().getId());
				modal.setQuantity(UserDefaults.arrayCart.get(i).getQuantity());
				modal.setPrice(UserDefaults.arrayCart.get(i).getProduct_price());
				float total = CustomUIConstants.validateFloat((UserDefaults.arrayCart
						.get(i).getQuantity()))
						* CustomUIConstants.validateFloat((UserDefaults.arrayCart
								.get(i).getProduct_price()));
				amount += total;
				String output = CustomUIConstants.getNumberInTwoDigit(total);
				modal.setTotal_amount(output + "");
				String options = "";
				for (int j = 0; j < UserDefaults.arrayCart.get(i)
						.getProductsOptions().size(); j++) {
					if (j < UserDefaults.arrayCart.get(i).getProductsOptions()
							.size() - 1) {
						options += UserDefaults.arrayCart.get(i)
								.getProductsOptions().get(j)
								.getArrayOptionsProduct().get(0).getId()
								+ ",";
					} else {
						options += UserDefaults.arrayCart.get(i)
								.getProductsOptions().get(j)
								.getArrayOptionsProduct().get(0).getId();
					}

				}
				modal.setOptions(options);
				arrayProducts.add(modal);
			} else {
				requestData.setApp_id(UserDefaults.arrayCart.get(i)
						.getMainProducts().getApp_id());
				CartRequestProducts modal = new CartRequestProducts();
				storeId = UserDefaults.arrayCart.get(i).getMainProducts()
						.getStore_id();
				requestData.setStoreId(UserDefaults.arrayCart.get(i)
						.getMainProducts().getStore_id());
				modal.setProduct_id(UserDefaults.arrayCart.get(i)
						.getMainProducts().getId());
				modal.setQuantity(UserDefaults.arrayCart.get(i).getQuantity());
				modal.setPrice(UserDefaults.arrayCart.get(i).getProduct_price());
				float total = CustomUIConstants.validateFloat((UserDefaults.arrayCart
						.get(i).getQuantity()))
						* CustomUIConstants.validateFloat((UserDefaults.arrayCart
						.get(i).getProduct_price()));
				amount += total;
				String output = CustomUIConstants.getNumberInTwoDigit(total);
				modal.setTotal_amount(output + "");
				String options = "";
				for (int j = 0; j < UserDefaults.arrayCart.get(i)
						.getProductsOptions().size(); j++) {
					if (j < UserDefaults.arrayCart.get(i).getProductsOptions()
							.size() - 1) {
						options += UserDefaults.arrayCart.get(i)
								.getProductsOptions().get(j)
								.getArrayOptionsProduct().get(0).getId()
								+ ",";
					} else {
						options += UserDefaults.arrayCart.get(i)
								.getProductsOptions().get(j)
								.getArrayOptionsProduct().get(0).getId();
					}

				}
				modal.setOptions(options);
				arrayProducts.add(modal);
			}

		}

		String output = CustomUIConstants.getNumberInTwoDigit(amount);
		requestData.setAmount(output + "");

		// get the user id and salt
		File f = new File(
				getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
		if (f.exists()) {
			SharedPreferences pref;
			pref = getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
			String userid = pref.getString("ID", "");

			if ((userid.toString().isEmpty())) {

			} else {

				// Outside a valid session the returned request has no product list, user id or
				// type.
				requestData.setArrayProducts(arrayProducts);

				try {

					// TakeAwayFragment.mode decides the type. "take_away" gives "1", and any other
					// mode gives "2".
					if (TakeAwayFragment.mode
							.equalsIgnoreCase("take_away")) {
						requestData.setQrCodeId(UserDefaults.userData
								.getQrcode_id());
						requestData.setType("1");
						requestData.setUserId(UserDefaults.userData
								.getUserId());

					} else {
						requestData.setQrCodeId(UserDefaults.userData
								.getQrcode_id());
						requestData.setType("2");
						requestData.setUserId(UserDefaults.userData
								.getUserId());

					}

				} catch (Exception e) {

				}

			}
		}
		return requestData;
	}

	/**
	 * After a successful order, removes the ordered items from the saved per-store cart in the
	 * "Cart_Pref" preference, rebuilds UserDefaults.arrayCart from what is left, saves the result
	 * and opens PurchaseViewFragment.
	 */
	private void clearCart() {
		ArrayList<AllCartStoreViseData> arrayAllCart = new ArrayList<AllCartStoreViseData>();
		ArrayList<AllCartStoreViseData> teampArrayAllCart = new ArrayList<AllCartStoreViseData>();

		String storeId = "";
		String viewType = "1";
		// The loop leaves storeId set to the store of the last cart item. An empty cart leaves it
		// "", and then no stored store matches.
		for (int i = 0; i < UserDefaults.arrayCart.size(); i++) {
			storeId = UserDefaults.arrayCart.get(i).getMainProducts()
					.getStore_id();
		}

		// Type "1" items (take-away) are removed by default, and type "2" (delivery) when a
		// delivery order was confirmed.
		viewType = "1";
		if (isFromDelivery) {
			viewType = "2";
		}
		Gson gson = new Gson();
		String cartJson = CustomUIConstants.getPreference(
				getApplicationContext(), "Cart_Pref");
		// An empty preference leaves arrayAllCart as the empty list, so the saved cart becomes an
		// empty JSON array.
		if (!(cartJson.equals(""))) {
			Type type = new TypeToken<ArrayList<AllCartStoreViseData>>() {
			}.getType();
			arrayAllCart = gson.fromJson(cartJson, type);
		}

		// The in-memory cart is emptied here and refilled below with the items of the same store
		// that were not removed.
		UserDefaults.arrayCart.clear();
		// Only the outer list is new; the store entries inside are the same objects as in
		// arrayAllCart.
		for (int i = 0; i < arrayAllCart.size(); i++) {
			teampArrayAllCart.add(arrayAllCart.get(i));
		}

		for (int i = 0; i < arrayAllCart.size(); i++) {
			if (arrayAllCart.get(i).getStoreId().equalsIgnoreCase(storeId)) {

				// For a store cart of take-away x, delivery y, take-away z with viewType "1": x is
				// removed, index 0 is checked again and now holds y, which is kept, and then z is
				// removed, leaving only y.
				for (int j = 0; j < arrayAllCart.get(i).getArrayCart().size(); j++) {
					if (viewType.equalsIgnoreCase(arrayAllCart.get(i)
							.getArrayCart().get(j).getMainProducts().getType())) {
						teampArrayAllCart.get(i).getArrayCart().remove(j);
						// both lists share the same cart, so recheck this index
						j--;
					}
				}

				// Only the first store whose id matches is processed.
				break;
			}
		}

		// Items of other stores stay only in the saved JSON, not in the in-memory cart.
		for (int i = 0; i < teampArrayAllCart.size(); i++) {
			if (teampArrayAllCart.get(i).getStoreId()
					.equalsIgnoreCase(storeId)) {
				for (int j = 0; j < teampArrayAllCart.get(i).getArrayCart()
						.size(); j++) {
					UserDefaults.arrayCart.add(teampArrayAllCart.get(i)
							.getArrayCart().get(j));
				}

			}
		}

		Gson gsonStore = new Gson();
		// A store whose cart became empty is still saved, with an empty list.
		String jsonMyCart = gsonStore.toJson(teampArrayAllCart);
		CustomUIConstants.setPreference(getApplicationContext(), jsonMyCart,
				"Cart_Pref");

		// The time screen is closed before the purchase screen opens, so Back does not return to
		// it.
		finish();
		Intent purchaseIntent = new Intent(getApplicationContext(),
				PurchaseViewFragment.class);
		startActivity(purchaseIntent);
	}


	/**
	 * Callback for the order post. Only status "1" counts as success; any other status, an error
	 * or a null reply all show the same "not available" toast.
	 */
	@Override
	public void getOrderDetails(OrderResponseData orderData, Exception err) {

		if (err == null && orderData != null) {

			if (orderData.getStatus().equalsIgnoreCase("1")) {

				CustomUIConstants.showToast(getApplicationContext(),
						getResources().getString(R.string.order_sucess));
				// clearCart finishes this activity and opens the purchase screen before the
				// progress dialog is dismissed.
				clearCart();
				progress.dismiss();
			} else {
				CustomUIConstants
						.showToast(
								getApplicationContext(),
								getResources().getString(
										R.string.order_not_availabe_on_day));
				progress.dismiss();
			}

		} else {
			CustomUIConstants.showToast(getApplicationContext(),
					getResources()
							.getString(R.string.order_not_availabe_on_day));
			progress.dismiss();
		}
	}

	/**
	 * Fills the slot grids for one weekday. Hours come from the first store settings entry of the
	 * order type, else from the first entry.
	 * The day name is matched against array_week_days in Monday to Sunday order, so both it and
	 * getDayOfweek must use the same locale. An unmatched or empty day leaves hoursDetail null,
	 * and no slots are built.
	 */
	private void setTimer(String day) {
		HoursData hoursData = new HoursData();
		String type = "take_away";
		if (getIntent().getExtras()!=null && getIntent().getExtras().containsKey("delivery")) {
			type = "delivery";
		}
		// The first settings entry whose type matches wins, and entry 0 serves as the fallback
		// until then. With entries [delivery, take_away] and type "take_away", i=0 sets the
		// fallback and i=1 matches and breaks.
		for (int i = 0; i < UserDefaults.storeSettings.size(); i++) {
			if(UserDefaults.storeSettings.get(i).getType().equalsIgnoreCase(type)) {
				hoursData = UserDefaults.storeSettings.get(i).getHours();
				break;
			}else if (i == 0) {
				hoursData = UserDefaults.storeSettings.get(i).getHours();
			}
		}
		DayTimeDetails hoursDetail =new DayTimeDetails();

		if (hoursData != null) {
			String[] weekArray = getApplicationContext().getResources()
					.getStringArray(R.array.array_week_days);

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
				// An opening value of 1 means one full-day window; any other value means separate
				// morning and evening windows.
				int isFullday = CustomUIConstants
						.validateInteger(hoursDetail.getOpening());
				Date endDate =new Date();
				Date startDate =new Date();
				Date morningStartDate =new Date();
				Date morningEndDate =new Date();
				Date eveStartDate =new Date();
				Date eveEndDate =new Date();
				Boolean isUserAllowedDuringService = false;
				// Status "1" lets slots run up to the pickup time, and "0" only up to the "before"
				// time. Any other value is treated like "0".
				if (hoursData.getOrder_service_status()
						.equalsIgnoreCase("0")) {
					isUserAllowedDuringService = false;

				} else if (hoursData.getOrder_service_status()
						.equalsIgnoreCase("1")) {
					isUserAllowedDuringService = true;

				}
				if (isFullday == 1) {
					isFullDay = true;
					/* store is open full day */

					startDate = getDateFromTime(hoursDetail
							.getFullday().getOrder_till());
					if (isUserAllowedDuringService) {
						endDate = getDateFromTime(hoursDetail
								.getFullday().getPickup());
					} else {
						endDate = getDateFromTime(hoursDetail
								.getFullday().getBefore());
					}

					// split start and end time into hour and minute

					Calendar calendarOriginalStart = Calendar.getInstance();
					calendarOriginalStart.setTime(startDate);
					int originalStartHour = calendarOriginalStart
							.get(Calendar.HOUR_OF_DAY);
					int originalStartMinute = calendarOriginalStart
							.get(Calendar.MINUTE);

					Calendar calendarEnd = Calendar.getInstance();
					calendarEnd.setTime(endDate);
					endHour = calendarEnd.get(Calendar.HOUR_OF_DAY);
					endHourMin = calendarEnd.get(Calendar.MINUTE);


					// A full day uses only the morning grid, and the evening section is hidden
					// below.
					setHours(originalStartHour, originalStartMinute, endHour,
							endHourMin, gridMorHours,startDate);

				} else {
					isFullDay = false;
					/*
					 * store is open for morning and evening both.
					 */

					/* fetch morning start time from settings */
					morningStartDate = getDateFromTime(hoursDetail
							.getMorning().getOrder_till());
					if (isUserAllowedDuringService) {
						morningEndDate = getDateFromTime(hoursDetail
								.getMorning().getPickup());

					} else {
						morningEndDate = getDateFromTime(hoursDetail
								.getMorning().getBefore());

					}

					/* fetch evening start time from settings */
					eveStartDate = getDateFromTime(hoursDetail.getEvening()
							.getOrder_till());
					if (isUserAllowedDuringService) {
						eveEndDate = getDateFromTime(hoursDetail.getEvening()
								.getPickup());

					} else {
						eveEndDate = getDateFromTime(hoursDetail.getEvening()
								.getBefore());
					}

					/*
					 * split above times into hour and minute
					 */
					Calendar calendarOriginalStart = Calendar.getInstance();
					calendarOriginalStart.setTime(morningStartDate);
					int originalStartHour = calendarOriginalStart
							.get(Calendar.HOUR_OF_DAY);
					int originalStartMinute = calendarOriginalStart
							.get(Calendar.MINUTE);

					Calendar calendarEnd = Calendar.getInstance();
					// The evening grid ends at the evening end time, stored in endHour and
					// endHourMin.
					calendarEnd.setTime(eveEndDate);
					endHour = calendarEnd.get(Calendar.HOUR_OF_DAY);
					endHourMin = calendarEnd.get(Calendar.MINUTE);

					Calendar calendarMiidleStart = Calendar.getInstance();
					calendarMiidleStart.setTime(morningEndDate);
					int morEndHour = calendarMiidleStart
							.get(Calendar.HOUR_OF_DAY);
					int morEndMinute = calendarMiidleStart
							.get(Calendar.MINUTE);

					setHours(originalStartHour, originalStartMinute, morEndHour,
							morEndMinute, gridMorHours,morningStartDate);

					Calendar calendarOriginalEveStart = Calendar.getInstance();
					calendarOriginalEveStart.setTime(eveStartDate);
					int originalEveStartHour = calendarOriginalEveStart
							.get(Calendar.HOUR_OF_DAY);
					int originalEveStartMinute = calendarOriginalEveStart
							.get(Calendar.MINUTE);

					Calendar calendarMiidleEnd = Calendar.getInstance();
					// This calendar is also set from eveStartDate, so eveStartHour and
					// eveEndMinute both describe the evening start.
					calendarMiidleEnd.setTime(eveStartDate);
					int eveStartHour = calendarMiidleEnd
							.get(Calendar.HOUR_OF_DAY);
					int eveEndMinute = calendarMiidleEnd.get(Calendar.MINUTE);

					setHours(originalEveStartHour, originalEveStartMinute,
							endHour, endHourMin, gridEveHours,eveStartDate);

					// Minutes since midnight, so 14:30 gives 14 * 60 + 30 = 870.
					morningEndMinute = morEndHour * 60 + morEndMinute;
					eveningStartMinute = eveStartHour * 60 + eveEndMinute;
				}
			}
			// This runs even when no weekday matched, and isFullDay then keeps its previous value,
			// which is true on first use.
			if (isFullDay) {
				layoutEvening.setVisibility(View.GONE);
				textMorning.setVisibility(View.GONE);
			} else {
				textMorning.setText(getResources().getString(R.string.text_morning));
				textEvening.setText(getResources().getString(R.string.text_evening));
			}
		}
	}

	@SuppressLint("SimpleDateFormat")
	private Date getDateFromTime(String time) {
		String date = submitDate + " " + time + ":00";
		SimpleDateFormat parseFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date formatDate = null;
		try {
			formatDate = parseFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		formatDate = CustomUIConstants
				.convertDateToLocalTimeZoneForDate(formatDate);
		return formatDate;
	}

	@SuppressLint("SimpleDateFormat")
	private String getMonthFromString(String strDate) {
		SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat newFormat = new SimpleDateFormat("MMM");
		String newDate = "";
		try {
			Date date = originalFormat.parse(strDate);
			newDate = newFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newDate;
	}

	@SuppressLint("SimpleDateFormat")
	private String getDayOfweek(String strDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
		Date dateCur;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String weekday_name = "";
		try {
			dateCur = df.parse(strDate);
			weekday_name = sdf.format(dateCur);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return weekday_name;

	}

	/**
	 * Reformats a yyyy-MM-dd date as two-digit day, full month name and four-digit year, or
	 * returns "" if parsing fails. Despite its name, weekday_name holds the whole formatted date.
	 */
	private String getDateInFormat(String strDate) {

		SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy");
		Date dateCur;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String weekday_name = "";
		try {
			dateCur = df.parse(strDate);
			weekday_name = sdf.format(dateCur);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return weekday_name;
	}

	/**
	 * Shows a dialog that cannot be dismissed by Back or outside taps and asks for the missing
	 * profile details. Valid input is used at once to build and post the order; the typed values
	 * are only passed to createRequestData, not stored back in UserDefaults.userData here.
	 */
	private void setFillDataDialogue(String name, String email, String phone) {

		final Dialog dialog = new Dialog(ChooseHourFragment.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.alert_add_missingfield);

		Button btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit);
		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		TextView textHeadAlert = (TextView) dialog
				.findViewById(R.id.textHeadAlert);
		final EditText editName = (EditText) dialog.findViewById(R.id.editName);
		final EditText editPhone = (EditText) dialog
				.findViewById(R.id.editTelephone);
		final EditText editEmail = (EditText) dialog
				.findViewById(R.id.editEmail);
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
				String name1 = editName.getText().toString().trim();
				String email1 = editEmail.getText().toString().trim();
				String phone1 = editPhone.getText().toString().trim();
				// Validation shows its own toast on failure and keeps the dialog open for
				// correction.
				if (validateData(name1, phone1, email1)) {

					InputMethodManager imm = (InputMethodManager) getApplicationContext()
							.getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(editPhone.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(editEmail.getWindowToken(), 0);

					// The first word is the first name and the rest the last name: "Ann Marie Lee"
					// gives first name "Ann" and last name "Marie Lee". A single word becomes the
					// first name and leaves the last name empty.
					String[] data = name1.split(" ");
					String firstName = "", lastName = "";

					if (data.length == 1) {
						firstName = name1;
					} else {
						firstName = data[0];
						// The substring starts right after the first word and is trimmed. "Ann
						// Lee" splits into three parts because of the double space, yet still
						// gives last name "Lee".
						lastName = name1.substring(data[0].length()).trim();

					}
					dialog.dismiss();

					createRequestData(firstName, lastName, phone1, email1);

				}

			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override

			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getApplicationContext()
						.getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(editPhone.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(editEmail.getWindowToken(), 0);

				dialog.dismiss();

			}
		});

		dialog.show();

	}

	/**
	 * The same dialog as setFillDataDialogue, used on the online-payment path. After validation,
	 * its submit handler hides the keyboard and closes the dialog.
	 */
	private void setFillDataDialogueForOnline(String name, String email, String phone) {

		final Dialog dialog = new Dialog(ChooseHourFragment.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.alert_add_missingfield);

		Button btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit);
		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		TextView textHeadAlert = (TextView) dialog
				.findViewById(R.id.textHeadAlert);
		final EditText editName = (EditText) dialog.findViewById(R.id.editName);
		final EditText editPhone = (EditText) dialog
				.findViewById(R.id.editTelephone);
		final EditText editEmail = (EditText) dialog
				.findViewById(R.id.editEmail);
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
				String name1 = editName.getText().toString().trim();
				String email1 = editEmail.getText().toString().trim();
				String phone1 = editPhone.getText().toString().trim();
				if (validateData(name1, phone1, email1)) {

					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(editPhone.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(editEmail.getWindowToken(), 0);

					String[] data = name1.split(" ");
					String firstName = "", lastName = "";

					// A one-word name leaves both firstName and lastName empty on this path.
					if (data.length != 1) {
						firstName = data[0];
						lastName = name1.substring(data[0].length()).trim();

					}
					dialog.dismiss();

					if (getIntent().getExtras().containsKey("delivery")) {
					}

				}

			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(editPhone.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(editEmail.getWindowToken(), 0);

				dialog.dismiss();

			}
		});

		dialog.show();

	}

	/**
	 * All three values must be non-blank before the email format is checked with checkEmail. Name
	 * and phone are checked only for being non-blank, and each failure shows one toast.
	 */
	private Boolean validateData(String name, String phone, String email) {
		Boolean isValid = true;
		if (email.trim().length() == 0 || phone.trim().length() == 0
				|| name.trim().length() == 0) {
			isValid = false;
			CustomUIConstants.showToast(getApplicationContext(),
					getResources().getString(R.string.please_fill_all_details));
		} else {
			// Check email Format

			if (!(CustomUIConstants.checkEmail(email))) {
				isValid = false;
				CustomUIConstants
						.showToast(getApplicationContext(),
								getResources().getString(
										R.string.emailid_not_valid));
			}

		}

		return isValid;
	}

	@SuppressLint("SimpleDateFormat")
	private Boolean isLater(Date datePrev, Date dateCur) {
		Boolean isGreater;
		try {
			// convert date to proper format for comparison

			SimpleDateFormat originalFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			try {
				// Formatting and re-parsing at whole-second precision drops milliseconds, so a
				// current time of 10:00:00.500 is compared as 10:00:00.
				String date = originalFormat.format(dateCur);
				dateCur = originalFormat.parse(date);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (datePrev.compareTo(dateCur) > 0) {
				// datePrev is later
				isGreater = true;
			} else {
				isGreater = false;
			}

		} catch (Exception e) {
			isGreater = false;
		}

		return isGreater;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String buttonText = ((android.app.AlertDialog) dialog).getButton(which)
				.getText().toString();
		if (!buttonText.equalsIgnoreCase(getResources().getString(
				R.string.add_it))
				&& buttonText.equalsIgnoreCase(getResources().getString(
				R.string.not_now))) {
			dialog.cancel();
		}
	}

	/**
	 * Builds one slot every 15 minutes from the start to the end time, both included, and appends
	 * them to the list chosen by the grid's tag. It then attaches an adapter to the grid, or hides
	 * the section when its list is empty. Start 600 and end 645 give 10:00, 10:15, 10:30 and
	 * 10:45.
	 */
	private void setHours(int startHour,
			int startMin, int endHour, int endMin,
			ExpandableHeightGridView gridHours,Date startDate) {

		int startMinutes = startHour * 60 + startMin;
		int endMinutes = endHour * 60 + endMin;

		/*
		 * if the opening time has already passed, start from the current
		 * time rounded up to the next quarter hour
		 */
		if (!isLater(startDate, new Date())) {

			Date currentDate=new Date();
			
			Calendar calendarStart = Calendar.getInstance();
			calendarStart.setTime(currentDate);
			int currentHour = calendarStart.get(Calendar.HOUR_OF_DAY);
			int currentMinute = calendarStart.get(Calendar.MINUTE);
			
			if(currentMinute%15==0){
				startMinutes = currentHour * 60
						+ (currentMinute);
			}else{
				
				startMinutes = currentHour * 60
						+ (currentMinute) + (15-(currentMinute%15));
			}
				
		}

		ArrayList<HoursSelectedData> hoursArray = new ArrayList<HoursSelectedData>();
		// If the start is already past the end, no slot is added and the section is hidden below.
		while (endMinutes >= startMinutes) {
			String finalMin = "";
			int min = startMinutes % 60;
			// Only the minutes are zero-padded, and only when they are 0. The hour is not padded,
			// so 9:00 is written as "9:00" and 9:30 as "9:30".
			if (min == 0) {
				finalMin = "00";
			} else {
				finalMin = min + "";
			}

			HoursSelectedData data = new HoursSelectedData();
			data.setSelected(false);
			data.setHour(startMinutes / 60 + ":" + finalMin);
			hoursArray.add(data);
			startMinutes = startMinutes + 15;

			// Each slot is also added to the shared list, because onResume, the adapters and the
			// confirm handler read those lists rather than hoursArray.
			if (gridHours.getTag().equals(0)) {
				arrayMorngHours.add(data);
			} else if (gridHours.getTag().equals(1)) {
				arrayEveHours.add(data);
			}
		}
		gridHours.setExpanded(true);

		if (gridHours.getTag().equals(0)) {
			if (arrayMorngHours.size() == 0) {
				layoutMorning.setVisibility(View.GONE);
			}
			// A new adapter wraps the shared list on every call, so selections from an earlier
			// adapter do not carry over after onResume clears the lists.
			hoursMorngAdapter = new HoursMorngAdapter(arrayMorngHours);
			gridHours.setAdapter(hoursMorngAdapter);
		} else if (gridHours.getTag().equals(1)) {
			if (arrayEveHours.size() == 0) {
				layoutEvening.setVisibility(View.GONE);
			}
			hoursEveAdapter = new HoursEveAdapter(arrayEveHours);
			gridHours.setAdapter(hoursEveAdapter);
		}

		// Grid item clicks do nothing; selection is handled by the button listeners inside the
		// adapters.
		gridHours.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

	}

	/**
	 * Shows the morning slots as buttons and keeps at most one of them selected. A pick here can
	 * clear a pick in the evening grid.
	 */
	public class HoursMorngAdapter extends BaseAdapter {

		ArrayList<HoursSelectedData> hoursArray = new ArrayList<HoursSelectedData>();

		public HoursMorngAdapter(ArrayList<HoursSelectedData> array) {
			this.hoursArray = array;
		}

		@Override
		public int getCount() {
			return hoursArray.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null, so callers must read slots from hoursArray rather than through
			// getItem.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int pos, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// Row views are inflated once and reused through the ViewHolder stored in the view's
			// tag.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.custom_hour_btn, parent, false);
				holder = new ViewHolder();
				assert convertView != null;
				holder.btnHour = (Button) convertView.findViewById(R.id.btnHour);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.btnHour.setText(hoursArray.get(pos).getHour());

			final int position = pos;
			// The listener is set again on every bind, so a recycled button always acts on its
			// current position.
			holder.btnHour.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping an unselected slot selects only that slot and sets selectedTime;
					// tapping the selected slot clears it and empties selectedTime.
					selectedTime = hoursArray.get(position).getHour();

					if (!hoursArray.get(position).getSelected()) {

						isMorningGridSelected = true;
						selectedTime = hoursArray.get(position).getHour();
						Log.v("selected :: ", selectedTime);

						for (int i = 0; i < hoursArray.size(); i++) {
							if (i == position) {
								hoursArray.get(position).setSelected(true);
							} else {
								hoursArray.get(i).setSelected(false);
							}
						}

						/*
						 * clear the evening selection when a morning hour is picked
						 */
						if (!isFullDay && isEveningGridSelected) {

							if (hoursArray.get(position).getSelected()) {
								for (int i = 0; i < arrayEveHours.size(); i++) {
									arrayEveHours.get(i).setSelected(false);
									hoursEveAdapter.notifyDataSetChanged();

								}
							}
							// The flag was true here, so toggling it sets it to false.
							isEveningGridSelected = !isEveningGridSelected;

						}

					

					} else {
						hoursArray.get(position).setSelected(false);

						selectedTime = "";
					}

					// Redraws this grid so the new selection styling shows.
					notifyDataSetChanged();

				}
			});

			// The style is set on every bind, because a recycled view may still carry the style of
			// another slot.
			if (!hoursArray.get(pos).getSelected()) {
				holder.btnHour.setBackgroundResource(R.drawable.bg_hours);
				holder.btnHour.setTextColor(getResources().getColor(
						R.color.bg_hour_color));
			} else {
				holder.btnHour.setBackgroundResource(R.drawable.bg_gradiant_main);
				holder.btnHour.setTextColor(Color.WHITE);
			}

			return convertView;
		}

		class ViewHolder {
			Button btnHour;
		}
	}

	/**
	 * Mirror of HoursMorngAdapter for the evening slots. A pick here clears any morning pick on a
	 * split day.
	 */
	public class HoursEveAdapter extends BaseAdapter {

		ArrayList<HoursSelectedData> hoursArray = new ArrayList<HoursSelectedData>();

		public HoursEveAdapter(ArrayList<HoursSelectedData> array) {

			this.hoursArray = array;
		}

		@Override
		public int getCount() {
			return hoursArray.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int pos, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.custom_hour_btn, parent, false);
				holder = new ViewHolder();
				assert convertView != null;
				holder.btnHour = (Button) convertView.findViewById(R.id.btnHour);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.btnHour.setText(hoursArray.get(pos).getHour());

			final int position = pos;
			holder.btnHour.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectedTime = hoursArray.get(position).getHour();

					if (!hoursArray.get(position).getSelected()) {

						isEveningGridSelected = true;
						selectedTime = hoursArray.get(position).getHour();
						Log.v("selected :: ", selectedTime);

						for (int i = 0; i < hoursArray.size(); i++) {
							if (i == position) {
								hoursArray.get(position).setSelected(true);
							} else {
								hoursArray.get(i).setSelected(false);
							}
						}
						// On a split day, when the morning grid held the pick, every morning slot
						// is cleared and its grid redrawn, and the morning flag is reset.
						if (!isFullDay && isMorningGridSelected) {

							if (hoursArray.get(position).getSelected()) {
								for (int i = 0; i < arrayMorngHours.size(); i++) {
									arrayMorngHours.get(i).setSelected(false);
									hoursMorngAdapter.notifyDataSetChanged();

								}
							}
							isMorningGridSelected = !isMorningGridSelected;

						}
					} else {
						hoursArray.get(position).setSelected(false);

						selectedTime = "";
					}

					notifyDataSetChanged();

				}
			});

			// The style is set on every bind, because a recycled view may still carry the style of
			// another slot.
			if (!hoursArray.get(pos).getSelected()) {
				holder.btnHour.setBackgroundResource(R.drawable.bg_hours);
				holder.btnHour.setTextColor(getResources().getColor(
						R.color.bg_hour_color));
			} else {
				holder.btnHour.setBackgroundResource(R.drawable.bg_gradiant_main);
				holder.btnHour.setTextColor(Color.WHITE);
			}

			return convertView;
		}

		class ViewHolder {
			Button btnHour;
		}
	}

	/**
	 * Only getOrderDetails reacts to replies; this and the next two listener callbacks do nothing
	 * on this screen.
	 */
	@Override
	public void getFirstPaymentDetails(
			PaymentResponseData paymentFirstResponseData, Exception err) {

	}

	@Override
	public void getPayInDetails(PayInResponseData payInResponseData,
			Exception err) {

	}

	@Override
	public void getPaymentOrderDetails(
			PaymentOrderResponsedata paymentOrderResponsedata, Exception err) {

	}

}
