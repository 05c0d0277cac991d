package com.synolix.makemevip;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launcher, MainActivity, the store list that the server computed for the device's
 * location. Also the README's start command: it prints the screen's texts and saves
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	@Test
	public void launcherOpensStoreListNearTheLocation() throws Exception {
		final MainActivity main = AppRun.start();
		final ListView list = (ListView) main.findViewById(R.id.listViewnew);
		assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
		List<String> texts = AppRun.texts(main.getWindow().getDecorView());
		System.out.println("Screen texts: " + texts);
		System.out.println("Screenshot: " + AppRun.screenshot(main, "start").getAbsolutePath());
		assertTrue(texts.toString(), texts.contains("Le Petit Bistro"));
	}
}
