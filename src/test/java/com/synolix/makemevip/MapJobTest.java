/*
 * Checks the map view of the app's lists against the local server. Each test starts MainActivity
 * through AppRun and waits for a section's list. openMap then clicks the top-bar button and polls
 * until Fragment_Map fills the tab content and its mapView, reached through a static field, holds
 * markers. The sorted marker titles are compared with what served fetches directly for the same
 * query and coordinates. openInfoWindow taps a marker and its info window and reports the started
 * activity with its position extra. The main field lets the @After hook return a test that ends on
 * the map to its list.
 */
package com.synolix.makemevip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.larvalabs.svgandroid.SVGParser;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import fragments.Details_Fragment_Coupons1;
import fragments.Details_Fragment_Events1;
import fragments.Details_Fragment_News1;
import fragments.Details_Fragment_Store2;
import fragments.FavoraiteStoreFragment;
import fragments.Fragment_Coupon;
import fragments.Fragment_Events;
import fragments.Fragment_Map;
import fragments.Fragment_News;
import fragments.Fragment_Store;

/**
 * The map view of the four lists: the top bar's map button swaps a list for the map of its
 * section (Fragment_Map, markers from the server's *MapSwitch answers), a marker's info window
 * opens the item's detail, and the button (now the list button) brings the list back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapJobTest {

	private MainActivity main;

	/** Back to the list, as a user leaves the map: the map (kept by the app) is cleared then. */
	@After
	public void leaveMap() throws Exception {
		// Nothing is done when no app was started or the map is no longer shown.
		if (main != null && shown(main) instanceof Fragment_Map) {
			main.findViewById(R.id.newbtnmapview).performClick();
			// The result is ignored, because this is cleanup and the tests have already finished
			// their checks.
			AppRun.waitFor(() -> !(shown(main) instanceof Fragment_Map));
		}
	}

	@Test
	public void storesMapShowsStoresOpensDetailAndGoesBackToList() throws Exception {
		// Assigned to both the local and the field, so the lambdas and the @After hook see the
		// same activity.
		MainActivity main = this.main = AppRun.start();
		waitForList(main, R.id.listViewnew);

		GoogleMap map = openMap(main);
		// At the opening zoom each store gets its own titled marker, so the titles match the
		// server's names exactly.
		assertEquals(served("storeMapSwitch.json?", "name"), titles(map));
		assertTrue(titles(map).contains("Le Petit Bistro"));
		assertCentredOnDevice(map);
		assertEquals("Stores map", MainActivity.txtTitle.getText().toString());
		// While the map is shown, the same button draws the map-to-list icon.
		assertTrue(mapButtonShows(main, R.drawable.mapswitch_map_to_list));
		AppRun.screenshot(main, "map-stores");

		// "1" is the position extra that the store's info window passes to the detail screen.
		assertEquals(Details_Fragment_Store2.class.getName() + " 1", openInfoWindow(main, map, "Le Petit Bistro"));
		AppRun.screenshot(main, "map-stores-info");

		main.findViewById(R.id.newbtnmapview).performClick();
		assertTrue(AppRun.waitFor(() -> shown(main) instanceof Fragment_Store));
		assertEquals(View.VISIBLE, MainActivity.layoutButtons.getVisibility());
		assertTrue(mapButtonShows(main, R.drawable.icon_map_big));
		AppRun.screenshot(main, "map-back-to-stores");
	}

	@Test
	public void eachSectionMapShowsItsItemsClusteredAndOpensTheirDetail() throws Exception {
		MainActivity main = this.main = AppRun.start();
		waitForList(main, R.id.listViewnew);

		// stores: close together only when the user zooms out; then the Paris ones are one cluster
		// marker without a title
		GoogleMap map = openMap(main);
		// Zooming out to 5 around the current centre merges nearby stores into a cluster marker,
		// which has a null title.
		map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(map.getCameraPosition().target, 5)));
		assertTrue(titles(map).contains(null));
		assertFalse(titles(map).contains("Le Petit Bistro"));
		// Zooming back in to 18 splits the cluster, so every store has its own marker again.
		map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(map.getCameraPosition().target, 18)));
		assertEquals(served("storeMapSwitch.json?", "name"), titles(map));
		// Back to the list before switching section, since the section buttons are pressed from a
		// list.
		main.findViewById(R.id.newbtnmapview).performClick();

		main.findViewById(R.id.btnCouponList).performClick();
		waitForList(main, R.id.lv_coupon);
		map = openMap(main);
		// Each section's map query carries radious=0 ahead of the coordinates that served appends.
		assertEquals(served("couponsMapSwitch.json?radious=0&", "name"), titles(map));
		assertCentredOnDevice(map);
		assertEquals("Coupons map", MainActivity.txtTitle.getText().toString());
		assertEquals(Details_Fragment_Coupons1.class.getName() + " 2", openInfoWindow(main, map, "Coffee and croissant"));
		AppRun.screenshot(main, "map-coupons-info");
		main.findViewById(R.id.newbtnmapview).performClick();
		assertTrue(AppRun.waitFor(() -> shown(main) instanceof Fragment_Coupon));

		main.findViewById(R.id.btnNewsList).performClick();
		waitForList(main, R.id.lv_news);
		map = openMap(main);
		assertEquals(served("postsMapSwitch.json?radious=0&", "title"), titles(map));
		assertCentredOnDevice(map);
		assertEquals(Details_Fragment_News1.class.getName() + " 3", openInfoWindow(main, map, "Galette des rois"));
		AppRun.screenshot(main, "map-news-info");
		main.findViewById(R.id.newbtnmapview).performClick();
		assertTrue(AppRun.waitFor(() -> shown(main) instanceof Fragment_News));

		main.findViewById(R.id.btnEventList).performClick();
		waitForList(main, R.id.eventListView);
		map = openMap(main);
		assertEquals(served("eventsMapSwitch.json?radious=0&", "title"), titles(map));
		assertCentredOnDevice(map);
		assertEquals(Details_Fragment_Events1.class.getName() + " 3", openInfoWindow(main, map, "Spa open days"));
		AppRun.screenshot(main, "map-events-info");
		main.findViewById(R.id.newbtnmapview).performClick();
		assertTrue(AppRun.waitFor(() -> shown(main) instanceof Fragment_Events));
	}

	@Test
	public void favouritesMapShowsOnlyFavouritesAndGoesBackToFavourites() throws Exception {
		MainActivity main = this.main = AppRun.start();
		waitForList(main, R.id.listViewnew);
		// what the log-in screen keeps for mapview41@example.com
		main.getSharedPreferences("LoginSession", Context.MODE_PRIVATE).edit().putString("ID", "41")
				.putString("Salt", "d41b8e2f6a0c4d93").putString("usergroupid", "2").commit();
		// The favourites list is read for user 41, whose session was written just above.
		main.findViewById(R.id.btnfavourite1).performClick();
		assertTrue(AppRun.waitFor(() -> shown(main) instanceof FavoraiteStoreFragment));
		waitForList(main, R.id.listView1);

		GoogleMap map = openMap(main);
		// Only that user's favourite store gets a marker.
		assertEquals(Collections.singletonList("Maison Mode"), titles(map));
		AppRun.screenshot(main, "map-favourites");
		main.findViewById(R.id.newbtnmapview).performClick();
		assertTrue(AppRun.waitFor(() -> shown(main) instanceof FavoraiteStoreFragment));

		// Pressing the favourites button again returns to the store list.
		main.findViewById(R.id.btnfavourite1).performClick();
		assertTrue(AppRun.waitFor(() -> shown(main) instanceof Fragment_Store));
	}

	@Test
	public void sectionWithNothingNearGivesAnEmptyMap() throws Exception {
		MainActivity main = this.main = AppRun.start();
		waitForList(main, R.id.listViewnew);
		main.findViewById(R.id.btnEventList).performClick();
		waitForList(main, R.id.eventListView);
		// the radius slider to its first stop, 250 m: no event that near
		SeekBar radius = (SeekBar) main.findViewById(R.id.seekBar1);
		radius.setProgress(0);
		// setProgress alone triggers no reload, so the test calls the stop-tracking callback as a
		// released drag would, then waits for the loading dialog to close.
		shadowOf(radius).getOnSeekBarChangeListener().onStopTrackingTouch(radius);
		assertTrue(AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));

		main.findViewById(R.id.newbtnmapview).performClick();
		assertTrue(AppRun.waitFor(() -> shown(main) instanceof Fragment_Map));
		// openMap cannot be used here because it waits for markers. Instead, the dialog shown once
		// the map appears is taken as its loading dialog, and the test waits for that dialog to
		// close.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(AppRun.waitFor(() -> !loading.isShowing()));
		GoogleMap map = Fragment_Map.mapView.getMap();
		assertEquals(0, map.getMarkers().size());
		assertCentredOnDevice(map);
		AppRun.screenshot(main, "map-events-empty");

		main.findViewById(R.id.newbtnmapview).performClick();
		assertTrue(AppRun.waitFor(() -> shown(main) instanceof Fragment_Events));
		radius = (SeekBar) main.findViewById(R.id.seekBar1);
		// The slider goes back to its top position so the events list has rows again, which
		// waitForList confirms.
		radius.setProgress(100);
		shadowOf(radius).getOnSeekBarChangeListener().onStopTrackingTouch(radius);
		waitForList(main, R.id.eventListView);
	}

	/** Fault-catching: started again, the app shows its map in the new screen, not the old one. */
	@Test
	public void aNewStartShowsTheMapInItsOwnScreen() throws Exception {
		MainActivity first = this.main = AppRun.start();
		waitForList(first, R.id.listViewnew);
		// leaveMap is called by hand so the first screen's map is cleared before the second start,
		// just as the @After hook would clear it.
		openMap(first);
		leaveMap();
		MainActivity main = this.main = AppRun.start();
		waitForList(main, R.id.listViewnew);
		openMap(main);
		// The static map view must now belong to the second activity.
		assertSame(main, Fragment_Map.mapView.getContext());
	}

	private static Fragment shown(MainActivity main) {
		// The section fragment is the one that fills the tab content container.
		return main.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
	}

	private static void waitForList(MainActivity main, int id) throws Exception {
		// The list may not exist yet or may still lack an adapter, so both are checked before
		// requiring at least one row.
		assertTrue(AppRun.waitFor(() -> {
			ListView list = (ListView) main.findViewById(id);
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
		}));
	}

	/** The map button, then the map once its markers are there. */
	private static GoogleMap openMap(MainActivity main) throws Exception {
		main.findViewById(R.id.newbtnmapview).performClick();
		assertTrue(AppRun.waitFor(() -> shown(main) instanceof Fragment_Map
				&& !Fragment_Map.mapView.getMap().getMarkers().isEmpty()));
		return Fragment_Map.mapView.getMap();
	}

	private static List<String> titles(GoogleMap map) {
		// Sorted, with null cluster titles first, so the comparison with the server's names
		// ignores marker order.
		List<String> titles = new ArrayList<String>();
		for (Marker m : map.getMarkers()) {
			titles.add(m.getTitle());
		}
		Collections.sort(titles, Comparator.nullsFirst(Comparator.naturalOrder()));
		return titles;
	}

	/** The names the server answers for the device's location (sorted), as the map asks them. */
	private static List<String> served(String query, String key) throws Exception {
		// Builds the URL the way the map's request is built, with the device coordinates and
		// English as the language.
		URL url = new URL(AppRun.server().baseUrl() + "web_services/" + query + "lat=" + AppRun.LAT + "&lng="
				+ AppRun.LNG + "&language=eng");
		List<String> names = new ArrayList<String>();
		try (InputStream in = url.openStream()) {
			// get("data") returns null when the reply has no data key, and iterating it then
			// throws.
			for (JsonNode item : new ObjectMapper().readTree(in).get("data")) {
				names.add(item.get(key).asText());
			}
		}
		Collections.sort(names);
		// At least two names are required, so the comparison cannot pass on a single item.
		assertTrue(names.size() > 1);
		return names;
	}

	/** Whether the map button draws the same pixels as the SVG icon. */
	private static boolean mapButtonShows(MainActivity main, int svg) {
		Drawable shown = ((ImageView) main.findViewById(R.id.newbtnmapview)).getDrawable();
		// Both images are drawn at 48x48, and sameAs compares their sizes, configs and every
		// pixel.
		return pixels(shown).sameAs(pixels(SVGParser.getSVGFromResource(main.getResources(), svg).createPictureDrawable()));
	}

	private static Bitmap pixels(Drawable d) {
		Bitmap b = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
		d.setBounds(0, 0, 48, 48);
		d.draw(new Canvas(b));
		return b;
	}

	private static void assertCentredOnDevice(GoogleMap map) {
		// A tolerance of 1e-9 degrees requires the camera to sit at the device's exact position.
		assertEquals(AppRun.LAT, map.getCameraPosition().target.latitude, 1e-9);
		assertEquals(AppRun.LNG, map.getCameraPosition().target.longitude, 1e-9);
	}

	/** Taps the marker, then its info window: the activity started and the id it was given. */
	private static String openInfoWindow(MainActivity main, GoogleMap map, String title) throws Exception {
		// Only the first marker with the given title is used.
		for (Marker m : map.getMarkers()) {
			if (title.equals(m.getTitle())) {
				map.clickMarker(m);
				// Waits until the info window view is attached and laid out before clicking it.
				// The wait's result is not checked, so a timeout shows up in the following steps.
				AppRun.waitFor(() -> Fragment_Map.mapView.getChildCount() > 0
						&& Fragment_Map.mapView.getChildAt(0).getWidth() > 0);
				map.clickInfoWindow();
				Intent detail = shadowOf(main).getNextStartedActivity();
				return detail.getComponent().getClassName() + " " + detail.getStringExtra("position");
			}
		}
		// fail throws an error, so the null return only satisfies the compiler.
		fail("no marker " + title + " among " + titles(map));
		return null;
	}
}
