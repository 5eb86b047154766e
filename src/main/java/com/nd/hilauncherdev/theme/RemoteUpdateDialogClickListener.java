package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.nd.hilauncherdev.common.dialog.ConfirmDialog;

/**
 * Same as UpdateDialogClickListener, but follows the remote update dialog.
 */
final class RemoteUpdateDialogClickListener implements DialogInterface.OnClickListener {

	final ShowRemoteUpdateDialogRunnable owner;
	private final Context context;
	private final Handler handler;

	RemoteUpdateDialogClickListener(final ShowRemoteUpdateDialogRunnable paramPair,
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
		new ConfirmDialog(localContext2, message, new RemoteUpdateNowClickListener(
				this, localContext5, localHandler));
		paramDialogInterface.dismiss();
	}
}
