/*
 * Handles the positive button of the local "theme needs update" dialog: it opens a confirm dialog
 * with the "update now" text, whose button starts a background update check, then dismisses the
 * first dialog.
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.nd.hilauncherdev.common.dialog.ConfirmDialog;

final class UpdateDialogClickListener implements DialogInterface.OnClickListener {
	
	/**
	 * Runnable that showed the dialog; it is stored but not read here.
	 */
	final ShowUpdateDialogRunnable owner;
	private final Context context;
	private final Handler handler;

	UpdateDialogClickListener(final ShowUpdateDialogRunnable owner,
			final Context context, final Handler handler) {
		this.owner = owner;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// All three local contexts are the same object.
		final Context dialogContext = this.context;
		final Context textContext = this.context;
		this.context.getString(R.string.ok);
		final int rId = R.string.update_now;
		final String message = textContext.getString(rId);
		final Context listenerContext = this.context;
		final Handler handler = this.handler;
		new ConfirmDialog(dialogContext, message, new UpdateNowClickListener(this,
				listenerContext, handler));
		// Dismissed after the new dialog is built, so the first prompt closes once the next step
		// exists.
		dialog.dismiss();
	}
}
