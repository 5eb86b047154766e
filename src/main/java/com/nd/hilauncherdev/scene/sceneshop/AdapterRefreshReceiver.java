/*
 * Broadcast receiver that asks the popup's handler, through message 3, to reload the local scenes
 * into the adapter, redraw the grid and recompute its width.
 */
package com.nd.hilauncherdev.scene.sceneshop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AdapterRefreshReceiver extends BroadcastReceiver {
    final ScenePopup popup;

    AdapterRefreshReceiver(ScenePopup popup) {
        this.popup = popup;
    }

    public final void onReceive(Context context, Intent intent) {
        this.popup.postWhat(3);
    }
}
