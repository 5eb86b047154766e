package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.launcher.item.FolderInfo;

import java.util.List;

/**
 * Removes a drawer folder: its record is deleted, its apps take its place in the page, the new
 * order is stored; then the progress dialog closes and the pages are laid out again.
 */
final class FolderChangeTask implements Runnable {
	final DrawerSlidingView slidingView;
	final SlidingDataSource dataSource;
	private final FolderInfo folderInfo;

	FolderChangeTask(DrawerSlidingView view, SlidingDataSource dataSource, FolderInfo folderInfo) {
		this.slidingView = view;
		this.dataSource = dataSource;
		this.folderInfo = folderInfo;
	}

	@Override
	public final void run() {
		final int[] range = slidingView.getPageRange(dataSource);
		AppHideHelper.deleteFolder(slidingView.context, folderInfo);
		List items = dataSource.getItems();
		int index = items.indexOf(folderInfo);
		if (index >= 0) {
			items.remove(index);
			items.addAll(index, folderInfo.contents);
		}
		folderInfo.contents.clear();
		AppHideHelper.saveItemOrder(slidingView.context, items);
		slidingView.post(new PageRefreshTask(slidingView, dataSource, range));
	}
}
