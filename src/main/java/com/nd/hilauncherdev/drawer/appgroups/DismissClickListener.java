/*
 * Button listener whose click only dismisses the dialog handed to it by the choice dialog.
 */
package com.nd.hilauncherdev.drawer.appgroups;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements android.view.View.OnClickListener {

	final BackupDialogClickListener parent;
	private final Dialog dialog;

	DismissClickListener(BackupDialogClickListener imstart1, Dialog dialog1)
	{
		super();
		parent = imstart1;
		dialog = dialog1;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
