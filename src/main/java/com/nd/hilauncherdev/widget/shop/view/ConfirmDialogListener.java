/*
 * Forwards a dialog button click, whichever button was pressed, to
 * WidgetInfoActivity.onConfirmClick for the held activity.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final WidgetInfoActivity activity;

	ConfirmDialogListener(WidgetInfoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		WidgetInfoActivity.onConfirmClick(activity);
	}
}
