package com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser;

/**
 * Looks up in-app results for a keyword searched on the web, so the browser can offer them.
 */
final class SearchHistoryTask implements Runnable {
	final PandahomeBrowserActivity activity;
	private final String keyword;

	SearchHistoryTask(PandahomeBrowserActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public final void run() {
		activity.inappItem = activity.inappManager.search(keyword);
		activity.handler.sendEmptyMessage(0);
	}
}
