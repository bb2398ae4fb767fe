/*
 * app_launched must run on every launch. It keeps a launch counter, the first-launch time and an
 * opt-out flag in the private "apprater" preferences. It passes an editor on that same file to
 * showRateDialog, whose Rate and No buttons set the flag that makes later calls return at once.
 */
package com.mirolix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts the app's launches and the days since the first one; once both pass their thresholds it
 * asks the user to rate the app, on every launch until the user rates it or says no.
 */
public class AppRater {

	/**
	 * With LAUNCHES_UNTIL_PROMPT, both must be reached before the dialog shows; the two are
	 * checked with &&, so neither alone is enough.
	 */
	private static final int DAYS_UNTIL_PROMPT = 3;
	private static final int LAUNCHES_UNTIL_PROMPT = 7;

	public static void app_launched(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false))
			return;

		// The count includes this launch, so a stored 6 prompts now. The first-launch time is
		// fixed on the first call and written back unchanged afterwards.
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		long firstLaunch = prefs.getLong("date_firstlaunch", 0);
		if (firstLaunch == 0)
			firstLaunch = System.currentTimeMillis();
		prefs.edit().putLong("launch_count", launchCount).putLong("date_firstlaunch", firstLaunch).commit();

		// 24L makes the product long: 3 days is 259,200,000 ms. Once both limits are passed, every
		// launch shows the dialog again until dontshowagain is set.
		if (launchCount >= LAUNCHES_UNTIL_PROMPT
				&& System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000)
			showRateDialog(context, prefs.edit());
	}

	private static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("Avalie o Brasil Drinks");
		dialog.setMessage("Gostou do Brasil Drinks? Avalie o app, leva só um minuto. Obrigado!");
		dialog.setPositiveButton("Avaliar", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface di, int which) {
				// Opens the store listing for this package, then stores the opt-out flag so later
				// launches return early.
				context.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + context.getPackageName())));
				editor.putBoolean("dontshowagain", true).commit();
			}
		});
		// "Depois" only closes the dialog, so it asks again on the next launch.
		dialog.setNeutralButton("Depois", null);
		dialog.setNegativeButton("Não", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface di, int which) {
				editor.putBoolean("dontshowagain", true).commit();
			}
		});
		dialog.show();
	}
}
