/*
 * On screen off, optionally starts a memory-clean task. It can also turn off Wi-Fi and master sync
 * after recording their states for ScreenOnReceiver. It then restarts the service's check thread
 * if that last started 10 or more minutes ago.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.myphone.battery.mybattery.SettingsPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatterySettings;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

final class ScreenOffReceiver extends BroadcastReceiver {
	final BatteryService service;
	
	ScreenOffReceiver(BatteryService s) {
		super();
		service = s;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		SettingsPrefs.getInstance(service.context);
		boolean lockMemory = SettingsPrefs.getBoolean("LockMemory", false);
		if (lockMemory)
			ExecutorPools.executeCached(new MemoryCleanTask(this));

		SettingsPrefs.getInstance(service.context);
		boolean lockWifi = SettingsPrefs.getBoolean("LockWifi", false);
		// The states are saved before switching off so that screen on turns back on only what was
		// enabled.
		if (lockWifi) {
			boolean currentWifiState = SystemToggles
					.getWifiState(context) == 1;
			boolean currentAutoSyncState = SystemToggles.isMasterSyncEnabled();
			BatterySettings.getInstance(context);
			BatterySettings.putBoolean("SettingLockWifiState",
					currentWifiState);
			BatterySettings.getInstance(context);
			BatterySettings.putBoolean("SettingLockAutoSyncState",
					currentAutoSyncState);
			if (currentWifiState) {
				SystemToggles.setWifiEnabled(context, false);
			}
			if (currentAutoSyncState) {
				SystemToggles.setMasterSync(false);
			}
		}

		// 600,000 ms is 10 minutes. startUpdate also resets lastCheckMillis, so screen-off events
		// start the thread at most once per 10 minutes.
		long lastCheckInterval = System.currentTimeMillis()
				- service.lastCheckMillis;
		if (lastCheckInterval >= 600000)
			service.startUpdate();

	}
}
