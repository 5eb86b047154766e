/*
 * Passes download progress broadcasts to the store's grid adapter so the matching theme tile
 * redraws its status, but only while the store is not in three-column mode.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadStateReceiver extends BroadcastReceiver {

    final ThemeShopV6ThemeStore store;

    DownloadStateReceiver(ThemeShopV6ThemeStore listParams) {
        store = listParams;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if(intent.getAction() != null && !store.threeColumns) {
            // Missing extras default to state 6 and progress 0; with no identification the adapter
            // changes nothing.
            int i = intent.getIntExtra("state", 6);
            int j = intent.getIntExtra("progress", 0);
            String s = intent.getStringExtra("identification");
            if(store.themeAdapter != null)
                store.themeAdapter.updateDownloadState(s, j, i);
        }
    }
}
