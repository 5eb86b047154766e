/*
 * On screen on, reports the memory freed while locked, then broadcasts a request to the cleaner.
 * It also turns Wi-Fi and master sync back on if they were enabled before the screen went off.
 * Each part runs only when its lock setting is on.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.myphone.battery.mybattery.SettingsPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatterySettings;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

final class ScreenOnReceiver extends BroadcastReceiver {

	final BatteryService service;

	ScreenOnReceiver(BatteryService s) {
		super();
		service = s;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Exceptions are printed and ignored; a failure in the memory part skips the Wi-Fi
		// restore.
		try {
			SettingsPrefs.getInstance(service.context);
			if (SettingsPrefs.getBoolean("LockMemory", false)) {
				BatterySettings.getInstance(service.context);
				int releaseMemorySum = BatterySettings.getInt(
						"LockMemoryClean", 0);
				// The toast appears only for a positive freed amount. Both counters are then
				// reset, so the same amount is not reported twice.
				if (releaseMemorySum > 0) {
					Toast.makeText(
							service.context,
							String.format(
									service.context
											.getString(R.string.battery_memory_freed),
									releaseMemorySum), Toast.LENGTH_SHORT)
							.show();
					BatterySettings.getInstance(service.context);
					BatterySettings.putInt("LockMemoryClean", 0);
					BatterySettings.getInstance(service.context);
					BatterySettings.putInt("LockAppClean", 0);
				}
				// Sent on every screen on while the memory lock is enabled, even when nothing was
				// freed.
				service.context.sendBroadcast(new Intent(
						"com.nd.pandahome.cleaner"));
			}

			SettingsPrefs.getInstance(service.context);
			if (SettingsPrefs.getBoolean("LockWifi", false)) {
				boolean currentWifiState = SystemToggles
						.getWifiState(service.context) == 1;
				boolean currentAutoSyncState = SystemToggles
						.isMasterSyncEnabled();
				BatterySettings.getInstance(service.context);
				// Saved states default to true, so when nothing was recorded Wi-Fi and sync are
				// turned on.
				boolean settingLockWifiState = BatterySettings.getBoolean(
						"SettingLockWifiState", true);
				BatterySettings.getInstance(service.context);
				boolean autoSyncState = BatterySettings.getBoolean(
						"SettingLockAutoSyncState", true);
				// Only off-to-on changes are made; a setting that is already on, or that was off
				// before the screen went off, is left alone.
				if (settingLockWifiState && !currentWifiState) {
					SystemToggles.setWifiEnabled(service.context, true); //开启wifi
				}
				if (autoSyncState && !currentAutoSyncState) {
					SystemToggles.setMasterSync(true); //开启同步
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
