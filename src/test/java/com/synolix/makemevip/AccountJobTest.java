/*
 * Robolectric tests that drive the account screens through the app's own buttons, against the
 * back-end server that AppRun.start launches on a loopback port. A test clicks a button and then
 * calls next(), which takes the intent the current activity started and builds that activity.
 * AppRun.waitFor idles the main looper until the background request has answered. What the app
 * stores is read back from shared preferences: the session in "LoginSession" (ID, Salt,
 * usergroupid) and the radii in "DefaultRadious". The helpers logIn, register, submit, addAddress
 * and detail chain these steps. Accounts stay on the server for the whole class loader, so
 * register makes a unique e-mail each time.
 */
package com.synolix.makemevip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import CallUrl.CallUrlList;
import fragments.Add_Address;
import fragments.Adminprofileview;
import fragments.Detail_Fragment_Profile;
import fragments.Fragment_Edit_Profile;
import fragments.Fragment_Events;
import fragments.Fragment_Setting;
import fragments.MessageList;
import fragments.ProfileView;
import fragments.contestboosterlogin;

/**
 * The account job, from the profile button of the top bar: log-in, registration, profile,
 * addresses, settings, messages and log-off, against the back-end stand-in. Tests that change an
 * account register their own user, so the seed users stay as they are.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobTest {

	/**
	 * Logs the seeded shopper in through the form, then checks the session keys written, the short
	 * and detailed profiles, and the detailed profile's reaction to a server that does not answer.
	 */
	@Test
	public void logInStoresTheSessionAndTheProfileShowsTheUser() throws Exception {
		MainActivity main = AppRun.start();
		main.findViewById(R.id.btnprofile).performClick();
		// With no session, the profile button opens the log-in form; the cast fails if any other
		// screen was started.
		contestboosterlogin login = (contestboosterlogin) next(main);
		AppRun.screenshot(login, "account-login");
		// A null name leaves the name field alone, as on the log-in side of the form.
		submit(login, null, "shopper@example.com", "shopper123");
		// A finishing log-in screen is the success signal; a refusal shows a toast and keeps the
		// screen open.
		assertTrue(login.isFinishing());
		SharedPreferences s = main.getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
		// The session holds the seeded user's id, salt and group as strings. Group "2" leads the
		// profile button to ProfileView, while group "5" in the staff test leads to
		// Adminprofileview.
		assertEquals("1", s.getString("ID", null));
		assertEquals("c1a7e5f0b2d94e1a", s.getString("Salt", null));
		assertEquals("2", s.getString("usergroupid", null));

		ProfileView profile = (ProfileView) profile(main);
		TextView name = (TextView) profile.findViewById(R.id.txtFname);
		// The name arrives from a background request, so it is polled rather than read right after
		// the screen is built.
		assertTrue(AppRun.waitFor(() -> name.getText().toString().equals("Claire Martin")));
		assertEquals("Paris", text(profile, R.id.txt_city_name));
		AppRun.screenshot(profile, "account-profile");

		// upper_lay, the top block of the profile, opens the detailed profile.
		profile.findViewById(R.id.upper_lay).performClick();
		Detail_Fragment_Profile detail = (Detail_Fragment_Profile) next(profile);
		assertTrue(AppRun.waitFor(() -> text(detail, R.id.txt_city_name).length() > 0));
		AppRun.screenshot(detail, "account-detail");
		// The regex only needs "Paris - " followed by a non-space character, so whatever comes
		// after the city may vary. The text is passed as the message so a failure shows it.
		assertTrue(text(detail, R.id.txt_city_name), text(detail, R.id.txt_city_name).matches("Paris - \\S.*"));
		// Both counter lines must end in " : " and a whole number, whatever the count.
		assertTrue(text(detail, R.id.txt_90_days_cariculam).matches(".* : \\d+"));
		assertTrue(text(detail, R.id.txt_total_cariculam).matches(".* : \\d+"));
		assertEquals("shopper@example.com", text(detail, R.id.txt_email));

		// with no answer from the server, the detailed profile says so
		String server = CallUrlList.SearverMainUrl;
		// Binding port 0 gets a free port, and closing the socket at the end of the try leaves a
		// port nobody listens on. Requests to it are refused at once instead of hanging.
		try (ServerSocket closed = new ServerSocket(0)) {
			// SearverMainUrl is a static that the app builds its request URLs from, so this
			// redirects every later request.
			CallUrlList.SearverMainUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
		}
		try {
			profile.findViewById(R.id.upper_lay).performClick();
			// The new detailed screen is built only so that it sends its request; only the toast
			// it shows is checked.
			next(profile);
			assertTrue(AppRun.waitFor(() -> profile.getString(R.string.Server_Error).equals(ShadowToast.getTextOfLatestToast())));
		} finally {
			// The URL is restored in finally because the static outlives this test in the class
			// loader, and later tests would otherwise reach the dead port.
			CallUrlList.SearverMainUrl = server;
		}
	}

	/**
	 * Staff (group "5") get the admin profile. Logging off there empties the session and restarts
	 * MainActivity, after which the profile button offers the log-in form again.
	 */
	@Test
	public void staffGetTheAdminProfileAndLogOffMakesTheNextStartAGuests() throws Exception {
		MainActivity main = AppRun.start();
		logIn(main, "staff@example.com", "staff123");
		assertEquals("5", main.getSharedPreferences("LoginSession", Context.MODE_PRIVATE).getString("usergroupid", null));
		Adminprofileview admin = (Adminprofileview) profile(main);
		assertTrue(AppRun.waitFor(() -> text(admin, R.id.txtFname).equals("Louis Bernard")));
		AppRun.screenshot(admin, "account-admin");

		admin.findViewById(R.id.btnlogout).performClick();
		assertTrue(admin.isFinishing());
		// getAll().isEmpty() checks that the whole session file was cleared, not only the ID.
		assertTrue(main.getSharedPreferences("LoginSession", Context.MODE_PRIVATE).getAll().isEmpty());
		// The restart intent is taken from the admin screen and used to build the new MainActivity
		// the way the system would.
		Intent restart = shadowOf(admin).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
		again.findViewById(R.id.btnprofile).performClick();
		assertTrue(next(again) instanceof contestboosterlogin);
	}

	/**
	 * Registers a fresh account, checks its detailed profile, logs off and logs back in with the
	 * same e-mail and the helper's fixed password.
	 */
	@Test
	public void registrationThenLogInWithTheNewAccount() throws Exception {
		MainActivity main = AppRun.start();
		String email = register(main, "Nina Durand");
		// The ID from registration is kept so the later log-in can be shown to reach the same
		// account.
		String id = main.getSharedPreferences("LoginSession", Context.MODE_PRIVATE).getString("ID", null);
		assertNotNull(id);
		Detail_Fragment_Profile detail = detail(main);
		assertEquals("Nina Durand", text(detail, R.id.txtFname));
		assertEquals(email, text(detail, R.id.txt_email));

		detail.findViewById(R.id.btnlogout).performClick();
		assertNull(main.getSharedPreferences("LoginSession", Context.MODE_PRIVATE).getString("ID", null));
		logIn(main, email, "secret1");
		assertEquals(id, main.getSharedPreferences("LoginSession", Context.MODE_PRIVATE).getString("ID", null));
	}

	/**
	 * A name with accented letters checks that non-ASCII text survives the trip through the server
	 * and back.
	 */
	@Test
	public void profileEditIsSavedToTheServer() throws Exception {
		MainActivity main = AppRun.start();
		register(main, "Zoé Lefèvre");
		Detail_Fragment_Profile detail = detail(main);
		assertEquals("Zoé Lefèvre", text(detail, R.id.txtFname));
		// imageButton2 on the detailed profile opens the profile editor.
		detail.findViewById(R.id.imageButton2).performClick();
		Fragment_Edit_Profile edit = (Fragment_Edit_Profile) next(detail);
		// The editor splits the stored full name and shows only the first name in this field.
		assertEquals("Zoé", text(edit, R.id.editProfileFirstName));
		fill(edit, R.id.editProfileCity, "Lyon");
		fill(edit, R.id.editProfilePhone, "+33 6 00 00 00 01");
		AppRun.screenshot(edit, "account-edit");
		edit.findViewById(R.id.btnEditProfileSave).performClick();
		// Saving waits for the server, and the editor finishes only after its reply.
		assertTrue(AppRun.waitFor(() -> edit.isFinishing()));

		// The editor then starts a new detailed profile that loads from the server. Its fields
		// therefore show what was stored, not what was typed.
		Detail_Fragment_Profile again = (Detail_Fragment_Profile) next(edit);
		assertTrue(AppRun.waitFor(() -> text(again, R.id.txtFname).equals("Zoé Lefèvre")));
		// startsWith is used because the city line carries more text after " - ".
		assertTrue(text(again, R.id.txt_city_name).startsWith("Lyon - "));
		assertEquals("+33 6 00 00 00 01", text(again, R.id.txt_ph_number));
	}

	/**
	 * Adds two addresses, changes the second through the profile editor and deletes the first,
	 * checking the address list after each step.
	 */
	@Test
	public void addressesAreAddedChangedAndDeleted() throws Exception {
		MainActivity main = AppRun.start();
		register(main, "Lea Morel");
		Detail_Fragment_Profile detail = detail(main);
		// addAddress returns the new detailed profile started after the save. The old reference is
		// replaced because it no longer matches the server.
		detail = addAddress(detail, "Home", "1 Rue de Rivoli");
		detail = addAddress(detail, "Work", "8 Rue du Bac");
		// rows gives the visible texts of the list in layout order. Each row joins street and
		// city, so "1 Rue de Rivoli" with the city "Paris" from addAddress shows as "1 Rue de
		// Rivoli Paris".
		assertEquals(List.of("1 Rue de Rivoli Paris", "8 Rue du Bac Paris"), rows(detail, R.id.listView1));

		// The second one, tapped in the profile edit, changed on the address screen.
		detail.findViewById(R.id.imageButton2).performClick();
		Fragment_Edit_Profile edit = (Fragment_Edit_Profile) next(detail);
		ListView list = (ListView) edit.findViewById(R.id.listEditProfileAddresses);
		// getChildAt(1) is the second row on screen; position 1 matches it only because the list
		// has not been scrolled.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Add_Address change = (Add_Address) next(edit);
		// Runs the pending main-looper work before the address field is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("8 Rue du Bac", text(change, R.id.editAddress1));
		fill(change, R.id.editAddress1, "10 Rue du Bac");
		AppRun.screenshot(change, "account-address-change");
		// modifyAddAdddress is the same save button used in addAddress; here it updates the tapped
		// address.
		change.findViewById(R.id.modifyAddAdddress).performClick();
		assertTrue(AppRun.waitFor(() -> change.isFinishing()));
		Detail_Fragment_Profile changed = (Detail_Fragment_Profile) next(change);
		assertTrue(AppRun.waitFor(() -> text(changed, R.id.txt_city_name).length() > 0));
		detail = changed;
		assertEquals(List.of("1 Rue de Rivoli Paris", "10 Rue du Bac Paris"), rows(detail, R.id.listView1));
		// The list sits two levels below the page's ScrollView. Scrolling by the height of the
		// ScrollView's single child reaches the bottom, so the screenshot shows the addresses.
		ScrollView page = (ScrollView) detail.findViewById(R.id.listView1).getParent().getParent();
		page.scrollTo(0, page.getChildAt(0).getHeight());
		AppRun.screenshot(detail, "account-address-list");

		// The first one removed with its cross in the profile edit.
		detail.findViewById(R.id.imageButton2).performClick();
		edit = (Fragment_Edit_Profile) next(detail);
		ListView list2 = (ListView) edit.findViewById(R.id.listEditProfileAddresses);
		// imageDetail in a row is the delete cross; it opens a confirmation dialog whose btnOk
		// sends the deletion.
		list2.getChildAt(0).findViewById(R.id.imageDetail).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
		// The adapter count drops to 1 only after the server has confirmed the deletion.
		assertTrue(AppRun.waitFor(() -> list2.getAdapter().getCount() == 1));
		assertEquals(List.of("10 Rue du Bac Paris"), rows(edit, R.id.listEditProfileAddresses));
	}

	/**
	 * Saves radii, a city and a push toggle for a new user, then shows that they come back from
	 * the server, both in the settings screen and in the next start's event list.
	 */
	@Test
	public void settingsAreSavedToTheServerAndReadBackByTheLists() throws Exception {
		MainActivity main = AppRun.start();
		register(main, "Marc Blanc");
		ProfileView profile = (ProfileView) profile(main);
		profile.findViewById(R.id.settingButton).performClick();
		Fragment_Setting settings = (Fragment_Setting) next(profile);
		// seekBar1 is the store radius, stored locally as Setreadious; seekBar2 is the contest
		// radius, stored locally as SetContestRadius.
		SeekBar radius = (SeekBar) settings.findViewById(R.id.seekBar1);
		SeekBar contestRadius = (SeekBar) settings.findViewById(R.id.seekBar2);
		// A new user: every push on, no radius limit ("0", the bar's end).
		assertTrue(AppRun.waitFor(() -> radius.getProgress() == 100));
		ToggleButton coupons = (ToggleButton) settings.findViewById(R.id.toggleCoupons);
		assertTrue(coupons.isChecked());
		// Turns coupon pushes off; the read-back below expects this toggle unchecked.
		coupons.performClick();
		// Types "Ve", waits for the suggestions and takes the first one.
		pickCity(settings, "Ve");
		assertEquals("Versailles", text(settings, R.id.editSearch));
		// Taps at 40% and 60% of each track. The asserted progress (42 and 57) is where the bars
		// settle for these taps, not the raw fractions.
		tap(radius, 0.4f);
		tap(contestRadius, 0.6f);
		assertEquals(42, radius.getProgress());
		assertEquals(57, contestRadius.getProgress());
		AppRun.screenshot(settings, "account-settings");
		// cancelButton is what sends the settings: the screen saves them, finishes and writes the
		// radii to DefaultRadious.
		settings.findViewById(R.id.cancelButton).performClick();
		assertTrue(AppRun.waitFor(() -> settings.isFinishing()));
		SharedPreferences local = main.getSharedPreferences("DefaultRadious", Context.MODE_PRIVATE);
		// The stored strings are not the progress numbers: progress 42 is stored as "2" and
		// progress 57 as "10".
		assertEquals("2", local.getString("Setreadious", null));
		assertEquals("10", local.getString("SetContestRadius", null));

		// Read back from the server: the settings screen again, and the next start's lists.
		local.edit().clear().commit();
		// After saving, the settings screen started the profile screen, which is built here.
		ProfileView profile2 = (ProfileView) next(settings);
		profile2.findViewById(R.id.settingButton).performClick();
		Fragment_Setting again = (Fragment_Setting) next(profile2);
		SeekBar radius2 = (SeekBar) again.findViewById(R.id.seekBar1);
		// The stored "2" maps back to progress 42, the same position that was saved.
		assertTrue(AppRun.waitFor(() -> radius2.getProgress() == 42));
		assertEquals(57, ((SeekBar) again.findViewById(R.id.seekBar2)).getProgress());
		assertFalse(((ToggleButton) again.findViewById(R.id.toggleCoupons)).isChecked());
		assertTrue(((ToggleButton) again.findViewById(R.id.toggleNews)).isChecked());
		assertEquals("Versailles", text(again, R.id.editSearch));

		local.edit().clear().commit();
		// A new start fetches the user's settings and writes DefaultRadious again; the events list
		// then reads it for its own radius bar.
		MainActivity next = AppRun.start();
		assertTrue(AppRun.waitFor(() -> "2".equals(local.getString("Setreadious", null))));
		next.findViewById(R.id.btnEventList).performClick();
		// The fragment's view exists only once the fragment has been created, hence the second
		// condition.
		assertTrue(AppRun.waitFor(() -> shown(next) instanceof Fragment_Events && shown(next).getView() != null));
		assertEquals(42, ((SeekBar) shown(next).getView().findViewById(R.id.seekBar1)).getProgress());
	}

	/**
	 * Opens the seeded shopper's messages and checks one known text and the newest-first order.
	 */
	@Test
	public void messagesOfTheUserFromTheServer() throws Exception {
		MainActivity main = AppRun.start();
		logIn(main, "shopper@example.com", "shopper123");
		ProfileView profile = (ProfileView) profile(main);
		profile.findViewById(R.id.btnProfileMessages).performClick();
		MessageList messages = (MessageList) next(profile);
		ListView list = (ListView) messages.findViewById(R.id.listviewMessage);
		// Both conditions are needed: an adapter alone does not mean the rows are laid out, and
		// rows() reads only views on screen.
		assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0));
		AppRun.screenshot(messages, "account-messages");
		List<String> rows = rows(messages, R.id.listviewMessage);
		assertTrue(rows.toString(), rows.contains("You reached step 2 of the loyalty path."));
		// Title, text, date per row, newest first.
		for (int i = 5; i < rows.size(); i += 3) {
			assertTrue(rows.toString(), rows.get(i - 3).compareTo(rows.get(i)) >= 0);
		}
	}

	// ---------------------------------------------------------------- rules and error paths

	@Test
	public void logInFormRefusesEmptyFieldsAndShowsTheServersRefusal() throws Exception {
		// Empty fields are stopped on the phone with an error on the field and no request. A wrong
		// password and a duplicate e-mail come back from the server as toasts and leave no
		// session.
		MainActivity main = AppRun.start();
		main.findViewById(R.id.btnprofile).performClick();
		contestboosterlogin login = (contestboosterlogin) next(main);
		String required = main.getString(R.string.require_field_validation);

		// With the password empty, no toast comes and the screen stays open, so submit's wait runs
		// its full 10 seconds before returning.
		submit(login, null, "shopper@example.com", "");
		assertEquals(required, ((EditText) login.findViewById(R.id.editLoginPassword)).getError().toString());
		submit(login, null, "", "shopper123");
		assertEquals(required, ((EditText) login.findViewById(R.id.editLoginEmail)).getError().toString());
		// No toast after either empty-field case shows that the form never reached the server.
		assertNull(ShadowToast.getTextOfLatestToast());

		submit(login, null, "shopper@example.com", "wrong-password");
		assertEquals("Wrong e-mail or password", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertNull(main.getSharedPreferences("LoginSession", Context.MODE_PRIVATE).getString("ID", null));

		// txtLoginSwitch turns the form into registration, which uses the name field.
		login.findViewById(R.id.txtLoginSwitch).performClick();
		submit(login, "", "new@example.com", "secret1");
		assertEquals(required, ((EditText) login.findViewById(R.id.editLoginName)).getError().toString());
		// The seeded shopper's e-mail is reused to hit the server's duplicate check.
		submit(login, "Claire Again", "shopper@example.com", "secret1");
		assertEquals("An account with this e-mail already exists", ShadowToast.getTextOfLatestToast());
		assertNull(main.getSharedPreferences("LoginSession", Context.MODE_PRIVATE).getString("ID", null));
		AppRun.screenshot(login, "account-login-refused");
	}

	@Test
	public void guestSettingsStayOnThePhoneAndARefusedSaveChangesNothingThere() throws Exception {
		// Checks where the settings screen keeps the radii for a guest without a session, for a
		// guest after a log-off, and for a user whose salt the server refuses.
		MainActivity main = AppRun.start();
		SharedPreferences local = main.getSharedPreferences("DefaultRadious", Context.MODE_PRIVATE);
		// Nothing in the app opens the settings for a guest (they hang off the profile), so the
		// screen is started directly. A guest who never logged in (no session file): the radii
		// go to the phone only.
		assertFalse(new File(main.getApplicationInfo().dataDir, "shared_prefs/LoginSession.xml").exists());
		// Built without an intent, as the existing comment explains.
		Fragment_Setting guest = Robolectric.buildActivity(Fragment_Setting.class).setup().get();
		tap((SeekBar) guest.findViewById(R.id.seekBar1), 0.25f);
		guest.findViewById(R.id.cancelButton).performClick();
		assertTrue(guest.isFinishing());
		// A tap at a quarter of the store bar stores "1".
		assertEquals("1", local.getString("Setreadious", null));
		// After saving, a guest is sent to MainActivity.
		assertEquals(MainActivity.class.getName(),
				shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		// A guest after a log-off (the session file is there, without an ID): the same, and read back.
		main.getSharedPreferences("LoginSession", Context.MODE_PRIVATE).edit().clear().commit();
		Fragment_Setting afterLogOff = Robolectric.buildActivity(Fragment_Setting.class).setup().get();
		// The bar opens at 30, the position of the "1" the first guest stored, which shows the
		// screen reading the local value.
		assertEquals(30, ((SeekBar) afterLogOff.findViewById(R.id.seekBar1)).getProgress());
		tap((SeekBar) afterLogOff.findViewById(R.id.seekBar2), 0.7f);
		afterLogOff.findViewById(R.id.cancelButton).performClick();
		// A tap at 70% of the contest bar stores "20".
		assertEquals("20", local.getString("SetContestRadius", null));

		// A logged-in user whose salt the server no longer takes: nothing is stored on the phone.
		logIn(main, "shopper@example.com", "shopper123");
		// Overwrites the real salt after the log-in, so the server refuses this user's settings
		// requests.
		main.getSharedPreferences("LoginSession", Context.MODE_PRIVATE).edit().putString("Salt", "stale").commit();
		String before = local.getString("Setreadious", null);
		Fragment_Setting refused = Robolectric.buildActivity(Fragment_Setting.class).setup().get();
		// The loading dialog shown when the screen opens must close once the refusal arrives;
		// getLatestDialog must not be null at this point.
		assertTrue(AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
		tap((SeekBar) refused.findViewById(R.id.seekBar1), 0.9f);
		refused.findViewById(R.id.cancelButton).performClick();
		assertTrue(AppRun.waitFor(() -> refused.isFinishing()));
		// The refused save leaves the local radius as it was.
		assertEquals(before, local.getString("Setreadious", null));
		// The next start asks the server for the user's salt again.
		AppRun.start();
		// The salt is polled because the start restores it through a background request.
		SharedPreferences session = main.getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
		assertTrue(AppRun.waitFor(() -> "c1a7e5f0b2d94e1a".equals(session.getString("Salt", null))));
	}

	@Test
	public void aUserWithoutMessagesIsToldSo() throws Exception {
		// A new account has no messages: a nodatafound toast is shown and the list gets no
		// adapter.
		MainActivity main = AppRun.start();
		register(main, "Emma Roux");
		ProfileView profile = (ProfileView) profile(main);
		profile.findViewById(R.id.btnProfileMessages).performClick();
		MessageList messages = (MessageList) next(profile);
		// Waits for any toast first, then checks which one came.
		assertTrue(AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
		assertEquals(main.getString(R.string.nodatafound), ShadowToast.getTextOfLatestToast());
		assertNull(((ListView) messages.findViewById(R.id.listviewMessage)).getAdapter());
	}

	// ---------------------------------------------------------------- helpers

	/** The profile button as a guest, then the log-in form filled in and sent. */
	private static contestboosterlogin logIn(MainActivity main, String email, String password) throws Exception {
		main.findViewById(R.id.btnprofile).performClick();
		contestboosterlogin login = (contestboosterlogin) next(main);
		submit(login, null, email, password);
		// The latest toast is put in the failure message so a refusal shows the server's reason.
		assertTrue("log-in refused: " + ShadowToast.getTextOfLatestToast(), login.isFinishing());
		return login;
	}

	/** The profile button as a guest, the switch to registration, a new e-mail; password secret1. */
	private static String register(MainActivity main, String name) throws Exception {
		// nanoTime keeps e-mails unique within a run, because the server keeps every account it
		// registers until the class loader goes.
		String email = "account." + System.nanoTime() + "@example.com";
		main.findViewById(R.id.btnprofile).performClick();
		contestboosterlogin login = (contestboosterlogin) next(main);
		login.findViewById(R.id.txtLoginSwitch).performClick();
		submit(login, name, email, "secret1");
		assertTrue("registration refused: " + ShadowToast.getTextOfLatestToast(), login.isFinishing());
		return email;
	}

	/** Fills the form (name only when given) and sends it, waiting for the server's answer. */
	private static void submit(contestboosterlogin login, String name, String email, String password)
			throws Exception {
		// A null name leaves the name field untouched, which the log-in side of the form needs.
		if (name != null) {
			fill(login, R.id.editLoginName, name);
		}
		fill(login, R.id.editLoginEmail, email);
		fill(login, R.id.editLoginPassword, password);
		// The toast record is reset so the wait below, and the callers after it, see only this
		// submit's toast.
		ShadowToast.reset();
		login.findViewById(R.id.btnLoginSubmit).performClick();
		// The wait's result is not checked here; callers check whether the screen finished or
		// which toast came. If neither happens, waitFor returns false after 10 seconds.
		AppRun.waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
	}

	/** The add button of the detailed profile, the address screen filled in and saved. */
	private static Detail_Fragment_Profile addAddress(Detail_Fragment_Profile detail, String title, String street)
			throws Exception {
		detail.findViewById(R.id.btn_add_address).performClick();
		Add_Address add = (Add_Address) next(detail);
		fill(add, R.id.editAddressTitle, title);
		fill(add, R.id.editAddress1, street);
		// Zip code and city are fixed, so each list row reads as the street followed by "Paris".
		fill(add, R.id.editZipCode, "75007");
		fill(add, R.id.editCity, "Paris");
		AppRun.screenshot(add, "account-address-add");
		add.findViewById(R.id.modifyAddAdddress).performClick();
		// The address screen finishes only after the server has accepted the address.
		assertTrue(AppRun.waitFor(() -> add.isFinishing()));
		Detail_Fragment_Profile again = (Detail_Fragment_Profile) next(add);
		assertTrue(AppRun.waitFor(() -> text(again, R.id.txt_city_name).length() > 0));
		return again;
	}

	/** The profile button with a session: the screen it opens. */
	private static Activity profile(MainActivity main) throws Exception {
		// The screen started depends on the session's user group, so the return type is Activity
		// and callers cast it.
		main.findViewById(R.id.btnprofile).performClick();
		return next(main);
	}

	/** The profile, once loaded, then its top part: the detailed profile, loaded. */
	private static Detail_Fragment_Profile detail(MainActivity main) throws Exception {
		ProfileView profile = (ProfileView) profile(main);
		// The wait's result is not asserted; the click goes ahead even if the name never loaded.
		AppRun.waitFor(() -> text(profile, R.id.txtFname).trim().length() > 0);
		profile.findViewById(R.id.upper_lay).performClick();
		Detail_Fragment_Profile detail = (Detail_Fragment_Profile) next(profile);
		assertTrue(AppRun.waitFor(() -> text(detail, R.id.txt_city_name).length() > 0));
		return detail;
	}

	/** The screen started last, built as the system builds it, with the window's focus. */
	@SuppressWarnings("unchecked")
	private static Activity next(Activity from) throws Exception {
		// getNextStartedActivity removes the intent from the queue. Each started screen is taken
		// only once, and a call with nothing new started returns null and fails the assert.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen opened", i);
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
		// Window focus is given after setup because AutoCompleteTextView shows its suggestions
		// only while both the view and its window have focus, which pickCity depends on.
		return Robolectric.buildActivity(c, i).setup().windowFocusChanged(true).get();
	}

	/** Types the start of a city, waits for the stand-in's suggestions and picks the first. */
	private static void pickCity(Activity a, String typed) throws Exception {
		AutoCompleteTextView city = (AutoCompleteTextView) a.findViewById(R.id.editSearch);
		city.requestFocus();
		city.setText(typed);
		assertTrue("no suggestions", AppRun.waitFor(() -> city.isPopupShowing()));
		// mPopup is AutoCompleteTextView's private ListPopupWindow. It is reached by reflection
		// because there is no public way to click one of its items.
		Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
		popup.setAccessible(true);
		((ListPopupWindow) popup.get(city)).performItemClick(0);
	}

	/** A finger's tap on a bar at the given fraction of its width. */
	private static void tap(SeekBar bar, float at) {
		// x is measured from the left padding across the inner track. For example, width 500,
		// paddings 20 and 20 and at 0.4 give 20 + 0.4 × 460 = 204.
		float x = bar.getPaddingLeft() + at * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
		float y = bar.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point, 50 ms apart, make a tap, and the bar jumps to the
		// touched position.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static void fill(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The section MainActivity shows. */
	private static Fragment shown(MainActivity main) {
		// tabcontent is the container in which MainActivity places its section fragments.
		return main.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
	}

	/** The texts of a list's rows on screen. */
	private static List<String> rows(Activity a, int id) {
		return AppRun.texts(a.findViewById(id));
	}
}
