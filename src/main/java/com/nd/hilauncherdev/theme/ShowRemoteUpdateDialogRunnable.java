/*
 * Runnable that shows the "theme needs update" confirm dialog on the thread it is posted to. The
 * dialog's positive button goes to RemoteUpdateDialogClickListener, which carries the same context
 * and handler down the update chain.
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.os.Handler;

import com.nd.hilauncherdev.framework.ViewFactory;

final class ShowRemoteUpdateDialogRunnable implements Runnable {

	private final Context context;
	private final Handler handler;

	ShowRemoteUpdateDialogRunnable(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public final void run() {
		// Run through Handler.post so the dialog is created on the handler's thread.
		ViewFactory.createConfirmDialog(
				this.context, this.context.getString(R.string.tip_title),
				this.context.getString(R.string.theme_need_update), 
				new RemoteUpdateDialogClickListener(this, this.context, this.handler)).show();
	}
}
