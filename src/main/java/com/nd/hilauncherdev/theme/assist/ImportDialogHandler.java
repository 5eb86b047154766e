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
				.inflate(owner.activity, 2130903089, null);
		CustomDialog dialog = ViewFactory.createDialogWithView(owner.activity,
				owner.activity.getString(2131429268),
				owner.activity.getString(2131429269),
				dialogView, owner.activity.getText(2131427373),
				owner.activity.getText(2131427374),
				new ImportConfirmListener(this), new RemindCheckListener(this,
						dialogView));
		if (owner.activity != null)
			try {
				dialog.show();
			} catch (Exception localException) {
				localException.printStackTrace();
			}
	}
}
