/*
 * Positive button of the confirmation dialog built in ScenePopup.showConfirmDialog. It starts the
 * download of the chosen scene, then posts a list redraw so the item can show its new download
 * state.
 */
package com.nd.hilauncherdev.scene.adapter;

import android.content.DialogInterface;

import com.nd.hilauncherdev.scene.shop.SceneDownloadController;
import com.nd.hilauncherdev.scene.shop.SceneInfo;

/**
 * 确定按钮
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {
	private final SceneInfo scene;
	final ScenePopup panel;

    /**
     * 构造函数.
     * @param panel the panel
     * @param s the SceneInfo
     */
    ConfirmClickListener(ScenePopup panel, SceneInfo s) {
		this.panel = panel;
        this.scene = s;
    }

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The popup's applying flag is not cleared here; the ConfirmDismissListener set on the
		// same dialog does that.
		SceneDownloadController.getInstance().startDownload(scene);
		panel.sendMessageWhat(ScenePopupHandler.REFRESH_LISTVIEW);
	}
}
