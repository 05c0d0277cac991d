package com.mmv.general.calenderclass;

import java.util.Date;

import android.view.View;

/**
 * Told by CaldroidFragment about what the user does on the calendar.
 */
public abstract class CaldroidListener {

	// A date that is not disabled was tapped
	public abstract void onSelectDate(Date date, View view);

	// A date that is not disabled was held down
	public void onLongClickDate(Date date, View view) {
	}

	// The calendar now shows this month (1 to 12) of this year
	public void onChangeMonth(int month, int year) {
	}

	// The calendar's views exist, so its buttons can be reached
	public void onCaldroidViewCreated() {
	}
}
