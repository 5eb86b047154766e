package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Hides the app dropped on the drawer panel: it joins the hidden apps and leaves its page; then
 * the progress dialog closes and the page is laid out again.
 */
final class AppRemoveTask implements Runnable {
	final ProgressDialogClickListener listener;
	private final SlidingDataSource dataSource;
	private final ShortcutInfo appInfo;
	private final List items;

	AppRemoveTask(ProgressDialogClickListener listener, SlidingDataSource dataSource, ShortcutInfo appInfo, List items) {
		this.listener = listener;
		this.dataSource = dataSource;
		this.appInfo = appInfo;
		this.items = items;
	}

	@Override
	public final void run() {
		int[] range = listener.slidingView.getPageRange(dataSource);
		List hidden = new ArrayList();
		hidden.add(appInfo);
		AppHideHelper.addHiddenItems(listener.slidingView.context, hidden);
		if (items != null) {
			items.remove(appInfo);
		}
		dataSource.getItems().remove(appInfo);
		listener.slidingView.post(new PageRefreshTask(listener.slidingView, dataSource, range));
	}
}
