/*
 * Posted 350 ms after show(); from then on, a tap on the outer area can close the popup.
 */
package com.nd.hilauncherdev.scene.sceneshop;

final class ShowRunnable implements Runnable {
    final ScenePopup popup;

    ShowRunnable(ScenePopup popup) {
        this.popup = popup;
    }

    public final void run() {
        this.popup.canOpenShop = true;
    }
}
