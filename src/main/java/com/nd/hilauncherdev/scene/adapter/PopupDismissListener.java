/*
 * Runs when the popup window closes. It hides the launcher's dim layer, leaves edit mode and
 * unregisters the six receivers that show() registers. It then resets the shown and applying
 * flags.
 */
package com.nd.hilauncherdev.scene.adapter;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 窗口关闭事件
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
	final ScenePopup panel;

    PopupDismissListener(ScenePopup panel){
		this.panel = panel;
    }

    /* (non-Javadoc)
     * @see android.widget.PopupWindow.OnDismissListener#onDismiss()
     */
    @Override
    public void onDismiss() {
        // Unregistering depends on the dim view being visible, and show() makes it visible only
        // after the window has actually appeared. If it is already gone, no unregister call is
        // made.
        if (panel.launcher.getOrCreateDimView().getVisibility() == View.VISIBLE) {
            panel.launcher.getOrCreateDimView().setVisibility(View.GONE);
            //取消遮罩时同时恢复一下布局（如果此时有删除模式的话）
            panel.adapter.setEditMode(false);
            panel.adapter.notifyDataSetChanged();
            //反注册广播接收器
			panel.launcher.unregisterReceiver(panel.downloadReceiver);
			panel.launcher.unregisterReceiver(panel.shopRequestReceiver);
			panel.launcher.unregisterReceiver(panel.listRefreshReceiver);
			panel.launcher.unregisterReceiver(panel.deleteReceiver);
			panel.launcher.unregisterReceiver(panel.packageReceiver);
			panel.launcher.unregisterReceiver(panel.apkLoadedReceiver);
		}
		// These flags are reset on every dismissal, whether or not the dim view was showing.
		panel.shown = false;
		panel.applying = false;
    }

}
