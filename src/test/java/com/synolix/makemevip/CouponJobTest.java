package com.synolix.makemevip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fragments.CouponPaymentFragment;
import fragments.Details_Fragment_Coupons1;
import fragments.Details_Fragment_Store2;
import fragments.Fragment_Coupon_Buy;
import fragments.MissingInformation;
import fragments.Payment;
import fragments.ProfileView;
import fragments.PurchaseViewFragment;
import fragments.contestboosterlogin;

/**
 * The coupons of the bottom bar, from the app's start: the list near the location (radius slider,
 * pages, refresh, search bar), favourites, the detail with its store, buying (log-in, missing
 * details, card form, the billing stand-in's answer) and the purchases.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CouponJobTest {

	/** Coupon tests' users (accounts.json): 9 has every detail, 90 has no phone yet. */
	private static final String BUYER = "9", BUYER_SALT = "9c0a4e7b1d3f5a29";
	private static final String NO_PHONE = "90", NO_PHONE_SALT = "90b5d1f8a2c6e4b3";

	@Test
	public void listShowsCouponsNearTheLocationByRadiusWithPagesRefreshAndSearchBar() throws Exception {
		MainActivity main = AppRun.start();
		ListView list = tap(main, R.id.btnCouponList);
		// no radius limit for a guest: the first page holds the 4 nearest of the 5 coupons
		assertTrue(AppRun.waitFor(() -> count(list) == 4));
		assertTrue(rows(list).contains("Lunch menu for two"));
		// the row shows its discount and its days left whole on the host's screen
		for (int id : new int[] { R.id.txtDiscount, R.id.txtDayLeft }) {
			TextView t = (TextView) list.getChildAt(0).findViewById(id);
			assertTrue(t.getText() + " cut", t.length() > 0 && t.getWidth() >= t.getTotalPaddingLeft()
					+ t.getTotalPaddingRight() + Layout.getDesiredWidth(t.getText(), t.getPaint()));
		}

		View searchBar = main.findViewById(R.id.main_layout);
		assertEquals(View.GONE, searchBar.getVisibility());
		main.findViewById(R.id.btnShare).performClick();
		assertEquals(View.VISIBLE, searchBar.getVisibility());

		// 2 km: only the store at 1 km and its two coupons
		SeekBar slider = (SeekBar) main.findViewById(R.id.seekBar1);
		slide(slider, 42);
		assertTrue(AppRun.waitFor(() -> count(list) == 2));
		assertEquals(42, slider.getProgress());
		AppRun.screenshot(main, "coupons-list");

		// pulled down, the list comes back with the saved default radius (none)
		pullToRefresh(main);
		assertTrue(AppRun.waitFor(() -> count(list) == 4));

		// scrolled to its end, the list loads the next page: the coupon 60 km away
		for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++)
			drag(list, 280, 20);
		assertTrue(AppRun.waitFor(() -> count(list) == 5));
		assertTrue(rows(list).contains("Running shoes"));

		// opened again, the list is rebuilt from the pages loaded and asks for none of them twice
		tap(main, R.id.btnEventList);
		ListView again = tap(main, R.id.btnCouponList);
		assertTrue(AppRun.waitFor(() -> count(again) == 5));
		for (int i = 0; i < 20 && again.getLastVisiblePosition() < again.getCount() - 1; i++)
			drag(again, 280, 20);
		settle();
		assertEquals(5, count(again));
	}

	@Test
	public void favouriteCouponsAreThoseOfTheStoresAddedAndRemovedOnTheDetail() throws Exception {
		logIn(BUYER, BUYER_SALT);
		MainActivity main = AppRun.start();
		ListView list = tap(main, R.id.btnCouponList);
		assertTrue(AppRun.waitFor(() -> count(list) > 0));

		Details_Fragment_Coupons1 detail = openDetail(list, 0);
		detail.findViewById(R.id.imgLike).performClick();
		assertTrue(AppRun.waitFor(() -> getString(R.string.This_store_successfully_added_in_your_favorites_lists)
				.equals(ShadowToast.getTextOfLatestToast())));

		ListView favourites = tap(main, R.id.btnfavourite1);
		try {
			assertTrue(AppRun.waitFor(() -> count(favourites) == 2));
			assertTrue(rows(favourites).containsAll(List.of("Lunch menu for two", "Coffee and croissant")));
			AppRun.screenshot(main, "coupons-favourites");

			Details_Fragment_Coupons1 again = openDetail(favourites, 1);
			again.findViewById(R.id.imgLike).performClick();
			// already a favourite: the app asks whether to remove it
			assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && getString(R.string.removefavourite)
					.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			assertTrue(AppRun.waitFor(() -> getString(R.string.This_store_successfully_removed_From_your_favorites_lists)
					.equals(ShadowToast.getTextOfLatestToast())));

			pullToRefresh(main);
			TextView none = (TextView) main.findViewById(R.id.textNoCoupons);
			assertTrue(AppRun.waitFor(() -> none.getVisibility() == View.VISIBLE && favourites.getAdapter() == null));
		} finally {
			// the favourites mode outlives the activity (static): back to the whole list
			main.findViewById(R.id.btnfavourite1).performClick();
		}
	}

	@Test
	public void detailShowsTheCouponWithItsStoreOpensTheStoreAndSendsAGuestToLogIn() throws Exception {
		MainActivity main = AppRun.start();
		ListView list = tap(main, R.id.btnCouponList);
		assertTrue(AppRun.waitFor(() -> count(list) > 0));

		Details_Fragment_Coupons1 detail = openDetail(list, 0);
		List<String> texts = AppRun.texts(detail.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(List.of("Lunch menu for two", "Le Petit Bistro", "39.00 €")));
		AppRun.screenshot(detail, "coupons-detail");

		detail.findViewById(R.id.linearLayout1).performClick();
		Intent store = started(Details_Fragment_Store2.class);
		assertEquals("1", store.getStringExtra("position"));
		Activity storeDetail = open(store);
		assertTrue(AppRun.waitFor(() -> AppRun.texts(storeDetail.getWindow().getDecorView()).contains("Le Petit Bistro")));

		detail.findViewById(R.id.btnBuy).performClick();
		assertNotNull(started(contestboosterlogin.class));
	}

	@Test
	public void buyingFromTheListGoesToTheCardFormAndTheUnpaidAnswerBuysNothing() throws Exception {
		logIn(BUYER, BUYER_SALT);
		MainActivity main = AppRun.start();
		ListView list = tap(main, R.id.btnCouponList);
		assertTrue(AppRun.waitFor(() -> count(list) > 0));
		assertTrue(AppRun.texts(list.getChildAt(0)).contains("20 available"));

		list.getChildAt(0).findViewById(R.id.btnBuy1).performClick();
		Fragment_Coupon_Buy buy = open(started(Fragment_Coupon_Buy.class));
		List<String> texts = AppRun.texts(buy.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(List.of("Lunch menu for two", "39.00 €")));
		AppRun.screenshot(buy, "coupons-buy");

		buy.findViewById(R.id.btnCouponBuyNext).performClick();
		Payment payment = open(started(Payment.class));
		payWithCard(payment);
		assertTrue(AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
		AppRun.screenshot(payment, "coupons-payment-unpaid");
		// unpaid: the card form stays, no purchases screen, and the coupon is still all there
		assertFalse(payment.isFinishing());
		assertNull(nextStarted(PurchaseViewFragment.class));
		Object shown = list.getAdapter();
		pullToRefresh(main);
		assertTrue(AppRun.waitFor(() -> list.getAdapter() != shown && count(list) > 0));
		assertTrue(AppRun.texts(list.getChildAt(0)).contains("20 available"));
	}

	@Test
	public void missingPhoneIsAskedBeforeBuyingAndSaved() throws Exception {
		logIn(NO_PHONE, NO_PHONE_SALT);
		MainActivity main = AppRun.start();
		ListView list = tap(main, R.id.btnCouponList);
		assertTrue(AppRun.waitFor(() -> count(list) > 0));

		Details_Fragment_Coupons1 detail = openDetail(list, 0);
		detail.findViewById(R.id.btnBuy).performClick();
		MissingInformation missing = open(started(MissingInformation.class));
		EditText phone = (EditText) missing.findViewById(R.id.txtPhone);
		assertEquals("coupon90@example.com", ((TextView) missing.findViewById(R.id.txtEmail)).getText().toString());
		AppRun.screenshot(missing, "coupons-missing-information");

		missing.findViewById(R.id.btnPurchaseConfirm).performClick();
		assertEquals(getString(R.string.require_field_validation), String.valueOf(phone.getError()));
		phone.setText("+33 6 90 90 90 90");
		missing.findViewById(R.id.btnPurchaseConfirm).performClick();
		assertNotNull(started(Fragment_Coupon_Buy.class));
		assertTrue(missing.isFinishing());

		// saved: the next purchase goes straight on
		Details_Fragment_Coupons1 next = openDetail(list, 0);
		next.findViewById(R.id.btnBuy).performClick();
		assertNotNull(started(Fragment_Coupon_Buy.class));
	}

	@Test
	public void paidCouponAppearsInThePurchases() throws Exception {
		logIn(BUYER, BUYER_SALT);
		MainActivity main = AppRun.start();
		ListView list = tap(main, R.id.btnCouponList);
		assertTrue(AppRun.waitFor(() -> count(list) > 2));

		String[] expiry = new String[1];
		backend.Billing.current.set(order -> (expiry[0] = (String) order.get("card_expiration")) != null);
		try {
			Details_Fragment_Coupons1 detail = openDetail(list, 2);
			assertTrue(AppRun.texts(detail.getWindow().getDecorView()).contains("Spring jacket"));
			detail.findViewById(R.id.btnBuy).performClick();
			Fragment_Coupon_Buy buy = open(started(Fragment_Coupon_Buy.class));
			buy.findViewById(R.id.btnCouponBuyNext).performClick();
			Payment payment = open(started(Payment.class));
			payWithCard(payment);
			PurchaseViewFragment purchases = open(started(PurchaseViewFragment.class));
			assertTrue(payment.isFinishing());
			ExpandableListView groups = (ExpandableListView) purchases.findViewById(R.id.listPurchase);
			assertTrue(AppRun.waitFor(() -> groups.getExpandableListAdapter() != null));
			assertTrue(childTexts(groups).contains("Spring jacket"));
			assertEquals("1231", expiry[0]);
		} finally {
			backend.Billing.current.set(null);
		}
	}

	@Test
	public void purchasesListTheUsersCouponsAndOrders() throws Exception {
		logIn(BUYER, BUYER_SALT);
		MainActivity main = AppRun.start();
		main.findViewById(R.id.btnprofile).performClick();
		ProfileView profile = open(started(ProfileView.class));
		profile.findViewById(R.id.btnProfilePurchases).performClick();
		PurchaseViewFragment purchases = open(started(PurchaseViewFragment.class));
		ExpandableListView groups = (ExpandableListView) purchases.findViewById(R.id.listPurchase);
		assertTrue(AppRun.waitFor(() -> groups.getExpandableListAdapter() != null));
		List<String> children = childTexts(groups);
		// the seeded take-away order and the seeded coupon of user 9
		assertTrue(children.toString(), children.containsAll(List.of("Beef bourguignon", "Coffee and croissant")));
		AppRun.screenshot(purchases, "coupons-purchases");
	}

	@Test
	public void cardFormRefusesEmptyFieldsAWrongNumberAndAPastDate() throws Exception {
		// the card form that checks its fields, opened as its caller (ChooseHourFragment) opens it;
		// the coupon's own card form (Payment) checks none
		AppRun.server();
		CouponPaymentFragment form = Robolectric.buildActivity(CouponPaymentFragment.class,
				new Intent(RuntimeEnvironment.getApplication(), CouponPaymentFragment.class).putExtra("iscoupon", false))
				.setup().get();
		EditText number = (EditText) form.findViewById(R.id.txtCreditCardNumber);
		assertEquals("Please provide credit card expire year", refusal(form));

		fill(form, "1234", "12", "2031", "123");
		assertEquals("Please provide valid credit card number", refusal(form));
		assertEquals("", number.getText().toString());

		fill(form, "4970101122334455", "12", "2031", "");
		assertEquals("Please provide credit card cvv detail", refusal(form));
		fill(form, "4970101122334455", "12", "2031", "12");
		assertEquals("Please Provide last three digit of your card in CVV", refusal(form));
		fill(form, "4970101122334455", "1", "2020", "123");
		assertEquals("Please provide valid expiration date", refusal(form));
		AppRun.screenshot(form, "coupons-card-form");
	}

	// ------------------------------------------------------------------ helpers

	/** What the log-in screen keeps for a logged-in user. */
	private static void logIn(String id, String salt) {
		RuntimeEnvironment.getApplication().getSharedPreferences("LoginSession", Context.MODE_PRIVATE).edit()
				.putString("ID", id).putString("Salt", salt).putString("usergroupid", "2").commit();
	}

	/** Taps a button of the bars and gives the coupon list then shown. */
	private static ListView tap(MainActivity main, int button) {
		main.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) main.findViewById(R.id.lv_coupon);
	}

	private static String getString(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static int count(ListView list) {
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/** The texts of all the list's rows, as its adapter makes them. */
	private static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < count(list); i++)
			out.addAll(AppRun.texts(list.getAdapter().getView(i, null, list)));
		return out;
	}

	/** Waits until the app's queued background tasks have run and their results are shown. */
	private static void settle() throws InterruptedException {
		AtomicBoolean done = new AtomicBoolean();
		AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
		AppRun.waitFor(done::get);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next activity of that class the app started (waiting for it), or null. */
	private static Intent started(Class<? extends Activity> c) throws InterruptedException {
		Intent[] found = new Intent[1];
		AppRun.waitFor(() -> (found[0] = nextStarted(c)) != null);
		return found[0];
	}

	/** The next activity of that class the app has started by now, or null. */
	private static Intent nextStarted(Class<? extends Activity> c) {
		Intent i;
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
			if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName()))
				return i;
		return null;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T open(Intent i) throws Exception {
		assertNotNull(i);
		Class<T> c = (Class<T>) Class.forName(i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** Taps the row and waits until its detail shows the coupon and has loaded the user. */
	private static Details_Fragment_Coupons1 openDetail(ListView list, int row) throws Exception {
		list.performItemClick(list.getChildAt(row), row, row);
		Details_Fragment_Coupons1 detail = open(started(Details_Fragment_Coupons1.class));
		TextView name = (TextView) detail.findViewById(R.id.textView1);
		assertTrue(AppRun.waitFor(() -> name.getText().length() > 0));
		settle();
		return detail;
	}

	private static void payWithCard(Payment payment) {
		((EditText) payment.findViewById(R.id.txtCreditCardNumber)).setText("4970101122334455");
		((EditText) payment.findViewById(R.id.txtCardMonth)).setText("12");
		EditText year = (EditText) payment.findViewById(R.id.txtCardYear);
		// the year as the form asks for it (its hint)
		year.setText("2031".substring(4 - year.getHint().length()));
		((EditText) payment.findViewById(R.id.txtCardCVV)).setText("123");
		payment.findViewById(R.id.btnContinue).performClick();
	}

	/** The texts of every order's rows, each group opened. */
	private static List<String> childTexts(ExpandableListView groups) {
		List<String> out = new ArrayList<String>();
		android.widget.ExpandableListAdapter a = groups.getExpandableListAdapter();
		for (int g = 0; g < a.getGroupCount(); g++) {
			out.addAll(AppRun.texts(a.getGroupView(g, true, null, groups)));
			for (int c = 0; c < a.getChildrenCount(g); c++)
				out.addAll(AppRun.texts(a.getChildView(g, c, c == a.getChildrenCount(g) - 1, null, groups)));
		}
		return out;
	}

	private static void fill(Activity form, String number, String month, String year, String cvv) {
		((EditText) form.findViewById(R.id.txtCreditCardNumber)).setText(number);
		((EditText) form.findViewById(R.id.txtCardMonth)).setText(month);
		((EditText) form.findViewById(R.id.txtCardYear)).setText(year);
		((EditText) form.findViewById(R.id.txtCardCVV)).setText(cvv);
	}

	/** Taps Continue and reads the alert that refuses the form. */
	private static String refusal(Activity form) {
		form.findViewById(R.id.btnContinue).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		String message = String.valueOf(shadowOf(alert).getMessage());
		alert.dismiss();
		return message;
	}

	/**
	 * The list pulled down: the layout starts its spinner; the spinner's end (a view animation,
	 * which runs as the screen is drawn, and nothing draws here) hands on to the layout's listener.
	 */
	private static void pullToRefresh(MainActivity main) throws Exception {
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh_layout);
		drag(swipe, 20, 400);
		assertTrue(swipe.isRefreshing());
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
	}

	/** A finger put down on the slider at that progress and lifted. */
	private static void slide(SeekBar bar, int progress) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * progress / 100f;
		float y = bar.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** A slow finger drag on the view from y to y, held still before it is lifted. */
	private static void drag(View v, float fromY, float toY) {
		float x = v.getWidth() / 2f;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		for (int i = 1; i <= 10; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, x, toY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 610, MotionEvent.ACTION_UP, x, toY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
