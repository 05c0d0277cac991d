/*
 * Drives the staff screens through Robolectric, starting at the main screen's profile button and
 * going to the admin profile, then on to its QR scan, customer list and order list screens. Every
 * test begins with adminProfile. The helpers turn each started intent into a running activity with
 * open, which checks the target class and idles the main looper. A scan is simulated by firing the
 * preview surface's callbacks and pushing a generated NV21 frame that holds a QR code into the
 * camera's preview callback. Server-side changes are proven by scanning again or by reopening the
 * list, not by reading the screen that made them.
 */
package com.synolix.makemevip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import adapters.PurchaseListAdapter;
import fragments.AdminQRScan;
import fragments.Adminprofileview;
import fragments.CustomerListFragment;
import fragments.EmpLevelScanDetailsFragment;
import fragments.PurchaseViewFragment;
import modelclass.PurchaseListData;

/**
 * Store staff, from the app's start: staff@example.com (id 2, user group 5, manager of
 * Le Petit Bistro) opens the profile tab, which is the admin profile for staff. The customers it
 * scans are scan16 (step 4 of the path; rewards on 3, 6 and 10), scan17 (step 6) and scan18
 * (step 10, the top), and the order it changes is MMV00016; no other test uses them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StaffJobTest {

	/**
	 * Covers a plain step and a reward step. Each result is checked by scanning the same code
	 * again, so the new scan's UserLevel extra (4 becoming 5 for the first customer) shows the
	 * server stored the move, not only the screen.
	 */
	@Test
	public void scanShowsTheCustomersLevelAndValidatingMovesItOn() throws Exception {
		Adminprofileview admin = adminProfile();
		AppRun.screenshot(admin, "staff-admin");

		// a plain step: the level and how far the next reward is; validating moves the level on
		EmpLevelScanDetailsFragment step = open(scan(admin, "MMVU0016"), EmpLevelScanDetailsFragment.class);
		// The texts come back in layout order, so this equality pins both the content and the
		// order of the plain-step screen; an added or moved label fails it.
		assertEquals(Arrays.asList("Validate a level", "Paul Scanne", "4", "2 levels before the next offer", "Cancel",
				"Validate level"), AppRun.texts(step.getWindow().getDecorView()));
		AppRun.screenshot(step, "staff-step");
		step.findViewById(R.id.btnValidateLevel).performClick();
		// Validation finishes the screen only after the reply arrives, not in the click itself,
		// hence the poll.
		assertTrue(AppRun.waitFor(step::isFinishing));
		assertEquals("5", scan(admin, "MMVU0016").getStringExtra("UserLevel"));

		// a reward step: the offer layout; using the offer validates the step too
		EmpLevelScanDetailsFragment offer = open(scan(admin, "MMVU0017"), EmpLevelScanDetailsFragment.class);
		// containsAll is used because the offer layout carries more texts than the ones checked.
		assertTrue(AppRun.texts(offer.getWindow().getDecorView()).containsAll(
				Arrays.asList("Offer level", "Lea Offre", "A free dessert of your choice.", "Use offer")));
		AppRun.screenshot(offer, "staff-offer");
		offer.findViewById(R.id.btnValidateOfferLevel).performClick();
		assertTrue(AppRun.waitFor(offer::isFinishing));
		// The reward step 6 moves on to 7, and the next reward at 10 is 10 - 7 = 3 levels away,
		// which is the text expected below.
		step = open(scan(admin, "MMVU0017"), EmpLevelScanDetailsFragment.class);
		assertTrue(AppRun.texts(step.getWindow().getDecorView()).containsAll(
				Arrays.asList("Lea Offre", "7", "3 levels before the next offer")));
	}

	/**
	 * Opens the help screen and the customer list from the admin profile, then filters the list
	 * through the name search.
	 */
	@Test
	public void customersAreListedAndSearchable() throws Exception {
		Adminprofileview admin = adminProfile();
		admin.findViewById(R.id.imageButton2).performClick();
		// Each getNextStartedActivity call removes the intent from the shadow's queue, so every
		// later check sees only what was started after this point.
		Activity help = open(shadowOf(admin).getNextStartedActivity(), FirstTimeLoginhelpActivity.class);
		assertTrue(AppRun.texts(help.getWindow().getDecorView()).contains(help.getString(R.string.first_login_help_text)));
		AppRun.screenshot(help, "staff-help");
		help.findViewById(R.id.firstLoginHelpClose).performClick();
		// There is no poll here, so the close button must finish the help screen within its click
		// handler.
		assertTrue(help.isFinishing());

		admin.findViewById(R.id.btncustomerlist).performClick();
		CustomerListFragment customers = open(shadowOf(admin).getNextStartedActivity(), CustomerListFragment.class);
		final ListView list = (ListView) customers.findViewById(R.id.listCustomers);
		// The adapter is set only once the customer request has answered, so both a non-null
		// adapter and a non-empty count are awaited.
		assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
		idle();
		// rows inflates every adapter position, so customers beyond the visible rows are seen too.
		assertTrue(rows(list).containsAll(Arrays.asList("Hugo Petit / player3@example.com",
				"Paul Scanne / scan16@example.com", "Marc Sommet / scan18@example.com")));
		AppRun.screenshot(customers, "staff-customers");

		// a swipe down shows the search field; it searches the names (not the e-mail addresses)
		swipeDown(list);
		// isShown is true only when the view and all of its ancestors are visible.
		assertTrue(customers.findViewById(R.id.layoutEdit).isShown());
		EditText search = (EditText) customers.findViewById(R.id.editSearch);
		search.setText("scanne");
		// Each setText filters the list again; the count is polled because the new adapter content
		// arrives after the text change.
		assertTrue(AppRun.waitFor(() -> list.getAdapter().getCount() == 1));
		idle();
		assertEquals(Arrays.asList("Paul Scanne / scan16@example.com"), rows(list));
		AppRun.screenshot(customers, "staff-search");
		search.setText("scan18");
		// "scan18" appears only in an e-mail address, so an empty result shows that addresses are
		// not searched.
		assertTrue(AppRun.waitFor(() -> list.getAdapter().getCount() == 0));
		search.setText("");
		// Clearing the text brings back the full list, which holds more than the three customers
		// checked above.
		assertTrue(AppRun.waitFor(() -> list.getAdapter().getCount() > 3));
	}

	/**
	 * Moves one order from Pending to Preparation through the status dialog, then checks the
	 * reopened list shows the stored status.
	 */
	@Test
	public void orderStatusChangeIsStoredByTheServer() throws Exception {
		Adminprofileview admin = adminProfile();
		admin.findViewById(R.id.btnpurcesslist).performClick();
		PurchaseViewFragment orders = open(shadowOf(admin).getNextStartedActivity(), PurchaseViewFragment.class);
		// orderHeader waits for the list's adapter and builds the header of the group whose order
		// id matches.
		View header = orderHeader(orders, "16");
		assertEquals("Pending", ((TextView) header.findViewById(R.id.textStatus1)).getText().toString());
		AppRun.screenshot(orders, "staff-orders");

		header.findViewById(R.id.textStatus1).performClick();
		// The status text's click shows a dialog, and getLatestDialog returns the most recent one
		// shown.
		Dialog choice = ShadowDialog.getLatestDialog();
		idle();
		// The penCheck view is visible when the dialog opens on a Pending order.
		assertEquals(View.VISIBLE, choice.findViewById(R.id.penCheck).getVisibility());
		choice.findViewById(R.id.textPrepare).performClick();
		// Dialogs use the local screenshot(Dialog, String), which draws the dialog's own window.
		screenshot(choice, "staff-status");
		choice.findViewById(R.id.btnOk).performClick();
		// The lambdas below need an effectively final reference, and orders is reassigned further
		// down.
		final PurchaseViewFragment list = orders;
		// The one-element array lets the polling lambda keep the intent it found.
		final Intent[] next = new Intent[1];
		assertTrue(AppRun.waitFor(() -> (next[0] = shadowOf(list).getNextStartedActivity()) != null));
		// the reply's task starts the new list, then finishes this one, on its own thread
		assertTrue(AppRun.waitFor(list::isFinishing));
		// The reopened list loads its data afresh from the started intent, so "Preparation" here
		// comes from the server.
		orders = open(next[0], PurchaseViewFragment.class);
		assertEquals("Preparation", ((TextView) orderHeader(orders, "16").findViewById(R.id.textStatus1)).getText().toString());
	}

	/**
	 * Shows a code that matches no customer and expects the scan screen to start nothing and stay
	 * open.
	 */
	@Test
	public void unknownCodeOpensNoLevel() throws Exception {
		Adminprofileview admin = adminProfile();
		admin.findViewById(R.id.qrcodeicon).performClick();
		AdminQRScan scan = open(shadowOf(admin).getNextStartedActivity(), AdminQRScan.class);
		// show does not check waitFor's result, so null means no activity was started within the
		// wait.
		assertNull(show(scan, "MMVU9999"));
		assertFalse(scan.isFinishing());
		AppRun.screenshot(scan, "staff-scan");
	}

	/**
	 * A customer already on step 10 gets a toast on opening, and using the offer neither finishes
	 * the screen nor raises the level.
	 */
	@Test
	public void topLevelIsRefused() throws Exception {
		Adminprofileview admin = adminProfile();
		EmpLevelScanDetailsFragment top = open(scan(admin, "MMVU0018"), EmpLevelScanDetailsFragment.class);
		assertEquals("The customer has reached the highest level.", ShadowToast.getTextOfLatestToast());
		assertTrue(AppRun.texts(top.getWindow().getDecorView()).contains("A free lunch menu: starter, main course and dessert."));
		top.findViewById(R.id.btnValidateOfferLevel).performClick();
		// The click shows a progress dialog; once that closes, the request has been answered.
		final Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(AppRun.waitFor(() -> !progress.isShowing()));
		assertFalse(top.isFinishing());
		// Scanning again still reports level 10, so the server did not move the top customer.
		assertEquals("10", scan(admin, "MMVU0018").getStringExtra("UserLevel"));
	}

	/**
	 * Logs in as the staff user and opens the admin profile, waiting until its data has loaded.
	 */
	private static Adminprofileview adminProfile() throws Exception {
		MainActivity main = AppRun.start();
		// commit() writes synchronously, so the session is in place before the tap below starts
		// the profile screen.
		main.getSharedPreferences("LoginSession", Context.MODE_PRIVATE).edit().putString("ID", "2").putString("Salt", "5d2b8c3e9f104a77")
				.putString("usergroupid", "5").commit();
		main.findViewById(R.id.btnprofile).performClick();
		final Adminprofileview admin = open(shadowOf(main).getNextStartedActivity(), Adminprofileview.class);
		// The profile's name appears only after its request answers; that is the sign the screen
		// is ready for the next taps.
		assertTrue(AppRun.waitFor(() -> AppRun.texts(admin.getWindow().getDecorView()).contains("Louis Bernard")));
		return admin;
	}

	/** The admin profile's QR icon, the camera showing CODE; what the scan screen then starts. */
	private static Intent scan(Adminprofileview admin, String code) throws Exception {
		// Each scan opens a new AdminQRScan from the profile, so repeated scans of one code never
		// reuse a screen.
		admin.findViewById(R.id.qrcodeicon).performClick();
		return show(open(shadowOf(admin).getNextStartedActivity(), AdminQRScan.class), code);
	}

	/** The camera stand-in: the preview surface appears, then a frame showing CODE comes in. */
	private static Intent show(final AdminQRScan scan, String code) throws Exception {
		// The SurfaceView is the first child of the preview frame; its shadow holds a holder whose
		// callbacks can be fired by hand.
		SurfaceView preview = (SurfaceView) ((FrameLayout) scan.findViewById(R.id.cameraPreview)).getChildAt(0);
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(preview)).getFakeSurfaceHolder();
		// Robolectric never creates a real surface, so every registered callback is told here;
		// mCamera must be set by the time the next line reads it.
		for (SurfaceHolder.Callback c : holder.getCallbacks()) {
			c.surfaceCreated(holder);
		}
		Camera camera = ReflectionHelpers.getField(scan, "mCamera");
		// The frame is built at the camera's own preview size, so its byte count matches what the
		// preview callback receives.
		Camera.Size size = camera.getParameters().getPreviewSize();
		shadowOf(camera).invokePreviewCallback(frame(code, size.width, size.height));
		final Intent[] next = new Intent[1];
		// The result is not asserted here; next[0] stays null when nothing is started in time.
		AppRun.waitFor(() -> (next[0] = shadowOf(scan).getNextStartedActivity()) != null);
		return next[0];
	}

	/**
	 * Collects the texts of every row the list's adapter holds, in position order.
	 */
	private static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView with a null convertView inflates a new row for each position, independent of
			// what is on screen.
			out.addAll(AppRun.texts(list.getAdapter().getView(i, null, list)));
		}
		return out;
	}

	/** The header of the order with that id in the orders list. */
	private static View orderHeader(PurchaseViewFragment orders, String id) throws Exception {
		final ExpandableListView list = (ExpandableListView) orders.findViewById(R.id.listPurchase);
		assertTrue(AppRun.waitFor(() -> list.getExpandableListAdapter() != null));
		idle();
		PurchaseListAdapter a = (PurchaseListAdapter) list.getExpandableListAdapter();
		for (int i = 0; i < a.getGroupCount(); i++) {
			if (id.equals(((PurchaseListData) a.getGroup(i)).getOrderId())) {
				// A header is built with isExpanded false and no view to reuse, so its texts
				// reflect the adapter's current data.
				return a.getGroupView(i, false, null, list);
			}
		}
		// The message names the missing order id.
		throw new AssertionError("no order " + id);
	}

	private static void screenshot(Dialog d, String name) throws Exception {
		View root = d.getWindow().getDecorView();
		// Math.max keeps both sizes at least 1, because createBitmap throws on a zero width or
		// height, which an unmeasured window can report.
		Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		// The path is relative to the working directory; try-with-resources closes the stream even
		// if compress throws.
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** A camera preview frame (NV21: the Y800 grey plane, then the colour planes) showing CODE. */
	private static byte[] frame(String code, int w, int h) throws Exception {
		// The QR code is drawn as a 300 x 300 matrix, whose getWidth and getHeight the placement
		// below uses.
		BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
		// NV21 holds w*h luma bytes followed by half as many chroma bytes; a 640 x 480 preview
		// gives 307200 + 153600 = 460800.
		byte[] f = new byte[w * h * 3 / 2];
		// 128 is neutral chroma, so the picture stays grey; the loop then overwrites only the
		// first w*h luma bytes.
		java.util.Arrays.fill(f, (byte) 128);
		// The code is centred: with w = 640, left = (640 - 300) / 2 = 170.
		int left = (w - m.getWidth()) / 2, top = (h - m.getHeight()) / 2;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int mx = x - left, my = y - top;
				// The bounds checks make every pixel outside the matrix light.
				boolean dark = mx >= 0 && my >= 0 && mx < m.getWidth() && my < m.getHeight() && m.get(mx, my);
				// Dark modules get luma 0 and everything else 255, the highest contrast a decoder
				// can get.
				f[y * w + x] = (byte) (dark ? 0 : 255);
			}
		}
		return f;
	}

	/**
	 * Sends a downward swipe at x = 100, from y = 20 to y = 240 over 60 ms, as four events: down,
	 * two moves of 100 px each, and up.
	 */
	private static void swipeDown(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 120, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, 220, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 240, 0));
	}

	/**
	 * Checks the intent targets the expected screen, runs that activity through its full start-up
	 * and lets pending main-thread work run.
	 */
	private static <T extends Activity> T open(Intent intent, Class<T> type) {
		// The message is the expected class's simple name, so a missing intent shows which screen
		// was not started.
		assertNotNull(type.getSimpleName(), intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup() takes the activity through create, start, post-create, resume and visible.
		T a = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return a;
	}

	private static void idle() {
		// idleFor advances the paused main looper's clock by 500 ms and runs every task due within
		// it, including posted delays.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}
}
