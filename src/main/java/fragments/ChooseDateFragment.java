/*
 * An activity that shows a month calendar for picking an order date and then works out the
 * 15-minute time slots that can be booked on it. The order type is "delivery" when the launching
 * intent carries a "delivery" extra, otherwise "take_away". That type picks the
 * UserDefaults.storeSettings entry used to mark holidays and to read opening hours. The calendar
 * is rebuilt in each onResume, and onSelectDate drives the rest: it stores submitDate, then
 * moveToChooseHour clears the two shared slot lists and refills them through setTimer and
 * setHours. If any slot results, ChooseHourFragment is started with the date and the optional cart
 * data.
 */
package fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mmv.general.calenderclass.CaldroidFragment;
import com.mmv.general.calenderclass.CaldroidListener;
import com.synolix.makemevip.R;

import constant.CustomUIConstants;
import constant.UserDefaults;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import modelclass.CartRequestData;
import modelclass.DayTimeDetails;
import modelclass.HoursData;
import modelclass.HoursDetail;
import modelclass.HoursSelectedData;

public class ChooseDateFragment extends FragmentActivity implements
		OnClickListener {
	View mainView;
	TextView textHeading;
	ImageView btnBack;
	static Typeface openSenceBold, openSenceRegular;
	private CaldroidFragment caldroidFragment;
	/**
	 * The selected date as yyyy-MM-dd; getDateFromTime prefixes every "HH:mm" time with it, so it
	 * must be set in onSelectDate before setTimer runs.
	 */
	String submitDate = "";
	/**
	 * Slots for a full-day or morning window (gridHours 0); this list and the evening list below
	 * are cleared and refilled on every date selection, and only their emptiness decides whether
	 * the next screen opens.
	 */
	ArrayList<HoursSelectedData> arrayMorngHours = new ArrayList<HoursSelectedData>();
	/**
	 * Slots for the evening window of a split day (gridHours 1).
	 */
	ArrayList<HoursSelectedData> arrayEveHours = new ArrayList<HoursSelectedData>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hide the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choose_date);
		// Runs after setContentView because findViewById needs the inflated layout.
		init();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Building the calendar here means that returning from the hour screen replaces the
		// calendar with a fresh one, showing the current month and today's markings.
		initCalender();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@SuppressLint("SimpleDateFormat")
	private void initCalender() {
		final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// Setup caldroid fragment
		caldroidFragment = new CaldroidFragment();
		// Setup arguments
		Bundle args = new Bundle();
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so 1 is added; in March the argument becomes 3.
		args.putInt("month", cal.get(Calendar.MONTH) + 1);
		args.putInt("year", cal.get(Calendar.YEAR));
		args.putBoolean("enableSwipe", true);
		args.putInt("startDayOfWeek",
				CaldroidFragment.MONDAY);
		// Called after the fragment is constructed so that its null check passes, and before it is
		// attached, so the colours and limits are in place when it first draws.
		setCustomResourceForDates();
		caldroidFragment.setArguments(args);
		FragmentTransaction t = getSupportFragmentManager()
				.beginTransaction();
		// replace swaps out the calendar left by an earlier onResume in the same container.
		t.replace(R.id.calendar1, caldroidFragment);
		t.commit();
		// Setup listener
		final CaldroidListener listener = new CaldroidListener() {

			@Override
			public void onSelectDate(Date date, View view) {
				// Formatted as yyyy-MM-dd, the same pattern that getDayOfweek and getDateFromTime
				// parse.
				String mainDate = formatter.format(date);
				submitDate = mainDate;
				moveToChooseHour(mainDate);
			}

			@Override
			public void onChangeMonth(int month, int year) {
			}

			@Override
			public void onLongClickDate(Date date, View view) {
				Toast.makeText(getApplicationContext(),
						"Long click " + formatter.format(date),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCaldroidViewCreated() {
				caldroidFragment.getLeftArrowButton();
			}

		};

		// Setup Caldroid
		caldroidFragment.setCaldroidListener(listener);

	}

	/**
	 * Builds the slots for mainDate from its weekday name. When both lists stay empty, it shows
	 * the not-available toast and stays on this screen. Otherwise it forwards "date" and any
	 * "delivery" CartRequestData from the launching intent to ChooseHourFragment.
	 */
	private void moveToChooseHour(String mainDate) {
		arrayEveHours.clear();
		arrayMorngHours.clear();
		setTimer(getDayOfweek(mainDate));
		// Both lists are empty on a closed day, when the weekday matches no configured day, or
		// when every slot time has already passed.
		if (arrayEveHours.size() == 0 && arrayMorngHours.size() == 0) {
			CustomUIConstants.showToast(getApplicationContext(), getResources()
					.getString(R.string.order_not_availabe_on_day));
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("date", mainDate);
			if (getIntent().getExtras()!=null && getIntent().getExtras().containsKey("delivery")) {
				CartRequestData requestData = (CartRequestData) getIntent()
						.getExtras().getSerializable("delivery");
				bundle.putSerializable("delivery", requestData);
			}		
			Intent intent = new Intent(getApplicationContext(),
					ChooseHourFragment.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void setCustomResourceForDates() {
		Calendar cal = Calendar.getInstance();
		long time = cal.getTimeInMillis(); 
		// The minimum is now minus 5000 ms, so today stays selectable while every earlier day
		// falls below the minimum.
		time = time -5000L;
		Date minDate = new Date(time);
		if (caldroidFragment != null) {
			Date todayDate = Calendar.getInstance().getTime();
			caldroidFragment.setBackgroundResourceForDate(R.color.blue,
					todayDate);
			caldroidFragment.setTextColorForDate(R.color.white, todayDate);
			caldroidFragment.setMinDate(minDate);
		}

		//Holidays

		String type = "take_away";
		if (getIntent().getExtras()!=null && getIntent().getExtras().containsKey("delivery")) {
			type = "delivery";
		}
		ArrayList<Date> disabledDates = new ArrayList<Date>();
		Boolean isHoliday = false;
		// Only the first entry whose type matches is examined; the break at the end of the block
		// leaves the loop after it whether or not it has holidays.
		for (int i = 0; i < UserDefaults.storeSettings.size(); i++) {
			if (UserDefaults.storeSettings.get(i).getType()
					.equalsIgnoreCase(type)) {

				Date currentDate = new Date();
				final SimpleDateFormat finalFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm");
				String mydate = finalFormat.format(currentDate);
				try {
					finalFormat.parse(mydate);
				} catch (Exception e) {

				}

				// At least one holiday range must exist, but the one chosen for the current type
				// may still be null, which is why data is checked again below.
				if (UserDefaults.storeSettings.get(i).getHolidays() != null
						&& (UserDefaults.storeSettings.get(i).getHolidays()
								.getHolidayTakeAway() != null || UserDefaults.storeSettings
								.get(i).getHolidays().getHolidayDelivery() != null)) {

					HoursDetail data = new HoursDetail();
					if (type.equalsIgnoreCase("delivery")) {
						data = UserDefaults.storeSettings.get(i).getHolidays()
								.getHolidayDelivery();
					} else {
						data = UserDefaults.storeSettings.get(i).getHolidays()
								.getHolidayTakeAway();
					}
					if (data != null) {
						// Holiday range
						Date holidayFrom = CustomUIConstants
								.convertDateToLocalTimeZoneFor(CustomUIConstants
										.convertStringToDate(data.getFrom(),
												"yyyy-MM-dd HH:mm"));
						Date holidayTo = CustomUIConstants
								.convertDateToLocalTimeZoneFor(CustomUIConstants
										.convertStringToDate(data.getTo(),
												"yyyy-MM-dd HH:mm"));

						if (holidayFrom != null && holidayTo != null) {
							try {
								Calendar cal1 = Calendar.getInstance();
								cal1.setTime(holidayFrom);
								Calendar cal2 = Calendar.getInstance();
								cal2.setTime(holidayTo);
								// Steps one day at a time while keeping the start's time of day. A
								// range from 10:00 on one day to 09:00 two days later marks only
								// two days, because the third step, at 10:00, is after the end.
								while (!cal1.after(cal2)) {
									caldroidFragment
											.setBackgroundResourceForDate(
													R.color.bg_btn_loyalty,
													cal1.getTime());
									caldroidFragment.setTextColorForDate(
											R.color.white, cal1.getTime());
									// Each marked day is also collected so that it can be made
									// unselectable.
									disabledDates.add(cal1.getTime());
									cal1.add(Calendar.DATE, 1);
								}
								isHoliday = true;
							} catch (Exception e) {

							}
						}
					}
				}

				break;
			}
		}
		// The disabled dates are applied only when a holiday range was actually walked.
		if (isHoliday) {
			caldroidFragment.setDisableDates(disabledDates);
		}
	}

	/*********************************************************
	 * ************************* Init the view
	 *********************************************************/

	private void init() {
		UserDefaults.login_from_carts = false;
		textHeading = (TextView) findViewById(R.id.textHeading);
		btnBack = (ImageView) findViewById(R.id.btnBack);
		textHeading.setText(getResources().getString(R.string.choosedate));
		btnBack.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnBack:
			finish();
			break;
		default:
			break;
		}
	}

	@SuppressLint("SimpleDateFormat")
	private String getDayOfweek(String strDate) {
		String strCurDate = "";

		SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

		try {
			Date dateCur = df.parse(strDate);
			strCurDate = sdf.format(dateCur);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return strCurDate;
	}

	/**
	 * Picks the hours of the first storeSettings entry of the order type, falling back to the
	 * first entry, then the day's schedule for that weekday, and converts its windows into slots.
	 */
	private void setTimer(String day) {
		HoursData hoursData = new HoursData();
		String type = "take_away";
		if (getIntent().getExtras()!=null && getIntent().getExtras().containsKey("delivery")) {
			type = "delivery";
		}
		// Use the first store settings entry of the order type, else the first entry
		for (int i = 0; i < UserDefaults.storeSettings.size(); i++) {
			if (UserDefaults.storeSettings.get(i).getType()
					.equalsIgnoreCase(type)) {
				hoursData = UserDefaults.storeSettings.get(i).getHours();
				break;
			} else if (i == 0) {
				hoursData = UserDefaults.storeSettings.get(i).getHours();
			}
		}

		DayTimeDetails hoursDetail = new DayTimeDetails();
		// With no hours data, nothing is added, so moveToChooseHour shows the not-available toast.
		if (hoursData != null) {
			String[] weekArray = getResources().getStringArray(
					R.array.array_week_days);
			// Array positions 0 to 6 are matched to Monday through Sunday in that order; a name
			// that matches none gives a null schedule and no slots.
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
				// An opening value of 1 means one full-day window; any other value splits the day
				// into a morning window and an evening window.
				int isFullday = CustomUIConstants.validateInteger(hoursDetail
						.getOpening());
				Date startMinDate = new Date();
				Date endMinDate = new Date();
				Date orgStartMinDate = new Date();
				Date orgEndMinDate = new Date();
				Date morOrgStartMinDate = new Date();
				Date morOrgEndMinDate = new Date();
				Boolean isUserAllowedDuringService = false;
				// With status "1" each window ends at its pickup time; with "0" or any other
				// value, it ends at its before time.
				if (hoursData.getOrder_service_status().equalsIgnoreCase("0")) {
					isUserAllowedDuringService = false;
				} else if (hoursData.getOrder_service_status().equalsIgnoreCase(
						"1")) {
					isUserAllowedDuringService = true;
				}
				if (isFullday == 1) {
					// Startmin and endmin date
					orgStartMinDate = getDateFromTime(
							hoursDetail.getFullday().getOrder_till());
					if (isUserAllowedDuringService) {
						endMinDate = getDateFromTime(
								hoursDetail.getFullday().getPickup());
					} else {
						endMinDate = getDateFromTime(
								hoursDetail.getFullday().getBefore());
					}

					Calendar calendarOriginalStart = Calendar.getInstance();
					calendarOriginalStart.setTime(orgStartMinDate);
					int originalStartHour = calendarOriginalStart
							.get(Calendar.HOUR_OF_DAY);
					int originalStartMinute = calendarOriginalStart
							.get(Calendar.MINUTE);
					// original Ending date
					Calendar calendarEnd = Calendar.getInstance();
					calendarEnd.setTime(endMinDate);
					int endHour = calendarEnd.get(Calendar.HOUR_OF_DAY);
					int endHourMin = calendarEnd.get(Calendar.MINUTE);
					// The full day goes into the morning list (gridHours 0), from order_till to
					// the chosen end.
					setHours(originalStartHour, originalStartMinute, endHour,
							endHourMin, 0, orgStartMinDate);
				} else {
					// Startmin and endmin date
					morOrgStartMinDate = getDateFromTime(
							hoursDetail.getMorning().getOrder_till());
					if (isUserAllowedDuringService) {
						morOrgEndMinDate = getDateFromTime(
								hoursDetail.getMorning().getPickup());
					} else {
						morOrgEndMinDate = getDateFromTime(
								hoursDetail.getMorning().getBefore());
					}
					orgStartMinDate = getDateFromTime(
							hoursDetail.getEvening().getOrder_till());
					if (isUserAllowedDuringService) {
						endMinDate = getDateFromTime(
								hoursDetail.getEvening().getPickup());
					} else {
						endMinDate = getDateFromTime(
								hoursDetail.getEvening().getBefore());
					}
					Calendar calendarOriginalStart = Calendar.getInstance();
					calendarOriginalStart.setTime(morOrgStartMinDate);
					int originalStartHour = calendarOriginalStart
							.get(Calendar.HOUR_OF_DAY);
					int originalStartMinute = calendarOriginalStart
							.get(Calendar.MINUTE);
					// original Ending date
					Calendar calendarEnd = Calendar.getInstance();
					calendarEnd.setTime(endMinDate);
					int endHour = calendarEnd.get(Calendar.HOUR_OF_DAY);
					int endHourMin = calendarEnd.get(Calendar.MINUTE);
					// middle Starting date
					Calendar calendarMiidleStart = Calendar.getInstance();
					calendarMiidleStart.setTime(morOrgEndMinDate);
					int morEndHour = calendarMiidleStart
							.get(Calendar.HOUR_OF_DAY);
					int morEndMinute = calendarMiidleStart.get(Calendar.MINUTE);

					setHours(originalStartHour, originalStartMinute,
							morEndHour, morEndMinute, 0, morOrgStartMinDate);

					Calendar calendarOriginalEveStart = Calendar.getInstance();
					calendarOriginalEveStart.setTime(orgStartMinDate);
					int originalEveStartHour = calendarOriginalEveStart
							.get(Calendar.HOUR_OF_DAY);
					int originalEveStartMinute = calendarOriginalEveStart
							.get(Calendar.MINUTE);
					// middle Ending date
					Calendar calendarMiidleEnd = Calendar.getInstance();
					calendarMiidleEnd.setTime(orgStartMinDate);
					int orgEndHour = calendarMiidleEnd
							.get(Calendar.HOUR_OF_DAY);
					int orgEndMin = calendarMiidleEnd.get(Calendar.MINUTE);

					setHours(originalEveStartHour, originalEveStartMinute,
							endHour, endHourMin, 1, orgStartMinDate);

				}

			}
		}
	}

	@SuppressLint("SimpleDateFormat")
	private Date getDateFromTime(String time) {
		// Adds seconds to the time, so "09:30" becomes submitDate + " 09:30:00". On a parse
		// failure, date stays null and is still passed to the time-zone conversion.
		String dateTime = submitDate + " " + time + ":" + "00";
		SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = parseFormat.parse(dateTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return CustomUIConstants.convertDateToLocalTimeZoneForDate(date);
	}

	@SuppressLint("SimpleDateFormat")
	private String getMonthFromString(String strDate) {
		String newDateString = "";
		SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat newFormat = new SimpleDateFormat("MMM");
		Date date;
		try {
			date = originalFormat.parse(strDate);
			newDateString = newFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newDateString;
	}

	private void setHours(int startHour, int startMin, int endHour,
			int endMin, int gridHours, Date startDate) {
		// Times are counted in minutes since midnight, so 9:30 is 570 and 18:00 is 1080.
		int startHourMin = (startHour * 60) + startMin;
		int endHourMin = (endHour * 60) + endMin;
		// When the window's start is not after the current time, slots start from the current time
		// rounded up to a quarter hour. At 10:07, 7 % 15 is 7, so 8 minutes are added, giving 615
		// (10:15); at 10:45 the start stays at 645.
		if (isLater(startDate, new Date()) == false) {
			// Start time already passed: begin at the next quarter hour from now
			Date startDate1 = new Date();
			Calendar calendarStart = Calendar.getInstance();
			calendarStart.setTime(startDate1);
			int currentHour = calendarStart.get(Calendar.HOUR_OF_DAY);
			int currentMinute = calendarStart.get(Calendar.MINUTE);
			if (currentMinute % 15 == 0) {
				startHourMin = (currentHour * 60) + currentMinute;
			} else {
				int nextAvalaibleHour = 15 - (currentMinute % 15);
				startHourMin = (currentHour * 60) + (currentMinute + nextAvalaibleHour);
			}
		}
		// Adds one slot every 15 minutes, up to and including the end. From 570 to 630 this gives
		// "9:30", "9:45", "10:00", "10:15" and "10:30"; hours are not zero-padded, and a start
		// after the end adds nothing.
		for (; startHourMin <= endHourMin;) {
			int min = startHourMin % 60;
			String finalMin = "";
			if (min == 0) {
				finalMin = "00";
			} else {
				finalMin = String.valueOf(min);
			}
			HoursSelectedData data = new HoursSelectedData();
			data.setSelected(false);
			data.setHour(String.valueOf(startHourMin / 60) + ":" + finalMin);
			startHourMin = startHourMin + 15;
			// gridHours 0 goes to the morning list and 1 to the evening list; any other value is
			// dropped.
			if (gridHours == 0) {
				arrayMorngHours.add(data);
			} else if (gridHours == 1) {
				arrayEveHours.add(data);
			}

		}
	}

	@SuppressLint("SimpleDateFormat")
	private Boolean isLater(Date datePrev, Date dateCur) {
		try {
			SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				String date = originalFormat.format(dateCur);
				dateCur = originalFormat.parse(date);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return datePrev.compareTo(dateCur) > 0 ? true : false;
		} catch (Exception ex) {
			return false;
		}
	}

}
