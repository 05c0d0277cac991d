package com.synolix.makemevip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import fragments.ProfileView;
import fragments.contestboosterlogin;

/**
 * The account job, from the profile button of the top bar: log-in, registration, profile,
 * addresses, settings, messages and log-off, against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobTest {

	@Test
	public void explore() throws Exception {
		MainActivity main = AppRun.start();
		main.findViewById(R.id.btnprofile).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(contestboosterlogin.class.getName(), next.getComponent().getClassName());
		contestboosterlogin login = Robolectric.buildActivity(contestboosterlogin.class, next).setup().get();
		((EditText) login.findViewById(R.id.editLoginEmail)).setText("shopper@example.com");
		((EditText) login.findViewById(R.id.editLoginPassword)).setText("shopper123");
		login.findViewById(R.id.btnLoginSubmit).performClick();
		assertTrue(AppRun.waitFor(() -> login.isFinishing()));
		SharedPreferences s = main.getSharedPreferences("LoginSession", 0);
		System.out.println("SESSION " + s.getAll());
		main.findViewById(R.id.btnprofile).performClick();
		next = shadowOf(main).getNextStartedActivity();
		System.out.println("NEXT " + next);
		ProfileView pv = Robolectric.buildActivity(ProfileView.class, next).setup().get();
		AppRun.waitFor(() -> false);
		System.out.println("TEXTS " + AppRun.texts(pv.getWindow().getDecorView()));
		AppRun.screenshot(pv, "j12-profile");
	}
}
