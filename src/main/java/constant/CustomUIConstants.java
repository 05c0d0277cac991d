package constant;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import webservice.ServiceManager;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Patterns;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helpers the screens share: null-safe parsing of the strings the server sends, money and date
 * formats, preferences, toasts and the connectivity check.
 */
public class CustomUIConstants {

	/** Time zone the server's dates and opening hours are written in. */
	private static final String SERVER_TIME_ZONE = "Europe/Paris";

	public boolean checkInternet(Context context) {
		return new ServiceManager(context).isNetworkAvailable();
	}

	/** The string, or "" for null. */
	public static String validateString(String value) {
		return value == null ? "" : value;
	}

	/** The number in the string, or 0 when there is none. */
	public static Integer validateInteger(String value) {
		try {
			return Integer.valueOf(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** The number in the string, or 0 when there is none. */
	public static float validateFloat(String value) {
		try {
			return Float.parseFloat(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** The amount with two decimals and a dot, e.g. 4.5 gives "4.50". */
	public static String getNumberInTwoDigit(float value) {
		return String.format(Locale.US, "%.2f", value);
	}

	public static boolean checkEmail(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
	}

	/** The ISO 639-2 code of the device language, e.g. "fra" or "eng". */
	public static String getSystemLanguage() {
		return Locale.getDefault().getISO3Language();
	}

	public static String getPreference(Context context, String key) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getString(key, "");
	}

	public static void setPreference(Context context, String value, String key) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		preferences.edit().putString(key, value).commit();
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showAlertPop(String message, Context context) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	/** Tells the user that the list is being loaded. */
	public static void loader(Context context) {
		Toast.makeText(context, "Loading...", Toast.LENGTH_SHORT).show();
	}

	/** The text without the blank lines and spaces at its end (Html.fromHtml adds them). */
	public static CharSequence noTrailingwhiteLines(CharSequence text) {
		int end = text.length();
		while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
			end--;
		}
		return text.subSequence(0, end);
	}

	/**
	 * Shows the fragment in the tab content of the activity (a FragmentActivity) and records it on
	 * the back stack under the tag.
	 */
	public static void replaceFragment(Context context, Fragment fragment, String tag) {
		FragmentTransaction transaction = ((FragmentActivity) context)
				.getSupportFragmentManager().beginTransaction();
		transaction.replace(android.R.id.tabcontent, fragment, tag);
		transaction.addToBackStack(tag);
		transaction.commit();
	}

	/** The font file of that name in the app's assets. */
	public static Typeface setCustomFont(Context context, String fontName) {
		return Typeface.createFromAsset(context.getAssets(), fontName);
	}

	public static Date convertStringToDate(String date, String format) {
		try {
			return new SimpleDateFormat(format, Locale.US).parse(date);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The date whose clock time is read in the server's time zone, as an instant on the device's
	 * clock.
	 */
	public static Date convertDateToLocalTimeZoneFor(Date date) {
		return convertDateToLocalTimeZoneForDate(date);
	}

	public static Date convertDateToLocalTimeZoneForDate(Date date) {
		if (date == null) {
			return null;
		}
		Calendar local = Calendar.getInstance();
		local.setTime(date);
		Calendar server = Calendar.getInstance(TimeZone.getTimeZone(SERVER_TIME_ZONE));
		server.clear();
		server.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH),
				local.get(Calendar.DAY_OF_MONTH), local.get(Calendar.HOUR_OF_DAY),
				local.get(Calendar.MINUTE), local.get(Calendar.SECOND));
		return server.getTime();
	}

	/** A purchase date "dd-MM-yyyy", or null when the text is not one. */
	public static Date getDayFromString(String date) {
		try {
			return new SimpleDateFormat("dd-MM-yyyy", Locale.US).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}
}
