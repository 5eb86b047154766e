/*
 * Posted by MyFileIconLoadTask so the folder adapter refreshes on the handler's thread after each
 * folder thumbnail.
 */
package com.nd.hilauncherdev.theme.iconreplace;

final class MyFileIconNotifyRunnable implements Runnable {
    final MyFileIconLoadTask task;

    MyFileIconNotifyRunnable(MyFileIconLoadTask myfileiconloadtask) {
        task = myfileiconloadtask;
    }

    public final void run() {
        task.activity.folderAdapter.notifyDataSetChanged();
    }
}
