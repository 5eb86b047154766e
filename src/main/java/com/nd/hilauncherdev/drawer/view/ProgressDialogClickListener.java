/*
 * Dialog button handler that confirms removing an app. It closes the prompt, shows an
 * indeterminate progress dialog kept on the sliding view, and hands the removal to AppRemoveTask
 * on a serial executor. The task receives this listener, so it can reach the sliding view and its
 * progress dialog.
 */
package com.nd.hilauncherdev.drawer.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.List;

final class ProgressDialogClickListener implements DialogInterface.OnClickListener {
    final DrawerSlidingView slidingView;
    private final SlidingDataSource callback;
    private final ShortcutInfo appInfo;
    private final List items;

    ProgressDialogClickListener(DrawerSlidingView view, SlidingDataSource callback, ShortcutInfo info, List items) {
        slidingView = view;
        this.callback = callback;
        appInfo = info;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The progress dialog is created once and cached on the sliding view, so later removals
        // reuse it.
        if (slidingView.progressDialog == null) {
            slidingView.progressDialog = new ProgressDialog(slidingView.context);
            slidingView.progressDialog.setMessage(slidingView.context.getText(R.string.apps_remove_progress_title));
            slidingView.progressDialog.setIndeterminate(true);
        }
        slidingView.progressDialog.show();
        // The removal runs off this click handler, so the progress dialog is already showing while
        // the work is queued.
        ExecutorPools.executeSerialSecond(new AppRemoveTask(this, callback, appInfo, items));
    }
}
