/*
 * Positive-button listener for the download prompt. It keeps the context and item it was built
 * with and, on click, queues the download through AppDownloader.startDownload before dismissing
 * the dialog.
 */
package com.nd.hilauncherdev.launcher.navigation.inapp.thumbnail;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.launcher.navigation.inapp.RelatedItem;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final RelatedItem info;

    DownloadConfirmListener(Context ctx, RelatedItem item) {
        context = ctx;
        info = item;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        AppDownloader.startDownload(context, info);
        dialogInterface.dismiss();
    }
}
