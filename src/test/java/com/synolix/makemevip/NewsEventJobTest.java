package com.synolix.makemevip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import fragments.Details_Fragment_Events1;
import fragments.Details_Fragment_News1;
import fragments.EventMap;
import fragments.Fragment_Store;

/**
 * News and events of the bottom bar, from the app's start: the lists near the location (radius,
 * paging, refresh, the "new" mark), a news item's detail and visit, an event's detail and map,
 * the favourites, and the swipes between the sections. The logged-in user is reader10 (id 10),
 * whom only these tests use.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsEventJobTest {

	/** News and events near Paris by distance, as the stand-in's seed holds them. */
	private static final String[] NEWS = { "New winter menu", "Sales start on Saturday",
			"Late opening on Thursdays", "Galette des rois", "Winter running club" };
	private static final String[] EVENTS = { "Wine tasting evening", "Young designers evening",
			"Bread making workshop", "Spa open days", "Forest trail run" };

	@Test
	public void newsListDetailAndVisit() throws Exception {
		final MainActivity main = start(true);
		final ListView list = openList(main, R.id.btnNewsList, R.id.lv_news);
		assertEquals(main.getString(R.string.news_string), MainActivity.txtTitle.getText().toString());
		assertEquals(NEWS[0], text(list.getChildAt(0), R.id.txtNewsTitle));
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.newCornerLay).getVisibility());
		final int unseen = Integer.parseInt(MainActivity.newNewsLabel.getText().toString());
		AppRun.screenshot(main, "news-list");

		// the first tap on a new item counts the visit, then the server's answer opens the detail
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent detail = nextStarted(main);
		assertEquals(Details_Fragment_News1.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", detail.getStringExtra("position"));
		assertEquals(String.valueOf(unseen - 1), MainActivity.newNewsLabel.getText().toString());
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.newCornerLay).getVisibility());
		// a second tap opens the detail at once and counts no more visits
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("position"));
		assertEquals(String.valueOf(unseen - 1), MainActivity.newNewsLabel.getText().toString());

		final Activity news = Robolectric.buildActivity(Details_Fragment_News1.class, detail).setup().get();
		assertTrue(AppRun.waitFor(() -> text(news, R.id.txtNewsDetailTitle).equals(NEWS[0])));
		assertTrue(text(news, R.id.txtNewsDetailDescription).startsWith("Our winter menu is here"));
		assertEquals("Le Petit Bistro", text(news, R.id.txtNewsDetailStoreName));
		ListView related = (ListView) news.findViewById(R.id.lvNewsDetailRelated);
		assertEquals(4, related.getAdapter().getCount());
		assertNotNull(((ImageView) news.findViewById(R.id.imgNewsDetail)).getDrawable());
		scrollDown(news);
		AppRun.screenshot(news, "news-detail");

		// pulled down, the list comes again from the server: the item is seen now
		pullToRefresh(main, list);
		assertTrue(AppRun.waitFor(() -> list.getChildAt(0) != null
				&& list.getChildAt(0).findViewById(R.id.newCornerLay).getVisibility() == View.GONE
				&& !((SwipeRefreshLayout) list.getParent()).isRefreshing()));
		assertEquals(NEWS[0], text(list.getChildAt(0), R.id.txtNewsTitle));
	}

	@Test
	public void eventsListDetailAndMap() throws Exception {
		final MainActivity main = start(false);
		final ListView list = openList(main, R.id.btnEventList, R.id.eventListView);
		assertEquals(main.getString(R.string.text_event), MainActivity.txtTitle.getText().toString());
		assertEquals(EVENTS[0], text(list.getChildAt(0), R.id.txtEventName));
		assertEquals("21", text(list.getChildAt(1), R.id.txtDate));
		AppRun.screenshot(main, "events-list");
		pullToRefresh(main, list);
		assertTrue(AppRun.waitFor(() -> !((SwipeRefreshLayout) list.getParent()).isRefreshing()));
		assertEquals(4, rows(list));

		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent detail = nextStarted(main);
		assertEquals("4", detail.getStringExtra("position"));
		final Activity event = Robolectric.buildActivity(Details_Fragment_Events1.class, detail).setup().get();
		assertTrue(AppRun.waitFor(() -> text(event, R.id.textEventName).equals(EVENTS[1])));
		assertEquals("Maison Mode", text(event, R.id.txtShopName));
		assertEquals("21 Jan 2027 - ", text(event, R.id.textBeginDateTime));
		assertEquals("18:00", text(event, R.id.textstime));
		assertEquals("21:00", text(event, R.id.textetime));
		assertEquals(3, ((ViewPager) event.findViewById(R.id.pager)).getAdapter().getCount());
		assertEquals(View.VISIBLE, event.findViewById(R.id.lv_event_video).getVisibility());
		assertTrue(AppRun.waitFor(() -> AppRun.texts(event.getWindow().getDecorView()).contains("Video mode000004")));
		AppRun.screenshot(event, "event-detail");
		scrollDown(event);
		AppRun.screenshot(event, "event-detail-store");

		event.findViewById(R.id.mapButton).performClick();
		Intent mapIntent = shadowOf(event).getNextStartedActivity();
		assertEquals(EventMap.class.getName(), mapIntent.getComponent().getClassName());
		Activity map = Robolectric.buildActivity(EventMap.class, mapIntent).setup().get();
		MapFragment mapFragment = (MapFragment) map.getFragmentManager().findFragmentById(R.id.eventmap);
		GoogleMap googleMap = mapFragment.getMap();
		List<Marker> pins = googleMap.getMarkers();
		assertEquals(1, pins.size());
		assertEquals(2.3932, pins.get(0).getPosition().longitude, 1e-6);
		// the pin's tap opens its info window (the event, its store, address, distance, date)
		ViewGroup mapView = (ViewGroup) mapFragment.getView();
		googleMap.clickMarker(pins.get(0));
		AppRun.waitFor(() -> true);
		assertTrue(mapView.getChildAt(mapView.getChildCount() - 1) instanceof ImageView);
		AppRun.screenshot(map, "event-map");
	}

	@Test
	public void favouritesAddAndRemove() throws Exception {
		final MainActivity main = start(true);
		ListView news = openList(main, R.id.btnNewsList, R.id.lv_news);
		// the news of Maison Mode: its store is not a favourite yet
		int row = rowOf(news, R.id.txtNewsTitle, NEWS[1]);
		news.performItemClick(news.getChildAt(row), row, 0);
		final Activity detail = Robolectric.buildActivity(Details_Fragment_News1.class, nextStarted(main))
				.setup().get();
		assertTrue(AppRun.waitFor(() -> text(detail, R.id.txtNewsDetailStoreName).equals("Maison Mode")));
		detail.findViewById(R.id.imgNewsDetailLike).performClick();
		assertTrue(AppRun.waitFor(() -> main.getString(
				R.string.This_store_successfully_added_in_your_favorites_lists).equals(ShadowToast.getTextOfLatestToast())));

		// the favourite news: the two posts of Maison Mode
		main.findViewById(R.id.btnfavourite1).performClick();
		final ListView favNews = waitList(main, R.id.lv_news);
		assertEquals(main.getString(R.string.favourite_news), MainActivity.txtTitle.getText().toString());
		assertEquals(2, rows(favNews));
		assertEquals(NEWS[1], text(favNews.getChildAt(0), R.id.txtNewsTitle));
		AppRun.screenshot(main, "favourite-news");

		// the favourite events: the section keeps to favourites
		main.findViewById(R.id.btnEventList).performClick();
		final ListView favEvents = waitList(main, R.id.eventListView);
		assertEquals(main.getString(R.string.favourite_events), MainActivity.txtTitle.getText().toString());
		assertEquals(1, rows(favEvents));
		AppRun.screenshot(main, "favourite-events");

		// removed from the event's detail: the heart asks, "yes" removes
		favEvents.performItemClick(favEvents.getChildAt(0), 0, 0);
		final Activity event = Robolectric.buildActivity(Details_Fragment_Events1.class, nextStarted(main))
				.setup().get();
		assertTrue(AppRun.waitFor(() -> text(event, R.id.txtShopName).equals("Maison Mode")));
		event.findViewById(R.id.imgLike).performClick();
		assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(AppRun.waitFor(() -> main.getString(
				R.string.This_store_successfully_removed_From_your_favorites_lists).equals(ShadowToast.getTextOfLatestToast())));

		pullToRefresh(main, favEvents);
		final TextView none = (TextView) main.findViewById(R.id.textNoCoupons);
		assertTrue(AppRun.waitFor(() -> none.getVisibility() == View.VISIBLE));
		assertEquals(main.getString(R.string.info_no_event), none.getText().toString());
		main.findViewById(R.id.btnfavourite1).performClick();
		assertEquals(0, MainActivity.favouriteMode);
	}

	/** The search button shows the radius slider; a release snaps to a stop and asks that radius. */
	@Test
	public void radiusStopsFilterTheLists() throws Exception {
		final MainActivity main = start(false);
		final ListView news = openList(main, R.id.btnNewsList, R.id.lv_news);
		main.findViewById(R.id.btnShare).performClick();
		AppRun.waitFor(() -> true);
		SeekBar slider = (SeekBar) main.findViewById(R.id.seekBar1);
		assertEquals(View.VISIBLE, main.findViewById(R.id.rl_radius_news).getVisibility());

		// 31-45 snaps to 42: 2 km, the bistro's news only
		slide(main, slider, 38);
		assertEquals(42, slider.getProgress());
		assertTrue(AppRun.waitFor(() -> rows(news) == 1));
		assertEquals(NEWS[0], text(news.getChildAt(0), R.id.txtNewsTitle));
		AppRun.screenshot(main, "news-radius");

		// the answer hides the bar again; 2-15 snaps to 15: 0.5 km, nothing near enough
		assertEquals(View.GONE, main.findViewById(R.id.rl_radius_news).getVisibility());
		main.findViewById(R.id.btnShare).performClick();
		AppRun.waitFor(() -> true);
		slide(main, slider, 8);
		assertEquals(15, slider.getProgress());
		final TextView none = (TextView) main.findViewById(R.id.textNoCoupons);
		assertTrue(AppRun.waitFor(() -> none.getVisibility() == View.VISIBLE));
		assertEquals(main.getString(R.string.info_no_data), none.getText().toString());
		assertEquals(0, rows(news));

		// events: 46-60 snaps to 57, 10 km leaves out the spa in Versailles
		final ListView events = openList(main, R.id.btnEventList, R.id.eventListView);
		main.findViewById(R.id.btnShare).performClick();
		AppRun.waitFor(() -> true);
		slider = (SeekBar) main.findViewById(R.id.seekBar1);
		slide(main, slider, 50);
		assertEquals(57, slider.getProgress());
		assertTrue(AppRun.waitFor(() -> rows(events) == 3));
		assertEquals(EVENTS[2], text(events.getChildAt(events.getChildCount() - 1), R.id.txtEventName));
	}

	/** Scrolled to its end, a list asks the next page until the last, then drops its footer. */
	@Test
	public void pagingLoadsTheNextPagesUntilTheLast() throws Exception {
		final MainActivity main = start(false);
		final ListView news = openList(main, R.id.btnNewsList, R.id.lv_news);
		assertEquals(4, rows(news));
		assertEquals(1, news.getFooterViewsCount());
		scrollToEnd(main, news);
		assertTrue(AppRun.waitFor(() -> rows(news) == 5));
		scrollToEnd(main, news);
		assertEquals(0, news.getFooterViewsCount());
		assertEquals(NEWS[4], text(news.getChildAt(news.getChildCount() - 1), R.id.txtNewsTitle));

		final ListView events = openList(main, R.id.btnEventList, R.id.eventListView);
		assertEquals(1, events.getFooterViewsCount());
		scrollToEnd(main, events);
		assertTrue(AppRun.waitFor(() -> rows(events) == 5));
		scrollToEnd(main, events);
		assertEquals(0, events.getFooterViewsCount());
		assertEquals(EVENTS[4], text(events.getChildAt(events.getChildCount() - 1), R.id.txtEventName));
	}

	/** A guest's tap opens the detail at once; the detail's heart asks the guest to log in. */
	@Test
	public void guestOpensNewsWithoutVisitAndLogsInForFavourites() throws Exception {
		final MainActivity main = start(false);
		final ListView news = openList(main, R.id.btnNewsList, R.id.lv_news);
		news.performItemClick(news.getChildAt(1), 1, 0);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals("2", open.getStringExtra("position"));
		assertEquals(View.VISIBLE, news.getChildAt(1).findViewById(R.id.newCornerLay).getVisibility());

		final Activity detail = Robolectric.buildActivity(Details_Fragment_News1.class, open).setup().get();
		assertTrue(AppRun.waitFor(() -> text(detail, R.id.txtNewsDetailStoreName).equals("Maison Mode")));
		detail.findViewById(R.id.imgNewsDetailLike).performClick();
		assertEquals(fragments.contestboosterlogin.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	/** Flings on the lists move between the sections; from the events a left fling enters the contests. */
	@Test
	public void swipesMoveBetweenSectionsAndIntoTheContests() throws Exception {
		final MainActivity main = start(false);
		ListView news = openList(main, R.id.btnNewsList, R.id.lv_news);
		fling(main, news, false);
		assertTrue(AppRun.waitFor(() -> main.getString(R.string.header_store).equals(MainActivity.txtTitle.getText().toString())));
		news = openList(main, R.id.btnNewsList, R.id.lv_news);
		fling(main, news, true);
		assertTrue(AppRun.waitFor(() -> main.getString(R.string.text_coupon).equals(MainActivity.txtTitle.getText().toString())));

		ListView events = openList(main, R.id.btnEventList, R.id.eventListView);
		fling(main, events, false);
		assertTrue(AppRun.waitFor(() -> main.getString(R.string.text_coupon).equals(MainActivity.txtTitle.getText().toString())));

		// the first time, the contests' intro; its Start leads on, and later flings go straight in
		events = openList(main, R.id.btnEventList, R.id.eventListView);
		fling(main, events, true);
		Intent intro = nextStarted(main);
		assertEquals(fragments.Fragment_Contest_First.class.getName(), intro.getComponent().getClassName());
		Activity first = Robolectric.buildActivity(fragments.Fragment_Contest_First.class, intro).setup().get();
		first.findViewById(R.id.btnContestFirstStart).performClick();
		fling(main, events, true);
		assertEquals(ChallengeMainActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	// ------------------------------------------------------------------------------- helpers

	/**
	 * The app as a new process starts it (its static caches empty), logged in as reader10 or as a
	 * guest, once the store list and the news and events the store list loads are there.
	 */
	private static MainActivity start(boolean loggedIn) throws Exception {
		SplashScreen.firstload = 0;
		Fragment_Store.newslistsize = 0;
		Fragment_Store.eventslistsize = 0;
		MainActivity.favouriteMode = 0;
		if (loggedIn) {
			SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
					.getSharedPreferences("LoginSession", Context.MODE_PRIVATE).edit();
			e.putString("ID", "10");
			e.putString("Salt", "3c8e1a6f0d2b4e71");
			e.putString("usergroupid", "2");
			e.commit();
		}
		final MainActivity main = AppRun.start();
		final ListView stores = (ListView) main.findViewById(R.id.listViewnew);
		assertTrue(AppRun.waitFor(() -> stores.getAdapter() != null && stores.getAdapter().getCount() > 0
				&& Fragment_Store.newslistsize > 0 && Fragment_Store.eventslistsize > 0));
		return main;
	}

	/** Taps a bar button and waits for the list it shows. */
	private static ListView openList(MainActivity main, int button, int list) throws Exception {
		main.findViewById(button).performClick();
		return waitList(main, list);
	}

	private static ListView waitList(final MainActivity main, final int id) throws Exception {
		final ListView[] found = new ListView[1];
		assertTrue(AppRun.waitFor(() -> {
			found[0] = (ListView) main.findViewById(id);
			return found[0] != null && found[0].getAdapter() != null && found[0].getAdapter().getCount() > 0
					&& found[0].getChildCount() > 0;
		}));
		return found[0];
	}

	/** The activity the app starts next (a background answer may start it). */
	private static Intent nextStarted(final Activity from) throws Exception {
		assertTrue(AppRun.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
		return shadowOf(from).getNextStartedActivity();
	}

	/** The list's items, without its paging footer. */
	private static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	private static int rowOf(ListView list, int id, String title) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (title.equals(text(list.getChildAt(i), id))) {
				return i;
			}
		}
		throw new AssertionError(title + " not in the list");
	}

	/** Moves the slider's thumb to about the given progress and lets go. */
	private static void slide(Activity a, SeekBar slider, int progress) {
		float track = slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight();
		float x = slider.getPaddingLeft() + track * progress / 100f;
		float y = slider.getHeight() / 2f;
		drag(a, slider, x + 30, y, x, y, 3, 30, 100);
	}

	/** Slow drags upwards, each ending at rest, until the list's last row (or footer) is shown. */
	private static void scrollToEnd(Activity a, ListView list) throws Exception {
		for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			drag(a, list, list.getWidth() / 2f, list.getHeight() - 20, list.getWidth() / 2f, 20, 20, 30, 300);
			AppRun.waitFor(() -> true);
		}
		// the drag that reaches the end asks the next page, or drops the footer after the last
		drag(a, list, list.getWidth() / 2f, list.getHeight() - 20, list.getWidth() / 2f, 20, 20, 30, 300);
		AppRun.waitFor(() -> true);
	}

	/** A quick sideways fling over the list's first row (on its title, not its button): to the left, or to the right. */
	private static void fling(Activity a, View v, boolean left) {
		float y = 30;
		float from = left ? v.getWidth() - 20 : 20;
		float to = left ? 20 : v.getWidth() - 20;
		drag(a, v, from, y, to, y, 4, 10, 5);
	}

	/** Moves the screen's scrolling view to its end, as a finger would. */
	private static void scrollDown(Activity a) throws Exception {
		ScrollView scroll = findScroll(a.getWindow().getDecorView());
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		AppRun.waitFor(() -> true);
	}

	private static ScrollView findScroll(View v) {
		if (v instanceof ScrollView) {
			return (ScrollView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ScrollView s = findScroll(((ViewGroup) v).getChildAt(i));
				if (s != null) {
					return s;
				}
			}
		}
		return null;
	}

	private static String text(View root, int id) {
		TextView t = (TextView) root.findViewById(id);
		return t == null ? "" : t.getText().toString();
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** A finger's move over the window, from (x1, y1) to (x2, y2) in the view's frame. */
	private static void drag(Activity a, View v, float x1, float y1, float x2, float y2, int steps,
			long stepMs, long holdMs) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		View window = a.getWindow().getDecorView();
		long down = SystemClock.uptimeMillis();
		long t = down;
		window.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, at[0] + x1, at[1] + y1, 0));
		for (int i = 1; i <= steps; i++) {
			t += stepMs;
			window.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE,
					at[0] + x1 + (x2 - x1) * i / steps, at[1] + y1 + (y2 - y1) * i / steps, 0));
		}
		t += holdMs;
		window.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_UP, at[0] + x2, at[1] + y2, 0));
	}

	/**
	 * Pulls the list down from its top, slowly, as to refresh it. The spinner then runs its
	 * animation, whose end hands over to the refresh listener; the host draws no frames, so the
	 * test does that hand-over.
	 */
	private static void pullToRefresh(Activity a, ListView list) throws Exception {
		drag(a, list, list.getWidth() / 2f, 20, list.getWidth() / 2f, list.getHeight() - 10, 20, 30, 300);
		SwipeRefreshLayout pulled = (SwipeRefreshLayout) list.getParent();
		assertTrue(pulled.isRefreshing());
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(pulled)).onRefresh();
	}
}
