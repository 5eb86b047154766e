package com.nd.hilauncherdev.widget.baidu;

final class HotWordRefresher implements Runnable {
	final HotWordProvider provider;

	HotWordRefresher(HotWordProvider controller) {
		provider = controller;
	}

	public final void run() {
		provider.handler.removeCallbacks(provider.refreshTask);
		
		if (HotWordProvider.shouldDelay(provider)) {
			HotWordProvider.setNextRefreshInterval(provider, HotWordProvider.getFallbackInterval());
			HotWordProvider.refreshCommonHotword(provider);
			HotWordProvider.scheduleNextRefresh(provider);
		} else {
			HotWordProvider.setNextRefreshInterval(provider, provider.refreshInterval);
			HotWordProvider.refreshDeveloperHotword(provider);
		}
	}
}
