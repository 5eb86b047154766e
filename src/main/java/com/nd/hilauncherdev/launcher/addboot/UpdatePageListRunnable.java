package com.nd.hilauncherdev.launcher.addboot;

import java.util.ArrayList;
import java.util.List;

import com.nd.hilauncherdev.launcher.item.ItemInfo;

/**
 * Rebuilds the content page list: page id "1" restores the main pages, and any other id shows one
 * widget page.
 */
final class UpdatePageListRunnable implements Runnable {

	final LauncherAddMainView mainView;

	private final String pageId;
	private final ItemInfo itemInfo;

	UpdatePageListRunnable(LauncherAddMainView mainView, String pageId,
			ItemInfo itemInfo) {
		this.mainView = mainView;
		this.pageId = pageId;
		this.itemInfo = itemInfo;
	}

	@Override
	public void run() {
		List list = mainView.contentView.getSections();
		// The tab pages ("1") are built anew each time they are shown. Otherwise, with no list
		// yet, a new one is set; else the existing list is refilled in place.
		if ("1".equals(pageId)) {
			mainView.contentView.setSections(LauncherAddMainView.buildTabPages(mainView));
		} else if (list == null) {
			List pages = new ArrayList();
			pages.add(mainView.createWidgetPage(pageId, itemInfo));
			mainView.contentView.setSections(pages);
		} else {
			list.clear();
			list.add(mainView.createWidgetPage(pageId, itemInfo));
			// The list now holds one page, so only page 0 exists.
			mainView.contentView.snapToPage(0);
		}

		// The title is updated for every page id, including "1".
		mainView.updateTitle(pageId, itemInfo);
	}
}
