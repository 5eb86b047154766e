/*
 * Calls ItemSource.downloadWidgetShop with the launcher, then shows the
 * add_widget_shop_downloading message through ActivityLauncher on the main view's context.
 */
package com.nd.hilauncherdev.launcher.addboot;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

final class ShowToastRunnable implements Runnable {

	final LauncherAddMainView mainView;

	ShowToastRunnable(LauncherAddMainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public void run() {
		ItemSource.downloadWidgetShop(mainView.launcher);
		// message string resource id
		ActivityLauncher.showMessage(mainView.getContext(),
				R.string.add_widget_shop_downloading);
	}
}
