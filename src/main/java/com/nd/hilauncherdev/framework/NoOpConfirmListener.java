/*
 * Dialog button listener with an empty onClick; behaves the same as NoOpCancelListener.
 */
package com.nd.hilauncherdev.framework;

import android.content.DialogInterface;

final class NoOpConfirmListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
