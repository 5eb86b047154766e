package com.nd.hilauncherdev.myphone.mytheme.filter;

import java.io.File;

/** Deletes the downloaded filter off the UI thread, then redraws the buttons (or tells of a failure). */
final class DeleteTask implements Runnable {
    final OnlineFilterPreviewActivity activity;

    DeleteTask(OnlineFilterPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        File file = new File(activity.getFilePath());
        if (!file.exists() || file.delete()) {
            activity.handler.post(new Runnable() {
                public void run() {
                    activity.refreshState();
                }
            });
        } else {
            activity.handler.post(new ErrorToastTask(this));
        }
    }
}
