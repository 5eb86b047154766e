/*
 * Runs when the ConfirmDialog built by RetryClickListener calls it. It checks ShopApi again; on
 * success it records the validation in LauncherSettings, starts Launcher and posts a success
 * toast, and otherwise it posts only a failure toast.
 */
package com.nd.hilauncherdev.validate;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.shop.api.ShopApi;

final class ConfirmClickListener implements android.view.View.OnClickListener {
	final RetryClickListener retryListener;

	ConfirmClickListener(RetryClickListener confirmlistener) {
		this.retryListener = confirmlistener;
	}

	public final void onClick(View view) {
		boolean flag = ShopApi.canUseFeature(this.retryListener.activity.context);
		if (flag) {
			LauncherSettings.getInstance();
			LauncherSettings.markBetaVersionImeiValidated();
			Intent intent = new Intent();
			intent.setClass(this.retryListener.activity.context, Launcher.class);
			intent.addFlags(268435456);
			this.retryListener.activity.startActivity(intent);
			// The toasts are posted to the activity's handler rather than shown inline, so they
			// run on the looper thread that created that Handler.
			this.retryListener.activity.handler.post(new SuccessToastRunnable(this));
		} else {
			this.retryListener.activity.handler.post(new FailToastRunnable(this));
		}
	}
}
