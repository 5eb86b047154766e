/*
 * Cancels the download registered for the dialog's url in DownloadRegistry, then closes the
 * WaitForDownloadDialog, when the bound view is clicked.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final WaitForDownloadDialog dialog;

    CancelClickListener(WaitForDownloadDialog activity) {
        this.dialog = activity;
    }

    @Override
    public final void onClick(View v) {
        DownloadRegistry.getInstance().cancel(dialog.url);
        dialog.finish();
    }
}
