/*
 * Sliding-folder callback that forwards the panel-closed event to handlePanelClose, the same
 * method MainClickListener calls, so both ways of closing share one path.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

import com.nd.hilauncherdev.framework.view.commonsliding.FolderSlidingCallback;

/**
 * 
 * 描述：主面板监听器
 */
final class MainPanelListener implements FolderSlidingCallback {

	final SystemSwitchMainView mainView;

	MainPanelListener(SystemSwitchMainView panel) {
		mainView = panel;
	}

	@Override
	public final void onPanelClosed() {
		mainView.handlePanelClose();
	}
}
