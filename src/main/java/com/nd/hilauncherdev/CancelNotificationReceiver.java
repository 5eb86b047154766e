/*
 * Cancels notifications when the cancel broadcast arrives by passing its packageName extra to the
 * manager given at construction, which does the cancelling; the receiver keeps no other state.
 */
package com.nd.hilauncherdev;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class CancelNotificationReceiver extends BroadcastReceiver {
    
    final NotificationMessageManage manager;
    CancelNotificationReceiver (NotificationMessageManage manager) {
        this.manager = manager;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (NotificationMessageManage.NOTIFICATION_MESSAGE_CANCEL_BROADCAST.equals(action)) {
            String packageName = intent.getStringExtra("packageName");
            // A broadcast with a missing or empty packageName extra is ignored, so nothing is
            // cancelled.
            if (!TextUtils.isEmpty(packageName)) {
                manager.cancelNotificationFromPackageName(packageName);
            }            
        }
    }
}
