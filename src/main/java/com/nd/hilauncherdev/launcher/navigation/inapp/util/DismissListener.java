/*
 * A dialog button handler that only closes the dialog; it serves as the download prompt's second
 * button.
 */
package com.nd.hilauncherdev.launcher.navigation.inapp.util;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
