/*
 * Runnable that WidgetDownloadTask posts to its Handler to relabel the task's action button from
 * the current download state. It shows the progress text while the registry holds a task under the
 * task's url, the install label when findCachedApk accepts the archive at directory plus fileName,
 * and the download label otherwise.
 */
package com.nd.hilauncherdev.drawer.widget.download;

import android.content.Context;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.widget.view.install.AppWidgetAdapter;
import com.nd.hilauncherdev.framework.download.DownloadTaskRegistry;

final class ButtonTextUpdater implements Runnable {

    ButtonTextUpdater(WidgetDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Context context = AppContextHolder.getAppContext();
        if (DownloadTaskRegistry.hasTask(this.task.url)) {
            // The progress is the running task's current percentage, formatted into the progress
            // string resource.
            this.task.actionButton.setText(context.getString(R.string.drawer_widget_status_progress, Integer.valueOf(DownloadTaskRegistry.getTask(this.task.url).getProgress())));
        } else if (AppWidgetAdapter.findCachedApk(context, this.task.packageName, new StringBuilder(String.valueOf(this.task.directory)).append(this.task.fileName).toString()) != null) {
            this.task.actionButton.setText(R.string.drawer_widget_status_install);
        } else {
            this.task.actionButton.setText(R.string.drawer_widget_status_download);
        }
    }

    final WidgetDownloadTask task;
}
