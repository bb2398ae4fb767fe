/*
 * Drives the language setting through MainActivity. Its settings list replaces the content.
 * Choosing a language finishes the activity and starts a fresh MainActivity on a cleared task,
 * whose grid labels and drink data are in that language. The second test checks that
 * SettingsFragment rejects a host without its language listener.
 */
package com.mirolix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void choosingEnglishRebuildsDataAndRestarts() {
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivityTest.idle();
		MainActivity activity = first.get();
		shadowOf(activity).clickMenuItem(R.id.config);
		MainActivityTest.idle();
		ListView settings = MainActivityTest.laidOut((ListView) MainActivityTest.content(activity));
		// Row 0 is the language preference, and its summary names the current choice.
		assertEquals("Idioma do sistema", ((TextView) settings.getChildAt(0).findViewById(android.R.id.summary)).getText().toString());

		MainActivityTest.click(settings, 0);
		ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// Choice 2 is English, as the restarted grid's labels show.
		MainActivityTest.click(choices, 2);

		assertTrue(activity.isFinishing());
		Intent restart = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		// CLEAR_TASK drops the old activities, so no screen in the old language stays on the back
		// stack.
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

		MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
		MainActivityTest.idle();
		AdapterView<?> grid = (AdapterView<?>) restarted.findViewById(R.id.grid);
		assertEquals("About", grid.getItemAtPosition(10));
		MainActivityTest.click(grid, 1);
		ShowDrinkList list = Robolectric.buildActivity(ShowDrinkList.class, shadowOf(restarted).getNextStartedActivity()).setup().get();
		MainActivityTest.idle();
		// Category 2's first drink comes from the data rebuilt in English.
		assertEquals("Coconut Batida", DrinksTest.title(DrinksTest.rows(list), 0));

		// Back to the system language once the first screen is gone.
		first.destroy();
		shadowOf(restarted).clickMenuItem(R.id.config);
		MainActivityTest.idle();
		MainActivityTest.click(MainActivityTest.laidOut((ListView) MainActivityTest.content(restarted)), 0);
		MainActivityTest.click(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 0);
		MainActivity system = Robolectric.buildActivity(MainActivity.class, shadowOf(restarted).getNextStartedActivity()).setup().get();
		MainActivityTest.idle();
		// Choice 0, the system language, brings back the Portuguese labels.
		assertEquals("Sobre", ((AdapterView<?>) system.findViewById(R.id.grid)).getItemAtPosition(10));
	}

	@Test
	public void hostMustListenForLanguageChange() {
		FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
		try {
			// commitNow attaches the fragment at once, so the ClassCastException is thrown inside
			// the try.
			host.getSupportFragmentManager().beginTransaction().add(new SettingsFragment(), "settings").commitNow();
			fail();
		} catch (ClassCastException e) {
			assertTrue(e.getMessage().endsWith("precisa implementar onChangeLanguageListener"));
		}
	}
}
