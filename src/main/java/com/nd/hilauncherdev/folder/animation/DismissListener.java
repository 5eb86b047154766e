/*
 * Dialog button handler that only dismisses the dialog. It serves as the cancel action of the
 * upgrade prompt.
 */
package com.nd.hilauncherdev.folder.animation;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	final FolderPanelView owner;

	DismissListener(FolderPanelView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
