/*
 * Handles a call-log change. It first checks whether the private-zone preference says this is no
 * longer the first launch; if so, it requests a plugin download when one is needed and starts a
 * monitor service for the newest call entry. It then recomputes the missed-call count and
 * broadcasts it only when the count differs from the one cached on the shared observer.
 */
package com.nd.hilauncherdev.plugin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.dynamic.plugin.PluginActivityHelper;
import com.nd.hilauncherdev.kitset.util.AppInstallUtil;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.widget.shop.data.ShopTypes;

final class MissedCallTask implements Runnable {
	/**
	 * Shared with the observer that created this task. It supplies the context and holds the last
	 * broadcast count, which run reads and overwrites.
	 */
	final CallLogObserver observer;
	MissedCallTask(CallLogObserver missedCallObserver) {
		observer = missedCallObserver;
	}
	@Override
	public final void run() {
		Log.d("MissedCallContentObserver", "onChange...");

        SharedPreferences prefs = observer.context.getSharedPreferences("private_zone_config", 0);
        // A missing key counts as a first launch, so the download and service start are skipped
        // until the flag has been stored as false.
        boolean isfirstLaunch = prefs.getBoolean("key_first_launch_private_zone", true);
        if (!isfirstLaunch) {

            //在检测到拨打电话的时候，下载我的手机APK
            if (AppInstallUtil.needsDownload(observer.context, ContextHolder.PLUGIN_DIR, "com.nd.hilauncherdev.myphone.privatezone")) {
                PluginActivityHelper.downloadPlugin(observer.context, ShopTypes.MYPHONE_TYPE, "com.nd.hilauncherdev.myphone.privatezone", "com.nd.hilauncherdev.myphone.privatezone.jar");
            }

            //后台开启监听服务，处理最新通话记录
            Intent startIntent = new Intent();
            startIntent.setClassName(observer.context, "com.nd.hilauncherdev.privatezone.service.CommunicationMonitorService");
            startIntent.putExtra("type", "dealLatestCalllog");
            observer.context.startService(startIntent);
        }

        int count = CallLogCounter.getMissedCallCount(observer.context);
        // Comparing against the cached count suppresses repeat broadcasts: two changes that both
        // leave 3 missed calls send only one hint.
        if (count != observer.unreadCount) {
            observer.unreadCount = count;
            Intent intent = new Intent(HiBroadcastReceiver.ACTION_APP_HINT_COUNT);
            intent.putExtra("apphinttype", "apphinttypephone");
            intent.putExtra("apphintcount", count);
            observer.context.sendBroadcast(intent);
        }
	}
}
