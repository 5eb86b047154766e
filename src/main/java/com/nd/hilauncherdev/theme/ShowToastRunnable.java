/*
 * Runnable that shows a short toast saying a higher API level is needed, posted when a theme needs
 * features this build lacks.
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.widget.Toast;

final class ShowToastRunnable implements Runnable {

	private final Context context;

	ShowToastRunnable(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		Toast.makeText(context, R.string.need_higher_api_level, Toast.LENGTH_SHORT).show();
	}
}
