/*
 * Forwards a scene-delete broadcast to the handler as DELETE_SCENE_MSG, which shows the progress
 * dialog and schedules refreshTask three seconds later.
 */
package com.nd.hilauncherdev.scene.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SceneDeleteReceiver extends BroadcastReceiver {
    private final ScenePopup panel;

    SceneDeleteReceiver(ScenePopup panel){
        this.panel = panel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
		panel.sendMessageWhat(ScenePopupHandler.DELETE_SCENE_MSG);
    }
}
