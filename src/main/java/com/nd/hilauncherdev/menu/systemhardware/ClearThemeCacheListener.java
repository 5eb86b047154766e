/*
 * Handles the clear-theme-cache button: it puts a progress dialog on the activity and queues the
 * clearing runnable on a serial executor.
 */
package com.nd.hilauncherdev.menu.systemhardware;

import android.app.ProgressDialog;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;

final class ClearThemeCacheListener implements View.OnClickListener {
    final PandaHomeCheckMainActivity activity;

    ClearThemeCacheListener(PandaHomeCheckMainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // A new dialog is made on each click and stored on the activity, replacing the one from
        // any earlier click.
        this.activity.progressDialog = new ProgressDialog(this.activity);
        this.activity.progressDialog.setMessage("正在清除主题缓存..");
        // Not cancelable, so the back key cannot close it while the work is queued.
        this.activity.progressDialog.setCancelable(false);
        this.activity.progressDialog.show();
        ExecutorPools.executeSerialThird(new ClearThemeCacheRunnable(this));
    }
}
