/*
 * Posted 350 ms after the popup opens; it sets showReady, which lets a container tap close the
 * popup again.
 */
package com.nd.hilauncherdev.scene.adapter;

final class ShowPopupTask implements Runnable {
    private final ScenePopup panel;

    ShowPopupTask(ScenePopup panel){
        this.panel = panel;
    }

    @Override
    public void run() {
    	panel.showReady = true;
    }
}
