/*
 * Holds the Robolectric helpers the other tests share, plus checks of MainActivity's grid, menu,
 * drawer and dialogs. Each action is followed by idle, because posted work stays queued on the
 * main looper until then. Several tests start MainActivity more than once; preferences persist
 * between those starts, which lets the promo and rate dialogs be checked over launches.
 */
package com.mirolix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static void idle() {
		// Runs all work queued on the main looper, so fragment transactions, list loads and click
		// handlers finish before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static MainActivity start() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		idle();
		return activity;
	}

	static void click(AdapterView<?> list, int position) {
		// No row view is passed, and the position doubles as the id.
		list.performItemClick(null, position, position);
		idle();
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	/** Robolectric lays out no views by itself: rows exist only once their list is laid out. */
	static ListView laidOut(ListView list) {
		// measure(0, 0) is an unspecified measure spec. The 2000-pixel height leaves room for
		// every row of the small data sets.
		list.measure(0, 0);
		list.layout(0, 0, 320, 2000);
		return list;
	}

	static View content(MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
	}

	@Test
	public void startShowsGridAndPromoUntilOk() {
		MainActivity activity = start();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof GridFragment);
		AlertDialog promo = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(promo.isShowing());
		// After OK, the next start shows no dialog at all; reset clears the old record so
		// getLatestDialog can prove it.
		click(promo, DialogInterface.BUTTON_POSITIVE);

		ShadowDialog.reset();
		start();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void gridCellsOpenCategoriesOrToast() {
		MainActivity activity = start();
		click((AdapterView<?>) activity.findViewById(R.id.grid), 2);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShowDrinkList.class.getName(), intent.getComponent().getClassName());
		// Cell 2 opens category 3, one more than the cell.
		assertEquals(3, intent.getIntExtra("category", -1));

		// Cell 10 starts nothing and shows the toast instead.
		click((AdapterView<?>) activity.findViewById(R.id.grid), 10);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(ShadowToast.showedToast("Disponível na Versão Pro!"));
	}

	@Test
	public void shareAndExit() {
		MainActivity activity = start();
		shadowOf(activity).clickMenuItem(R.id.share);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals(activity.getString(R.string.share_string), intent.getStringExtra(Intent.EXTRA_TEXT));

		shadowOf(activity).clickMenuItem(R.id.exit);
		assertTrue(activity.isFinishing());
	}

	/** Robolectric draws no frames: computeScroll stands in for the frame that ends the slide. */
	static void slide(MainActivity activity, DrawerLayout drawer) {
		shadowOf(activity).clickMenuItem(android.R.id.home);
		// The second of idle time lets the slide run out before computeScroll settles it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		drawer.computeScroll();
		idle();
	}

	@Test
	public void homeButtonTogglesDrawer() {
		MainActivity activity = start();
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer);
		slide(activity, drawer);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		slide(activity, drawer);
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
	}

	static void launched(long count, long daysAgo) {
		// daysAgo is long, so the product stays long. For example, launched(6, 3) stores a first
		// launch exactly three days back, and the next start counts as launch seven, meeting both
		// limits.
		RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE).edit()
				.putLong("launch_count", count)
				.putLong("date_firstlaunch", System.currentTimeMillis() - daysAgo * 24 * 60 * 60 * 1000).commit();
	}

	static AlertDialog rateDialog() {
		// Dialogs are searched by title because the promo dialog may also be showing; the result
		// is null when no rate dialog was shown.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (shadowOf((AlertDialog) dialog).getTitle().toString().startsWith("Avalie"))
				return (AlertDialog) dialog;
		return null;
	}

	@Test
	public void appRaterAsksOnceThresholdsPass() {
		// Six launches after ten days, and then eleven launches after one day, each miss one
		// limit.
		launched(5, 10);
		start();
		assertNull(rateDialog());
		launched(10, 1);
		start();
		assertNull(rateDialog());

		launched(6, 3);
		MainActivity activity = start();
		click(rateDialog(), DialogInterface.BUTTON_POSITIVE);
		// The store URI is built from the package name.
		assertEquals("market://details?id=com.mirolix", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void appRaterNoStopsAsking() {
		launched(10, 10);
		start();
		// Later keeps asking, and No stops it, so the third start shows none. The resets drop
		// dialogs that earlier starts showed.
		click(rateDialog(), DialogInterface.BUTTON_NEUTRAL);
		ShadowDialog.reset();
		start();
		click(rateDialog(), DialogInterface.BUTTON_NEGATIVE);
		ShadowDialog.reset();
		start();
		assertNull(rateDialog());
	}

	@Test
	public void drawerReferencePages() {
		MainActivity activity = start();
		ListView drawer = (ListView) activity.findViewById(android.R.id.list);
		click(drawer, MainActivity.DRAWER_MEDIDAS);
		WebView page = (WebView) content(activity);
		// The measures page is a bundled asset loaded into a WebView that replaces the grid.
		assertEquals("file:///android_asset/idioma.html", shadowOf(page).getLastLoadedUrl());

		click(drawer, MainActivity.DRAWER_BLOG);
		Intent blog = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, blog.getAction());
		// The blog item starts an outside ACTION_VIEW instead of changing the content.
		assertEquals("http://blog.example/", blog.getDataString());

		activity.onBackPressed();
		idle();
		click(drawer, MainActivity.DRAWER_CAMADA);
		assertTrue(((TextView) ((ViewGroup) content(activity)).getChildAt(0)).getText().toString().startsWith("Camadas"));
		activity.onBackPressed();
		idle();
		// Back removes the reference page, leaving the grid as the content again.
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof GridFragment);

		click(drawer, MainActivity.DRAWER_MIXES);
		// The mixology view on the mixes page opens an outside page.
		content(activity).findViewById(R.id.mixology).performClick();
		assertEquals("http://www.mixologynews.com.br/", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
