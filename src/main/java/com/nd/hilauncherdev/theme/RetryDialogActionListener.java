/*
 * On each click, starts a background check for a launcher update, passing on the context and
 * handler given when the listener was made.
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import com.nd.hilauncherdev.webconnect.versionupdate.UpdateHelper;

/**
 * The theme needs a newer launcher: checks for an update now.
 */
final class RetryDialogActionListener implements View.OnClickListener {

	final RetryDialogClickListener parent;
	private final Context context;
	private final Handler handler;

	/**
	 * The parent is the dialog listener that made this one.
	 */
	RetryDialogActionListener(final RetryDialogClickListener parent, final Context context, final Handler handler) {
		this.parent = parent;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public final void onClick(View view) {
		// Each click starts a new check, with true as its last argument.
		UpdateHelper.checkUpdateInBackground(this.context, this.handler, true);
	}
}
