// Stand-in for the "rate this app" library (not served): a(Context) counts launches in its own
// prefs, b(Context) shows a dialog whose rate button opens the app's store page.
package com.kskkbys.rate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public final class b {
	private static final String PREFS = "rate_prefs";

	/** Counts one launch. */
	public static void a(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		prefs.edit().putInt("LAUNCH_COUNT", prefs.getInt("LAUNCH_COUNT", 0) + 1).commit();
	}

	/** Shows the rate dialog. */
	public static void b(final Context context) {
		new AlertDialog.Builder(context)
				.setTitle("Rate this app")
				.setMessage("If you enjoy this app, please rate it in the store.")
				.setPositiveButton("Rate", (dialog, which) -> context.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + context.getPackageName()))))
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
