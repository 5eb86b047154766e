/*
 * Long-running service that owns the battery and screen receivers and the shared charging
 * countdown state. The constructor builds the binder, the receivers and the periodic check task.
 * onCreate starts the check thread and registers the receivers; onDestroy unregisters them and
 * starts the service again. The static fields are written by BatteryChangedReceiver and
 * BatteryServiceConnection in the same process, while the copies persisted in BatterySettings
 * serve isTrickleEnabled and getLeftMillis.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.launcher.preferences.LauncherPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatterySettings;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatteryUsageCalculator;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;
import com.nd.hilauncherdev.myphone.battery.service.BatteryParamService;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BatteryService extends Service {

	/**
	 * Full top-off period in minutes; multiplied by minuteMillis it gives the 1,500,000 ms
	 * starting value of leftTimeMillis.
	 */
	public static int          trickleMinutes = 25;
	public static int          minuteMillis   = 60000;
	static boolean             isTrickle      = false;                        // 是否接入电源(正在充电或已插入ac/usb)
	/**
	 * Start of the current timing window at 100%; 0 means timing has not started.
	 */
	static long                chargeStartMillis;
	/**
	 * Time power was removed at 100%; 0 while still plugged.
	 */
	static long                unplugMillis;
	/**
	 * Remaining top-off time in milliseconds, counted down by BatteryChangedReceiver.
	 */
	static long                leftTimeMillis = BatteryService.trickleMinutes * BatteryService.minuteMillis;
	private BatteryServiceStub binder;
	private BroadcastReceiver  screenOnReceiver;

	private BroadcastReceiver  screenOffReceiver;
	Runnable                   updateTask;
	/**
	 * Set by startUpdate; ScreenOffReceiver starts the check again once 600,000 ms (10 minutes)
	 * have passed since then.
	 */
	long                       lastCheckMillis  = 0;
	/**
	 * Power state seen at the previous battery broadcast.
	 */
	boolean                    trickleState;
	BatteryUsageCalculator     batteryManager   = null;
	Context                    context          = null;
	private IntentFilter       screenOnFilter   = new IntentFilter(Intent.ACTION_SCREEN_ON);
	private IntentFilter       screenOffFilter  = new IntentFilter(Intent.ACTION_SCREEN_OFF);
	private IntentFilter       batteryChangedFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
	private BroadcastReceiver  batteryChangedReceiver;

	public BatteryService(){
		binder = new BatteryStateBinder(this);
		screenOnReceiver = new ScreenOnReceiver(this);
		screenOffReceiver = new ScreenOffReceiver(this);
		batteryChangedReceiver = new BatteryChangedReceiver(this);
		updateTask = new BatteryCheckTask(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {

		return super.onUnbind(intent);
	}

	/**
	 * Foreground only below API 18 and when the stored launcher version code is at least 5330; the
	 * same test decides stopForeground in onDestroy.
	 */
	private static boolean shouldRunForeground(){
		// 仅在SDK 18以下且版本号不低于5330时前台运行
		if(android.os.Build.VERSION.SDK_INT < 18){
			LauncherPrefs.load();
			if(LauncherPrefs.getVersionCode() >= 5330){
				return true;
			}
		}
		return false;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		batteryManager = BatteryUsageCalculator.getInstance(context);

		// If no calculator is returned, nothing is scheduled or registered, and onDestroy likewise
		// skips unregistering.
		if (batteryManager != null) {
			if (shouldRunForeground()) {
				try {
					startForeground(0xffff, new Notification());
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			batteryManager.scheduleUsageLog(context);
			SystemToggles.updateScreenLevel(context);
			BatterySettings.getInstance(this);
			// The one-shot alarm that starts BatteryParamService about one second later is set
			// only while the persisted flag is unset, so later restarts of this service do not set
			// it again.
			if (!BatterySettings.getBoolean("is_service_starteed", false)) {
				AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
				Intent batteryParamService = new Intent(this,
						BatteryParamService.class);
				PendingIntent alarmNotification = PendingIntent.getService(this,
						1, batteryParamService, 0);
				Date date = new Date();
				BatterySettings.getInstance(this);
				BatterySettings.putBoolean("is_service_starteed", true);
				am.set(AlarmManager.RTC, date.getTime() + 1000,
						alarmNotification);
			}
			// The battery broadcast is sticky, so registering the receiver delivers the current
			// battery state to it right away.
			startUpdate();
			registerReceiver(batteryChangedReceiver, batteryChangedFilter);
			registerReceiver(screenOffReceiver, screenOffFilter);
			registerReceiver(screenOnReceiver, screenOnFilter);
		}
	}

	final void startUpdate() {
		lastCheckMillis = System.currentTimeMillis();
		new Thread(updateTask).start();
	}

	public static boolean isTrickleEnabled(Context context) {
		BatterySettings.getInstance(context);
		return BatterySettings.getBoolean("is_trikle", false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (batteryManager != null) {
			unregisterReceiver(batteryChangedReceiver); // 电池变化的广播接收类
			unregisterReceiver(screenOffReceiver);
			unregisterReceiver(screenOnReceiver);
			if (shouldRunForeground()) {
				try {
					stopForeground(true);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Starts the service again as soon as it is destroyed.
			startService(new Intent(this, getClass()));

		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	/**
	 * Builds a new history row. Start and end time are both now, and start and end capacity are
	 * both the current level, so a fresh record spans no time until it is updated.
	 */
	static ContentValues buildChargeRecord(boolean charging,
			int chargeType, int capacity) {
		ContentValues values = new ContentValues();
		values.put("is_charge", Integer.valueOf(charging ? 1 : 0));
		values.put("charge_type", Integer.valueOf(chargeType));
		values.put("start_time", Long.valueOf(System.currentTimeMillis()));
		values.put("end_time", Long.valueOf(System.currentTimeMillis()));
		values.put("start_capacity", Integer.valueOf(capacity));
		values.put("end_capacity", Integer.valueOf(capacity));
		Date date = new Date();
		values.put("log_date", new SimpleDateFormat("yyyy-MM-dd").format(date));
		values.put("mobile_type", Build.MODEL);
		values.put("mobile_version", Build.VERSION.SDK + "-" + Build.VERSION.RELEASE);
		return values;
	}

	/**
	 * Reads the persisted countdown, or the full 1,500,000 ms when none has been saved.
	 */
	public static long getLeftMillis(Context context) {
		BatterySettings.getInstance(context);
		return BatterySettings.getLong("intLeftMin",
				BatteryService.trickleMinutes * BatteryService.minuteMillis);
	}

	/**
	 * Closed by BatteryChangedReceiver while charging.
	 */
	CustomDialog tipDialog ;
}
