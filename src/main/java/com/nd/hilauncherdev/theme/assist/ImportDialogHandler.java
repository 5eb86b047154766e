/*
 * Shows the theme import confirmation dialog whenever any message arrives, and ignores what the
 * message carries. Both dialog listeners get this handler so they can reach the owning
 * ThemeImportManager.
 */
package com.nd.hilauncherdev.theme.assist;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;

final class ImportDialogHandler extends Handler {

	final ThemeImportManager owner;

	ImportDialogHandler(ThemeImportManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {

		View dialogView = View
				.inflate(owner.activity, R.layout.dialog_view_checkbox_alert, null);
		CustomDialog dialog = ViewFactory.createDialogWithView(owner.activity,
				owner.activity.getString(R.string.theme_import_dialog_title),
				owner.activity.getString(R.string.theme_import_dialog_message),
				dialogView, owner.activity.getText(R.string.button_ok),
				owner.activity.getText(R.string.button_cancel),
				new ImportConfirmListener(this), new RemindCheckListener(this,
						dialogView));
		if (owner.activity != null)
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
}
