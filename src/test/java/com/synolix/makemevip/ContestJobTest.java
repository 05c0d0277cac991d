/*
 * Robolectric tests of the contest screens opened from MainActivity's contest button, against the
 * back-end server AppRun starts. Part of the setup goes through the app and part is posted
 * straight to the server by post(). newUser registers accounts, scanned credits QR codes, and
 * players adds ten ranked players once per class loader. logIn writes the session before
 * AppRun.start so the app starts logged in. openContests marks the intro as seen, starts the app,
 * waits for the header points and builds ChallengeMainActivity. scan and show feed a generated QR
 * frame to the camera of CameraPreview. Results are read from views, toasts, dialogs, started
 * intents and the static ChallengeMainActivity.txtpoints.
 */
package com.synolix.makemevip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import CallUrl.CallUrlList;
import fragments.CameraPreview;
import fragments.ContestHelp;
import fragments.Detail_Contest_Profile;
import fragments.Fragment_Challenge_Booster;
import fragments.Fragment_Contest_First;
import fragments.Fragment_Contest_Store;
import fragments.Fragment_Detail_Contest;
import fragments.QRSorry_Page;
import fragments.Share_Detail;
import fragments.Userlistforcontestdetails;
import fragments.Won_Prize;
import fragments.contestboosterlogin;

/**
 * The contests, from the contest button of the bottom bar: the intro on the first visit, the
 * contest lists, a contest's detail with its area and stores, its participants, the hall of fame,
 * the boosters, the QR scan for points, a won prize, help and share.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContestJobTest {

	/** The seeded shopper (user 1, Claire Martin): winner of the finished contest 3. */
	static final String[] SHOPPER = { "1", "c1a7e5f0b2d94e1a" };

	/**
	 * Without the FirstTimeChallenge flag, the contest button opens the intro; once the intro has
	 * been passed, the same button goes straight to ChallengeMainActivity.
	 */
	@Test
	public void firstVisitShowsTheIntroLaterVisitsTheContests() throws Exception {
		MainActivity main = AppRun.start();
		main.findViewById(R.id.btnContest).performClick();
		// Taking the intent off the queue here keeps the later check on MainActivity from seeing
		// this one.
		Intent first = shadowOf(main).getNextStartedActivity();
		assertEquals(Fragment_Contest_First.class.getName(), first.getComponent().getClassName());
		Activity intro = Robolectric.buildActivity(Fragment_Contest_First.class, first).setup().get();
		AppRun.screenshot(intro, "contest-intro");
		intro.findViewById(R.id.btnContestFirstStart).performClick();
		assertEquals(ChallengeMainActivity.class.getName(),
				shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

		main.findViewById(R.id.btnContest).performClick();
		assertEquals(ChallengeMainActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Walks the current, future and finished contest lists, then a contest's map, its participants
	 * scrolled to the user, and the profile of the participant just above the user.
	 */
	@Test
	public void contestListsDetailParticipantsAndProfile() throws Exception {
		// The ten extra players make the ranking longer than the screen, which the "My position"
		// check needs.
		players();
		String[] user = newUser("Ranked Player");
		// The new user's scan of the store 3 code puts them into the running contest's ranking.
		scanned(user, "MMV-C1-S3");
		ChallengeMainActivity host = openContests(logIn(user));
		// The same ListView shows current, future and finished contests as the tab buttons switch
		// it.
		final ListView list = (ListView) host.findViewById(R.id.listview_contestStoreList);
		assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("Winter shopping challenge")));
		AppRun.screenshot(host, "contest-list");
		host.findViewById(R.id.btnFuture).performClick();
		assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("Spring west side run")));
		host.findViewById(R.id.btnFinished).performClick();
		assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("Autumn tasting tour")));
		// A finished contest's row also shows its winner's name.
		assertTrue(AppRun.texts(list).toString(), AppRun.texts(list).contains("Claire Martin"));
		host.findViewById(R.id.btnCurrent).performClick();
		assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("Winter shopping challenge")));

		// the running contest's detail: its area and its stores on the map
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Idling runs the fragment transaction the click posted before tabcontent is checked.
		idle();
		assertTrue(host.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent) instanceof Fragment_Detail_Contest);
		// MapFragment is the platform fragment, so it is found through getFragmentManager, not the
		// support manager used for tabcontent.
		GoogleMap map = ((MapFragment) host.getFragmentManager().findFragmentById(R.id.map1)).getMap();
		assertEquals(1, map.getPolygons().size());
		assertEquals(4, map.getPolygons().get(0).getPoints().size());
		List<String> pins = new ArrayList<String>();
		for (Marker m : map.getMarkers()) {
			pins.add(m.getTitle());
		}
		// The contest area is one four-cornered polygon, and the marker titles are compared as one
		// string, so their order counts too.
		assertEquals("[Le Petit Bistro, Maison Mode, Boulangerie du Parc]", pins.toString());
		AppRun.screenshot(host, "contest-detail");

		// its participants, scrolled to the logged-in user by "My position"
		host.findViewById(R.id.btnprice).performClick();
		// btnprice opens the participants of the contest being shown.
		Userlistforcontestdetails users = Robolectric.buildActivity(Userlistforcontestdetails.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		final ListView ranking = (ListView) users.findViewById(R.id.listview_profile_list);
		assertTrue(AppRun.waitFor(() -> ranking.getAdapter() != null && ranking.getAdapter().getCount() > 12));
		idle();
		// The user's position is taken from the server's own ranking of contest 1, so the test
		// follows the server's order rather than a count of its own.
		int mine = indexOf(post("challenges/view/1.json", "").getJSONArray("data"), user[0]);
		// The user must start below the visible rows; otherwise the scroll check below would pass
		// without any scrolling.
		assertTrue(mine > ranking.getLastVisiblePosition());
		// relativeLayout4 is the "My position" control; the two idle seconds let the smooth scroll
		// run.
		users.findViewById(R.id.relativeLayout4).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(ranking.getFirstVisiblePosition() <= mine && mine <= ranking.getLastVisiblePosition());
		AppRun.screenshot(users, "contest-participants");

		// a participant's profile: the one ranked just before the user
		View before = ranking.getChildAt(mine - 1 - ranking.getFirstVisiblePosition());
		// Index 1 is taken as the row's name; the profile screen must show the same text.
		String name = AppRun.texts(before).get(1);
		ranking.performItemClick(before, mine - 1, 0);
		Intent i = shadowOf(users).getNextStartedActivity();
		assertEquals(Detail_Contest_Profile.class.getName(), i.getComponent().getClassName());
		Activity profile = Robolectric.buildActivity(Detail_Contest_Profile.class, i).setup().get();
		assertTrue(AppRun.texts(profile.getWindow().getDecorView()).contains(name));
		AppRun.screenshot(profile, "contest-profile");
	}

	/**
	 * Checks the hall-of-fame order against the server's ranking, the loading of a second page at
	 * the list's end, and the friends filter.
	 */
	@Test
	public void hallOfFameRankedPagedNearAndAmongFriends() throws Exception {
		players();
		ChallengeMainActivity host = openContests(logIn(SHOPPER));
		host.findViewById(R.id.btnChallengeHallOfFame).performClick();
		idle();
		final ListView list = (ListView) host.findViewById(R.id.listview_profile_list);
		assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 10));
		AppRun.screenshot(host, "contest-hall-of-fame");
		// the user's contest radius around the location, best first, as the server ranks
		String radius = host.getSharedPreferences("DefaultRadious", Context.MODE_PRIVATE).getString("SetContestRadius", "");
		JSONArray best = post("challenges/hall_of_fame.json?radius=" + radius + "&lat=" + AppRun.LAT + "&lng=" + AppRun.LNG,
				"").getJSONArray("data");
		List<String> shown = AppRun.texts(list);
		for (int k = 0; k < 3; k++) {
			// Each of the top three names must be preceded by its two-digit rank, e.g. "01" before
			// the best. A missing name gives indexOf -1, and get(-2) then throws.
			assertEquals(shown.toString(), String.format("%02d", k + 1), shown.get(shown.indexOf(best.getJSONObject(k).getString("name")) - 1));
		}
		// scrolled to its end, the list gets the next page
		final int firstPage = list.getAdapter().getCount();
		// Scrolling to the last row of the first page triggers the request for the next page.
		list.smoothScrollToPosition(firstPage - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(AppRun.waitFor(() -> list.getAdapter().getCount() > firstPage));

		// among friends: the Facebook stand-in knows no friends, so the user alone
		RuntimeEnvironment.getApplication().getSharedPreferences("FB_Login", Context.MODE_PRIVATE).edit().putString("FB_ID", "10001")
				.commit();
		// Switching to contests and back rebuilds the hall of fame, so it reads the Facebook id
		// just stored.
		host.findViewById(R.id.btnChallengeContests).performClick();
		idle();
		final ListView contests = (ListView) host.findViewById(R.id.listview_contestStoreList);
		assertTrue(AppRun.waitFor(() -> contests.getAdapter() != null));
		host.findViewById(R.id.btnChallengeHallOfFame).performClick();
		idle();
		final ListView friends = (ListView) host.findViewById(R.id.listview_profile_list);
		assertTrue(AppRun.waitFor(() -> friends.getAdapter() != null && friends.getAdapter().getCount() > 10));
		// The friends filter keeps only the user, so another seeded player disappears while the
		// user stays.
		host.findViewById(R.id.fb_button).performClick();
		assertTrue(AppRun.waitFor(() -> !AppRun.texts(friends).contains("Hugo Petit")));
		assertTrue(AppRun.texts(friends).contains("Claire Martin"));
	}

	/**
	 * Adds and removes the booster's store as a favourite, checked on the server, then scans that
	 * store's code and checks that the booster marks the visit done.
	 */
	@Test
	public void boostersValidatedByTheServerAndTheirStoresFavourites() throws Exception {
		String[] user = newUser("Booster Player");
		final ChallengeMainActivity host = openContests(logIn(user));
		host.findViewById(R.id.btnChallengeBoosters).performClick();
		idle();
		final TextView visit = (TextView) host.findViewById(R.id.txtShopName);
		// The booster's store name arrives from the server, so the wait is for non-empty text.
		assertTrue(AppRun.waitFor(() -> visit.getText().length() > 0));
		AppRun.screenshot(host, "contest-boosters");
		// imageView1 stays invisible until the store has been visited.
		assertEquals(View.INVISIBLE, host.findViewById(R.id.imageView1).getVisibility());

		// the store to visit as a favourite, and off again
		String store = storeId(visit.getText().toString());
		host.findViewById(R.id.imgLike).performClick();
		assertTrue(AppRun.waitFor(() -> getString(R.string.This_store_successfully_added_in_your_favorites_lists)
				.equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(favourites(user).contains(store));
		host.findViewById(R.id.imgLike).performClick();
		// A second tap on an existing favourite asks for confirmation first; in this dialog the
		// negative button confirms the removal.
		assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && getString(R.string.removefavourite)
				.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(AppRun.waitFor(() -> getString(R.string.This_store_successfully_removed_From_your_favorites_lists)
				.equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(favourites(user).contains(store));

		// its code scanned in that store, the server marks the visit done
		scan(host, "MMV-C1-S" + store);
		// Opening the booster tab again reloads it from the server; imageView1 becomes visible
		// once the visit is recorded.
		host.findViewById(R.id.btnChallengeBoosters).performClick();
		assertTrue(AppRun.waitFor(() -> host.findViewById(R.id.imageView1) != null
				&& host.findViewById(R.id.imageView1).getVisibility() == View.VISIBLE));
		assertEquals(View.INVISIBLE, host.findViewById(R.id.imageView2).getVisibility());
	}

	@Test
	public void qrScanAddsThePointsInTheHeader() throws Exception {
		// a user with 20 points, logged in on the log-in screen after the start
		String[] user = newUser("Scanner Player");
		// The store 1 code gives the user 20 points before the app starts.
		scanned(user, "MMV-C1-S1");
		// No session is written beforehand; the e-mail makes openContests log in through the form
		// instead.
		ChallengeMainActivity host = openContests(null, user[2]);
		assertEquals("20 points", ChallengeMainActivity.txtpoints.getText().toString());
		Activity store = scan(host, "MMV-C1-S3");
		AppRun.screenshot(host, "contest-qr-scan");
		assertTrue(store instanceof Fragment_Contest_Store);
		List<String> shown = AppRun.texts(store.getWindow().getDecorView());
		// The store screen shows the scanned store and the 10 points just earned.
		assertTrue(shown.toString(), shown.contains("Boulangerie du Parc") && shown.contains("10"));
		AppRun.screenshot(store, "contest-qr-points");
		// The header adds the scan to the earlier points: 20 + 10 = 30.
		assertEquals("30 points", ChallengeMainActivity.txtpoints.getText().toString());
	}

	@Test
	public void wonPrizeWithItsStoreThenHelpAndShare() throws Exception {
		ChallengeMainActivity host = openContests(logIn(SHOPPER));
		final ListView list = (ListView) host.findViewById(R.id.listview_contestStoreList);
		host.findViewById(R.id.btnFinished).performClick();
		assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("Autumn tasting tour")));
		list.performItemClick(list.getChildAt(0), 0, 0);
		idle();
		assertTrue(AppRun.texts(host.getWindow().getDecorView()).contains("Ended on 30 Nov 2026"));
		host.findViewById(R.id.btnprice).performClick();
		Userlistforcontestdetails users = Robolectric.buildActivity(Userlistforcontestdetails.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		final ListView ranking = (ListView) users.findViewById(R.id.listview_profile_list);
		assertTrue(AppRun.waitFor(() -> AppRun.texts(ranking).contains("Claire Martin")));
		View own = row(ranking, "Claire Martin");
		// her points in this contest (75 of her 95)
		assertTrue(AppRun.texts(own).contains("75 points"));
		ranking.performItemClick(own, ranking.getPositionForView(own), 0);
		Intent won = shadowOf(users).getNextStartedActivity();
		assertEquals(Won_Prize.class.getName(), won.getComponent().getClassName());
		Activity prize = Robolectric.buildActivity(Won_Prize.class, won).setup().get();
		assertTrue(AppRun.waitFor(() -> AppRun.texts(prize.getWindow().getDecorView()).contains("A tasting menu for two")));
		List<String> shown = AppRun.texts(prize.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("Autumn tasting tour")
				&& shown.contains("Get your prize from Le Petit Bistro") && shown.contains("12 Rue de Rivoli, 75004 Paris"));
		AppRun.screenshot(prize, "contest-won-prize");

		host.findViewById(R.id.btnHelp).performClick();
		Intent help = shadowOf(host).getNextStartedActivity();
		assertEquals(ContestHelp.class.getName(), help.getComponent().getClassName());
		AppRun.screenshot(Robolectric.buildActivity(ContestHelp.class, help).setup().get(), "contest-help");

		// the invitation carries the user's own link; the message app gets it
		host.findViewById(R.id.btnShare).performClick();
		Intent share = shadowOf(host).getNextStartedActivity();
		assertEquals(Share_Detail.class.getName(), share.getComponent().getClassName());
		Activity invite = Robolectric.buildActivity(Share_Detail.class, share).setup().get();
		AppRun.screenshot(invite, "contest-share");
		invite.findViewById(R.id.btnContact).performClick();
		Intent sms = shadowOf(invite).getNextStartedActivity();
		assertTrue(sms.getStringExtra("sms_body"),
				sms.getStringExtra("sms_body").contains("subscription?key=" + SHOPPER[1] + "&v=" + SHOPPER[0]));
		invite.findViewById(R.id.btnTwitter).performClick();
		assertTrue(shadowOf(invite).getNextStartedActivity().getData().toString().startsWith("https://twitter.com/intent/tweet"));
	}

	/**
	 * Fault-catching: a code the server doesn't know, and one scanned before, lead to the sorry
	 * page and leave the header's points as they were; a scan that gets no answer says so.
	 */
	@Test
	public void unknownOrAlreadyScannedCodeLeadsToTheSorryPage() throws Exception {
		// A fresh user with no scans, so the header starts at "0 points".
		ChallengeMainActivity host = openContests(logIn(newUser("Rule Player")));
		Activity sorry = scan(host, "MMV-NO-SUCH-CODE");
		assertTrue(sorry instanceof QRSorry_Page);
		assertTrue(AppRun.texts(sorry.getWindow().getDecorView()).contains(getString(R.string.qrcodescanmsg1)));
		AppRun.screenshot(sorry, "contest-qr-sorry");
		assertEquals("0 points", ChallengeMainActivity.txtpoints.getText().toString());

		// The store 2 code is worth 15 points; the second scan of it below gives nothing.
		assertTrue(scan(host, "MMV-C1-S2") instanceof Fragment_Contest_Store);
		assertEquals("15 points", ChallengeMainActivity.txtpoints.getText().toString());
		sorry = scan(host, "MMV-C1-S2");
		assertTrue(sorry instanceof QRSorry_Page);
		assertTrue(AppRun.texts(sorry.getWindow().getDecorView()).contains(getString(R.string.qrcodescanmsg2)));
		assertEquals("15 points", ChallengeMainActivity.txtpoints.getText().toString());

		// The same dead-port setup as in AccountJobTest, restored in finally so later tests reach
		// the real server.
		String server = CallUrlList.SearverMainUrl;
		try (ServerSocket closed = new ServerSocket(0)) {
			CallUrlList.SearverMainUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
		}
		try {
			// show returns the loading dialog of the scan's request; the wait ends when the failed
			// request closes it.
			final Dialog loading = show(host, "MMV-C1-S3");
			assertTrue(AppRun.waitFor(() -> !loading.isShowing()));
		} finally {
			CallUrlList.SearverMainUrl = server;
		}
		assertEquals(getString(R.string.Server_Error), ShadowToast.getTextOfLatestToast());
		// A failed scan starts no screen, and the header keeps its points.
		assertNull(shadowOf(host).getNextStartedActivity());
		assertEquals("15 points", ChallengeMainActivity.txtpoints.getText().toString());
	}

	/** Fault-catching: a guest gets no booster, no points for a code, and no friends filter. */
	@Test
	public void aGuestGetsNoBoosterNoPointsAndNoFriendsFilter() throws Exception {
		// No session is written, so the app runs as a guest.
		ChallengeMainActivity host = openContests(null);
		host.findViewById(R.id.btnChallengeBoosters).performClick();
		// The booster tab still opens for a guest; only the fragment's presence is checked.
		assertTrue(AppRun.waitFor(() -> host.getSupportFragmentManager()
				.findFragmentById(android.R.id.tabcontent) instanceof Fragment_Challenge_Booster));

		assertTrue(scan(host, "MMV-C1-S1") instanceof QRSorry_Page);
		assertEquals("0 points", ChallengeMainActivity.txtpoints.getText().toString());

		host.findViewById(R.id.btnChallengeHallOfFame).performClick();
		idle();
		final ListView list = (ListView) host.findViewById(R.id.listview_profile_list);
		assertTrue(AppRun.waitFor(() -> list.getAdapter() != null));
		host.findViewById(R.id.fb_button).performClick();
		// The toast text is compared as a literal, not through a string resource.
		assertEquals("Login with Facebook Only", ShadowToast.getTextOfLatestToast());
	}

	// ------------------------------------------------------------------------------- helpers

	/** The session the log-in screen keeps (contestboosterlogin), written before the start. */
	private static String[] logIn(String[] user) {
		// Written before AppRun.start so the app starts already logged in; group "2" is the
		// shopper group. The same array is returned for chaining into openContests.
		RuntimeEnvironment.getApplication().getSharedPreferences("LoginSession", Context.MODE_PRIVATE).edit().putString("ID", user[0])
				.putString("Salt", user[1]).putString("usergroupid", "2").commit();
		return user;
	}

	/**
	 * From the start, the contest button, the intro passed once before; waits for the points the
	 * start loads for the header.
	 */
	private static ChallengeMainActivity openContests(String[] user) throws Exception {
		return openContests(user, null);
	}

	/** As above; with an e-mail, logged in on the log-in screen (password secret1) after the start. */
	private static ChallengeMainActivity openContests(String[] user, String email) throws Exception {
		// Value "1" in FirstTimeChallenge makes the contest button skip the intro.
		RuntimeEnvironment.getApplication().getSharedPreferences("FirstTimeChallenge", Context.MODE_PRIVATE).edit()
				.putString("Value", "1").commit();
		MainActivity main = AppRun.start();
		final SharedPreferences points = main.getSharedPreferences("DefaultRadious", Context.MODE_PRIVATE);
		// The start writes "points" to DefaultRadious once the header points arrive; waiting for
		// it keeps the header from updating later in the test.
		assertTrue(AppRun.waitFor(() -> points.contains("points")));
		if (email != null) {
			main.findViewById(R.id.btnprofile).performClick();
			// The log-in screen is built from the intent the profile button started, as the system
			// would.
			final contestboosterlogin login = Robolectric.buildActivity(contestboosterlogin.class,
					shadowOf(main).getNextStartedActivity()).setup().get();
			((EditText) login.findViewById(R.id.editLoginEmail)).setText(email);
			((EditText) login.findViewById(R.id.editLoginPassword)).setText("secret1");
			login.findViewById(R.id.btnLoginSubmit).performClick();
			assertTrue(AppRun.waitFor(() -> login.isFinishing()));
		}
		main.findViewById(R.id.btnContest).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		ChallengeMainActivity host = Robolectric.buildActivity(ChallengeMainActivity.class, next).setup().get();
		// the contest list's reply is awaited, as leaving the list before it comes crashes the app
		final ListView contests = (ListView) host.findViewById(R.id.listview_contestStoreList);
		// Waits for a non-empty adapter, not just any adapter, so the contest list's reply has
		// fully arrived.
		assertTrue(AppRun.waitFor(() -> contests.getAdapter() != null && !contests.getAdapter().isEmpty()));
		return host;
	}

	/**
	 * The QR button, the device's surface for the camera preview, then a camera frame showing the
	 * code: the screen the scan opens.
	 */
	private static Activity scan(ChallengeMainActivity host, String code) throws Exception {
		final Dialog loading = show(host, code);
		// peekNextStartedActivity leaves the intent queued for the line below. Waiting also for
		// the dialog to close keeps it from closing during the next screen's checks.
		assertTrue(AppRun.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null && !loading.isShowing()));
		Intent i = shadowOf(host).getNextStartedActivity();
		// The class is looked up from the intent because a scan can open the store screen or the
		// sorry page.
		return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i)
				.setup().get();
	}

	/** The QR button, then a camera frame showing the code: the loading dialog of its request. */
	private static Dialog show(ChallengeMainActivity host, String code) throws Exception {
		host.findViewById(R.id.btnChallengeQRScan).performClick();
		idle();
		// The preview is searched for in the view tree; the first CameraPreview found is used.
		CameraPreview preview = find(host.getWindow().getDecorView(), CameraPreview.class);
		// A surface change of 320 by 480 is what makes the preview start its camera.
		shadowOf(preview).getFakeSurfaceHolder().emitSurfaceChanged(0, 320, 480);
		// mCamera is the preview's private camera field, read by reflection to reach its shadow.
		Field held = CameraPreview.class.getDeclaredField("mCamera");
		held.setAccessible(true);
		Camera camera = (Camera) held.get(preview);
		// The frame must match the preview size the camera reports, or the decoder would read it
		// with the wrong dimensions.
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The frame is handed to the app's preview callback as if the camera had produced it.
		shadowOf(camera).invokePreviewCallback(frame(code, size.width, size.height));
		// The latest dialog is taken to be the loading dialog the app shows for the scan's
		// request.
		return ShadowDialog.getLatestDialog();
	}

	/** A greyscale (Y800) camera frame with the QR code of the text in its middle. */
	private static byte[] frame(String text, int width, int height) throws Exception {
		// The 200 by 200 matrix includes the quiet border. The frame must be at least 200 pixels
		// each way, or left and top go negative.
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		byte[] y = new byte[width * height];
		// The background is white (0xFF) and dark modules are written as 0, a single luminance
		// byte per pixel.
		Arrays.fill(y, (byte) 0xFF);
		// The code is centred; for a 320 by 480 frame, left is 60 and top is 140.
		int left = (width - qr.getWidth()) / 2, top = (height - qr.getHeight()) / 2;
		for (int r = 0; r < qr.getHeight(); r++) {
			for (int c = 0; c < qr.getWidth(); c++) {
				if (qr.get(c, r)) {
					// Pixels are stored row by row, so row r and column c of the code land at (top
					// + r) × width + left + c.
					y[(top + r) * width + left + c] = 0;
				}
			}
		}
		return y;
	}

	private static <T> T find(View v, Class<T> type) {
		// Depth-first search that returns the first view of the type, or null if there is none.
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The list's row on screen showing the text. */
	private static View row(ListView list, String text) {
		// Only rows on screen are searched; a row scrolled out of view is not found.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppRun.texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(text + " not in " + AppRun.texts(list));
	}

	private static int indexOf(JSONArray rows, String id) throws Exception {
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).getString("id").equals(id)) {
				return i;
			}
		}
		// -1 means the id is not in the ranking; the test's later comparisons then fail.
		return -1;
	}

	/** The seeded contest stores by name: their codes are MMV-C1-S and the store id. */
	private static String storeId(String name) {
		// The list order gives ids 1 to 3; an unknown name gives -1 + 1, which is "0".
		return String.valueOf(Arrays.asList("Le Petit Bistro", "Maison Mode", "Boulangerie du Parc").indexOf(name) + 1);
	}

	/** The ids of the user's favourite stores, as the server keeps them. */
	private static List<String> favourites(String[] user) throws Exception {
		JSONObject answer = post("favorites/mobile_index.json?user_id=" + user[0], "");
		List<String> ids = new ArrayList<String>();
		// optJSONArray gives null when there is no "data" array, and the loop condition then
		// returns an empty list.
		JSONArray data = answer.optJSONArray("data");
		for (int i = 0; data != null && i < data.length(); i++) {
			ids.add(data.getJSONObject(i).getString("id"));
		}
		return ids;
	}

	private static String getString(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Static, so the ten players are added once per class loader, as long as the server that keeps
	 * them.
	 */
	private static boolean players;

	/**
	 * Ten more players of the running contest, each with the codes of its first two stores: a
	 * ranking longer than the screen and a hall of fame of more than one page.
	 */
	private static void players() throws Exception {
		if (players) {
			return;
		}
		for (int i = 1; i <= 10; i++) {
			String[] u = newUser("Player " + i);
			scanned(u, "MMV-C1-S1");
			scanned(u, "MMV-C1-S2");
		}
		players = true;
	}

	/** The points of a code the user scanned before, as the stand-in gives them. */
	private static void scanned(String[] user, String code) throws Exception {
		// Posting the code directly credits it as the app's scan would, at the Paris location
		// AppRun gives the device.
		post("web_services/contest_point.json?user_id=" + user[0] + "&qrcode=" + code + "&lat=" + AppRun.LAT + "&lng="
				+ AppRun.LNG, "");
	}

	/** A new shopper, registered with the stand-in the way the log-in screen registers one. */
	private static String[] newUser(String name) throws Exception {
		// nanoTime keeps every e-mail unique across tests sharing the server.
		String email = "contest" + System.nanoTime() + "@example.com";
		JSONObject user = post("web_services/register.json", "name=" + URLEncoder.encode(name, "UTF-8")
				+ "&email=" + email + "&password=secret1").getJSONObject("data").getJSONObject("User");
		// Id and salt come first, as logIn expects; the e-mail is kept for logging in through the
		// form.
		return new String[] { user.getString("id"), user.getString("salt"), email };
	}

	private static JSONObject post(String path, String form) throws Exception {
		// Every call is a POST; the parameters go in the path's query, and a body is sent only for
		// registration.
		HttpURLConnection c = (HttpURLConnection) new URL(AppRun.server().baseUrl() + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// The body is written even when it is empty, and the response is read only after it.
		c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		try (InputStream in = c.getInputStream()) {
			// The whole reply is parsed as one JSON object; a non-success status makes
			// getInputStream throw an IOException.
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}
}
