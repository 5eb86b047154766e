/*
 * Runs a sticky background service that keeps the status-bar notification in step with battery,
 * network, screen and system-setting changes. onCreate registers eight broadcast receivers and
 * four settings content observers, and onDestroy unregisters the same set. The static fields
 * charging, batteryLevel, enabled, screenOn and flowText are the notification state shared with
 * the companion receiver classes. enabled decides whether the notification is drawn at all.
 * buildFlowText turns monthly traffic figures into the flow line that FlowUpdateReceiver shows.
 */
package com.nd.hilauncherdev.myphone.battery.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.observer.AirplaneModeObserver;
import com.nd.hilauncherdev.observer.BrightnessModeObserver;
import com.nd.hilauncherdev.observer.HandlerObserver;
import com.nd.hilauncherdev.observer.MobileDataObserver;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatterySettings;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;
import com.nd.hilauncherdev.myphone.nettraffic.FlowMonitoringHelper;
import com.nd.hilauncherdev.settings.SettingsStore;

/**
 * 底层服务，用于监听，发通知栏以及状态监测。
 */
public class BatteryNotificationService extends Service {

	/**
	 * Set to the service itself in onCreate. NotificationBarFlowReceiver reads it through its
	 * service reference.
	 */
	Context context;

	private BrightnessModeObserver brightnessModeObserver;// 亮度模式
	private HandlerObserver brightnessObserver;// 亮度变化
	private MobileDataObserver mobileDataObserver; // 2G/3G数据
	private AirplaneModeObserver airplaneModeObserver; // 飞行模式

	/**
	 * The filters and receiver objects exist as soon as the service is constructed, but none is
	 * registered until onCreate runs.
	 */
	private IntentFilter batteryFilter = new IntentFilter(
			Intent.ACTION_BATTERY_CHANGED);
	private IntentFilter wifiStateFilter = new IntentFilter(
			WifiManager.WIFI_STATE_CHANGED_ACTION);
	private IntentFilter connectivityFilter = new IntentFilter(
			ConnectivityManager.CONNECTIVITY_ACTION);
	private IntentFilter screenFilter;

	private IntentFilter patternChangeFilter = new IntentFilter(
			"com.nd.hilauncherdev.myphone.battery.patternChangeBroadcast");
	private IntentFilter batteryChangeFilter = new IntentFilter(
			"Filter_Battery_Change");
	private IntentFilter trafficUpdateFilter = new IntentFilter(
			"nd.pandahome.request.nettraffic.update");
	private IntentFilter flowBarFilter = new IntentFilter(
			"nd.panda.custom.notificationbar.flow");

	//内部Broadcast
	private BroadcastReceiver patternChangeReceiver = new PatternChangeReceiver(this);
	private BroadcastReceiver wifiStateReceiver = new WifiStateReceiver(this);
	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
	private BroadcastReceiver batteryReceiver = new BatteryChangedReceiver(this);
	private BroadcastReceiver batteryChangeReceiver = new CustomBatteryReceiver(this);
	private BroadcastReceiver trafficUpdateReceiver = new FlowUpdateReceiver(this);//流量更新
	private BroadcastReceiver flowBarReceiver = new NotificationBarFlowReceiver(this);//通知栏流量开关
	private BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

	//内部Handler
	private Handler uiHandler = new BatteryRefreshHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound: a null binder lets no client bind to it.
		return null;
	}

	/**
	 * These fields are static, so receivers can read and write them without a service instance.
	 * Their values also outlive one service instance within the process.
	 */
	static boolean charging = false;
	/**
	 * Zero also means "not known yet": onCreate reloads the level and charging state from
	 * BatterySettings only while this is 0.
	 */
	static int batteryLevel;

	/**
	 * Mirrors the notification-bar control setting. NotificationBarFlowReceiver refreshes it, and
	 * FlowUpdateReceiver does nothing while it is false.
	 */
	static boolean enabled = false;
	/**
	 * Starts true. FlowUpdateReceiver uses it to choose between posting the whole notification and
	 * only storing the title text.
	 */
	static boolean screenOn = true;
	/**
	 * The last flow line put into the bar. A null value lets FlowUpdateReceiver accept an update
	 * even without the stateBar extra.
	 */
	static String flowText;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		//设置屏幕开关广播过滤器
		screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		// screenFilter is built here rather than as a field initializer because it needs a second
		// action. One receiver then gets both screen-off and screen-on.
		screenFilter.addAction(Intent.ACTION_SCREEN_ON);

		registerReceiver(batteryReceiver, batteryFilter);
		registerReceiver(wifiStateReceiver, wifiStateFilter);
		registerReceiver(connectivityReceiver, connectivityFilter);
		registerReceiver(patternChangeReceiver, patternChangeFilter);
		registerReceiver(batteryChangeReceiver, batteryChangeFilter);
		registerReceiver(trafficUpdateReceiver, trafficUpdateFilter);
		registerReceiver(flowBarReceiver, flowBarFilter);
		registerReceiver(screenReceiver, screenFilter);

		brightnessObserver = new HandlerObserver(uiHandler);
		brightnessModeObserver = new BrightnessModeObserver(uiHandler);
		mobileDataObserver = new MobileDataObserver(uiHandler);
		airplaneModeObserver = new AirplaneModeObserver(uiHandler);

		// 设置监听
		Uri uri_brightmode = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
		// With notifyForDescendants set to false, each observer fires only for its exact setting
		// URI.
		getContentResolver().registerContentObserver(uri_brightmode, false, brightnessModeObserver);
		Uri uri_brightness = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
		getContentResolver().registerContentObserver(uri_brightness, false, brightnessObserver);
		Uri uri_mobiledata = SystemToggles.getMobileDataSettingUri();
		getContentResolver().registerContentObserver(uri_mobiledata, false, mobileDataObserver);
		Uri uri_airplane = Settings.System.getUriFor(Settings.System.AIRPLANE_MODE_ON);
		getContentResolver().registerContentObserver(uri_airplane, false, airplaneModeObserver);

		// Example: in a new process batteryLevel is 0, so the saved "current_capacity" and
		// "charging_status" values are restored. If the service is recreated in a process where
		// the level is already 57, the saved values are not read.
		if (batteryLevel == 0) {
			batteryLevel = BatterySettings.getInstance(context).getInt("current_capacity", 0);
			charging = BatterySettings.getInstance(context).getBoolean("charging_status", false);
		}

		enabled = SettingsStore.getInstance2().isNotificationBarControl();
		if (enabled) {
			// Draws the battery part from the last-known level and charging flag with false as the
			// final argument. NotificationBarFlowReceiver makes the same call with true.
			SystemToggles.updateBatteryState(context, batteryLevel, charging,
					false);
			// text stays null only when monitoring is on and a total is set. In that case
			// requestUpdate is asked for fresh figures, and the notification is posted now with a
			// null flow text.
			String text = null;
			if (!FlowMonitoringHelper.getBooleanSetting("start_net_lis")) {
				text = getString(R.string.myphone_flowbar_stop);
			} else if (-1 == FlowMonitoringHelper.getFloatSetting("total_net")) {
				text = getString(R.string.myphone_flowbar_init);
			} else {
				FlowMonitoringHelper.requestUpdate(this);
			}

			// flowText is replaced only by a real string, so a null text keeps any earlier value.
			if (text != null)
				flowText = text;
			SystemToggles.updateStatusNotification(context, text);
		} else {
			// With the control off, the notification state is cleared instead of drawn.
			SystemToggles.clearNotificationState(context);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed. onCreate then
		// runs again and registers everything anew.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each receiver and observer registered in onCreate is removed here; the two lists must
		// stay paired.
		unregisterReceiver(batteryReceiver);
		unregisterReceiver(wifiStateReceiver);
		unregisterReceiver(connectivityReceiver);
		unregisterReceiver(patternChangeReceiver);
		unregisterReceiver(batteryChangeReceiver);
		unregisterReceiver(trafficUpdateReceiver);
		unregisterReceiver(flowBarReceiver);
		unregisterReceiver(screenReceiver);

		getContentResolver().unregisterContentObserver(brightnessModeObserver);
		getContentResolver().unregisterContentObserver(brightnessObserver);
		getContentResolver().unregisterContentObserver(mobileDataObserver);
		getContentResolver().unregisterContentObserver(airplaneModeObserver);
	}

	/**
	 * Chooses one of three texts: the stopped text when monitoring is off, the setup prompt for a
	 * negative total, and otherwise a month-left prefix plus the formatted remainder. Example:
	 * total 500 and remain -20 give the overrun prefix followed by the formatted 20.
	 */
	String buildFlowText(float total, float remain) {
		String text;
		if (!FlowMonitoringHelper.getBooleanSetting("start_net_lis")) {
			text = getString(R.string.myphone_flowbar_stop);
		} else if (total < 0.0F) {
			text = getString(R.string.myphone_flowbar_init);
		} else {
			String prefix = getString(R.string.myphone_flowbar_monthleft);
			// 剩余量为负时换用另一文案，并显示其绝对值
			if (remain < 0.0F) {
				prefix = getString(R.string.myphone_flowbar_over);
				remain = -remain;
			}
			text = prefix + FlowMonitoringHelper.formatTraffic(remain);
		}
		return text;
	}

}
