/*
 * Handles the confirm button of a dialog. It dismisses the dialog, shows the drawer's shared
 * progress dialog with the hiding message, and queues a ProgressTask on a serial background
 * executor. The progress dialog is created once and stored on the drawer view, so later confirms
 * reuse it with a refreshed message.
 */
package com.nd.hilauncherdev.drawer.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * 对话框确认监听器: 显示进度框后在后台执行任务
 */
final class ProgressConfirmListener implements DialogInterface.OnClickListener {
    final DrawerMainView drawerView;
    private final Context context;
    private final SlidingDataSource folderItem;
    private final ShortcutInfo launchItem;

    ProgressConfirmListener(DrawerMainView drawerView, Context context, SlidingDataSource folderItem, ShortcutInfo launchItem) {
        this.drawerView = drawerView;
        this.context = context;
        this.folderItem = folderItem;
        this.launchItem = launchItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Made non-cancelable, so it stays up until code dismisses it, for example the drawer
        // handler's reset step.
        if(this.drawerView.progressDialog == null) {
            this.drawerView.progressDialog = new ProgressDialog(this.context);
            this.drawerView.progressDialog.setMessage(this.context.getText(R.string.drawer_hide_progress));
            this.drawerView.progressDialog.setCancelable(false);
        } else {
            this.drawerView.progressDialog.setMessage(this.context.getText(R.string.drawer_hide_progress));
        }

        this.drawerView.progressDialog.show();
        // The task receives this listener so it can reach the drawer view and its handler.
        ExecutorPools.executeSerialSecond(new ProgressTask(this, this.folderItem, this.launchItem, this.context));
    }
}
