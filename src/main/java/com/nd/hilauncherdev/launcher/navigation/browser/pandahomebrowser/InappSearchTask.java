package com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser;

/**
 * Runs the in-app search for a keyword in the background, then has the result panel opened.
 */
final class InappSearchTask implements Runnable {
	final PandahomeBrowserActivity activity;
	private final String keyword;

	InappSearchTask(PandahomeBrowserActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public final void run() {
		activity.inappItem = activity.inappManager.search(keyword);
		activity.handler.sendEmptyMessage(1);
	}
}
