/*
 * Click handler that starts the Launcher activity in a new task. It keeps the given context for
 * that start, so a non-Activity context works as well.
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.launcher.Launcher;

final class OpenLauncherClickListener implements View.OnClickListener {

	private final Context context;

	OpenLauncherClickListener(final Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this.context, Launcher.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.context.startActivity(intent);
	}
}
