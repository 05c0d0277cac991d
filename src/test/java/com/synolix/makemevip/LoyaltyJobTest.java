/*
 * Drives a store's loyalty path through the real screens. loyaltyEntry starts MainActivity, waits
 * for the store list, writes a LoginSession into shared preferences, opens the named store's
 * detail and clicks its loyalty entry, then returns the intent that click started. The tests build
 * that activity with open and check each step's background by drawable constant state, where the
 * user's avatar sits, the dialogs, the QR code decoded with ZXing, and the scratch card. A direct
 * POST to the local server stands in for the staff validating a step. idle advances the paused
 * main looper so that posted UI work runs before the assertions.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import constant.UserDefaults;
import extra.TwitterLoginActivity;
import fragments.Details_Fragment_Store2;
import fragments.OfferLevelFragment;
import fragments.RoundedImageView;

/**
 * A store's loyalty path, from the app's start: the store's row, its detail, the loyalty
 * entry. The user is loyal14@example.com (id 14), on step 2 of Le Petit Bistro's path (rewards on
 * 3, 6 and 10) and on step 4 of Maison Mode's (rewards on 4 and 8); no other test uses it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoyaltyJobTest {

	/**
	 * Written together with user id 14 into the LoginSession preferences by loyaltyEntry.
	 */
	private static final String LOYAL_SALT = "e14d7b2a9c5f3e18";

	@Test
	public void pathShowsTheLevelTheRewardsAndTheQrCode() throws Exception {
		LoyaltyPathFragment path = open(loyaltyEntry("Le Petit Bistro", "14", LOYAL_SALT), LoyaltyPathFragment.class);
		AppRun.screenshot(path, "loyalty-path");
		RelativeLayout steps = (RelativeLayout) path.findViewById(R.id.relLayoutForPath);
		// Expected looks for user 14 on step 2: level 1 is complete, 3, 6 and 10 show the offer
		// image, and every other level, including 2 itself, shows the incomplete image. For
		// example, level 2 is not below 2 and is not 3, 6 or 10, so it expects
		// img_level_imcomplete.
		for (int level = 1; level <= 10; level++) {
			int look = level < 2 ? R.drawable.img_level_complete
					: level == 3 || level == 6 || level == 10 ? R.drawable.img_level_offer : R.drawable.img_level_imcomplete;
			assertTrue("step " + level, same(path, steps.findViewById(level).getBackground(), look));
		}
		assertFalse(same(path, steps.findViewById(3).getBackground(), R.drawable.img_level_imcomplete));
		// The avatar is placed RIGHT_OF the step with id 2, which is the current step.
		assertEquals(2, stepBeside(steps));
		// Counts every RoundedImageView in the path, so 1 means only the user's own avatar is
		// present.
		assertEquals("no friends (Facebook stand-in)", 1, avatars(steps));

		// the reward of a step above, then a locked step
		steps.findViewById(6).performClick();
		// Clicking a reward step above the current one shows that step's gift text.
		assertTrue(dialogTexts().toString(), dialogTexts().contains("Gift level\nA free dessert of your choice."));
		idle();
		// Uses the local Dialog screenshot because AppRun.screenshot is given activities.
		screenshot(ShadowAlertDialog.getLatestAlertDialog(), "loyalty-gift");
		// Step 5 is above the current step and carries no reward, so it shows the locked message.
		steps.findViewById(5).performClick();
		assertTrue(dialogTexts().contains("This level is locked.\nValidate the previous level first."));

		// the current step shows the user's QR code, for the staff to scan
		steps.findViewById(2).performClick();
		// The QR image arrives later, so the test waits until the view holds a BitmapDrawable
		// before decoding it.
		final ImageView qr = (ImageView) path.findViewById(R.id.imgCurrLevelQRCode);
		assertTrue(AppRun.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable));
		assertEquals("MMVU0014", decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
		AppRun.screenshot(path, "loyalty-qr");

		// the staff validates the step meanwhile: closing the code fetches the level and moves on
		post("web_services/validate_loyalty_step.json?qrcode_id=MMVU0014&customer_id=2");
		path.findViewById(R.id.btnCloseScanLevelDetails).performClick();
		// Each poll advances the looper by 100 ms so the refetch's UI updates can run, until the
		// avatar moves beside step 3.
		assertTrue(AppRun.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return stepBeside((RelativeLayout) path.findViewById(R.id.relLayoutForPath)) == 3;
		}));
		// The former current step now shows the completed image.
		assertTrue(same(path, steps.findViewById(2).getBackground(), R.drawable.img_level_complete));
		AppRun.screenshot(path, "loyalty-moved");
		// Clicking a step that has already been passed reuses the QR panel to show the passed
		// message.
		steps.findViewById(2).performClick();
		assertTrue(AppRun.texts(path.findViewById(R.id.layoutForLevelQRCode)).contains("You have already passed this level."));
	}

	@Test
	public void scratchingTheOfferCardRevealsItAndOpensTheOffer() throws Exception {
		// User 14 is on step 4 of this store's path, which is a reward step, so clicking it shows
		// a scratch card.
		LoyaltyPathFragment path = open(loyaltyEntry("Maison Mode", "14", LOYAL_SALT), LoyaltyPathFragment.class);
		// Cleared first, so the later assertion proves that the scratch set the flag.
		UserDefaults.isFromOfferLevel = false;
		path.findViewById(4).performClick();
		View card = path.findViewById(R.id.scratch_view);
		// Idling gives the card its laid-out width and height, which scratch needs to compute its
		// strokes.
		idle();
		AppRun.screenshot(path, "loyalty-card");
		// Scratching 20 percent of the card's height stays under the 40 percent threshold, so no
		// activity may start.
		scratch(card, 0.2f);
		assertNull("under 40 percent nothing opens", shadowOf(path).getNextStartedActivity());
		// The second stroke starts again at the top and reaches 70 percent of the height, which
		// passes the threshold and opens the offer.
		scratch(card, 0.7f);
		AppRun.screenshot(path, "loyalty-scratched");
		Intent offer = shadowOf(path).getNextStartedActivity();
		assertEquals(OfferLevelFragment.class.getName(), offer.getComponent().getClassName());
		assertEquals("MMVU0014", offer.getStringExtra("OfferQRCode"));
		assertEquals("Maison Mode", offer.getStringExtra("OfferAppName"));
		assertTrue(UserDefaults.isFromOfferLevel);
		// Records the level the user was on when the offer screen opened.
		assertEquals(4, UserDefaults.userLevelBeforeOfferLevel);

		// Builds the offer screen from the exact intent the scratch started.
		OfferLevelFragment screen = Robolectric.buildActivity(OfferLevelFragment.class, offer).setup().get();
		final ImageView qr = (ImageView) screen.findViewById(R.id.imgOfferLevelQRCode);
		assertTrue(AppRun.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable));
		assertEquals("MMVU0014", decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
		assertTrue(AppRun.texts(screen.getWindow().getDecorView()).contains("10% off your next purchase."));
		AppRun.screenshot(screen, "loyalty-offer");
		screen.findViewById(R.id.btnOfferLevelShareOnFB).performClick();
		// The Facebook share starts no activity here.
		assertNull(shadowOf(screen).getNextStartedActivity());
		screen.findViewById(R.id.btnOfferLevelShareOnTwt).performClick();
		Intent twitter = shadowOf(screen).getNextStartedActivity();
		assertEquals(TwitterLoginActivity.class.getName(), twitter.getComponent().getClassName());
		Activity signIn = Robolectric.buildActivity(TwitterLoginActivity.class, twitter).setup().get();
		// The Twitter sign-in screen finishes at once and reports through a toast.
		assertTrue(signIn.isFinishing());
		assertEquals("Not signed in to Twitter: Twitter sign-in is not available.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newUserJoinsThePathAtItsStart() throws Exception {
		// User 140, with a salt of its own, is not on this store's path, so loyaltyEntry accepts
		// the join dialog first.
		LoyaltyPathFragment path = open(loyaltyEntry("Le Petit Bistro", "140", "f15a3c7e1b9d5f24"), LoyaltyPathFragment.class);
		RelativeLayout steps = (RelativeLayout) path.findViewById(R.id.relLayoutForPath);
		for (int level = 1; level <= 10; level++) {
			assertFalse("step " + level, same(path, steps.findViewById(level).getBackground(), R.drawable.img_level_complete));
		}
		// -1 means no avatar without an id was found in the path.
		assertEquals("no step reached yet", -1, stepBeside(steps));
		// Even step 1 is locked for a user who has just joined.
		steps.findViewById(1).performClick();
		assertTrue(dialogTexts().contains("This level is locked.\nValidate the previous level first."));
	}

	/** From the start: the store's row in the list, its detail, its loyalty entry; what it starts. */
	private static Intent loyaltyEntry(String storeName, String userId, String salt) throws Exception {
		// Returns the intent that the loyalty entry starts. The caller opens it and checks its
		// target class.
		MainActivity main = AppRun.start();
		final ListView list = (ListView) main.findViewById(R.id.listViewnew);
		assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
		// The session is written after the list has loaded and before the store is opened. With a
		// null id no session is written.
		if (userId != null) {
			main.getSharedPreferences("LoginSession", Context.MODE_PRIVATE).edit().putString("ID", userId).putString("Salt", salt)
					.putString("usergroupid", "2").commit();
		}
		// Takes the first row whose texts contain the name. The row < 0 condition ends the scan
		// early, and -1 remains when no row matches, which the next assertion rejects.
		int row = -1;
		for (int i = 0; i < list.getAdapter().getCount() && row < 0; i++) {
			if (AppRun.texts(list.getAdapter().getView(i, null, list)).contains(storeName)) {
				row = i;
			}
		}
		assertTrue(storeName, row >= 0);
		// The row index serves as both the position and the id of the click.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		final Details_Fragment_Store2 store = open(shadowOf(main).getNextStartedActivity(), Details_Fragment_Store2.class);
		assertTrue(AppRun.waitFor(() -> AppRun.texts(store.getWindow().getDecorView()).contains(storeName)));
		View entry = store.findViewById(R.id.lvLoyaltyPath);
		// The scroll only frames the store screenshot, and only the first test takes that
		// screenshot.
		if ("14".equals(userId) && storeName.equals("Le Petit Bistro")) {
			View v = entry;
			int top = 0;
			// Sums getTop of the entry and each ancestor up to, but not including, the
			// ScrollView's direct child, whose own top is added below. For example, tops of 40 and
			// 600 under a child at 0 scroll to 40 + 600 + 0 - 100 = 540, which leaves 100 px above
			// the entry.
			for (; !(v.getParent() instanceof ScrollView); v = (View) v.getParent()) {
				top += v.getTop();
			}
			((ScrollView) v.getParent()).scrollTo(0, top + v.getTop() - 100);
			idle();
			AppRun.screenshot(store, "loyalty-store");
		}
		entry.performClick();
		if ("140".equals(userId)) {
			// not on the store's path yet: asked to join first
			assertTrue(dialogTexts().toString(), dialogTexts().contains("Would you like to subscribe to this store?"));
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		// A one-slot array, because the lambda cannot assign a local variable.
		// getNextStartedActivity removes the intent it returns, so the value has to be kept from
		// the same call that tests it.
		final Intent[] next = new Intent[1];
		assertTrue(AppRun.waitFor(() -> (next[0] = shadowOf(store).getNextStartedActivity()) != null));
		return next[0];
	}

	private static <T extends Activity> T open(Intent intent, Class<T> type) {
		// Fails early when the intent targets a different screen than the test expects.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup runs create, start and resume, and idling then lets posted work and loads settle.
		T a = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return a;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private static boolean same(Activity a, Drawable d, int res) {
		// Drawables loaded from the same resource share one ConstantState, so an identity
		// comparison tells which image a view shows.
		return d.getConstantState() == a.getResources().getDrawable(res).getConstantState();
	}

	/** The level the user's button ("me") sits beside. */
	private static int stepBeside(RelativeLayout steps) {
		// The user's avatar is the only RoundedImageView without an id, and the step views use
		// their level as their id. The avatar's RIGHT_OF rule therefore holds the level it sits
		// beside, and -1 is returned when there is no such avatar.
		for (int i = 0; i < steps.getChildCount(); i++) {
			View v = steps.getChildAt(i);
			if (v instanceof RoundedImageView && v.getId() == View.NO_ID) {
				return ((RelativeLayout.LayoutParams) v.getLayoutParams()).getRules()[RelativeLayout.RIGHT_OF];
			}
		}
		return -1;
	}

	private static int avatars(ViewGroup steps) {
		int n = 0;
		for (int i = 0; i < steps.getChildCount(); i++) {
			// Every RoundedImageView counts, the user's own avatar included.
			n += steps.getChildAt(i) instanceof RoundedImageView ? 1 : 0;
		}
		return n;
	}

	private static List<String> dialogTexts() {
		// Reads the texts of the alert dialog shown most recently, so it must be called after the
		// click that opens the expected dialog.
		return AppRun.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
	}

	/** A finger down at the top left, zigzagging down to the given share of the height, lifted. */
	private static void scratch(View card, float share) {
		// All events share one timestamp, because the card only follows their coordinates.
		long t = SystemClock.uptimeMillis();
		float w = card.getWidth(), h = card.getHeight() * share;
		card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Each pass goes to the right edge at y, then back to the left edge 10 px lower, capped at
		// h, in steps of 20 px. For example, h = 100 gives passes at y = 0, 20, 40, 60 and 80.
		for (float y = 0; y < h; y += 20) {
			card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, w, y, 0));
			card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, Math.min(y + 10, h), 0));
		}
		card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, h, 0));
	}

	private static String decode(Bitmap b) throws Exception {
		// ZXing takes packed ARGB ints. Its binarizer then decides dark and light, and decode
		// throws if no code is found.
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
	}

	/** What the staff's app would send (StaffJobTest drives it through the app). */
	private static void post(String path) throws Exception {
		// A POST with no body. Opening the input stream sends the request, and the JSON reply must
		// carry status "1".
		HttpURLConnection c = (HttpURLConnection) new URL(AppRun.server().baseUrl() + path).openConnection();
		c.setRequestMethod("POST");
		try (InputStream in = c.getInputStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"status\":\"1\""));
		}
	}

	private static void screenshot(Dialog d, String name) throws Exception {
		View root = d.getWindow().getDecorView();
		// The size is at least 1x1 because createBitmap rejects zero width or height, for example
		// for a dialog that is not yet laid out. The PNG is written under target/.
		Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
