/*
 * Clears the popup's applying flag whenever the confirmation dialog closes, whatever closed it, so
 * showConfirmDialog and applyScene accept the next tap.
 */
package com.nd.hilauncherdev.scene.adapter;

import android.content.DialogInterface;

/**
 * 确定消息框的显示更改
 */
final class ConfirmDismissListener implements DialogInterface.OnDismissListener {
	final ScenePopup panel;

    /**
     * 构造函数.
     */
    ConfirmDismissListener(ScenePopup panel) {
		this.panel = panel;
    }

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		panel.applying = false;
	}
}
