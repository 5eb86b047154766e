package com.nd.hilauncherdev.widget.baidu;

final class HotWordRefresher implements Runnable {
	final HotWordProvider provider;

	HotWordRefresher(HotWordProvider controller) {
		provider = controller;
	}

	public final void run() {
		provider.handler.removeCallbacks(provider.refreshTask);
		
		// With hot words the next refresh follows the server's interval and the search views
		// are told; without, it is retried after a doubling delay.
		if (HotWordProvider.requestHotWords(provider)) {
			HotWordProvider.resetRefreshInterval(provider);
			HotWordProvider.postHotWordUpdate(provider);
			HotWordProvider.scheduleRefresh(provider, HotWordProvider.getRefreshDelayMillis());
		} else {
			HotWordProvider.scheduleRefresh(provider, provider.refreshInterval);
			HotWordProvider.doubleRefreshInterval(provider);
		}
	}
}
