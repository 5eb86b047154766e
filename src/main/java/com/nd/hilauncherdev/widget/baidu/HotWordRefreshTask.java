/*
 * Drives hot-word refreshing on the provider's work handler: it starts a server load, then either
 * queues the next refresh after the server interval and notifies the main thread, or retries with
 * a doubling delay.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.os.Handler;
import android.os.Looper;

import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchSuggestions;
import com.nd.hilauncherdev.webconnect.WebConnectHelper;

final class HotWordRefreshTask implements Runnable {

    final HotWordProvider provider;

    HotWordRefreshTask(HotWordProvider hotWordProvider) {
	this.provider = hotWordProvider;
    }

    @Override
    public final void run() {
	// Drops any pending run of the refresh before a new one is posted.
	provider.workHandler.removeCallbacks(provider.handler);

	WebConnectHelper.getInstance();
	WebConnectHelper.runTask(new HotWordLoadTask(provider));
	if (!HotWordProvider.isHotWordListEmpty()) {
	    // 热词列表已加载
	    provider.workHandler.postDelayed(provider.handler, SearchSuggestions.getRefreshIntervalSeconds() * 1000);
	    new Handler(Looper.getMainLooper()).post(new SearchEngineBroadcastTask(provider));
	    
	    // 重置时间 等待下一次刷新
	    provider.retryDelay = 1 * 60 * 1000; //最快一分钟 ;
	}
	else {
	    provider.workHandler.postDelayed(provider.handler, provider.retryDelay);
	    // Backoff goes 60000 ms, then 120000, 240000, until the list is found non-empty.
	    provider.retryDelay *= 2;
	}
    }

}
