/*
 * Dialog button handler that starts an APK download off the UI thread: a click hands the stored
 * address, title, package id and button text to a DownloadRunnable on the cached executor pool.
 */
package com.nd.hilauncherdev.widget.pandawidget;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;

final class DownloadClickListener implements DialogInterface.OnClickListener {

    private final String packageName;
    private final String title;
    private final String apkName;
    private final String extra;

    final PandaWidgetPreviewImageView view;

    DownloadClickListener(PandaWidgetPreviewImageView view, String pageAddr, String pageTitle, String extendedId, String btnText) {
        this.view = view;
        // The download address is kept in the field named packageName, and extendedId, the
        // widget's package, in apkName.
        this.packageName = pageAddr;
        this.title = pageTitle;
        this.apkName = extendedId;
        this.extra = btnText;
    }

    @Override
    public final void onClick(DialogInterface i, int j) {
        ExecutorPools.executeCached(new DownloadRunnable(this, this.packageName, this.title, this.apkName, this.extra));
    }
}
