package com.nd.hilauncherdev.myphone.common;

/** Puts the plugin into the download queue, off the UI thread. */
final class StartDownloadTask implements Runnable {
    final BaseTransferActivity activity;

    StartDownloadTask(BaseTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BaseTransferActivity.enqueueDownload(activity);
    }
}
