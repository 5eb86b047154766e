package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.nd.hilauncherdev.webconnect.versionupdate.UpdateHelper;

/**
 * Starts the update check in the background; true is passed as the third argument.
 */
final class UpdateNowClickListener implements View.OnClickListener {
	
	final UpdateDialogClickListener parent;
	private final Context context;
	private final Handler handler;

	UpdateNowClickListener(final UpdateDialogClickListener paramPair,
			final Context paramContext, final Handler paramHandler) {
		this.parent = paramPair;
		this.context = paramContext;
		this.handler = paramHandler;
	}

	@Override
	public final void onClick(View paramView) {
		UpdateHelper.checkUpdateInBackground(this.context, this.handler, true);
	}
}
