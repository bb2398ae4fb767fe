/*
 * Offers a language preference. When the language changes, the fragment applies the new locale,
 * rebuilds the database and asks the host activity to restart. The host must implement
 * onChangeLanguageListener, which onAttach enforces. The change listener is registered in onCreate
 * and unregistered in onDestroy. It is held in a field because SharedPreferences keeps only weak
 * references to its listeners.
 */
package com.mirolix;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.util.Locale;

public class SettingsFragment extends PreferenceFragment{

	private onChangeLanguageListener mListener;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the interface fails here, at attach time, with a
			// clearer message.
			mListener = (onChangeLanguageListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " precisa implementar onChangeLanguageListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		setDefaultValues();

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		prefs.registerOnSharedPreferenceChangeListener(listener);

	}

	@Override
	public void onDestroy() {
		PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(listener);
		super.onDestroy();
	}

	private SharedPreferences.OnSharedPreferenceChangeListener listener = 
			new SharedPreferences.OnSharedPreferenceChangeListener() {

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
				String key) {				
			if (key.equals("pref_key_language")) {
				ListPreference languagepref = (ListPreference) findPreference(key);
				// Shows the chosen entry as the summary; setDefaultValues does the same when the
				// screen opens.
				languagepref.setSummary(languagepref.getEntry());
				String lang = languagepref.getValue();
				updateLocale(getActivity(), lang);
				
				DrinksDatabase database = new DrinksDatabase(getActivity());
				// Forces createDataBase to rebuild. An IOException is only printed, and the
				// restart still happens.
				database.setAlwaysUpdateDatabase(true);
				try {
					database.createDataBase();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				// Runs last, so the restarted activity sees both the new locale and the rebuilt
				// database.
				mListener.onChangeLanguage();

			}
		}
	};

	private void setDefaultValues() {
		ListPreference languagepref = (ListPreference) findPreference("pref_key_language");
		languagepref.setSummary(languagepref.getEntry());
	}

	public void updateLocale(Context context, String lang){
		// "default" means the system's language; Locale.getDefault() may hold an earlier choice.
		if(lang.equals("default")) lang = Resources.getSystem().getConfiguration().locale.getLanguage();
	    Locale locale = new Locale(lang);
	    // Sets both the JVM default and the resource configuration, so formatting and resource
	    // lookups use the same language.
	    Locale.setDefault(locale);
	    Configuration config = context.getResources().getConfiguration();
	    config.locale = locale;
	    context.getResources().updateConfiguration(config,
	            context.getResources().getDisplayMetrics());
	}

	public interface onChangeLanguageListener {
		public void onChangeLanguage();
	}
}
