/*
 * Click listener that closes the SystemSwitchMainView panel through handlePanelClose, whichever
 * view was clicked.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

import android.view.View;

/**
 * 
 * 描述：主点击监听器
 */
final class MainClickListener implements View.OnClickListener {

	final SystemSwitchMainView mainView;

	MainClickListener(SystemSwitchMainView panel) {
		mainView = panel;
	}

	public final void onClick(View view) {
		mainView.handlePanelClose();
	}
}
