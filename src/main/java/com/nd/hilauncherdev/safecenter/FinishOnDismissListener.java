/*
 * Finishes the owning activity whenever its dialog is dismissed, however the dismissal happens.
 */
package com.nd.hilauncherdev.safecenter;

import android.content.DialogInterface;

final class FinishOnDismissListener implements android.content.DialogInterface.OnDismissListener {

	final SafeCenterTempActivity activity;

	FinishOnDismissListener(SafeCenterTempActivity activity1) {
		activity = activity1;
	}

	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
