/*
 * Builds the list of power-drain items for battery saving and computes a score that counts down
 * from 100. getCount checks, in order, background processes, notification ads, brightness, screen
 * timeout, Wi-Fi, Bluetooth, mobile data and GPS. Each active drain adds a ListItem and subtracts
 * a penalty, while a drain already handled by its action may add a hidden done or switched-off
 * item at no cost. Items go into a list kept across calls and read through getItems, and on
 * PowerSaveManager's first run some are also recorded as selected apps.
 */
package com.nd.hilauncherdev.myphone.battery.estimate;

import android.content.Context;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.RootUtils;
import com.nd.hilauncherdev.menu.root.RootUtil;
import com.nd.hilauncherdev.myphone.battery.mybattery.actions.BaseAction;
import com.nd.hilauncherdev.myphone.battery.mybattery.actions.BluetoothAction;
import com.nd.hilauncherdev.myphone.battery.mybattery.actions.BrightnessAction;
import com.nd.hilauncherdev.myphone.battery.mybattery.actions.CleanerAction;
import com.nd.hilauncherdev.myphone.battery.mybattery.actions.GpsAction;
import com.nd.hilauncherdev.myphone.battery.mybattery.actions.PowerAppAction;
import com.nd.hilauncherdev.myphone.battery.mybattery.actions.PowerSaveAction;
import com.nd.hilauncherdev.myphone.battery.mybattery.actions.VolumeAction;
import com.nd.hilauncherdev.myphone.battery.mybattery.actions.WifiAction;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatteryUsageCalculator;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.PowerSaveManager;
import com.nd.hilauncherdev.myphone.battery.mybattery.model.ListItem;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

import java.util.ArrayList;
import java.util.List;

/**
 * 电量估算,收集功耗列表
 */

public final class BatteryItemsCollector implements UsageSource {

	private CollectorState observer;
	private PowerSaveManager cache;
	/**
	 * Never cleared here, so repeated getCount calls keep earlier items. addItem skips an item
	 * only when contains reports it present, which depends on ListItem's equality.
	 */
	private List items;
	private long customAppCount = 0;
	/**
	 * Seconds that must pass since the last process kill before a device without usable root uses
	 * a fresh running-process list.
	 */
	private final int refreshIntervalSeconds = 60;
	private Context context;

	public BatteryItemsCollector(Context context) {
		observer = new CollectorState(this);
		this.context = context;
		items = new ArrayList();
		cache = PowerSaveManager.getInstance();
	}

	@Override
	public final List getItems() {
		return items;
	}

	private void addItem(ListItem item) {
		if (!items.contains(item))
			items.add(item);
	}

	private void cacheItem(ListItem item) {
		if (cache.firstRun)
			cache.addSelectedApp(item);
	}

	@Override
	public final int getCount() {
		int score = 100;
		List runningAppPowerList = BatteryUsageCalculator.getInstance(context)
				.getRunningAppPowerList();
		// Counts whole seconds since the cached last kill time, so 90 s elapsed gives true and 45
		// s gives false.
		boolean reach = ((System.currentTimeMillis() - cache.getLastKillTime()) / 1000) > refreshIntervalSeconds;

		// Without usable root, and within 60 seconds of the last kill, the cached ignored list
		// replaces the fresh one. With root, or once the interval has passed, the fresh list is
		// kept. Either way, the chosen list is stored back into the cache.
		if ((!RootUtils.isRooted() || !RootUtil.isRootAvailable()) && !reach) {
			runningAppPowerList = cache.ignoredProcessList;
		}
		cache.setProcessList(runningAppPowerList);

		ListItem item = new ListItem();
		BaseAction action = new PowerAppAction(context);
		item.action = action;
		item.packageName = "customer_app";

		//关闭后台进程
		if (runningAppPowerList != null && runningAppPowerList.size() > 0) {
			customAppCount = runningAppPowerList.size();
			item.selected = true;
			action.setLastRun(customAppCount);
			cacheItem(item);
			addItem(item);
			// The penalty is two points per process, capped at 20, so 7 processes cost 14 and 15
			// processes cost 20.
			int doubledCount = (int) (customAppCount * 2);
			if (doubledCount > 20)
				score = score - 20;
			else
				score = score - doubledCount;
		} else {
			// With nothing to stop, a hidden done item is still listed if PowerAppAction has
			// launched before, and it costs nothing.
			if (PowerAppAction.launched) {
				item.selected = false;
				item.hidden = true;
				action.setLastRun(0);
				item.title = context.getString(R.string.battery_item_done);
				addItem(item);
			}
		}

		//自动删除通知栏广告
		if (DeviceUtils.isNotificationCleanSupported()) {
			List notifRecords = LauncherHelper
					.getNotificationRecords(context);
			BaseAction action1 = new CleanerAction(context);
			ListItem itemToAddTo = new ListItem();
			itemToAddTo.action = action1;
			itemToAddTo.packageName = "notification_ad";
			if (notifRecords != null && notifRecords.size() > 0) {
				itemToAddTo.selected = true;
				cacheItem(itemToAddTo);
				action1.setLastRun(notifRecords.size());
				addItem(itemToAddTo);
				// Each notification record costs one point with no cap, and the score is not
				// clamped, so many records can push it below zero.
				score -= notifRecords.size();
			} else {
				if (CleanerAction.started) {
					itemToAddTo.selected = false;
					itemToAddTo.hidden = true;
					itemToAddTo.title = context
							.getString(R.string.battery_item_done);
					action1.setLastRun(0);
					addItem(itemToAddTo);
					score -= 0;
				}
			}
		}

		//省电模式-自动管理屏幕亮度
		int brightness = SystemToggles.getBrightness(context);
		BaseAction action2 = new PowerSaveAction(context);
		ListItem item2 = new ListItem();
		item2.action = action2;
		item2.packageName = "screen_bright";
		if (brightness > 79) {
			item2.hidden = true;
			item2.title = context.getString(R.string.battery_item_auto_brightness);
			cacheItem(item2);
			addItem(item2);
			// The penalty grows with brightness: at 255 it is 16 - 0 = 16, and at 128 it is 16 -
			// (int)(127/255.0*16) = 16 - 7 = 9. Values of 79 or less cost nothing.
			score -= 16 - (int) ((255 - brightness) / 255.0 * 16.0);
		} else if (PowerSaveAction.applied) {
			item2.hidden = true;
			item2.title = context.getString(R.string.battery_item_optimized);
			addItem(item2);
		}

		//省电模式-自动管理息屏时间
		int offTimeout = SystemToggles.getScreenOffTimeout(context);
		BaseAction action3 = new VolumeAction(context);
		ListItem item3 = new ListItem();
		item3.action = action3;
		item3.packageName = "screen_timeout";
		// A timeout from 1 to 30 counts as short; 0 or anything above 30 does not.
		boolean shortTimeout = offTimeout <= 30 && offTimeout != 0;
		// A short timeout adds nothing unless VolumeAction has been applied. In that case a hidden
		// optimized item is listed and the penalty switch below still runs.
		if (!shortTimeout || VolumeAction.applied) {
			if (shortTimeout) {
				item3.hidden = true;
				item3.title = context.getString(R.string.battery_item_optimized);
			} else {
				item3.hidden = true;
				item3.title = context.getString(R.string.battery_item_timeout);
				cacheItem(item3);
			}
			addItem(item3);
			// The switch uses exact matches only: 15 and 30 cost 0, 60 costs 1, 120 costs 3, 300
			// costs 5, 600 costs 6, and 900 or any other value, including 0, costs 8.
			switch (offTimeout) {
			case 15:
				score -= 0;
				break;
			case 30:
				score -= 0;
				break;
			case 60:
				score -= 1;
				break;
			case 120:
				score -= 3;
				break;
			case 300:
				score -= 5;
				break;
			case 600:
				score -= 6;
				break;
			case 900:
				score -= 8;
				break;
			default:
				score -= 8;
				break;
			}
		}

		//Wi-Fi
		boolean sysWifi = SystemToggles.isWifiEnabled2(context);
		BaseAction action4 = new GpsAction(context);
		ListItem item4 = new ListItem();
		item4.action = action4;
		item4.packageName = "wifi";
		// An enabled switch costs 5 points and lists a visible item. A disabled one is listed
		// hidden, at no cost, only if its action was applied.
		if (sysWifi || GpsAction.applied) {
			if (!sysWifi) {
				item4.hidden = true;
				item4.title = context.getString(R.string.battery_item_switch_off);
			}
			addItem(item4);
			score -= sysWifi ? 5 : 0;
		}
		
		//蓝牙
		boolean bluetoothEnabled = SystemToggler.isBluetoothEnabled();
		BaseAction action5 = new BrightnessAction(context);
		ListItem item5 = new ListItem();
		item5.action = action5;
		item5.packageName = "bluetooth";
		if (bluetoothEnabled || BrightnessAction.applied) {
			if (!bluetoothEnabled) {
				item5.removable = false;
				item5.selected = false;
				item5.hidden = true;
				item5.title = context.getString(R.string.battery_item_switch_off);
			}
			addItem(item5);
			score -= bluetoothEnabled ? 5 : 0;
		}
		
		//网络
		boolean simReady = SystemToggler.isSimReady(context);
		boolean mobileDataEnabled = SystemToggler.isMobileDataEnabled(context);
		BaseAction action6 = new BluetoothAction(context);
		ListItem item6 = new ListItem();
		item6.action = action6;
		item6.packageName = "net";
		// Data counts as on only when the SIM is ready and mobile data is enabled. Otherwise a
		// hidden item appears only if BluetoothAction was applied.
		if ((simReady && mobileDataEnabled) || BluetoothAction.applied) {
			if (!simReady || !mobileDataEnabled) {
				item6.hidden = true;
				item6.title = context.getString(R.string.battery_item_switch_off);
			}
			addItem(item6);
			score -= simReady && mobileDataEnabled ? 5 : 0;
		}

		//GPS
		boolean isGPSProviderEnabled = SystemToggler.isGpsEnabled(context);
		BaseAction action7 = new WifiAction(context);
		ListItem item7 = new ListItem();
		item7.action = action7;
		item7.packageName = "gps";
		// GPS is the costliest toggle at 6 points, and it is the only toggle that marks its item
		// removable when on.
		if (isGPSProviderEnabled) {
			item7.removable = true;
			item7.selected = true;
			addItem(item7);
			score -= 6;
		} else {
			if (WifiAction.applied) {
				item7.removable = false;
				item7.selected = false;
				item7.hidden = true;
				item7.title = context.getString(R.string.battery_item_switch_off);
				addItem(item7);
			}
		}

		return score;
	}
}
