/*
 * Binds the preview activity's per-screen items into its cell layouts through the view factory,
 * hands each layout to the scale cell view at the same index, then sends message 1 to the given
 * handler.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class BindItemsRunnable
        implements Runnable {
    final MoveDeskItemPreActivity activity;
    private final Handler handler;

    BindItemsRunnable(MoveDeskItemPreActivity moveDeskItemPreActivity, Handler handler) {
        this.activity = moveDeskItemPreActivity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            this.activity.viewFactory.bindItems(this.activity.itemsByScreen, this.activity.cellLayouts);
            // Views and layouts are paired by index, so cellLayouts needs at least as many entries
            // as scaleCellViews; postInvalidate may be called off the UI thread.
            for (int i = 0; i < this.activity.scaleCellViews.size(); i++) {
                ((MoveDeskItemPreScaleCellView) this.activity.scaleCellViews.get(i)).setCellLayout((MoveDeskItemPreCellLayout) this.activity.cellLayouts.get(i));
                ((MoveDeskItemPreScaleCellView) this.activity.scaleCellViews.get(i)).postInvalidate();
            }
            Message obtainMessage = this.handler.obtainMessage(1);
            this.handler.sendMessage(obtainMessage);
        } catch (Exception e) {
            Log.e("com.nd.hilauncherdev", "move desk item bind item failed!", e);
        }
    }
}
