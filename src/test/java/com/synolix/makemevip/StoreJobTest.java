/*
 * Exercises the store screens from MainActivity through Robolectric: the nearby store list with
 * its filters, paging and pull to refresh; the favourites tab; and a store's detail with the
 * screens and intents it starts. List content is read through the static adapter_storeList.arrList
 * (names()), so stores outside the visible rows count too. Logged-in tests commit a session to
 * shared preferences before AppRun.start. Favourites are set and checked directly on the favorites
 * table of AppRun.server()'s db, so each test fixes its own starting state. Actions that reach the
 * server are followed by AppRun.waitFor polls, and gestures are sent as synthetic MotionEvent
 * sequences.
 */
package com.synolix.makemevip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import adapters.adapter_storeList;
import fragments.Details_Fragment_Store2;
import fragments.FavoraiteStoreFragment;
import fragments.ImageGallary;
import fragments.NewStoreHelp;
import fragments.RaedMoreStoreDescription;
import fragments.ServiceListFragment;
import fragments.TakeAwayFragment;
import fragments.contestboosterlogin;
import modelclass.StoreListData;

/**
 * The store jobs from the app's start: the store list near the device with its filters and
 * paging, favourites, and a store's detail with what it opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreJobTest {

	/** Only these tests log in as this user (Sofia, stores8@example.com, radius 30 km). */
	private static final String USER = "8", SALT = "8e2c6a0f4b1d7e53";

	/**
	 * As a guest, the list shows four stores around the device; the toggleButtonCloseStores filter
	 * narrows it to the first three.
	 */
	@Test
	public void storeListNearTheDeviceNarrowsByTheContestFilter() throws Exception {
		MainActivity main = AppRun.start();
		ListView list = (ListView) main.findViewById(R.id.listViewnew);
		// Both the data and a laid-out row are awaited, because the next lines read views inside
		// the first row.
		assertTrue(AppRun.waitFor(() -> names().size() == 4 && list.getChildCount() > 0));
		assertEquals(Arrays.asList("Le Petit Bistro", "Maison Mode", "Boulangerie du Parc", "Institut Beaute Ouest"), names());
		View first = list.getChildAt(0);
		assertEquals("1.0 km", ((TextView) first.findViewById(R.id.txtShopDistance)).getText().toString());
		assertEquals(4.5f, ((RatingBar) first.findViewById(R.id.shopRatingBar)).getRating(), 0.01f);
		AppRun.screenshot(main, "stores-list");

		View searchBar = main.findViewById(R.id.lv_main_search);
		// The search bar starts hidden, and btnShare is what reveals it on this screen.
		assertEquals(View.GONE, searchBar.getVisibility());
		main.findViewById(R.id.btnShare).performClick();
		assertEquals(View.VISIBLE, searchBar.getVisibility());

		main.findViewById(R.id.toggleButtonCloseStores).performClick();
		assertTrue(AppRun.waitFor(() -> names().size() == 3));
		assertEquals(Arrays.asList("Le Petit Bistro", "Maison Mode", "Boulangerie du Parc"), names());
		AppRun.screenshot(main, "stores-contest-filter");
	}

	/**
	 * A guest's heart leads to the log-in screen. A logged-in user's heart adds store 1 on the
	 * server and turns only that row red. The favourites tab lists the store, and its heart
	 * removes it after a confirmation.
	 */
	@Test
	public void heartAddsAndRemovesAFavouriteAndTheFavouritesButtonListsIt() throws Exception {
		MainActivity guest = AppRun.start();
		ListView list = (ListView) guest.findViewById(R.id.listViewnew);
		assertTrue(AppRun.waitFor(() -> list.getChildCount() > 1));
		list.getChildAt(1).findViewById(R.id.imgLike).performClick();
		assertEquals(contestboosterlogin.class.getName(),
				shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		logIn(USER);
		// Store 1 starts as not a favourite, so the first tap below adds it rather than asking to
		// remove it.
		setFavourite(USER, "1", false);
		MainActivity main = AppRun.start();
		ListView mine = (ListView) main.findViewById(R.id.listViewnew);
		// within her 30 km: Sport Nord, 60 km away, is not listed
		assertTrue(AppRun.waitFor(() -> names().size() == 4 && mine.getChildCount() > 1));
		assertFalse(names().contains("Sport Nord"));
		assertEquals("Le Petit Bistro", ((TextView) mine.getChildAt(0).findViewById(R.id.txtShopName)).getText());
		// The heart states are captured before the tap, so afterwards only index 0 may differ.
		List<Boolean> hearts = hearts(mine);
		mine.getChildAt(0).findViewById(R.id.imgLike).performClick();
		// The poll checks the server's table, not the view, so it proves the favourite was stored.
		assertTrue(AppRun.waitFor(() -> isFavourite(USER, "1")));
		// the tapped row's heart turns red, and only that one
		hearts.set(0, true);
		assertTrue(AppRun.waitFor(() -> hearts.equals(hearts(mine))));
		// and stays red when the rows are bound again, as scrolling them back into view does
		mine.invalidateViews();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(hearts, hearts(mine));
		// The toast can appear after the reply; this poll's result is ignored and the next
		// assertion checks the text.
		AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(main.getString(R.string.This_store_successfully_added_in_your_favorites_lists),
				ShadowToast.getTextOfLatestToast());

		main.findViewById(R.id.btnfavourite1).performClick();
		// Idling lets the fragment transaction started by the button run before the tab content is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Fragment shown = main.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
		assertTrue(shown instanceof FavoraiteStoreFragment);
		ListView favourites = (ListView) shown.getView().findViewById(R.id.listView1);
		// names() now reads the favourites, since that list fills the same static adapter list.
		assertTrue(AppRun.waitFor(() -> favourites.getChildCount() > 0 && names().contains("Le Petit Bistro")));
		AppRun.screenshot(main, "stores-favourites");

		// the heart of a favourite asks, and "yes" takes it away
		int row = names().indexOf("Le Petit Bistro");
		favourites.getChildAt(row).findViewById(R.id.imgLike).performClick();
		assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()));
		// In this dialog the negative button is the one that confirms the removal.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(AppRun.waitFor(() -> !isFavourite(USER, "1")));

		// Pressing the favourites button again switches the tab back to the store list fragment.
		main.findViewById(R.id.btnfavourite1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent) instanceof fragments.Fragment_Store);
	}

	/**
	 * Opens the first store's detail, checks its texts, map pin and each screen or intent its
	 * buttons start, then goes back.
	 */
	@Test
	public void tappingAStoreOpensItsDetailAndBackReturnsToTheList() throws Exception {
		MainActivity main = AppRun.start();
		ListView list = (ListView) main.findViewById(R.id.listViewnew);
		assertTrue(AppRun.waitFor(() -> list.getChildCount() > 0));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Details_Fragment_Store2 d = Robolectric.buildActivity(Details_Fragment_Store2.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// txtTitle is a static field of the detail screen, so its text is polled until the store's
		// data has arrived.
		assertTrue(AppRun.waitFor(() -> Details_Fragment_Store2.txtTitle.getText().toString().equals("Le Petit Bistro")));
		List<String> texts = AppRun.texts(d.getWindow().getDecorView());
		for (String t : new String[] { "12 Rue de Rivoli, 75004 Paris", "1.0 km", "Restaurant", "Open today",
				"Monday 00:00 - 24:00", "+33 1 40 00 00 01", "Video bistro0001" }) {
			assertTrue(t + " in " + texts, texts.contains(t));
		}
		assertTrue(texts.toString(), texts.toString().contains("A small bistro serving French classics"));
		ViewPager related = (ViewPager) d.findViewById(R.id.newspager12);
		assertEquals("New winter menu", ((TextView) related.getChildAt(0).findViewById(R.id.txtnewtitle)).getText().toString());
		// The map is read through the detail's platform fragment manager; the first marker must
		// sit at the store's coordinates.
		Marker pin = ((MapFragment) d.getFragmentManager().findFragmentById(R.id.map12)).getMap().getMarkers().get(0);
		assertEquals(48.8656, pin.getPosition().latitude, 1e-6);
		assertEquals(2.3522, pin.getPosition().longitude, 1e-6);
		// whole draws the scrolling content at its full laid-out height, not only the part on
		// screen.
		whole(d.findViewById(R.id.lv_main), "stores-detail");

		// started taps a view and returns the intent it started, failing if there is none.
		assertEquals("tel:+33 1 40 00 00 01", started(d, R.id.lvCall).getData().toString());
		assertEquals("bistro@example.com", started(d, R.id.lvEmail).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// The coordinates are written with six decimals, so 48.8656 appears as 48.865600.
		assertTrue(started(d, R.id.layoutGetDirection).getData().toString().endsWith("daddr=48.865600,2.352200"));
		// The share button starts a chooser, which carries the actual send intent in EXTRA_INTENT.
		Intent share = started(d, R.id.btnShare).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("stores/view/1"));
		assertEquals(TakeAwayFragment.class.getName(), started(d, R.id.layoutOnlieOrder).getComponent().getClassName());
		// A guest tapping the loyalty path is sent to the log-in screen.
		assertEquals(contestboosterlogin.class.getName(), started(d, R.id.lvLoyaltyPath).getComponent().getClassName());

		Activity help = open(started(d, R.id.btnhelp), NewStoreHelp.class, "stores-help");
		help.findViewById(R.id.btnStoreHelpClose).performClick();
		assertTrue(help.isFinishing());
		Activity services = open(started(d, R.id.btnshowall), ServiceListFragment.class, "stores-services");
		assertEquals(6, ((ListView) services.findViewById(R.id.lv_services)).getAdapter().getCount());
		ViewPager pictures = (ViewPager) d.findViewById(R.id.newspager1);
		pictures.getChildAt(0).findViewById(R.id.imageView).performClick();
		Activity gallery = open(shadowOf(d).getNextStartedActivity(), ImageGallary.class, "stores-gallery");
		// The gallery counter starts at the first of the store's three pictures.
		assertEquals("1 / 3", ((TextView) gallery.findViewById(R.id.txtGalleryCount)).getText().toString());

		d.findViewById(R.id.btnBack).performClick();
		assertTrue(d.isFinishing());
		// Going back must show MainActivity's static button bar again, with the store list as the
		// tab content.
		assertEquals(View.VISIBLE, MainActivity.layoutButtons.getVisibility());
		assertTrue(main.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent) instanceof fragments.Fragment_Store);
	}

	/**
	 * The first page holds four stores. Reaching the end loads a fifth once and removes the
	 * loading footer. Pull to refresh reloads only the first page and restores the footer.
	 */
	@Test
	public void scrollingToTheEndLoadsTheNextPageOnceAndPullToRefreshReloadsTheFirst() throws Exception {
		MainActivity main = AppRun.start();
		ListView list = (ListView) main.findViewById(R.id.listViewnew);
		assertTrue(AppRun.waitFor(() -> names().size() == 4 && list.getChildCount() > 0));
		// The single footer view is the loading row shown while more pages may come.
		assertEquals(1, list.getFooterViewsCount());

		scrollToEnd(list);
		assertTrue(AppRun.waitFor(() -> names().size() == 5));
		assertEquals("Sport Nord", names().get(4));
		// the last page is in: the loading row goes and nothing more is asked
		scrollToEnd(list);
		assertEquals(0, list.getFooterViewsCount());
		// settle gives any extra request about a second to land, so a second page load would show
		// up as more than five names.
		settle();
		assertEquals(5, names().size());

		// Drags down until the first row sits fully at the top, because the refresh layout starts
		// a pull only when its list cannot scroll further up.
		while (list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < 0) {
			drag(list, 0.2f, 0.9f);
		}
		SwipeRefreshLayout pull = (SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh_layout);
		// The pull runs from 10% to 90% of the layout's height, which is far enough to start a
		// refresh.
		drag(pull, 0.1f, 0.9f);
		assertTrue(pull.isRefreshing());
		// Robolectric runs the spinner's animation without calling the view's onAnimationEnd,
		// which is where the layout tells its listener; do what the animation's end does.
		Method end = View.class.getDeclaredMethod("onAnimationEnd");
		end.setAccessible(true);
		end.invoke(pull.getChildAt(1));
		assertTrue(AppRun.waitFor(() -> !pull.isRefreshing()));
		// After the refresh, only the first page's four stores are listed.
		assertEquals(Arrays.asList("Le Petit Bistro", "Maison Mode", "Boulangerie du Parc", "Institut Beaute Ouest"), names());
		assertEquals(1, list.getFooterViewsCount());
	}

	/**
	 * The name search, the togglebuttonOpenStores filter and the server's category list each
	 * narrow the list, and they apply together.
	 */
	@Test
	public void searchCategoryAndOpenFiltersNarrowTheListAndCombine() throws Exception {
		MainActivity main = AppRun.start();
		ListView list = (ListView) main.findViewById(R.id.listViewnew);
		TextView none = (TextView) main.findViewById(R.id.textNoCoupons);
		assertTrue(AppRun.waitFor(() -> names().size() == 4 && list.getChildCount() > 0));
		main.findViewById(R.id.btnShare).performClick();

		search(main, "sport");
		assertTrue(AppRun.waitFor(() -> names().equals(Arrays.asList("Sport Nord"))));
		// a store without opening hours is never open now
		main.findViewById(R.id.togglebuttonOpenStores).performClick();
		// textNoCoupons is shown whenever the filters leave the list empty.
		assertTrue(AppRun.waitFor(() -> none.getVisibility() == View.VISIBLE && list.getCount() == 0));
		main.findViewById(R.id.togglebuttonOpenStores).performClick();
		assertTrue(AppRun.waitFor(() -> none.getVisibility() == View.GONE && list.getCount() > 0));
		assertEquals(Arrays.asList("Sport Nord"), names());

		// the categories come from the server; a pick keeps the name searched (two words here)
		search(main, "petit bistro");
		assertTrue(AppRun.waitFor(() -> names().equals(Arrays.asList("Le Petit Bistro"))));
		// pickCategory returns the categories in the order the dialog offers them. With "petit
		// bistro" still searched, Bakery leaves no store.
		assertEquals(Arrays.asList("Restaurant", "Fashion", "Bakery", "Beauty", "Sport"), pickCategory(main, "Bakery"));
		assertTrue(AppRun.waitFor(() -> none.getVisibility() == View.VISIBLE && list.getCount() == 0));
		pickCategory(main, "Restaurant");
		assertTrue(AppRun.waitFor(() -> none.getVisibility() == View.GONE && list.getCount() > 0));
		assertEquals(Arrays.asList("Le Petit Bistro"), names());
		// The chosen category's name replaces the label on the category picker.
		assertEquals("Restaurant", ((TextView) main.findViewById(R.id.textCategory)).getText().toString());
	}

	/**
	 * With stores 2 and 4 as favourites, the favourites tab narrows under the same toggle, search
	 * and category filters, and shows its own empty-list message.
	 */
	@Test
	public void favouriteStoresTakeTheSameFilters() throws Exception {
		logIn(USER);
		setFavourite(USER, "2", true);
		setFavourite(USER, "4", true);
		MainActivity main = AppRun.start();
		assertTrue(AppRun.waitFor(() -> names().size() == 4));
		main.findViewById(R.id.btnfavourite1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View screen = main.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent).getView();
		ListView list = (ListView) screen.findViewById(R.id.listView1);
		TextView none = (TextView) screen.findViewById(R.id.textNoCoupons);
		// The favourites appear in store-id order here, store 2 before store 4.
		assertTrue(AppRun.waitFor(() -> names().equals(Arrays.asList("Maison Mode", "Institut Beaute Ouest"))));
		main.findViewById(R.id.btnShare).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.lv_main_search).getVisibility());

		// The favourites fragment has its own filter bar, so lookups go through its view rather
		// than the activity's first match.
		screen.findViewById(R.id.toggleButtonCloseStores).performClick();
		assertTrue(AppRun.waitFor(() -> names().equals(Arrays.asList("Maison Mode"))));
		screen.findViewById(R.id.toggleButtonCloseStores).performClick();
		assertTrue(AppRun.waitFor(() -> names().size() == 2));
		search(main, "institut beaute");
		assertTrue(AppRun.waitFor(() -> names().equals(Arrays.asList("Institut Beaute Ouest"))));
		pickCategory(main, "Fashion");
		assertTrue(AppRun.waitFor(() -> none.getVisibility() == View.VISIBLE && list.getCount() == 0));
		// The empty favourites list shows info_no_favorite instead of the store list's message.
		assertEquals(main.getString(R.string.info_no_favorite), none.getText().toString());

		// The test returns to the store tab and clears both favourites, so later tests start from
		// the server state they expect.
		main.findViewById(R.id.btnfavourite1).performClick();
		setFavourite(USER, "2", false);
		setFavourite(USER, "4", false);
	}

	/**
	 * A long description shows a read-more button that opens the full text; a short one hides it.
	 * The detail's own heart adds a favourite, and removes it after confirmation.
	 */
	@Test
	public void detailShowsReadMoreForLongTextsAndItsHeartWorks() throws Exception {
		logIn(USER);
		// Store 2 starts as not a favourite, so the detail's first heart tap adds it.
		setFavourite(USER, "2", false);
		MainActivity main = AppRun.start();
		ListView list = (ListView) main.findViewById(R.id.listViewnew);
		assertTrue(AppRun.waitFor(() -> names().size() == 4));

		Details_Fragment_Store2 beauty = detail(main, list, 3, "Institut Beaute Ouest");
		// This store has no loyalty path and no online order, so both entries are hidden.
		assertEquals(View.GONE, beauty.findViewById(R.id.lvLoyaltyPath).getVisibility());
		assertEquals(View.GONE, beauty.findViewById(R.id.layoutOnlieOrder).getVisibility());
		Activity more = open(started(beauty, R.id.btnReadMore), RaedMoreStoreDescription.class, "stores-read-more");
		assertEquals("Institut Beaute Ouest", ((TextView) more.findViewById(R.id.textrtitle)).getText().toString());
		assertTrue(((TextView) more.findViewById(R.id.textView1)).getText().toString().contains("Gift cards are sold at the desk"));
		beauty.findViewById(R.id.btnBack).performClick();

		Details_Fragment_Store2 mode = detail(main, list, 1, "Maison Mode");
		assertEquals(View.GONE, mode.findViewById(R.id.btnReadMore).getVisibility());
		mode.findViewById(R.id.imgLike1).performClick();
		assertTrue(AppRun.waitFor(() -> isFavourite(USER, "2")));
		mode.findViewById(R.id.imgLike1).performClick();
		assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(AppRun.waitFor(() -> !isFavourite(USER, "2")));
	}

	// ---------------------------------------------------------------- helpers

	/** Types a name in the search field and presses the keyboard's search key. */
	private static void search(Activity a, String name) {
		EditText field = (EditText) a.findViewById(R.id.editSearch);
		field.setText(name);
		// onEditorAction with IME_ACTION_SEARCH runs the field's editor-action listener, as the
		// keyboard's search key would.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	/** Opens the category dialog, picks the category and gives the ones it offered. */
	private static List<String> pickCategory(Activity a, String category) {
		a.findViewById(R.id.layoutChooseCategory).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView choices = (ListView) dialog.findViewById(R.id.listCategory);
		List<String> offered = new ArrayList<String>();
		for (int i = 0; i < choices.getAdapter().getCount(); i++) {
			offered.add(String.valueOf(choices.getAdapter().getItem(i)));
		}
		// The click passes no row view; a category that is not offered gives position -1.
		choices.performItemClick(null, offered.indexOf(category), 0);
		// Picking a category must close the dialog within the click.
		assertFalse(dialog.isShowing());
		return offered;
	}

	/** Lets the app's requests, if any, come back. */
	private static void settle() throws InterruptedException {
		// 50 rounds of idling and 20 ms sleeps, about one second, let replies from background
		// threads be posted and run on the main looper.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Slow drags up (no fling), as a finger pushes the list on, until its last row shows. */
	private static void scrollToEnd(ListView list) {
		// The do-while drags at least once, even when the last row already shows; that drag is
		// what asks for the next page.
		do {
			drag(list, 0.9f, 0.1f);
		} while (list.getLastVisiblePosition() < list.getCount() - 1);
	}

	/** A finger moving slowly over the view from one height to another (fractions of its height). */
	private static void drag(View v, float from, float to) {
		long t = android.os.SystemClock.uptimeMillis();
		// Fractions are scaled by the view's height: at height 1000, from 0.9 to 0.1 gives 900 to
		// 100, so each of the 10 moves covers 80 px over 100 ms.
		float x = v.getWidth() / 2f, y0 = v.getHeight() * from, y1 = v.getHeight() * to;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
		}
		// The finger rests for the remaining time before lifting, so the velocity at release is
		// near zero and the list does not fling.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, x, y1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y1, 0));
		// Idling runs any scroll handling or loads that the gesture posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Holds the controller of the last detail opened through detail(), so it can be taken through
	 * its lifecycle to destroy once finished.
	 */
	private static ActivityController<Details_Fragment_Store2> lastDetail;

	/** Taps the list's row and opens the store detail it starts, once it shows the store. */
	private static Details_Fragment_Store2 detail(MainActivity main, ListView list, int row, String name) throws Exception {
		// a finished detail is destroyed, as on a device (it shares the static gallery list)
		if (lastDetail != null && lastDetail.get().isFinishing()) {
			lastDetail.pause().stop().destroy();
		}
		// Passing no row view still calls the list's item click listener for that position.
		list.performItemClick(null, row, 0);
		lastDetail = Robolectric.buildActivity(Details_Fragment_Store2.class,
				shadowOf(main).getNextStartedActivity()).setup();
		Details_Fragment_Store2 d = lastDetail.get();
		assertTrue(AppRun.waitFor(() -> Details_Fragment_Store2.txtTitle.getText().toString().equals(name)));
		return d;
	}

	/** Taps the view and gives what it started. */
	private static Intent started(Activity a, int id) {
		a.findViewById(id).performClick();
		// Only intents started after the tap are returned, as getNextStartedActivity removes each
		// one it gives.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertNotNull(i);
		return i;
	}

	/** Starts the screen the intent names, as the system would, and saves how it looks. */
	private static <T extends Activity> T open(Intent i, Class<T> c, String png) throws Exception {
		// The intent must name the expected screen before that activity is built and set up.
		assertEquals(c.getName(), i.getComponent().getClassName());
		T a = Robolectric.buildActivity(c, i).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		AppRun.screenshot(a, png);
		return a;
	}

	/** Saves the whole of a scrolling content (taller than the screen) as target/NAME.png. */
	private static void whole(View v, String name) throws Exception {
		// The bitmap takes the view's laid-out size, which for scrolling content is its full
		// height.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The stores the list on screen holds, in order. */
	/** For each row on screen, whether its heart is red. */
	private static List<Boolean> hearts(ListView list) {
		List<Boolean> red = new ArrayList<Boolean>();
		for (int i = 0; i < list.getChildCount(); i++) {
			Drawable d = ((ImageView) list.getChildAt(i).findViewById(R.id.imgLike)).getDrawable();
			Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			d.setBounds(0, 0, b.getWidth(), b.getHeight());
			d.draw(new Canvas(b));
			int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 6);
			// (220, 40, 40) counts as red, while a grey (128, 128, 128) does not.
			red.add(Color.red(c) > 2 * Color.green(c));
		}
		return red;
	}

	private static List<String> names() {
		List<String> out = new ArrayList<String>();
		// arrList is null until the first load, and an empty list is returned then.
		if (adapter_storeList.arrList != null) {
			for (StoreListData s : adapter_storeList.arrList) {
				out.add(s.getName());
			}
		}
		return out;
	}

	/** What the log-in screen keeps for a logged-in user. */
	private static void logIn(String id) {
		// Writes user group "2", not the staff user's "5", to the same keys the staff tests use.
		RuntimeEnvironment.getApplication().getSharedPreferences("LoginSession", Context.MODE_PRIVATE).edit()
				.putString("ID", id).putString("Salt", SALT).putString("usergroupid", "2").commit();
	}

	private static backend.Db db() {
		try {
			// The checked exception is wrapped so the polling lambdas can call db().
			return AppRun.server().db;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static boolean isFavourite(String user, String store) {
		for (Map<String, Object> f : db().table("favorites")) {
			// Both ids go through String.valueOf, so a favourite matches whether its ids are
			// stored as numbers or as strings.
			if (user.equals(String.valueOf(f.get("user_id"))) && store.equals(String.valueOf(f.get("store_id")))) {
				return true;
			}
		}
		return false;
	}

	/** Puts the server's favourite in the state a test starts from. */
	private static void setFavourite(String user, String store, boolean on) {
		List<Map<String, Object>> t = db().table("favorites");
		// removeIf drops every matching row, duplicates included, so at most one row for the pair
		// remains afterwards.
		t.removeIf(f -> user.equals(String.valueOf(f.get("user_id"))) && store.equals(String.valueOf(f.get("store_id"))));
		if (on) {
			Map<String, Object> f = new java.util.LinkedHashMap<String, Object>();
			// nextId supplies the row id, keeping it apart from the ids already in the table.
			f.put("id", db().nextId("favorites"));
			f.put("user_id", user);
			f.put("store_id", store);
			t.add(f);
		}
	}
}
