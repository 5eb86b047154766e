/*
 * Positive-button listener for the download confirmation dialog: it starts the download of the
 * scene chosen in onItemClick and asks the popup to redraw its grid.
 */
package com.nd.hilauncherdev.scene.sceneshop;

import android.content.DialogInterface;

import com.nd.hilauncherdev.scene.shop.SceneInfo;
import com.nd.hilauncherdev.scene.shop.SceneDownloadManager;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    private final SceneInfo scene;
    final ScenePopup popup;

    ConfirmClickListener(ScenePopup popup, SceneInfo s) {
        this.popup = popup;
        this.scene = s;
    }

    public final void onClick(DialogInterface dialog, int i) {
        SceneDownloadManager.getInstance();
        SceneDownloadManager.download(this.scene);
        // Message 4 only calls notifyDataSetChanged; the per-item progress arrives later through
        // DownloadStateReceiver.
        this.popup.postWhat(4);
    }
}
