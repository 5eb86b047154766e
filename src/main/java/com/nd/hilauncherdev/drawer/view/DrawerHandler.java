/*
 * Dispatches drawer messages by their what code. Codes 1, 1001, 1002 and 1004 reset the sliding
 * view by clearing its pages, relaying out and dismissing a showing progress dialog. Code 1005
 * instead hides or shows apps and reloads the app list. Unknown codes only reach the superclass.
 */
package com.nd.hilauncherdev.drawer.view;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.drawer.classify.FolderDialogs;
import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.settings.SettingsStore;

/**
 * 抽屉 View 消息Handler
 */
final class DrawerHandler extends Handler {

	final DrawerMainView drawerView;

	DrawerHandler(DrawerMainView drawerView) {
		this.drawerView = drawerView;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 1) {
			this.resetDrawerState();
		} else if (message.what == 1001) {
			this.resetDrawerState();
			FolderDialogs.showBottomBar(this.drawerView);
		} else if (message.what == 1002) {
			this.drawerView.showBars();
			this.resetDrawerState();
			this.drawerView.slidingView.snapToPage(0);
			this.drawerView.slidingView.setMode(SettingsStore.getInstance()
					.getSortMode());
		} else if (message.what == 1004) {
			this.resetDrawerState();
			this.drawerView.slidingView.snapToPage(0);
		} else if (message.what == 1005) {
			if (this.drawerView.supportsDrawer) {
				if (message.arg1 == 0) {
					AppHideHelper.hideApps(this.drawerView.launcher);
				} else {
					AppHideHelper.showApps(this.drawerView.launcher);
				}
				this.drawerView.appPage.getAppItems().clear();
				this.drawerView.appPage.getAppItems().addAll(
						this.drawerView.groupIntoFolders(AppDataFactory.getInstance()
								.queryAppItems(this.drawerView.getContext(),
										true)));
				this.drawerView.slidingView.relayout();
			}
		}
		super.handleMessage(message);
	}

	/**
	 * The progress dialog may be null or already closed, so it is dismissed only when it exists
	 * and is showing.
	 */
	private void resetDrawerState() {
		this.drawerView.slidingView.clearPages();
		this.drawerView.slidingView.relayout();
		if (this.drawerView.progressDialog != null
				&& this.drawerView.progressDialog.isShowing()) {
			this.drawerView.progressDialog.dismiss();
		}
	}

}
