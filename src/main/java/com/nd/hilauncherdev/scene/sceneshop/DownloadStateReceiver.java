/*
 * Translates download-state broadcasts into popup updates, with the state extra choosing the
 * branch. States 1, 3, 4 and 5 post the scene id so the handler redraws just that grid item. State
 * 2 (finished) either records the download path and triggers a full local reload when installed,
 * or resets the item's download fields before redrawing it.
 */
package com.nd.hilauncherdev.scene.sceneshop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.scene.shop.SceneInfo;
import com.nd.hilauncherdev.scene.shop.DownloadState;

final class DownloadStateReceiver extends BroadcastReceiver {
    final ScenePopup popup;

    DownloadStateReceiver(ScenePopup popup) {
        this.popup = popup;
    }

    public final void onReceive(Context context, Intent intent) {
        String sceneId = intent.getStringExtra("sceneId");
        // A missing state extra yields -1, which falls to the default branch and does nothing.
        int downloadState = intent.getIntExtra("state", -1);
        int progress = intent.getIntExtra("progress", 0);
        switch (downloadState) {
            case 1:
                new StringBuilder("download scnen id : ").append(sceneId).append(" download : progress-->").append(progress);
                this.popup.postObject(sceneId);
                break;
            case 2:
                // Without the installed extra the download counts as not installed, and the else
                // branch resets the item.
                boolean installed = intent.getBooleanExtra("installed", false);
                if (installed) {
                    String id = intent.getStringExtra("sceneId");
                    String themeId = intent.getStringExtra("themeId");
                    String downloadPath = intent.getStringExtra("filePath");
                    String installPath = intent.getStringExtra("installPath");
                    // The item is looked up by the id read again from the intent; if the adapter
                    // holds no such scene, only the reload below happens.
                    SceneInfo scene = this.popup.adapter.findItem(id);
                    if (scene != null) {
                        scene.filePath = downloadPath;
                    }

                    new StringBuilder("scene download completed, scene installed :: sceneId-->").append(id)
                            .append(", themeId-->").append(themeId)
                            .append(", filePath-->").append(downloadPath)
                            .append(", installedPath-->").append(installPath);
                    // Message 3 reloads the adapter so the installed scene appears among the local
                    // items, and it resizes the grid.
                    this.popup.postWhat(3);
                } else {
                    // Resetting downloading to false lets a later click on this online item pass
                    // onItemClick's check and reopen the download confirmation.
                    SceneInfo scene = this.popup.adapter.findItem(sceneId);
                    if (scene != null) {
                        scene.downloading = false;
                        scene.state = DownloadState.READY;
                        scene.progress = 0;
                    }
                    // Message 17 carries the id so that only this item is redrawn, not the whole
                    // grid.
                    this.popup.postObject(sceneId);
                }
                break;
            case 3:
                new StringBuilder("download scnen id : ").append(sceneId).append(" download : progress-->").append(progress);
                this.popup.postObject(sceneId);
                break;
            case 4:
                new StringBuilder("download scnen id : ").append(sceneId).append(" download : failure");
                this.popup.postObject(sceneId);
                break;
            case 5:
                new StringBuilder("download scnen id : ").append(sceneId).append(" download : pause");
                this.popup.postObject(sceneId);
                break;
            default:
                break;
        }
    }
}
