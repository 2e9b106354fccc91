/*
 * Decides on each launch whether to ask for a rating, and keeps all of its state in the private
 * "apprater" preferences: a launch count, the first launch time and a flag that ends the prompt
 * for good. app_launched must run once per launch. The dialog's buttons write back to the same
 * preferences, so the next call sees the choice made.
 */
package com.miritor.mathpro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts launches and, once there are enough of them and enough days have passed since the first,
 * asks the user to rate the app.
 */
public class AppRater {
	private static final int DAYS_UNTIL_PROMPT = 3;
	private static final int LAUNCHES_UNTIL_PROMPT = 7;

	public static void app_launched(final Context ctx) {
		final SharedPreferences prefs = ctx.getSharedPreferences("apprater", 0);
		if (prefs.getBoolean("dontshowagain", false))
			return;

		// The count is stored before any check, so launches that show no dialog still count. A
		// stored first launch of 0 means none was recorded yet.
		long launches = prefs.getLong("launch_count", 0) + 1;
		long firstLaunch = prefs.getLong("date_firstlaunch", 0);
		if (firstLaunch == 0)
			firstLaunch = System.currentTimeMillis();
		prefs.edit().putLong("launch_count", launches)
				.putLong("date_firstlaunch", firstLaunch).commit();

		// Both limits must be met. On the 7th launch 4 days after the first, launches is 7 and the
		// wait of 3 × 86,400,000 ms has passed, so the dialog shows.
		if (launches < LAUNCHES_UNTIL_PROMPT
				|| System.currentTimeMillis() < firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000)
			return;

		new AlertDialog.Builder(ctx)
				.setTitle("Rate " + ctx.getString(R.string.app_name))
				.setMessage("If you enjoy " + ctx.getString(R.string.app_name)
						+ ", please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Rating sets the same flag as declining, so no later launch prompts
						// again.
						prefs.edit().putBoolean("dontshowagain", true).commit();
						ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id=" + ctx.getPackageName())));
					}
				})
				// later starts the count again, so the prompt comes back after as many launches
				.setNeutralButton("Remind me later", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putLong("launch_count", 0).commit();
					}
				})
				.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean("dontshowagain", true).commit();
					}
				}).show();
	}
}
