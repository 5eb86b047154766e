package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.nd.hilauncherdev.common.dialog.ConfirmDialog;

/**
 * Replaces the first dialog with a confirm dialog that starts the update check.
 */
final class UpdateDialogClickListener implements DialogInterface.OnClickListener {
	
	final ShowUpdateDialogRunnable owner;
	private final Context context;
	private final Handler handler;

	UpdateDialogClickListener(final ShowUpdateDialogRunnable paramPair,
			final Context paramContext, final Handler paramHandler) {
		this.owner = paramPair;
		this.context = paramContext;
		this.handler = paramHandler;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		final Context localContext2 = this.context;
		final Context localContext4 = this.context;
		// The result is discarded.
		this.context.getString(R.string.ok);
		final int rId = R.string.update_now;
		final String message = localContext4.getString(rId);
		final Context localContext5 = this.context;
		final Handler localHandler = this.handler;
		new ConfirmDialog(localContext2, message, new UpdateNowClickListener(this,
				localContext5, localHandler));
		// The first dialog is dismissed after the second has been created.
		paramDialogInterface.dismiss();
	}
}
