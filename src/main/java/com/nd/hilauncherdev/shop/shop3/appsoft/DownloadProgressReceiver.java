/*
 * Relays download progress broadcasts to the three list adapters of a ThemeAppSoftsView, passing
 * the URL, state and progress to each adapter's updateItemState.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadProgressReceiver extends BroadcastReceiver {
    final ThemeAppSoftsView view;

    DownloadProgressReceiver(ThemeAppSoftsView themeAppSoftView) {
        this.view = themeAppSoftView;
    }

    @Override
    public final void onReceive(Context ctx, Intent intent) {
        String url = intent.getStringExtra("download_url");
        // Broadcasts without download_url are ignored. A missing state defaults to 6 and a missing
        // progress to 0.
        if (url != null) {
            int state = intent.getIntExtra("state", 6);
            int progress = intent.getIntExtra("progress", 0);
            // Each adapter may be null, so each is checked on its own and the others still get the
            // update.
            if (view.topAdapter != null) {
                view.topAdapter.updateItemState(url, state, progress);
            }
            if (view.middleAdapter != null) {
                view.middleAdapter.updateItemState(url, state, progress);
            }
            if (view.bottomAdapter != null) {
                view.bottomAdapter.updateItemState(url, state, progress);
            }
        }
    }
}
