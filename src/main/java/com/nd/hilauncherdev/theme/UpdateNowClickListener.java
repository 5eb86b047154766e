/*
 * Click handler that starts a background update check from the local update prompt. The handler it
 * receives is the one carried down from the availability check.
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.nd.hilauncherdev.webconnect.versionupdate.UpdateHelper;

final class UpdateNowClickListener implements View.OnClickListener {
	
	/**
	 * Listener that built the dialog holding this button; it is stored but not read here.
	 */
	final UpdateDialogClickListener parent;
	private final Context context;
	private final Handler handler;

	UpdateNowClickListener(final UpdateDialogClickListener parent,
			final Context context, final Handler handler) {
		this.parent = parent;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public final void onClick(View view) {
		// The third argument is always true for this button.
		UpdateHelper.checkUpdateInBackground(this.context, this.handler, true);
	}
}
