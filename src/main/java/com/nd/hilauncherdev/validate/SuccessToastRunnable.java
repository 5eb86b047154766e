/*
 * Shows a short success toast with the validate-fail activity's context; ConfirmClickListener
 * posts it to the activity's handler after the check passes and Launcher starts.
 */
package com.nd.hilauncherdev.validate;

import android.widget.Toast;

final class SuccessToastRunnable implements Runnable {
	final ConfirmClickListener confirmListener;

	SuccessToastRunnable(ConfirmClickListener confirmlistener) {
		this.confirmListener = confirmlistener;
	}

	public final void run() {
		Toast.makeText(this.confirmListener.retryListener.activity.context,
				0x7f0b0724, Toast.LENGTH_SHORT).show();
	}
}
