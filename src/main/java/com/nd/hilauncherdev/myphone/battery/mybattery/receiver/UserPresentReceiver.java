/*
 * Runs when its broadcast arrives and applies two settings-driven actions in turn. If "LockMemory"
 * is on, it shows a toast with either a count from MemoryHelper or a stored clean count, and then
 * always broadcasts the cleaner intent. If "LockWifi" is on, it re-enables Wi-Fi and auto sync,
 * depending on the current network state and the stored lock settings.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastStaticReceiver;
import com.nd.hilauncherdev.myphone.battery.mybattery.AppSettings;
import com.nd.hilauncherdev.myphone.battery.mybattery.util.CleanSettings;
import com.nd.hilauncherdev.myphone.battery.mybattery.util.MemoryHelper;
import com.nd.hilauncherdev.myphone.battery.util.WifiHelper;

public class UserPresentReceiver extends HiBroadcastStaticReceiver {


	@Override
	public void handleReceive(Context context, Intent intent) {
		try {
			if (AppSettings.getInstance(context).getBoolean("LockMemory", false)) {
				int[] memInfo = MemoryHelper.getInstance(context).getMemoryInfo();
				// Only the first element of the memory info array is used, as the count shown in
				// the toast; a value of zero or less falls back to the stored count.
				int memSize = memInfo[0];
				if (memSize > 0) {
					Toast.makeText(context, String.format(context.getString(2131429675), memSize),
							Toast.LENGTH_SHORT).show();
				} else {
					// The stored count is only shown when positive, and both counters are then
					// reset to zero so the same toast is not repeated on the next broadcast.
					int freecount = CleanSettings.getInstance(context).getInt("LockMemoryClean", 0);
					if (freecount > 0) {
						Toast.makeText(context, String.format(context.getString(2131429675), freecount),
								Toast.LENGTH_SHORT).show();
						CleanSettings.getInstance(context).putInt("LockMemoryClean", 0);
						CleanSettings.getInstance(context).putInt("LockAppClean", 0);
					}
				}
				// Sent whenever LockMemory is on, whether or not a toast was shown.
				context.sendBroadcast(new Intent("com.nd.pandahome.cleaner"));
			}

			if (AppSettings.getInstance(context).getBoolean("LockWifi", false)) {
				boolean isWifiConnect = (WifiHelper.getNetworkType(context) == ConnectivityManager.TYPE_WIFI);

				// Read before setWifiEnabled below, so the auto sync check uses the Wi-Fi state
				// from before this method changed it.
				boolean isWifiOpen = WifiHelper.isWifiEnabled();

				boolean isLockWifiState = CleanSettings.getInstance(context).getBoolean(
						"SettingLockWifiState", true);
				boolean isLockAutoSyncState = CleanSettings.getInstance(context).getBoolean(
						"SettingLockAutoSyncState", true);

				// 解锁时按设置恢复Wifi和自动同步
				if (isLockWifiState && !isWifiConnect) {
					WifiHelper.setWifiEnabled(context, true);
				}

				if (isLockAutoSyncState && !isWifiOpen) {
					WifiHelper.setAutoSync(context, true);
				}
			}
		} catch (Exception e) {
			// Any exception ends the whole method, so a failure in the memory block also skips the
			// Wi-Fi block.
			e.printStackTrace();
		}
	}

}
