/*
 * Dialog button listener that opens MyCleanerActivity with extras selecting MyCleanerApkActivity
 * in download mode, then dismisses the dialog.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class DownloadDialogClickListener implements DialogInterface.OnClickListener {

    private final Context context;

    private final DialogInterface.OnClickListener listener = null;

    DownloadDialogClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onClick(dialog, which);
        }
        // Same target extra that MyCleanerApkActivity sends, plus the boolean download extra it
        // does not send; the dialog is dismissed only after the start call returns.
        Intent intentClean = new Intent();
        intentClean.setClass(context, MyCleanerActivity.class);
        intentClean.putExtra("target_activity", "MyCleanerApkActivity");
        intentClean.putExtra("MyCleanerApkActivity_Download", true);
        context.startActivity(intentClean);
        dialog.dismiss();
    }
}
