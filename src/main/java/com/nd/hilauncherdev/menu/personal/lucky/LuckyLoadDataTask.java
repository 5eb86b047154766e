/*
 * Checks for and fetches the lucky skin resource update. Failures go to the loading activity's
 * handler as message 1 (no network) or 2 (update failed). On success it stores the returned
 * version and shows the update message, unless the activity has finished.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import com.nd.hilauncherdev.kitset.util.NetResourceCache;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;

import java.io.File;

final class LuckyLoadDataTask implements Runnable {
	/**
	 * 抽奖加载界面
	 */
    final LuckyLoadDataActivity activity;

    LuckyLoadDataTask(LuckyLoadDataActivity activity) {
        this.activity = activity;
    }

    public final void run() {
    	if (!NetworkUtils.isNetworkAvailable(activity.context)) {
    		activity.handler.sendEmptyMessage(1);
    		return;
    	}
    	LuckyPrefs luckPrefs = LuckyPrefs.getInstance(activity.context);
    	int versionCode1 = LuckyPrefs.getInt("lucky_source_version");
    	// If the cached lucky_source directory is missing, the stored version is ignored and 1 is
    	// requested instead.
    	if (!new File(NetResourceCache.netSourceDir + "lucky_source").exists()) {
    		versionCode1 = 1;
    	}
    	NetResourceCache netResourceCache = NetResourceCache.getInstance(activity.context);
    	int result[] = netResourceCache.fetchUpdateInfo(versionCode1, "lucky_source");
        // Result codes 0 and 9 are both taken as success; result[1] is the version saved for the
        // next check.
        if (result[0] == 0 || result[0] == 9) {
        	luckPrefs = LuckyPrefs.getInstance(activity.context);
        	LuckyPrefs.putInt2("lucky_source_version", result[1]);
        	if (!activity.finished) {
        		LuckyLoadDataActivity.showMessage(activity, activity.getString(R.string.lucky_load_resource_update));
        	}
        } else {
        	activity.handler.sendEmptyMessage(2);
        }
    }
}
