/*
 * Exercises the store-list web call from request to callback under Robolectric. A test listener
 * that is also a Context is passed to StoreWSHandler in both roles, the handler posts lat/lng
 * pairs to a URL, and the listener records each StoreResponseData it receives and sets a called
 * flag. Each test polls that flag with AppRun.waitFor before reading the first recorded model. One
 * test starts AppRun's local server and checks the first store's name; the other targets an
 * address with no server and expects a null model.
 */
package com.synolix.makemevip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.List;

import handler.StoreWSHandler;
import listner.StoreWSListner;
import modelclass.StoreResponseData;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import CallUrl.CallUrlList;

/** The web-service layer: a handler posts, the reply becomes a model, the listener gets it. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

	/** A context that is the listener, as the handler's Context constructor expects. */
	static class Listener extends ContextWrapper implements StoreWSListner {
		/**
		 * Holds every model passed to getAllStoreList, in arrival order, including null ones; the
		 * tests read index 0.
		 */
		final List<StoreResponseData> stores = new ArrayList<StoreResponseData>();
		/**
		 * Set only by the store callback; the tests poll it rather than the list's size.
		 */
		boolean called;

		Listener() {
			super(RuntimeEnvironment.getApplication());
		}

		/**
		 * The category callback is left empty because only the store list is checked here.
		 */
		public void getAllCategoryList(StoreResponseData _data, Exception _ex) {
		}

		public void getAllStoreList(StoreResponseData _data, Exception _ex) {
			called = true;
			stores.add(_data);
		}
	}

	/**
	 * The form pairs come from AppRun's fixed device coordinates, the same ones the app's own
	 * requests use in the other tests.
	 */
	private static List<NameValuePair> paris() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("lat", String.valueOf(AppRun.LAT)));
		pairs.add(new BasicNameValuePair("lng", String.valueOf(AppRun.LNG)));
		return pairs;
	}

	@Test
	public void storeListIsPostedParsedAndHandedToTheListener() throws Exception {
		AppRun.server();
		final Listener l = new Listener();
		new StoreWSHandler(l, l).callStoreList(CallUrlList.MainStoreUrl + "mobile_index.json?", paris());
		// Waits for the callback itself, because the model it delivers may be null.
		assertTrue(AppRun.waitFor(() -> l.called));
		StoreResponseData data = l.stores.get(0);
		assertEquals("Le Petit Bistro", data.getData().get(0).getName());
	}

	@Test
	public void noServerGivesTheListenerNull() throws Exception {
		final Listener l = new Listener();
		// Port 1 on loopback has nothing listening, so the request fails; the test expects the
		// handler to call back anyway, with null data.
		new StoreWSHandler(l, l).callStoreList("http://127.0.0.1:1/stores/mobile_index.json?", paris());
		assertTrue(AppRun.waitFor(() -> l.called));
		assertNull(l.stores.get(0));
	}
}
