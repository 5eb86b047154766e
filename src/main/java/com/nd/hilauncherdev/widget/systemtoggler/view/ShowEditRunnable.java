/*
 * Runnable that makes the main view's edit layout visible when run, so showing it can be deferred
 * by posting.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

import android.view.View;

/**
 * 
 * 描述：展示编辑的Runnable
 */
final class ShowEditRunnable implements Runnable {

	final SystemSwitchMainView mainView;

	ShowEditRunnable(SystemSwitchMainView panel) {
		mainView = panel;
	}

	public final void run() {
		mainView.editLayout.setVisibility(View.VISIBLE);
	}
}
