/*
 * Runnable that shows the "theme needs update" confirm dialog. checkLocalThemeAvailable posts it
 * when a module's version needs are not met, and the dialog's button leads to
 * UpdateDialogClickListener.
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.os.Handler;

import com.nd.hilauncherdev.framework.ViewFactory;

final class ShowUpdateDialogRunnable implements Runnable {
	
	private final Context context;
	private final Handler handler;

	ShowUpdateDialogRunnable(final Context context, final Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public final void run() {
		// The context and handler go down the chain, ending with the background update check.
		ViewFactory.createConfirmDialog(
				this.context, this.context.getString(R.string.tip_title),
				this.context.getString(R.string.theme_need_update), 
				new UpdateDialogClickListener(this, this.context, this.handler)).show();
	}
}
