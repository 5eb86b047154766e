/*
 * Builds the list of recommended power-saving entries and computes a battery score in getCount.
 * The checks cover background apps, notification records, screen brightness, screen-off timeout,
 * Wi-Fi, Bluetooth, mobile data with Wi-Fi, and GPS. Each check creates an AppEntry bound to a
 * task, adds it to items when it should be shown, and adds points to a running level. Flagged
 * entries are also passed to PowerSaveManager's selected apps while its needsLoad flag is set.
 * items is never cleared, so repeated getCount calls only append entries that contains() does not
 * find, and getItems returns that same list.
 */
package com.nd.hilauncherdev.myphone.battery.estimate;

import android.content.Context;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;
import com.nd.hilauncherdev.kitset.util.RootUtils;
import com.nd.hilauncherdev.menu.root.RootUtil;
import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.BatteryPermissionChecker;
import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.PowerSaveManager;
import com.nd.hilauncherdev.myphone.battery.mybattery.model.AppEntry;
import com.nd.hilauncherdev.myphone.battery.mybattery.tasks.BatteryLevelTask;
import com.nd.hilauncherdev.myphone.battery.mybattery.tasks.CleanerTask;
import com.nd.hilauncherdev.myphone.battery.mybattery.tasks.LowBatteryTask;
import com.nd.hilauncherdev.myphone.battery.mybattery.tasks.OptimizeTask;
import com.nd.hilauncherdev.myphone.battery.mybattery.tasks.PowerAppTask;
import com.nd.hilauncherdev.myphone.battery.mybattery.tasks.PowerSettingTask;
import com.nd.hilauncherdev.myphone.battery.mybattery.tasks.SystemServiceTask;
import com.nd.hilauncherdev.myphone.battery.mybattery.tasks.SystemSettingTask;
import com.nd.hilauncherdev.myphone.battery.mybattery.tasks.SystemToggleTask;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐省电项收集类
 */
public final class BatteryItemCollector implements UsageSource {
	private CollectorState state;
	/**
	 * Seconds since the last kill after which a fresh app scan counts as due.
	 */
	private final int refreshIntervalSeconds = 60;
	private Context context;
	private List items;
	/**
	 * Number of apps found by the latest getCount; it is also handed to PowerAppTask as its
	 * saved-power value.
	 */
	private long killAmount = 0;
	private PowerSaveManager statsStore;

	public BatteryItemCollector(Context context) {
		this.state = new CollectorState(this);
		this.context = context;
		this.items = new ArrayList();
		this.statsStore = PowerSaveManager.getInstance();
	}

	/**
	 * Duplicates are detected with List.contains, so this relies on AppEntry's equality.
	 */
	private void addItems(AppEntry item) {
		if (!this.items.contains(item)) {
			this.items.add(item);
		}
	}

	/**
	 * Forwards the entry only while the store's needsLoad flag is set.
	 */
	private void report(AppEntry item) {
		if (this.statsStore.needsLoad) {
			this.statsStore.addSelectedApp(item);
		}
	}

	@Override
	public final List getItems() {
		return this.items;
	}

	@Override
	public final int getCount() {
		// These are the most points each check can add; warningLevel is the share for background
		// apps.
		int warningLevel = 20;
		int wifiLevel = 5;
		int screenLightLevel = 16;
		int gpsLevel = 6;
		int networkLevel = 5;
		int clearUpLevel = 10;
		int bluetoothLevel = 5;
		long interval;
		int rate;
		int level;
		AppEntry appItem;
		OptimizeTask task;

		List apps = BatteryPermissionChecker
				.getChecker(this.context).getApps();

		// Elapsed seconds since the last kill; a kill 90 s ago gives 90 > 60, so isScan is true.
		interval = (System.currentTimeMillis() - this.statsStore
				.getLastKillTime()) / 1000;
		boolean isScan = interval > this.refreshIntervalSeconds;

		// If root access is missing and no scan is due, the store's protectedApps replace the
		// checker's list.
		if ((!RootUtils.hasRootAccess() || !RootUtil.isRootAvailable())
				&& !isScan) {
			apps = this.statsStore.protectedApps;
		}

		if (this.statsStore.currentApps.size() > 0) {
			this.statsStore.currentApps.clear();
		}
		this.statsStore.currentApps.addAll(apps);
		appItem = new AppEntry();
		task = new PowerAppTask(this.context);
		appItem.task = task;
		appItem.packageName = "customer_app";
		if (apps != null && apps.size() > 0) {
			this.killAmount = apps.size();
			appItem.checked = true;
			task.setSavedPower(this.killAmount);
			report(appItem);
			addItems(appItem);
			// Each app costs 2 of the 20 points, with 0 as the floor: 4 apps give rate 8 and level
			// 12, and 10 or more apps give 0.
			rate = (int) (this.killAmount * 2);
			level = rate > warningLevel ? 0 : warningLevel - rate;
		} else {
			if (!PowerAppTask.optimized) {
				level = warningLevel;
			} else {
				appItem.checked = false;
				appItem.selected = true;
				task.setSavedPower(0L);
				appItem.label = this.context.getString(2131429604);
				addItems(appItem);
				level = warningLevel;
			}
		}

		// A fixed base of 25 is added whatever the other results are.
		level += 25;

		if (NetworkUtils.isNetworkAvailable()) {
			ArrayList notifies = LauncherHelper
					.getNotificationRecords(this.context);

			task = new CleanerTask(this.context);
			appItem = new AppEntry();
			appItem.task = task;
			appItem.packageName = "notification_ad";

			if (notifies.size() > 0) {
				appItem.checked = true;
				report(appItem);
				rate = notifies.size();
				task.setSavedPower(rate);
				addItems(appItem);
				// Unlike the app share this has no floor, so 13 records give 10 - 13 = -3.
				level += clearUpLevel - rate;
			} else {
				if (!CleanerTask.optimized) {
					level += clearUpLevel;
				} else {
					appItem.checked = false;
					appItem.selected = true;
					appItem.label = this.context
							.getString(2131429604);
					task.setSavedPower(0L);
					addItems(appItem);
					level += clearUpLevel - 0;
				}
			}

		} else {
			// Without a network, the full 10 points are added.
			level += clearUpLevel - 0;
		}

		int screenLevel = SystemToggles.getBrightness(context);
		task = new BatteryLevelTask(this.context);
		appItem = new AppEntry();
		appItem.task = task;
		appItem.packageName = "screen_bright";
		// Values above 79 are flagged. In this branch the ternary always takes its second arm: 200
		// gives (255-200)/255*16 = 3.45, truncated to 3.
		if (screenLevel > 79) {
			appItem.selected = true;
			appItem.label = this.context
					.getString(2131429602);
			report(appItem);
			addItems(appItem);
			level = level
					+ (screenLevel <= 79 ? screenLightLevel
							: (int) ((255 - screenLevel) / 255.0 * screenLightLevel));
		} else {
			if (!BatteryLevelTask.optimized) {
				level += screenLightLevel;
			} else {
				appItem.selected = true;
				appItem.label = this.context.getString(2131429605);
				addItems(appItem);
				// Here screenLevel is at most 79, so the ternary always adds the full 16.
				level = level
						+ (screenLevel <= 79 ? screenLightLevel
								: (int) ((255 - screenLevel) / 255.0 * screenLightLevel));
			}
		}

		int timeOut = SystemToggles.getScreenOffTimeout(context);
		task = new LowBatteryTask(this.context);
		appItem = new AppEntry();
		appItem.task = task;
		appItem.packageName = "screen_timeout";
		// A timeout of 0 or above 30 is flagged and scored from the switch: 60 gives 7, 120 gives
		// 5, 300 gives 3, 600 gives 2, and other values give 0.
		if (timeOut > 30 || timeOut == 0) {
			appItem.selected = true;
			appItem.label = this.context.getString(2131429603);
			report(appItem);
			addItems(appItem);
			switch (timeOut) {
			case 15:
				rate = 8;
				break;
			case 30:
				rate = 8;
				break;
			case 60:
				rate = 7;
				break;
			case 120:
				rate = 5;
				break;
			case 300:
				rate = 3;
				break;
			case 600:
				rate = 2;
				break;
			case 900:
				rate = 0;
				break;
			default:
				rate = 0;
				break;
			}

			level += rate;
		} else {
			if (!LowBatteryTask.optimized) {
				// A nonzero timeout of 30 or less earns 8 points when the task has not run.
				level += 8;
			} else {
				appItem.selected = true;
				appItem.label = this.context.getString(2131429605);
				addItems(appItem);
				switch (timeOut) {
				case 15:
					rate = 8;
					break;
				case 30:
					rate = 8;
					break;
				case 60:
					rate = 7;
					break;
				case 120:
					rate = 5;
					break;
				case 300:
					rate = 3;
					break;
				case 600:
					rate = 2;
					break;
				case 900:
					rate = 0;
					break;
				default:
					rate = 0;
					break;
				}

				level += rate;
			}
		}

		boolean isWifi = SystemToggles.isWifiEnabled2(context);
		task = new PowerSettingTask(this.context);
		appItem = new AppEntry();
		appItem.task = task;
		appItem.packageName = "wifi";
		// Wi-Fi off earns 5 points; Wi-Fi on lists the entry, and the ternary in that branch adds
		// 0.
		if (!isWifi) {
			if (!PowerSettingTask.optimized) {
				level += wifiLevel;
			} else {
				appItem.selected = true;
				appItem.label = this.context.getString(2131429606);
				addItems(appItem);
				level += !isWifi ? 5 : 0;
			}
		} else {
			addItems(appItem);
			level += !isWifi ? 5 : 0;
		}

		boolean isBlueTooth = SystemToggler.isBluetoothOn();
		task = new SystemToggleTask(this.context);
		appItem = new AppEntry();
		appItem.task = task;
		appItem.packageName = "bluetooth";
		if (!isBlueTooth) {
			if (!SystemToggleTask.optimized) {
				level += bluetoothLevel;
			} else {
				appItem.hidden = false;
				appItem.checked = false;
				appItem.selected = true;
				appItem.label = context.getString(2131429606);
				addItems(appItem);
				level += !isBlueTooth ? bluetoothLevel : 0;
			}
		} else {
			addItems(appItem);
			level += !isBlueTooth ? bluetoothLevel : 0;
		}

		boolean isMoblieNetwork = SystemToggler
				.isMobileDataOn(context);
		boolean isWifiNetwork = SystemToggler.isWifiOn(context);
		task = new SystemSettingTask(this.context);
		appItem = new AppEntry();
		appItem.task = task;
		appItem.packageName = "net";
		// Points are added when mobile data or Wi-Fi is off; with both on, the entry is listed
		// with 0 points.
		if (!isMoblieNetwork || !isWifiNetwork) {
			if (!SystemSettingTask.optimized) {
				level += networkLevel;
			} else {
				appItem.selected = true;
				appItem.label = this.context.getString(2131429606);
				addItems(appItem);
				level = level
						+ (isMoblieNetwork && isWifiNetwork ? 0
								: networkLevel);
			}
		} else {
			addItems(appItem);
			level = level
					+ (isMoblieNetwork && isWifiNetwork ? 0 : networkLevel);
		}

		boolean isOpenGps = SystemToggler.isGpsOn(context);
		task = new SystemServiceTask(this.context);
		appItem = new AppEntry();
		appItem.task = task;
		appItem.packageName = "gps";

		// With GPS on, the entry is added hidden and checked for 0 points.
		if (isOpenGps) {
			appItem.hidden = true;
			appItem.checked = true;
		} else {
			if (!SystemServiceTask.optimized) {
				// Returns early, so the GPS entry is not added in this case.
				return level + gpsLevel;
			}
			appItem.hidden = false;
			appItem.checked = false;
			appItem.selected = true;
			appItem.label = this.context.getString(2131429606);
		}

		addItems(appItem);
		level += !isOpenGps ? gpsLevel : 0;

		return level;
	}
}
