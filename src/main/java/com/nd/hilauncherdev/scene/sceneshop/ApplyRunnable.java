/*
 * Background job queued by ScenePopup.reloadScenes. Holding the popup's lock, it preloads scenes
 * and fills the adapter. It then posts messages 4 and 1 so the handler's thread attaches and shows
 * the grid, and finally clears refreshing.
 */
package com.nd.hilauncherdev.scene.sceneshop;

import com.nd.hilauncherdev.scene.shop.SceneOperator;

final class ApplyRunnable implements Runnable {
    final ScenePopup popup;

    ApplyRunnable(ScenePopup popup) {
        this.popup = popup;
    }

    public final void run() {
        synchronized (this.popup) {
            SceneOperator.getInstance();
            SceneOperator.preloadScenes();

            this.popup.adapter.reload();
            this.popup.postWhat(4);
            this.popup.postWhat(1);
            this.popup.refreshing = false;
        }
    }
}
