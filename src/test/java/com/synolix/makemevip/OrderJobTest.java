/*
 * Drives the ordering screens end to end under Robolectric and checks what the back end recorded.
 * Each test logs in as user 15 (or stays a guest), starts the main activity, opens a store's
 * ordering, and moves through products, options, cart, calendar, hour slots, then either the
 * delivery address or the card payment. Screens are followed through the intents the app starts:
 * `next` takes the next started intent and builds that activity, so steps must run in the order
 * the app starts screens. The main looper is idled by hand after taps so posted work and spinner
 * selections settle. The default time zone and the product cache are set before each test; the
 * zone and the billing hook are reset after it.
 */
package com.synolix.makemevip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Billing;
import constant.UserDefaults;
import fragments.CartViewFragment;
import fragments.ChooseDateFragment;
import fragments.ChooseHourFragment;
import fragments.CouponPaymentFragment;
import fragments.DeliveryAddressFragment;
import fragments.Details_Fragment_Store2;
import fragments.OptionsViewFragment;
import fragments.PurchaseViewFragment;
import fragments.TakeAwayFragment;
import fragments.TakeAwayProductListFragment;
import fragments.contestboosterlogin;
import modelclass.CartRequestData;

/**
 * Take-away and delivery ordering, from a store's detail ("order online") as a new user goes:
 * the store's order settings, products, options, cart, calendar, hour slots, delivery address,
 * order placement on the back-end stand-in, card payment through its billing stand-in, and the
 * guest sent to log in. The user is order15@example.com (id 15), whom only these tests use.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderJobTest {

	static {
		// A spinner reports a selection made in code after its next layout, as on a device.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	/**
	 * The JVM's default zone before the test. `TimeZone.setDefault` is process-wide, so `restore`
	 * puts this back to keep later tests from inheriting Paris.
	 */
	private TimeZone zone;

	/**
	 * The device is in Paris (AppRun's location), so its clock reads the stores' hours as they are.
	 * Each test is a fresh start of the app, so the options a previous test's "Go to cart" left in
	 * the static cache are not there (see the report: that cache is never used as meant).
	 */
	@Before
	public void freshStartInParis() {
		zone = TimeZone.getDefault();
		// `daysFromNow`, `weekday`, `field` and `iso` all read the default zone through
		// `Calendar.getInstance` and `SimpleDateFormat`, so they agree with the app's calendar
		// only while this zone is set.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
		// Clearing the static cache keeps products an earlier test put there out of this test's
		// screens.
		UserDefaults.cachedAllProducts.clear();
	}

	@After
	public void restore() {
		TimeZone.setDefault(zone);
		// `payWith` installs a hook here; clearing it keeps one test's payment answer out of the
		// next test.
		Billing.current.set(null);
	}

	// ------------------------------------------------------------------ the job, as a user goes

	@Test
	public void takeAwayOrderIsPlacedForAChosenDayAndSlot() throws Exception {
		// Row 0 of the store list, the take-away tab, logged in as user 15.
		TakeAwayFragment order = openOrdering(0, true);
		shot(order, "order-takeaway");
		// The take-away tab's payment text as the app formats it, with a leading space and ", "
		// separators. The delivery tab at 609 shows "Cash,Online credit card" instead.
		assertTrue(texts(order).contains(" Cash, Credit card, Online credit card"));

		OptionsViewFragment soup = product(order, 0, 0);
		soup.findViewById(R.id.btnContinue).performClick();
		// Opens a new product list from the order screen. Its total already counts the soup that
		// its own Continue added, 7,50 €.
		TakeAwayProductListFragment products = products(order);
		assertEquals("Total: 7,50 €", text(products, R.id.textTotal));
		OptionsViewFragment croque = product(products, 1, 0);
		// Row 2 of the options list, counting headers as rows. The croque then costs 9,50 €.
		option(croque, 2);
		shot(croque, "order-options");
		assertTrue(texts(croque).contains("Total: 9,50 €"));
		croque.findViewById(R.id.btnGoToCart).performClick();

		CartViewFragment cart = next(croque, CartViewFragment.class);
		// 7,50 € soup + 9,50 € croque = 17,00 €.
		assertEquals("Total: 17,00 €", text(cart, R.id.textTotal));
		ListView lines = (ListView) cart.findViewById(R.id.listCartProducts);
		lines.getChildAt(0).findViewById(R.id.btnRemoveProduct).performClick();
		// Confirms the removal of the first line. 17,00 − 9,50 leaves 7,50 removed, so that line
		// is the soup, and the croque's 9,50 € remains.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
		assertEquals("Total: 9,50 €", text(cart, R.id.textTotal));
		cart.findViewById(R.id.layoutLeaveMsg).performClick();
		Dialog msg = ShadowDialog.getLatestDialog();
		((EditText) msg.findViewById(R.id.editMessage)).setText("Extra napkins, please.");
		// This message comes back at 600 as the order's "message" field.
		msg.findViewById(R.id.btnOk).performClick();
		shot(cart, "order-cart");
		cart.findViewById(R.id.layoutConfirmAndChoose).performClick();

		ChooseDateFragment calendar = next(cart, ChooseDateFragment.class);
		shot(calendar, "order-date");
		// At least two days ahead and not a Sunday. The returned Date is compared with the order's
		// date through `iso`.
		Date day = pick(calendar, d -> daysFromNow(d) >= 2 && weekday(d) != Calendar.SUNDAY);
		ChooseHourFragment hours = next(calendar, ChooseHourFragment.class);
		slot(hours, "19:00");
		shot(hours, "order-hour");
		// Counting first limits the check to the one order this confirm adds, whatever the orders
		// table already holds for user 15.
		int before = ordersOf("15").size();
		hours.findViewById(R.id.btnConfirm).performClick();
		// The hour screen finishes only after the order request is answered, so the table is read
		// after that.
		assertTrue(AppRun.waitFor(() -> hours.isFinishing()));

		assertEquals(PurchaseViewFragment.class.getName(),
				shadowOf(hours).getNextStartedActivity().getComponent().getClassName());
		List<Map<String, Object>> orders = ordersOf("15");
		assertEquals(before + 1, orders.size());
		// The last matching row is taken as the order just placed.
		Map<String, Object> placed = orders.get(orders.size() - 1);
		// Type "1" is take-away; the delivery order at 638 is "2".
		assertEquals("1", placed.get("type"));
		// The stored amount uses a dot and two decimals, while the screen shows "9,50 €".
		assertEquals("9.50", placed.get("amount"));
		assertEquals(iso(day), placed.get("date"));
		assertEquals("19:00", placed.get("hours"));
		assertEquals("Extra napkins, please.", placed.get("message"));
		assertTrue(placed.get("items").toString().contains("Bread: Wholemeal bread"));
		// After placement the saved cart string must no longer name the croque; on failure the
		// message shows the whole string.
		assertFalse("take-away items left in the cart: " + cartPref(), cartPref().contains("Croque"));
	}

	@Test
	public void deliveryOrderGoesToTheChosenAddress() throws Exception {
		TakeAwayFragment order = openOrdering(0, false);
		shot(order, "order-delivery");
		assertTrue(texts(order).toString(), texts(order).contains("Cash,Online credit card"));
		// Category 1, row 1, with the option at row 3: a cart of 17,50 €, above the delivery
		// minimum tested at 736.
		OptionsViewFragment beef = product(order, 1, 1);
		option(beef, 3);
		beef.findViewById(R.id.btnGoToCart).performClick();
		CartViewFragment cart = next(beef, CartViewFragment.class);
		assertEquals("Total: 17,50 €", text(cart, R.id.textTotal));
		cart.findViewById(R.id.layoutConfirmAndChoose).performClick();

		DeliveryAddressFragment address = next(cart, DeliveryAddressFragment.class);
		// With real spinner selection, the preselected address is reported only after the next
		// layout. Idling lets it fill the fields checked below.
		idle();
		Spinner chosen = (Spinner) address.findViewById(R.id.spinnerChooseAddress);
		assertEquals("Home", chosen.getSelectedItem());
		assertEquals("10 Rue du Temple", ((EditText) address.findViewById(R.id.editAddress1)).getText().toString());
		shot(address, "order-address");
		address.findViewById(R.id.layoutChooseHour).performClick();

		ChooseDateFragment calendar = next(address, ChooseDateFragment.class);
		// A Tuesday at least two days ahead, for the 12:00 slot below.
		Date day = pick(calendar, d -> daysFromNow(d) >= 2 && weekday(d) == Calendar.TUESDAY);
		ChooseHourFragment hours = next(calendar, ChooseHourFragment.class);
		slot(hours, "12:00");
		int before = ordersOf("15").size();
		hours.findViewById(R.id.btnConfirm).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		// The order goes through after the dialog's negative button, as the table check below
		// shows.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(AppRun.waitFor(() -> hours.isFinishing()));

		List<Map<String, Object>> orders = ordersOf("15");
		assertEquals(before + 1, orders.size());
		Map<String, Object> placed = orders.get(orders.size() - 1);
		assertEquals("2", placed.get("type"));
		assertEquals("17.50", placed.get("amount"));
		assertEquals(iso(day), placed.get("date"));
		assertEquals("12:00", placed.get("hours"));
		// The stored address joins name, street, zip code, city and country with ", ".
		assertEquals("Theo Commande, 10 Rue du Temple, 75004, Paris, France", placed.get("address"));
	}

	// ------------------------------------------------------------------ the rules

	/** Closed days (the store's hours have none) and holidays can't be ordered for. */
	@Test
	public void calendarRefusesClosedDaysAndHolidays() throws Exception {
		// Store row 1, category 0, product row 1. A Sunday tap must give the toast and start no
		// hour screen.
		ChooseDateFragment calendar = calendarOf(1, 0, 1);
		pick(calendar, d -> daysFromNow(d) >= 1 && weekday(d) == Calendar.SUNDAY);
		assertEquals("Orders are not taken on this day.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(calendar).getNextStartedActivity());

		calendar = calendarOf(0, 0, 0);
		// `position` maps a day of the month to its grid cell in the month the header shows.
		GridView days = (GridView) calendar.findViewById(R.id.calendar_gridview);
		while (!((TextView) calendar.findViewById(R.id.calendar_month_year_textview)).getText().toString().equals("August 2027"))
			calendar.findViewById(R.id.calendar_right_arrow).performClick();
		idle();
		shot(calendar, "order-holidays");
		// The 10th must be disabled and a tap on it must start nothing, while the 25th stays
		// enabled.
		assertFalse(days.getAdapter().isEnabled(position(days, 10)));
		assertTrue(days.getAdapter().isEnabled(position(days, 25)));
		days.performItemClick(days.getChildAt(position(days, 10)), position(days, 10), 0);
		assertNull(shadowOf(calendar).getNextStartedActivity());
	}

	/** Slots run every 15 minutes from the hour ordering opens to the pick-up hour, per service. */
	@Test
	public void hourSlotsStayWithinTheOpeningHours() throws Exception {
		ChooseDateFragment calendar = calendarOf(0, 0, 0);
		pick(calendar, d -> daysFromNow(d) >= 1 && weekday(d) == Calendar.MONDAY);
		ChooseHourFragment hours = next(calendar, ChooseHourFragment.class);
		List<String> morning = AppRun.texts(hours.findViewById(R.id.GridHoursMorning));
		List<String> evening = AppRun.texts(hours.findViewById(R.id.GridHoursEvening));
		// `quarters` includes both ends: 11:30 to 14:30 is 690 to 870 minutes, (870 − 690) / 15 +
		// 1 = 13 slots.
		assertEquals(quarters("11:30", "14:30"), morning);
		assertEquals(quarters("18:30", "22:30"), evening);

		hours.findViewById(R.id.btnConfirm).performClick();
		// Confirming with no slot chosen gives this toast instead of placing an order.
		assertEquals("Please choose an hour.", ShadowToast.getTextOfLatestToast());
	}

	/** The billing stand-in answers unpaid: no order, no confirmation; a paid card places it. */
	@Test
	public void cardPaymentPlacesTheOrderOnlyWhenPaid() throws Exception {
		ChooseDateFragment calendar = calendarOf(0, 0, 0);
		pick(calendar, d -> daysFromNow(d) >= 2 && weekday(d) != Calendar.SUNDAY);
		ChooseHourFragment hours = next(calendar, ChooseHourFragment.class);
		slot(hours, "20:00");
		// The card route: this button starts the payment screen instead of placing the order at
		// once.
		hours.findViewById(R.id.btnOnlinePayment).performClick();
		CouponPaymentFragment card = next(hours, CouponPaymentFragment.class);
		int before = ordersOf("15").size();

		// The unpaid answer must leave the order count unchanged and the confirmation hidden.
		payWith(card, false);
		shot(card, "order-card");
		assertEquals(before, ordersOf("15").size());
		assertEquals(View.GONE, card.findViewById(R.id.layoutConfirmedOrder).getVisibility());

		payWith(card, true);
		// The confirmation appears only after the paid answer is handled, hence the wait.
		assertTrue(AppRun.waitFor(() -> card.findViewById(R.id.layoutConfirmedOrder).getVisibility() == View.VISIBLE));
		Map<String, Object> placed = ordersOf("15").get(ordersOf("15").size() - 1);
		assertEquals(Boolean.TRUE, placed.get("paid"));
		// Store 0, category 0, product row 0 with its first choice: the 7,50 € soup.
		assertEquals("7.50", placed.get("amount"));
	}

	/** A guest's cart leads to the log-in screen, and from there back to the same cart. */
	@Test
	public void guestLogsInAndComesBackToTheCart() throws Exception {
		// No `logIn`, so the cart's confirm leads to the log-in screen below.
		MainActivity main = AppRun.start();
		TakeAwayFragment order = openOrdering(main, 0, true);
		OptionsViewFragment soup = product(order, 0, 0);
		soup.findViewById(R.id.btnGoToCart).performClick();
		CartViewFragment cart = next(soup, CartViewFragment.class);
		cart.findViewById(R.id.layoutConfirmAndChoose).performClick();

		contestboosterlogin login = next(cart, contestboosterlogin.class);
		((EditText) login.findViewById(R.id.editLoginEmail)).setText("order15@example.com");
		((EditText) login.findViewById(R.id.editLoginPassword)).setText("order15");
		login.findViewById(R.id.btnLoginSubmit).performClick();
		assertTrue(AppRun.waitFor(() -> login.isFinishing()));

		// After a log-in, the activity the log-in screen starts next is the cart, still holding
		// the soup's 7,50 €.
		CartViewFragment back = next(login, CartViewFragment.class);
		shot(back, "order-cart-after-login");
		assertEquals("Total: 7,50 €", text(back, R.id.textTotal));
		back.findViewById(R.id.layoutConfirmAndChoose).performClick();
		next(back, ChooseDateFragment.class);
	}

	/** A delivery needs more than the store's minimum; a new address is saved and can be chosen. */
	@Test
	public void deliveryNeedsTheMinimumAndTakesANewAddress() throws Exception {
		TakeAwayFragment order = openOrdering(0, false);
		OptionsViewFragment soup = product(order, 0, 0);
		soup.findViewById(R.id.btnGoToCart).performClick();
		CartViewFragment cart = next(soup, CartViewFragment.class);
		cart.findViewById(R.id.layoutConfirmAndChoose).performClick();
		// The soup's 7,50 € alone is under the store's 15 € delivery minimum, so an alert shows
		// and no address screen starts.
		assertEquals("The minimum order for delivery is : 15€ is required to place an order.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(cart).getNextStartedActivity());

		OptionsViewFragment beef = product(order, 1, 1);
		option(beef, 1);
		beef.findViewById(R.id.btnGoToCart).performClick();
		cart = next(beef, CartViewFragment.class);
		// The beef with the option at row 1 adds 16,50 €: 7,50 + 16,50 = 24,00 €, enough for
		// delivery.
		assertEquals("Total: 24,00 €", text(cart, R.id.textTotal));
		cart.findViewById(R.id.layoutConfirmAndChoose).performClick();
		DeliveryAddressFragment address = next(cart, DeliveryAddressFragment.class);
		Spinner chosen = (Spinner) address.findViewById(R.id.spinnerChooseAddress);
		// The spinner's last entry is "Add a new address". Idling lets the real spinner report the
		// selection and show the empty form.
		chosen.setSelection(chosen.getCount() - 1);
		idle();
		assertEquals("Add a new address", chosen.getSelectedItem());
		type(address, R.id.editAddressTitle, "Office");
		type(address, R.id.editName, "Theo Commande");
		type(address, R.id.editAddress1, "2 Rue des Archives");
		type(address, R.id.editZipCode, "75004");
		type(address, R.id.editCity, "Paris");
		type(address, R.id.editTelephone, "+33 6 15 15 15 15");
		int count = chosen.getCount();
		address.findViewById(R.id.modifyAddAdddress).performClick();
		// Saving adds one spinner entry; the wait covers the server round trip.
		assertTrue(AppRun.waitFor(() -> chosen.getCount() == count + 1));

		Map<String, Object> office = null;
		// Takes the last address row of user 15 titled "Office"; its `addr_id` is checked against
		// the delivery request at 772.
		for (Map<String, Object> a : AppRun.server().db.table("addresses"))
			if ("15".equals(a.get("user_id")) && "Office".equals(a.get("title")))
				office = a;
		assertNotNull(office);
		// The new address sits just before the "Add a new address" entry; its street filling the
		// form confirms the choice.
		chosen.setSelection(chosen.getCount() - 2);
		idle();
		assertEquals("2 Rue des Archives", ((EditText) address.findViewById(R.id.editAddress1)).getText().toString());
		address.findViewById(R.id.layoutChooseHour).performClick();
		ChooseDateFragment calendar = next(address, ChooseDateFragment.class);
		// The calendar gets the delivery request as a serializable extra named "delivery"; its
		// address must be the new row's id.
		CartRequestData request = (CartRequestData) calendar.getIntent().getSerializableExtra("delivery");
		assertEquals(office.get("addr_id"), request.getAddress());
	}

	// ------------------------------------------------------------------ steps

	private static void logIn() {
		SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
				.getSharedPreferences("LoginSession", Context.MODE_PRIVATE).edit();
		// The app reads these LoginSession keys as the logged-in user. Id 15 is also what
		// `ordersOf` filters on.
		e.putString("ID", "15");
		e.putString("Salt", "f15a2c7e4b9d1e35");
		e.putString("usergroupid", "2");
		e.commit();
	}

	/** Logged in as user 15: the start, the store at that row of the list, "order online". */
	private static TakeAwayFragment openOrdering(int store, boolean takeAway) throws Exception {
		logIn();
		return openOrdering(AppRun.start(), store, takeAway);
	}

	private static TakeAwayFragment openOrdering(MainActivity main, int store, boolean takeAway) throws Exception {
		final ListView list = (ListView) main.findViewById(R.id.listViewnew);
		// The store list loads asynchronously; the row must exist before it can be tapped.
		assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > store));
		list.performItemClick(list.getChildAt(store), store, 0);
		Details_Fragment_Store2 detail = next(main, Details_Fragment_Store2.class);
		View online = detail.findViewById(R.id.layoutOnlieOrder);
		// The "order online" layout becomes visible only once the store's details are loaded.
		assertTrue(AppRun.waitFor(() -> online.getVisibility() == View.VISIBLE));
		online.performClick();
		TakeAwayFragment order = next(detail, TakeAwayFragment.class);
		TextView payments = (TextView) order.findViewById(R.id.textPaymentList);
		assertTrue(AppRun.waitFor(() -> payments.getText().length() > 0));
		// Then the tab: its settings are asked again, and they are the ones shown and kept.
		payments.setText("");
		order.findViewById(takeAway ? R.id.btntakeaway : R.id.btndelivery).performClick();
		// Emptying the text first means this wait passes only once the tab's own settings have
		// arrived, not the first load.
		assertTrue(AppRun.waitFor(() -> payments.getText().length() > 0));
		return order;
	}

	/** "Continue" to the product list, then the product at that category and row. */
	private static OptionsViewFragment product(TakeAwayFragment order, int group, int child) throws Exception {
		return product(products(order), group, child);
	}

	private static TakeAwayProductListFragment products(TakeAwayFragment order) throws Exception {
		// Each call taps the order screen's Continue and so opens a new product list.
		order.findViewById(R.id.btnContinue).performClick();
		TakeAwayProductListFragment products = next(order, TakeAwayProductListFragment.class);
		ExpandableListView list = (ExpandableListView) products.findViewById(R.id.listProducts);
		assertTrue(AppRun.waitFor(() -> list.getExpandableListAdapter() != null));
		return products;
	}

	private static OptionsViewFragment product(TakeAwayProductListFragment products, int group, int child) throws Exception {
		ExpandableListView list = (ExpandableListView) products.findViewById(R.id.listProducts);
		list.expandGroup(group);
		// Idling lays out the expanded group's rows so they exist as children.
		idle();
		if (group == 1 && child == 0)
			shot(products, "order-products");
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		// Children are only the laid-out rows, so the flat position is offset by the first visible
		// one. With no other group expanded, group 1 child 0 is flat 2: two headers, then the
		// child.
		list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, 0);
		OptionsViewFragment options = next(products, OptionsViewFragment.class);
		ExpandableListView choices = (ExpandableListView) options.findViewById(R.id.listviewOptions);
		assertTrue(AppRun.waitFor(() -> choices.getExpandableListAdapter() != null));
		// The options' adapter is set before its rows are laid out; idling lays them out for
		// `option`.
		idle();
		return options;
	}

	/** Ticks the choice at that row of the options list (headers count as rows). */
	private static void option(OptionsViewFragment options, int row) {
		ExpandableListView choices = (ExpandableListView) options.findViewById(R.id.listviewOptions);
		// Only laid-out rows are children, so the row must be on screen.
		choices.getChildAt(row).findViewById(R.id.btnSelectProduct).performClick();
		idle();
	}

	/** From the store's take-away: one product with its first choice, the cart, on to the calendar. */
	private static ChooseDateFragment calendarOf(int store, int group, int child) throws Exception {
		TakeAwayFragment order = openOrdering(store, true);
		OptionsViewFragment options = product(order, group, child);
		ExpandableListView choices = (ExpandableListView) options.findViewById(R.id.listviewOptions);
		// A single row is only a header, so row 1, the first choice, is ticked only when one
		// exists.
		if (choices.getChildCount() > 1)
			option(options, 1);
		options.findViewById(R.id.btnGoToCart).performClick();
		CartViewFragment cart = next(options, CartViewFragment.class);
		cart.findViewById(R.id.layoutConfirmAndChoose).performClick();
		return next(cart, ChooseDateFragment.class);
	}

	/** Taps the first day of the calendar (going on to later months) that the test accepts. */
	private static Date pick(ChooseDateFragment calendar, Predicate<Date> accept) {
		idle();
		GridView days = (GridView) calendar.findViewById(R.id.calendar_gridview);
		for (int month = 0; month < 3; month++) {
			// Empty cells give a null item and are skipped; the first accepted day is tapped, with
			// its cell index also passed as the id.
			for (int i = 0; i < days.getCount(); i++) {
				Date d = (Date) days.getAdapter().getItem(i);
				if (d != null && accept.test(d)) {
					days.performItemClick(days.getChildAt(i), i, i);
					return d;
				}
			}
			// No match in this month: one month forward, up to three months, then the test fails.
			calendar.findViewById(R.id.calendar_right_arrow).performClick();
			idle();
		}
		throw new AssertionError("no such day");
	}

	private static int position(GridView days, int dayOfMonth) {
		for (int i = 0; i < days.getCount(); i++) {
			Date d = (Date) days.getAdapter().getItem(i);
			// Compares the day of the month in the default zone set before each test.
			if (d != null && field(d, Calendar.DAY_OF_MONTH) == dayOfMonth)
				return i;
		}
		throw new AssertionError("no day " + dayOfMonth);
	}

	/** Taps the slot of that hour, in the morning (or whole day) or the evening grid. */
	private static void slot(ChooseHourFragment hours, String hour) {
		for (int grid : new int[] { R.id.GridHoursMorning, R.id.GridHoursEvening }) {
			// Morning grid first, then evening; only laid-out slot buttons are checked.
			GridView g = (GridView) hours.findViewById(grid);
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView b = (TextView) g.getChildAt(i).findViewById(R.id.btnHour);
				if (b.getText().toString().equals(hour)) {
					b.performClick();
					return;
				}
			}
		}
		throw new AssertionError("no slot " + hour + " in " + texts(hours));
	}

	/** Posts a card; returns once the billing stand-in has been asked and the answer is back. */
	private static void payWith(CouponPaymentFragment card, boolean paid) throws Exception {
		final List<Map<String, Object>> asked = new ArrayList<Map<String, Object>>();
		// The hook records every request and answers true when `paid` is set and the request is
		// non-null. Otherwise it answers whatever `Billing.UNPAID` gives.
		Billing.current.set(o -> {
			asked.add(o);
			return paid && o != null || Billing.UNPAID.pay(o);
		});
		((EditText) card.findViewById(R.id.txtCreditCardNumber)).setText("4970101122334455");
		((EditText) card.findViewById(R.id.txtCardMonth)).setText("12");
		((EditText) card.findViewById(R.id.txtCardYear)).setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 2));
		((EditText) card.findViewById(R.id.txtCardCVV)).setText("123");
		card.findViewById(R.id.btnContinue).performClick();
		// Waits until the billing hook has been called at least once.
		assertTrue(AppRun.waitFor(() -> !asked.isEmpty()));
		long until = System.currentTimeMillis() + 1000;
		// `AppRun.waitFor` serves as a one-second pause so the app can handle the payment answer
		// before the checks.
		AppRun.waitFor(() -> System.currentTimeMillis() > until);
	}

	// ------------------------------------------------------------------ reading

	private static <T extends Activity> T next(Activity from, Class<T> c) {
		// Taking the intent removes it from the queue, so a second call sees the next one or null.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from, i);
		assertEquals(c.getName(), i.getComponent().getClassName());
		// `setup` creates, starts and resumes the activity before the idle.
		T a = Robolectric.buildActivity(c, i).setup().get();
		idle();
		return a;
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void idle() {
		// Runs the main looper's posted tasks so clicks, layouts and spinner callbacks complete.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> texts(Activity a) {
		return AppRun.texts(a.getWindow().getDecorView());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void shot(Activity a, String name) throws Exception {
		idle();
		AppRun.screenshot(a, name);
	}

	private static List<Map<String, Object>> ordersOf(String user) throws Exception {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		// Keeps the rows whose "user_id" is the given string, in table order.
		for (Map<String, Object> o : AppRun.server().db.table("orders"))
			if (user.equals(o.get("user_id")))
				out.add(o);
		return out;
	}

	private static String cartPref() {
		// The app keeps the cart in default shared preferences under "Cart_Pref"; an empty string
		// comes back when it is absent.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("Cart_Pref", "");
	}

	private static List<String> quarters(String from, String to) {
		List<String> out = new ArrayList<String>();
		int start = minutes(from), end = minutes(to);
		for (int m = start; m <= end; m += 15)
			out.add(m / 60 + ":" + (m % 60 == 0 ? "00" : String.valueOf(m % 60)));
		return out;
	}

	private static int minutes(String hm) {
		String[] p = hm.split(":");
		// "11:30" → 11 × 60 + 30 = 690.
		return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
	}

	private static long daysFromNow(Date d) {
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		// Rounding absorbs days of 23 or 25 hours. A midnight two days ahead across a clock change
		// is 47 hours, 1.96 days, which rounds to 2.
		return Math.round((d.getTime() - today.getTimeInMillis()) / 86400000.0);
	}

	private static int weekday(Date d) {
		return field(d, Calendar.DAY_OF_WEEK);
	}

	private static int field(Date d, int f) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return c.get(f);
	}

	private static String iso(Date d) {
		// Formats in the default zone, so it matches the calendar's day as the app saw it.
		return new java.text.SimpleDateFormat("yyyy-MM-dd").format(d);
	}
}
