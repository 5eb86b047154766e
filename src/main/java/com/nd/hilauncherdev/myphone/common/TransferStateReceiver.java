/*
 * Takes download-state broadcasts for the transfer screen and copies sizes and progress into the
 * activity's fields. State 7 posts message 1 to the ui handler, whatever download the broadcast is
 * for. Other states count only when the broadcast's identification equals the activity's plugin
 * ID. Progress then reaches the state handler only while the view is in state 0.
 */
package com.nd.hilauncherdev.myphone.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TransferStateReceiver extends BroadcastReceiver {
    final BaseTransferActivity activity;

    TransferStateReceiver(BaseTransferActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // A missing state defaults to 6, which takes the ID-checked path.
            int state = intent.getIntExtra("state", 6);
            // Sizes are copied before the ID check, so broadcasts for other downloads overwrite
            // them as well.
            activity.totalSize = intent.getStringExtra("total_size");
            if (activity.totalSize == null)
                activity.totalSize = "0.0";
            activity.downloadSize = intent.getStringExtra("download_size");
            if (state == 7) {
                activity.uiHandler.sendEmptyMessage(1);
            } else {
                String id = intent.getStringExtra("identification");
                if(activity.identification == null || id == null || !(id.equals(activity.identification)))
                    return;
                activity.progress = intent.getIntExtra("progress", 0);
                if(activity.viewState == 0) {
                    activity.stateHandler.updateProgress(context, activity.progress);
                    return;
                }

            }
        }
    }
}
