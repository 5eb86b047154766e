package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.launcher.item.FolderInfo;

import java.util.List;

/**
 * Takes the my-phone folder off the app page (its shortcuts stay on the my-phone page); the new
 * order is stored, then the progress dialog closes and the pages are laid out again.
 */
final class MoveItemsTask implements Runnable {
	final DrawerSlidingView slidingView;
	final SlidingDataSource dataSource;
	private final FolderInfo folderInfo;

	MoveItemsTask(DrawerSlidingView view, SlidingDataSource dataSource, FolderInfo folderInfo) {
		this.slidingView = view;
		this.dataSource = dataSource;
		this.folderInfo = folderInfo;
	}

	@Override
	public final void run() {
		final int[] range = slidingView.getPageRange(dataSource);
		List items = dataSource.getItems();
		items.remove(folderInfo);
		AppHideHelper.deleteFolder(slidingView.context, folderInfo);
		AppHideHelper.saveItemOrder(slidingView.context, items);
		slidingView.post(new PageRefreshTask(slidingView, dataSource, range));
	}
}
