package com.nd.hilauncherdev.myphone.mytheme.filter;

/** Asks the handler to show the current filter's download state once the download service answers. */
final class CheckDownloadTask implements Runnable {
    final OnlineFilterPreviewActivity activity;

    CheckDownloadTask(OnlineFilterPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (OnlineFilterPreviewActivity.downloadServiceConnection != null
                && OnlineFilterPreviewActivity.downloadServiceConnection.getDownloadTaskMap() != null) {
            activity.handler.sendEmptyMessage(0);
        }
    }
}
