/*
 * View click listener that, on every click, starts UpdateHelper's background update check with the
 * stored context, the About activity's handler and a true flag.
 */
package com.nd.hilauncherdev.settings;

import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.webconnect.versionupdate.UpdateHelper;

final class AboutUpdateClickListener implements View.OnClickListener {

	final AboutSettingsActivity activity;
	private final Context context;

	AboutUpdateClickListener(AboutSettingsActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		UpdateHelper.checkUpdateInBackground(this.context, activity.handler, true);
	}
}
