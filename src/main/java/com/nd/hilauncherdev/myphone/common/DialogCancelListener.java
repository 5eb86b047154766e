package com.nd.hilauncherdev.myphone.common;

import android.content.DialogInterface;

/** "Skip" on the restart prompt of an updated plugin: the installed version starts. */
final class DialogCancelListener implements DialogInterface.OnClickListener {
    final BaseTransferActivity activity;

    DialogCancelListener(BaseTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finishWithResult();
    }
}
