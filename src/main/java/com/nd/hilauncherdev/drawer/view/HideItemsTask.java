package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.launcher.item.FolderInfo;

import java.util.List;

/**
 * Hides the upgrade folder: it leaves the app page and its record is deleted (the upgrade-folder
 * setting is already off); then the progress dialog closes and the pages are laid out again.
 */
final class HideItemsTask implements Runnable {
	final DrawerSlidingView slidingView;
	final SlidingDataSource dataSource;
	private final FolderInfo folderInfo;

	HideItemsTask(DrawerSlidingView view, SlidingDataSource dataSource, FolderInfo folderInfo) {
		this.slidingView = view;
		this.dataSource = dataSource;
		this.folderInfo = folderInfo;
	}

	@Override
	public final void run() {
		final int[] range = slidingView.getPageRange(dataSource);
		List items = dataSource.getItems();
		items.remove(folderInfo);
		folderInfo.contents.clear();
		AppHideHelper.deleteFolder(slidingView.context, folderInfo);
		AppHideHelper.saveItemOrder(slidingView.context, items);
		slidingView.post(new PageRefreshTask(slidingView, dataSource, range));
	}
}
