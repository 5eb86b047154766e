/*
 * Dialog button listener used by the download click handler when it shows the low-memory dialog.
 * Pressing a button sets the adapter's loadingMore flag, so the next tap on that row's download
 * area skips the dialog and starts the download.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.content.DialogInterface;

final class ModuleDownloadConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Handler that created this listener; only its adapter is reached, to set the flag checked
     * before the dialog is shown.
     */
    final ModuleItemDownloadListener listener;

    ModuleDownloadConfirmListener(ModuleItemDownloadListener moduleItemDownloadListener) {
        this.listener = moduleItemDownloadListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any button sets the flag, whatever which is. Nothing is downloaded here; the user must
        // tap again.
        this.listener.adapter.loadingMore = true;
    }
}
