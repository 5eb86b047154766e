/*
 * On a list-refresh broadcast, queues three handler messages in order: redraw the adapter (4),
 * recompute the grid width (5), then dismiss the progress dialog (8).
 */
package com.nd.hilauncherdev.scene.sceneshop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ListRefreshReceiver extends BroadcastReceiver {
    final ScenePopup popup;

    ListRefreshReceiver(ScenePopup popup) {
        this.popup = popup;
    }

    public final void onReceive(Context context, Intent intent) {
        this.popup.postWhat(4);
        this.popup.postWhat(5);
        this.popup.postWhat(8);
    }
}
