/*
 * On a shop-request broadcast, posts RELOAD_LISTVIEW so the popup re-reads its scenes, redraws
 * them and resizes the grid to the new count.
 */
package com.nd.hilauncherdev.scene.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ShopRequestReceiver extends BroadcastReceiver {
    private final ScenePopup panel;

    ShopRequestReceiver(ScenePopup panel){
        this.panel = panel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
		panel.sendMessageWhat(ScenePopupHandler.RELOAD_LISTVIEW);
    }
}
