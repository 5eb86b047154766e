/*
 * Handles the positive button of the theme-update prompt. It opens a second confirm dialog whose
 * button starts a background update check with the same context and handler, then dismisses the
 * first dialog.
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.nd.hilauncherdev.common.dialog.ConfirmDialog;

final class RemoteUpdateDialogClickListener implements DialogInterface.OnClickListener {

	/**
	 * Runnable that showed the first dialog; it is stored but not read here.
	 */
	final ShowRemoteUpdateDialogRunnable owner;
	private final Context context;
	private final Handler handler;

	RemoteUpdateDialogClickListener(final ShowRemoteUpdateDialogRunnable owner,
			final Context context, final Handler handler) {
		this.owner = owner;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.context.getString(R.string.ok);
		final String message = this.context.getString(R.string.update_now);
		// The new dialog's button runs RemoteUpdateNowClickListener, which checks for an update.
		new ConfirmDialog(this.context, message, new RemoteUpdateNowClickListener(
				this, this.context, this.handler));
		dialog.dismiss();
	}
}
