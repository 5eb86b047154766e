/*
 * Posted by MyFileEntryIconLoadTask so the image adapter refreshes on the handler's thread after
 * each thumbnail.
 */
package com.nd.hilauncherdev.theme.iconreplace;

final class MyFileEntryIconNotifyRunnable implements Runnable {
    final MyFileEntryIconLoadTask task;

    MyFileEntryIconNotifyRunnable(MyFileEntryIconLoadTask myfileentryiconloadtask) {
        task = myfileentryiconloadtask;
    }

    public final void run() {
        task.activity.imageAdapter.notifyDataSetChanged();
    }
}
