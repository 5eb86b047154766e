/*
 * Handles clicks on the four tabs of the add screen. It first unchecks every tab, then checks the
 * clicked one. For the last three tabs, if their content is not yet added, it snaps to one of the
 * last three pages and posts a runnable that later calls selectTabN(false); otherwise it calls
 * selectTabN(true) directly.
 */
package com.nd.hilauncherdev.launcher.addboot;

import android.view.View;

final class TabClickListener implements View.OnClickListener {

	final LauncherAddMainView mainView;

	TabClickListener(LauncherAddMainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public void onClick(View v) {
		// No click is handled until appPage exists.
		if (mainView.appPage == null) {
			return;
		}

		mainView.uncheckAllTabs();

		// app
		if (v == mainView.appTab) {
			mainView.appTab.setChecked(true);
			mainView.contentView.setItem(mainView.appPage, true);
		} else if (v == mainView.myPhoneTab) {
			if (!mainView.myPhoneAdded) {
				mainView.myPhoneTab.setChecked(true);
				// Pages are counted from the end: with 5 children, myPhone goes to page 2,
				// shortcut to 3 and system to 4.
				mainView.contentView
						.snapToPage(mainView.contentView.getChildCount() - 3);
				mainView.post(new ResetFirstTabRunnable(this));
			} else {
				mainView.selectTab1(true);
			}
		} else if (v == mainView.shortcutTab) {
			if (!mainView.shortcutAdded) {
				mainView.shortcutTab.setChecked(true);
				mainView.contentView
						.snapToPage(mainView.contentView.getChildCount() - 2);
				mainView.post(new ResetSecondTabRunnable(this));
			} else {
				mainView.selectTab2(true);
			}
		} else if (v == mainView.systemTab) {
			if (!mainView.systemAdded) {
				mainView.systemTab.setChecked(true);
				mainView.contentView
						.snapToPage(mainView.contentView.getChildCount() - 1);
				mainView.post(new ResetThirdTabRunnable(this));
			} else {
				mainView.selectTab3(true);
			}
		}
	}
}
