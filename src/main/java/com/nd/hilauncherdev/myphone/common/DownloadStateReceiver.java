/*
 * Receives download broadcasts for a BaseTransferActivity and writes the results straight into its
 * fields. State 7 posts MSG_NETWORK_UNSUPPORT to the activity's handler. Other states update
 * progress only for the activity's own plugin id, and that progress is pushed to progressUpdater
 * only while downloadState is 0.
 */
package com.nd.hilauncherdev.myphone.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 下载状态接收器 */
final class DownloadStateReceiver extends BroadcastReceiver {

    final BaseTransferActivity activity;

    DownloadStateReceiver(BaseTransferActivity release) {
        super();
        this.activity = release;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;

        // A missing "state" extra defaults to 6, which is not 7, so such intents take the progress
        // branch.
        int stateCode = intent
                .getIntExtra("state", 6);

        activity.totalSize = intent.getStringExtra("total_size");
        if (activity.totalSize == null) {
            // totalSize falls back to "0.0", but downloadSize can stay null.
            activity.totalSize = "0.0";
        }
        activity.downloadSize = intent.getStringExtra("download_size");

        if (stateCode == 7) {
            activity.handler.sendEmptyMessage(BaseTransferActivity.MSG_NETWORK_UNSUPPORT);
        } else {
            String pluginId = intent.getStringExtra("identification");
            // The sizes above are written before this id check, so a broadcast for another plugin
            // still overwrites them but leaves progress alone.
            if (activity.pluginId != null && pluginId != null
                    && pluginId.equals(activity.pluginId)) {
                activity.progress = intent.getIntExtra("progress", 0);

                if (activity.downloadState == 0) {
                    activity.progressUpdater.notifyProgress(context,
                            activity.progress);
                }

            }
        }
    }
}
