/*
 * Handles the cleaner and cleaner-refresh broadcasts that CleanerWidget2x1 registers for by
 * sampling memory again and repainting without a toast.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CleanerWidget2x1Receiver extends BroadcastReceiver {

    final CleanerWidget2x1 widget;

    CleanerWidget2x1Receiver(CleanerWidget2x1 widget2x) {
        this.widget = widget2x;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        widget.refreshUsage();
        widget.showResult(false);
    }

}
