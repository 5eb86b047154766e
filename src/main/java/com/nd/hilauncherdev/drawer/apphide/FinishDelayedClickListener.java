/*
 * Dialog click handler that finishes the hide-app activity and, only when the launcher reports an
 * overlay, schedules a drawer reload 500 ms later.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.content.DialogInterface;
import android.os.Handler;

import com.nd.hilauncherdev.datamodel.LauncherHelper;

final class FinishDelayedClickListener implements DialogInterface.OnClickListener {
    final AppHideActivity activity;

    FinishDelayedClickListener(AppHideActivity appHideActivity) {
        this.activity = appHideActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
        if (LauncherHelper.getLauncher().hasOverlay()) {
            // Handler() binds to the calling thread's looper, so this must run on a looper thread
            // such as the UI thread, where dialog clicks arrive.
            new Handler().postDelayed(new DelayedRefreshRunnable(this), 500);
        }
    }
}
