/*
 * On a list-refresh broadcast, queues three handler messages that run in this order: redraw the
 * items, resize the grid to the item count, then close the progress dialog.
 */
package com.nd.hilauncherdev.scene.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ListRefreshReceiver extends BroadcastReceiver {
    private final ScenePopup panel;

    ListRefreshReceiver(ScenePopup panel){
        this.panel = panel;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
		panel.sendMessageWhat(ScenePopupHandler.REFRESH_LISTVIEW);
		panel.sendMessageWhat(ScenePopupHandler.REFRESH_GRIDVIEW);
		panel.sendMessageWhat(ScenePopupHandler.APPLY_FINISH);
    }
}
