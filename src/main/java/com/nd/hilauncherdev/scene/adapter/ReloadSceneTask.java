/*
 * Reloads the scene data and posts the results to the popup's handler. It holds the panel's
 * monitor, the same one reloadScenes locks, so the two do not interleave.
 */
package com.nd.hilauncherdev.scene.adapter;

import com.nd.hilauncherdev.scene.shop.SceneOperator;

final class ReloadSceneTask implements Runnable {
    private final ScenePopup panel;

    /**
     * 构造函数.
     * @param panel the panel
     */
    ReloadSceneTask(ScenePopup panel){
        this.panel = panel;
    }

    @Override
    public void run() {
        synchronized (panel) {
        	SceneOperator.getInstance().preloadScenes();
            panel.adapter.reload();
            // Queue order matters: the redraw runs before LOAD_SCENE attaches the adapter and
            // sizes the grid.
            panel.sendMessageWhat(ScenePopupHandler.REFRESH_LISTVIEW);
            panel.sendMessageWhat(ScenePopupHandler.LOAD_SCENE);
            panel.loading = false;
        }
    }
}
