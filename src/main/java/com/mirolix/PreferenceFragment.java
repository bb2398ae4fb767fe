/*
 * Calls must come in order. onCreate builds the PreferenceManager, and addPreferencesFromResource
 * must then fill mPreferenceScreen. Only after that can onCreateView bind the screen to a fresh
 * ListView or findPreference search it. Any reflection failure surfaces as IllegalStateException.
 */
package com.mirolix;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A support Fragment that shows framework preferences in a list. PreferenceManager's constructor
 * and inflateFromResource are hidden, so reflection reaches them.
 */
public class PreferenceFragment extends Fragment {

	private PreferenceManager mPreferenceManager;
	private PreferenceScreen mPreferenceScreen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Constructor<PreferenceManager> constructor = PreferenceManager.class.getDeclaredConstructor(Activity.class, int.class);
			constructor.setAccessible(true);
			// A missing or changed hidden constructor fails here, during onCreate.
			mPreferenceManager = constructor.newInstance(getActivity(), 100);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		// This needs addPreferencesFromResource to have run first; until then mPreferenceScreen is
		// null.
		mPreferenceScreen.bind(list);
		return list;
	}

	/**
	 * Preferences read and write the default SharedPreferences.
	 */
	public void addPreferencesFromResource(int preferencesResId) {
		try {
			Method inflate = PreferenceManager.class.getDeclaredMethod("inflateFromResource",
					Context.class, int.class, PreferenceScreen.class);
			inflate.setAccessible(true);
			// The current screen goes in as the last argument, null on the first call, and the
			// returned screen replaces the field. Called before onCreate, mPreferenceManager is
			// still null and the invoke fails, which comes out as IllegalStateException.
			mPreferenceScreen = (PreferenceScreen) inflate.invoke(mPreferenceManager, getActivity(), preferencesResId, mPreferenceScreen);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public Preference findPreference(CharSequence key) {
		return mPreferenceScreen.findPreference(key);
	}
}
