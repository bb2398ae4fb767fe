/*
 * Drives the drink screens through MainActivity under Robolectric. Each test replays the intent an
 * activity started into the next activity, then idles the main looper so lists load before rows
 * are read. Row checks rely on the bundled data: six drinks, two of them in category 1, with
 * Caipirinha and Caipiroska as its rows.
 */
package com.mirolix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrinksTest {

	/** Starts ShowDrinkList as MainActivity's menu item does, or with menuItem 0 as its grid cell does. */
	static ActivityController<ShowDrinkList> list(int cell, int menuItem) {
		// The intent MainActivity started is replayed into a new ShowDrinkList. setup runs create
		// through resume, and the idle that follows lets its list load.
		MainActivity main = MainActivityTest.start();
		if (menuItem != 0)
			shadowOf(main).clickMenuItem(menuItem);
		else
			MainActivityTest.click((AdapterView<?>) main.findViewById(R.id.grid), cell);
		ActivityController<ShowDrinkList> controller = Robolectric.buildActivity(ShowDrinkList.class,
				shadowOf(main).getNextStartedActivity()).setup();
		MainActivityTest.idle();
		return controller;
	}

	static ListView rows(ShowDrinkList activity) {
		// The list is laid out first so getChildAt returns row views.
		return MainActivityTest.laidOut(((ListFragment) activity.getSupportFragmentManager()
				.findFragmentById(android.R.id.content)).getListView());
	}

	static String title(ListView list, int row) {
		// Child indexes equal positions only because laidOut places the list from its top.
		return ((TextView) list.getChildAt(row).findViewById(R.id.item_title)).getText().toString();
	}

	@Test
	public void categoryListAndSpinner() {
		ShowDrinkList activity = list(0, 0).get();
		ListView list = rows(activity);
		assertEquals(2, list.getCount());
		assertEquals("Caipirinha", title(list, 0));
		assertEquals("Fácil", ((TextView) list.getChildAt(0).findViewById(R.id.item_nivel)).getText().toString());
		assertEquals("Cachaça, limão, açúcar e gelo", ((TextView) list.getChildAt(0).findViewById(R.id.item_ingredients)).getText().toString());
		ImageView thumb = (ImageView) list.getChildAt(0).findViewById(R.id.item_thumb);
		assertEquals(R.drawable.empty_drink, shadowOf(thumb.getDrawable()).getCreatedFromResId());

		// Navigation position 0 widens the list from category 1's two drinks to all six.
		activity.getSupportActionBar().setSelectedNavigationItem(0);
		MainActivityTest.idle();
		assertEquals(6, rows(activity).getCount());
	}

	@Test
	public void searchByTypingAndCollapse() {
		// Opened from the menu's search item, the search view starts expanded.
		ShowDrinkList activity = list(0, R.id.search).get();
		EditText query = (EditText) activity.findViewById(R.id.search_src_text);
		assertTrue(query.isShown());
		query.setText("caip");
		MainActivityTest.idle();
		// Matches update as the text changes, with no submit.
		assertEquals(2, rows(activity).getCount());
		query.setText("xyz");
		MainActivityTest.idle();
		assertEquals(0, rows(activity).getCount());

		// Back, as the window hands it on, collapses the search view.
		back(activity);
		assertFalse(activity.isFinishing());
		// The collapse brings back all six drinks on this screen, which was opened without a
		// category.
		assertEquals(6, rows(activity).getCount());

		// After another category is picked, collapsing the search goes back to it.
		activity.getSupportActionBar().setSelectedNavigationItem(1);
		MainActivityTest.idle();
		assertEquals(2, rows(activity).getCount());
		((Toolbar) activity.findViewById(R.id.action_bar)).getMenu().findItem(R.id.search).expandActionView();
		query.setText("xyz");
		MainActivityTest.idle();
		assertEquals(0, rows(activity).getCount());
		back(activity);
		// The collapse returns to the picked category's two rows, not to the full list.
		assertEquals(2, rows(activity).getCount());
	}

	static void back(ShowDrinkList activity) {
		// A full down-up pair goes through the decor view, the path real key input takes, rather
		// than a direct onBackPressed call.
		activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		MainActivityTest.idle();
	}

	@Test
	public void searchIntent() {
		ActivityController<ShowDrinkList> controller = list(1, 0);
		// newIntent delivers the search to the running activity, which then lists only the match.
		controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Moj"));
		MainActivityTest.idle();
		ListView list = rows(controller.get());
		assertEquals(1, list.getCount());
		assertEquals("Mojito", title(list, 0));
	}

	static DrinkViewer viewer(int cell, int row) {
		ShowDrinkList activity = list(cell, 0).get();
		ListView list = rows(activity);
		// The row view and its id are passed so the click acts like a tap; the intent it starts is
		// replayed into DrinkViewer.
		list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
		DrinkViewer viewer = Robolectric.buildActivity(DrinkViewer.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		MainActivityTest.idle();
		return viewer;
	}

	@Test
	public void viewerPagesFromTappedDrink() {
		DrinkViewer viewer = viewer(0, 1);
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
		// The pager opens at the tapped row's position, so it pages through the same list.
		assertEquals(1, pager.getCurrentItem());
		// instantiateItem returns the page's fragment, which gives access to its views.
		DisplayDrinkFragment shown = (DisplayDrinkFragment) pager.getAdapter().instantiateItem(pager, 1);
		assertEquals("Caipiroska", ((TextView) shown.getView().findViewById(R.id.titulo)).getText().toString());
		assertEquals("50 ml de vodka; 1 limão; 2 colheres de chá de açúcar",
				((TextView) shown.getView().findViewById(R.id.dosagem)).getText().toString());

		pager.setCurrentItem(0);
		MainActivityTest.idle();
		shown = (DisplayDrinkFragment) pager.getAdapter().instantiateItem(pager, 0);
		assertEquals("Caipirinha", ((TextView) shown.getView().findViewById(R.id.titulo)).getText().toString());

		shadowOf(viewer).clickMenuItem(android.R.id.home);
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void videoOnlyForDrinkWithVideo() {
		DrinkViewer viewer = viewer(0, 0);
		Menu menu = shadowOf(viewer).getOptionsMenu();
		// Row 0's drink has a video, so the item shows and opens it with ACTION_VIEW.
		assertTrue(menu.findItem(R.id.video).isVisible());
		shadowOf(viewer).clickMenuItem(R.id.video);
		Intent intent = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://www.example.com/videos/caipirinha", intent.getDataString());

		((ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(1);
		MainActivityTest.idle();
		// Paging to a drink without a video hides the item again.
		assertFalse(shadowOf(viewer).getOptionsMenu().findItem(R.id.video).isVisible());
		shadowOf(viewer).clickMenuItem(R.id.favorito);
		assertTrue(ShadowToast.showedToast("Disponível na Versão Pro!"));
		// Favorites only show the toast and start nothing.
		assertNull(shadowOf(viewer).getNextStartedActivity());
	}

	@Test
	public void referenceListsFromDrawer() {
		MainActivity main = MainActivityTest.start();
		ListView drawer = (ListView) main.findViewById(android.R.id.list);
		String[] firsts = { "Copo Long Drink", "Coqueteleira", "Amaretto" };
		// firsts is indexed by drawer position, so the loop relies on DRAWER_TACAS being 0 and
		// DRAWER_LICOR being 2.
		for (int item = MainActivity.DRAWER_TACAS; item <= MainActivity.DRAWER_LICOR; item++) {
			MainActivityTest.click(drawer, item);
			ListView list = MainActivityTest.laidOut((ListView) MainActivityTest.content(main).findViewById(android.R.id.list));
			assertEquals(3, list.getCount());
			assertEquals(firsts[item], title(list, 0));
			assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.item_subtitle)).getText().length() > 0);
		}
	}

	@Test
	public void createDataBaseRebuildsOnlyWhenAsked() throws Exception {
		DrinkDataSource source = new DrinkDataSource(RuntimeEnvironment.getApplication());
		source.open();
		// Emptying the drinks table makes a refill visible. Without the flag, createDataBase finds
		// the file and leaves it empty; with the flag it refills all six rows.
		source.getDb().delete("drinks", null, null);
		source.close();

		DrinksDatabase database = new DrinksDatabase(RuntimeEnvironment.getApplication());
		database.createDataBase();
		source.open();
		assertEquals(0, source.getAllDrinks().getCount());
		source.close();

		database.setAlwaysUpdateDatabase(true);
		database.createDataBase();
		source.open();
		assertEquals(6, source.getAllDrinks().getCount());
		source.close();
	}
}
