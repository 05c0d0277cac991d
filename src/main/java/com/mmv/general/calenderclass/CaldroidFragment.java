package com.mmv.general.calenderclass;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synolix.makemevip.OnSwipeTouchListener;
import com.synolix.makemevip.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * A month calendar: the month and year between a previous and a next button, a row of weekday
 * names and a grid of the month's days. Dates before the minimum date and the disabled dates are
 * greyed and can't be picked; a picked date goes to the CaldroidListener. Background and text
 * colours can be set for single dates.
 *
 * Arguments: "month" (1 to 12) and "year" of the first month shown, "enableSwipe" (a sideways
 * swipe on the grid changes the month) and "startDayOfWeek" (a Calendar day such as MONDAY).
 * Without them it shows the current month, weeks starting on Sunday.
 */
public class CaldroidFragment extends Fragment {

	public static final int SUNDAY = Calendar.SUNDAY;
	public static final int MONDAY = Calendar.MONDAY;

	private int month, year;
	private boolean enableSwipe;
	private int startDayOfWeek;

	// Dates are kept by their day, "yyyy-MM-dd", so the time of day does not matter.
	private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
	private final HashMap<String, Integer> backgroundForDateMap = new HashMap<String, Integer>();
	private final HashMap<String, Integer> textColorForDateMap = new HashMap<String, Integer>();
	private final ArrayList<String> disableDates = new ArrayList<String>();
	private String minDate;

	private CaldroidListener caldroidListener;
	private Button leftArrowButton, rightArrowButton;
	private TextView monthTitleTextView;
	private GridView dateGridView;
	private DateAdapter dateAdapter;

	public void setCaldroidListener(CaldroidListener caldroidListener) {
		this.caldroidListener = caldroidListener;
	}

	public Button getLeftArrowButton() {
		return leftArrowButton;
	}

	/**
	 * The background of the date's cell, a drawable or colour resource.
	 */
	public void setBackgroundResourceForDate(int backgroundRes, Date date) {
		backgroundForDateMap.put(dayFormat.format(date), backgroundRes);
		refreshView();
	}

	/**
	 * The text colour of the date's cell, a colour resource.
	 */
	public void setTextColorForDate(int textColorRes, Date date) {
		textColorForDateMap.put(dayFormat.format(date), textColorRes);
		refreshView();
	}

	/**
	 * Days before the day of minDate can't be picked.
	 */
	public void setMinDate(Date minDate) {
		this.minDate = minDate == null ? null : dayFormat.format(minDate);
		refreshView();
	}

	/**
	 * Replaces the dates that can't be picked.
	 */
	public void setDisableDates(ArrayList<Date> disableDateList) {
		disableDates.clear();
		for (Date date : disableDateList) {
			disableDates.add(dayFormat.format(date));
		}
		refreshView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Calendar today = Calendar.getInstance();
		month = today.get(Calendar.MONTH) + 1;
		year = today.get(Calendar.YEAR);
		startDayOfWeek = SUNDAY;
		Bundle args = getArguments();
		if (args != null) {
			month = args.getInt("month", month);
			year = args.getInt("year", year);
			enableSwipe = args.getBoolean("enableSwipe", false);
			startDayOfWeek = args.getInt("startDayOfWeek", SUNDAY);
		}

		View view = inflater.inflate(R.layout.calendar_view, container, false);
		leftArrowButton = (Button) view.findViewById(R.id.calendar_left_arrow);
		rightArrowButton = (Button) view.findViewById(R.id.calendar_right_arrow);
		monthTitleTextView = (TextView) view
				.findViewById(R.id.calendar_month_year_textview);
		dateGridView = (GridView) view.findViewById(R.id.calendar_gridview);

		// Weekday names, starting with startDayOfWeek
		LinearLayout weekdayLayout = (LinearLayout) view
				.findViewById(R.id.calendar_weekday_layout);
		String[] weekdays = new DateFormatSymbols().getShortWeekdays();
		for (int i = 0; i < 7; i++) {
			TextView weekday = new TextView(getActivity());
			weekday.setText(weekdays[(startDayOfWeek - 1 + i) % 7 + 1]);
			weekday.setGravity(Gravity.CENTER);
			weekday.setTextColor(getResources().getColor(
					R.color.calendar_weekday_text));
			weekdayLayout.addView(weekday, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}

		leftArrowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prevMonth();
			}
		});
		rightArrowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextMonth();
			}
		});

		dateAdapter = new DateAdapter();
		dateGridView.setAdapter(dateAdapter);
		dateGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Date date = dateAdapter.getItem(position);
				if (date != null && !isDisabled(date) && caldroidListener != null) {
					caldroidListener.onSelectDate(date, view);
				}
			}
		});
		dateGridView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						Date date = dateAdapter.getItem(position);
						if (date != null && !isDisabled(date)
								&& caldroidListener != null) {
							caldroidListener.onLongClickDate(date, view);
							return true;
						}
						return false;
					}
				});
		if (enableSwipe) {
			dateGridView.setOnTouchListener(new OnSwipeTouchListener(
					getActivity()) {
				public void onSwipeLeft() {
					nextMonth();
				}

				public void onSwipeRight() {
					prevMonth();
				}
			});
		}

		refreshView();
		if (caldroidListener != null) {
			caldroidListener.onCaldroidViewCreated();
		}
		return view;
	}

	private void prevMonth() {
		month--;
		if (month < 1) {
			month = 12;
			year--;
		}
		refreshView();
		if (caldroidListener != null) {
			caldroidListener.onChangeMonth(month, year);
		}
	}

	private void nextMonth() {
		month++;
		if (month > 12) {
			month = 1;
			year++;
		}
		refreshView();
		if (caldroidListener != null) {
			caldroidListener.onChangeMonth(month, year);
		}
	}

	private boolean isDisabled(Date date) {
		String day = dayFormat.format(date);
		// "yyyy-MM-dd" texts sort like the days they name
		if (minDate != null && day.compareTo(minDate) < 0) {
			return true;
		}
		return disableDates.contains(day);
	}

	/**
	 * Shows the month and its days again with the current settings. Before the view exists
	 * there is nothing to redraw; the settings are used when it is made.
	 */
	private void refreshView() {
		if (dateAdapter == null) {
			return;
		}
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month - 1, 1);
		monthTitleTextView.setText(new SimpleDateFormat("MMMM yyyy").format(cal
				.getTime()));

		// Empty cells before the 1st, so it falls under its weekday
		ArrayList<Date> dates = new ArrayList<Date>();
		int blanks = (cal.get(Calendar.DAY_OF_WEEK) - startDayOfWeek + 7) % 7;
		for (int i = 0; i < blanks; i++) {
			dates.add(null);
		}
		int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int i = 0; i < days; i++) {
			dates.add(cal.getTime());
			cal.add(Calendar.DATE, 1);
		}
		dateAdapter.setDates(dates);
	}

	private class DateAdapter extends BaseAdapter {

		private ArrayList<Date> dates = new ArrayList<Date>();

		void setDates(ArrayList<Date> dates) {
			this.dates = dates;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return dates.size();
		}

		@Override
		public Date getItem(int position) {
			return dates.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			Date date = dates.get(position);
			return date != null && !isDisabled(date);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView cell = (TextView) convertView;
			if (cell == null) {
				cell = (TextView) LayoutInflater.from(parent.getContext())
						.inflate(R.layout.calendar_cell, parent, false);
			}
			Date date = dates.get(position);
			if (date == null) {
				cell.setText("");
				cell.setBackgroundResource(R.color.calendar_cell_background);
				return cell;
			}
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			cell.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));

			String day = dayFormat.format(date);
			Integer backgroundRes = backgroundForDateMap.get(day);
			if (backgroundRes != null) {
				cell.setBackgroundResource(backgroundRes);
			} else {
				cell.setBackgroundResource(R.color.calendar_cell_background);
			}
			Integer textColorRes = textColorForDateMap.get(day);
			if (textColorRes != null) {
				cell.setTextColor(getResources().getColor(textColorRes));
			} else if (isDisabled(date)) {
				cell.setTextColor(getResources().getColor(
						R.color.calendar_disabled_text));
			} else {
				cell.setTextColor(getResources().getColor(R.color.calendar_text));
			}
			return cell;
		}
	}
}
