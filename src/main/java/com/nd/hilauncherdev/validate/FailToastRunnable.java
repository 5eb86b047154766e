/*
 * Shows a short failure toast with the validate-fail activity's context; ConfirmClickListener
 * posts it to the activity's handler when the feature check fails.
 */
package com.nd.hilauncherdev.validate;

import android.widget.Toast;

final class FailToastRunnable implements Runnable {
	final ConfirmClickListener confirmListener;

	FailToastRunnable(ConfirmClickListener confirmlistener) {
		this.confirmListener = confirmlistener;
	}

	public final void run() {
		Toast.makeText(this.confirmListener.retryListener.activity.context,
				0x7f0b0725, Toast.LENGTH_SHORT).show();
	}
}
