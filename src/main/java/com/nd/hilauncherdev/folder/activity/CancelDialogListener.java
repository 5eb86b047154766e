/*
 * Dialog click handler that only dismisses the dialog, leaving the activity's result and state
 * unchanged.
 */
package com.nd.hilauncherdev.folder.activity;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final FolderEncriptTypeChooseActivity activity;

    CancelDialogListener(FolderEncriptTypeChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int arg1) {
        dialog.dismiss();
    }
}
