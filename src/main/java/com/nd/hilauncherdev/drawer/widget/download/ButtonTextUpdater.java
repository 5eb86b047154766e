package com.nd.hilauncherdev.drawer.widget.download;

import android.content.Context;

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
            this.task.actionButton.setText(context.getString(2131429519, Integer.valueOf(DownloadTaskRegistry.getTask(this.task.url).getProgress())));
        } else if (AppWidgetAdapter.findCachedApk(context, this.task.packageName, new StringBuilder(String.valueOf(this.task.directory)).append(this.task.fileName).toString()) != null) {
            this.task.actionButton.setText(2131427398);
        } else {
            this.task.actionButton.setText(2131427380);
        }
    }

    final WidgetDownloadTask task;
}
