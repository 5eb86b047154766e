/*
 * Reacts to connectivity broadcasts and keeps the cached search hot words filled. A single shared
 * instance is the registered receiver. On each broadcast it lazily obtains PushManager's work
 * handler and a HotWordRefresher task bound to itself. If the network is up and the suggestion
 * cache is empty, it posts that task. The static helpers give the refresher what it needs:
 * starting a HotWordLoadTask through WebConnectHelper, re-posting itself with a delay, doubling or
 * resetting a millisecond back-off and posting a HotWordUpdateTask to the main thread. register
 * and unregister use the static instance, so getInstance must be called first.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchSuggestions;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.push.PushManager;
import com.nd.hilauncherdev.webconnect.WebConnectHelper;
import com.nd.hilauncherdev.webconnect.WebConnector;

public class HotWordProvider extends HiBroadcastReceiver {
	private static HotWordProvider instance;

	private HotWordProvider() {
	}

	Handler handler;
	Runnable refreshTask;
	/**
	 * Back-off interval in milliseconds; it starts at 60000, doubleRefreshInterval takes it to
	 * 120000, 240000 and so on, and resetRefreshInterval restores 60000.
	 */
	public int refreshInterval = 60 * 1000;

	public static HotWordProvider getInstance() {
		if (instance == null) {
			instance = new HotWordProvider();
		}
		return instance;
	}

	public static void register() {
		try {
			IntentFilter intent = new IntentFilter();
			intent.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			AppContextHolder.getContext().registerReceiver(instance, intent);
		} catch (Exception e) {
			e.printStackTrace();
			// A failure to register ends the whole process rather than running without
			// connectivity updates.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	public static void unregister() {
		try {
			AppContextHolder.getContext().unregisterReceiver(instance);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	// 热词刷新间隔（毫秒）
	static int getRefreshDelayMillis() {
		// Converts the configured seconds to milliseconds, e.g. 30 becomes 30000.
		return SearchSuggestions.getRefreshIntervalSeconds() * 1000;
	}

	static void doubleRefreshInterval(HotWordProvider provider) {
		provider.refreshInterval *= 2;
	}

	static void resetRefreshInterval(HotWordProvider provider) {
		provider.refreshInterval = 60 * 1000;
	}

	// 发起热词请求，返回当前是否已有热词
	static boolean requestHotWords(HotWordProvider provider) {
		WebConnector.init();
		WebConnectHelper.runTask(new HotWordLoadTask(provider));
		// The result reflects the cache as it stands when runTask returns, not the outcome of the
		// load just handed off.
		return !isHotWordListEmpty();
	}

	static void scheduleRefresh(HotWordProvider provider, long delay) {
		// Needs handler and refreshTask, which are set only in onReceive, so it must not run
		// before the first broadcast.
		provider.handler.postDelayed(provider.refreshTask, delay);
	}

	static void postHotWordUpdate(HotWordProvider provider) {
		// Posts to the main looper so the update task runs on the UI thread, whatever thread calls
		// this.
		new Handler(Looper.getMainLooper()).post(new HotWordUpdateTask(provider));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Both are created lazily on the first broadcast and then reused for every later one.
			if (handler == null)
				handler = PushManager.getInstance().getWorkHandler();
			if (refreshTask == null)
				refreshTask = new HotWordRefresher(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 如果当前的热词是空则立即刷下
		if (DeviceUtils.isNetworkAvailable(context) && isHotWordListEmpty()) {
			handler.post(refreshTask);
		}
	}

	static boolean isHotWordListEmpty() {
        // A null list and an empty list both count as empty.
        return SearchSuggestions.cachedItems == null || SearchSuggestions.cachedItems.size() == 0;
    }

	/**
	 * Computed once, when the class is initialised, from the base directory at that moment.
	 */
	public static final String cacheDirectory = ContextHolder.getBaseDir() + "/caches/" + "91space/";

	/** The same folder, under the name the dock's recommendations use. */
	public static final String CACHE_PATH = cacheDirectory;

}
