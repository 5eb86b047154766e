/*
 * Handles each battery-changed broadcast for BatteryService. It decides whether the device is on
 * external power and persists the level and charging flags. Once the level reaches 100 it counts
 * down a fixed top-off period and posts a notice when that period ends. It also posts a one-time
 * low-battery notice, switches to a saving mode below a threshold and restores the earlier mode
 * while charging. The remaining time is rebroadcast inside the app's package, and battery history
 * rows are extended or started when the level or charging state changes. Timing state is shared
 * through BatteryService's static fields and BatterySettings, so the order of reads and writes
 * matters.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.BatteryManager;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.myphone.battery.mybattery.MyBatteryActivity;
import com.nd.hilauncherdev.myphone.battery.mybattery.MyBatteryFullTipActivity;
import com.nd.hilauncherdev.myphone.battery.mybattery.SettingsPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.RingtoneHelper;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatteryPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatterySettings;
import com.nd.hilauncherdev.myphone.battery.storage.ModeDatabase;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

import java.util.Calendar;

/**
 * Created once in the BatteryService constructor and registered in onCreate; it keeps the service
 * to read and update its previous power state and its tip dialog.
 */
final class BatteryChangedReceiver extends BroadcastReceiver {
	final BatteryService service;

	BatteryChangedReceiver(BatteryService s) {
		super();
		service = s;
	}

	@Override
	public final void onReceive(Context context, Intent batteryIntent) {
		// Any exception ends this update after printing its stack trace, so the steps after the
		// failing one wait for the next broadcast.
		try {
			int capacity = SystemToggles.getLevelPercent(batteryIntent);
			boolean ischarging = SystemToggles.isCharging(batteryIntent); //是否正在充电
			int chargeType = SystemToggles.getPlugType(batteryIntent);  //获取充电类型,Usb,ac
			int chargeStatus = batteryIntent.getIntExtra(
					BatteryManager.EXTRA_PLUGGED, -1);
			// isTrickle means on external power: true while charging, and also when not charging
			// but plugged into AC or USB, such as sitting full on the charger. Any other plug
			// value, including the -1 default when the extra is missing, counts as unplugged.
			if (!ischarging) {
				if ((chargeStatus == BatteryManager.BATTERY_PLUGGED_AC) || (chargeStatus == BatteryManager.BATTERY_PLUGGED_USB))
					BatteryService.isTrickle = true;
				else
					BatteryService.isTrickle = false;
			} else { //正在充电
				BatteryService.isTrickle = true;
				if ((service.tipDialog != null) && (service.tipDialog.isShowing())) //正在充电时关闭提示框
					service.tipDialog.dismiss();
			}
			BatterySettings.getInstance(service.context);
			// The previous capacity and charging state must be read before the puts below
			// overwrite them, because the history update at the end compares against them. On
			// first run the defaults equal the current values, so no change is seen.
			int previousCapacity = BatterySettings.getInt("current_capacity", capacity);
			boolean previousChargingStatus = BatterySettings.getBoolean("charging_status", ischarging);
			BatterySettings.getInstance(service.context);
			BatterySettings.putBoolean("is_trikle", BatteryService.isTrickle); //当前是否正在充电标记
			BatterySettings.getInstance(service.context);
			BatterySettings.putInt("current_capacity", capacity); //现在电池容量
			BatterySettings.getInstance(service.context);
			BatterySettings.putBoolean("charging_status", ischarging); //是否在充电标记
			BatterySettings.getInstance(service.context);
			BatterySettings.putInt("charging_type", chargeType);//充电类型
			// Remaining time as it stood before this broadcast; it is compared with the new value
			// to catch the moment the countdown reaches zero.
			long tempTrickleMillis = BatteryService.leftTimeMillis;
			boolean chargeState = BatteryService.isTrickle;
			// Below 100% the countdown goes back to its full length, trickleMinutes * minuteMillis
			// = 25 * 60000 = 1,500,000 ms, and both timestamps are cleared.
			if (100 != capacity) { //如何当前电池容量不满
				BatteryService.chargeStartMillis = 0;
				BatteryService.unplugMillis = 0;
				BatteryService.leftTimeMillis = BatteryService.trickleMinutes * BatteryService.minuteMillis;
				service.trickleState = chargeState;
			} else if (100 == capacity) { //当前电池容量满
				// At 100% four cases compare the previous power state (trickleState) with the
				// current one. Still plugged keeps the start time, or sets it if unset. Newly
				// plugged starts timing now. Newly unplugged records the unplug time so counting
				// stops there. Unplugged throughout sets both times to now so nothing elapses.
				if (service.trickleState && chargeState) {
					BatteryService.unplugMillis = 0; //电池饱和标记(充满)
					if (0 == BatteryService.chargeStartMillis)
						BatteryService.chargeStartMillis = System.currentTimeMillis(); // 当前手机充电开始时间
				}
				if (!service.trickleState && chargeState) {
					BatteryService.chargeStartMillis = System.currentTimeMillis();
					BatteryService.unplugMillis = 0;
					}
				if (service.trickleState && !chargeState)
					BatteryService.unplugMillis = System.currentTimeMillis(); //电池饱和标记(充满)
				if (!service.trickleState && !chargeState) {
					BatteryService.unplugMillis = System.currentTimeMillis();
					BatteryService.chargeStartMillis = BatteryService.unplugMillis;
					}

				// 开启停止后手机电量为饱电状态，此时将所需充电时间换算成毫秒，单位ms，初始时为1500000ms,即25min
				int chargeTime = (int) ((BatteryService.unplugMillis == 0 ? System
						.currentTimeMillis() : BatteryService.unplugMillis) - BatteryService.chargeStartMillis);
				// Elapsed time runs to the unplug time if one is set, otherwise to now. Example:
				// leftTimeMillis 1,500,000 with 60,000 ms since chargeStartMillis leaves
				// 1,440,000.
				if (chargeTime < 0)
					chargeTime = 0;
				BatteryService.leftTimeMillis -= chargeTime;
				// Moving the start time to now after each subtraction means the next broadcast
				// only subtracts the time since this one, so no interval is counted twice.
				BatteryService.chargeStartMillis = System.currentTimeMillis(); // 当前时间毫秒
				if (BatteryService.leftTimeMillis < 0)
					BatteryService.leftTimeMillis = 0;
				// Clamps the remaining time to the range 0 to 1,500,000 ms.
				if (BatteryService.leftTimeMillis > (BatteryService.trickleMinutes * BatteryService.minuteMillis) ) {
					BatteryService.leftTimeMillis = (BatteryService.trickleMinutes * BatteryService.minuteMillis);
				}
				SettingsPrefs.getInstance(service.context);
				if (SettingsPrefs.isFullNotificationEnabled()) { // 如果设置中开启了充满状态提醒
					int[] lasttime = SystemToggles.splitDuration(tempTrickleMillis);
					int[] lefttime = SystemToggles.splitDuration(BatteryService.leftTimeMillis);
					if ((lasttime != null) && (lefttime != null) && (lasttime.length >= 4) && (lefttime.length >= 4)){
						// Fires only on the transition: the sum of elements 2 and 3 was nonzero
						// before this update and is zero after it. While leftTimeMillis stays at 0
						// later broadcasts do not notify again, until a level below 100 resets the
						// countdown.
						if ((lasttime[2] + lasttime[3] != 0) && ((lefttime[2] + lefttime[3] == 0))) { // 上次时间不为零，而当前时间为零，说明达到提醒阀域
							try{
								// 充满提醒
								NotificationManager nm = (NotificationManager) service.context.getSystemService(Context.NOTIFICATION_SERVICE);
								// Removes any earlier notification with this id, which the
								// low-battery notice also uses.
								nm.cancel(2131427456);
								Context t = service.context;
								LauncherSettings.getInstance();
								Intent intent;
								// The tip activity is offered only once: the flag is cleared on
								// first use, and later notifications carry an empty intent.
								if (LauncherSettings.shouldShowBatteryFullTips()) {
									LauncherSettings.disableBatteryFullTips();
									intent = new Intent((Context)service, MyBatteryFullTipActivity.class);
								} else {
									intent = new Intent();
								}
								Calendar c = Calendar.getInstance();
								c.setTime(new java.util.Date());
								int h = c.get(Calendar.HOUR_OF_DAY);
								Uri uri = null;
								// Silent from 22:00 through 07:59. Example: h = 7 or h = 22 gives
								// issilence true; h = 8 through 21 loads the ringtone.
								boolean issilence = !(h < 22 && h > 7);
								if (!issilence) uri = RingtoneHelper.getRingtoneUri(service.context);
								NotificationManager notificationManager = (NotificationManager) t.getSystemService(Context.NOTIFICATION_SERVICE);
								Notification notification = new Notification(R.drawable.logo_mini, t.getString(R.string.battery_full_title),System.currentTimeMillis());
								PendingIntent contentIntent = PendingIntent .getActivity(t, 0, intent, 0x08000000);
								notification.flags = Notification.FLAG_AUTO_CANCEL;
								notification.setLatestEventInfo(t, t.getResources().getString(R.string.battery_full_title),t.getString(R.string.battery_full_content),contentIntent);
								// Without a uri the notification gets no sound of its own.
								if (uri != null) 
									notification.sound = uri;
								notificationManager.notify(2131427456, notification);
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					}
				}
			}
			
			BatterySettings.getInstance(service.context);
			// Persisted so getLeftMillis and other readers see the latest countdown.
			BatterySettings.putLong("intLeftMin", BatteryService.leftTimeMillis); // 设备剩余充满时间
			// Becomes the previous power state for the four-case comparison on the next broadcast.
			service.trickleState = chargeState;
			
			Intent batteryLevelIntent = new Intent("Filter_Battery_Change");
			
			batteryLevelIntent.putExtra(BatteryManager.EXTRA_SCALE,
					batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100));
			batteryLevelIntent.putExtra(BatteryManager.EXTRA_LEVEL,
					batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0));
			batteryLevelIntent.putExtra("intLeftMin", BatteryService.leftTimeMillis);
			batteryLevelIntent.putExtra("is_trikle", chargeState);
			
			// Limiting the broadcast to this package keeps it inside the app.
			batteryLevelIntent .setPackage(context.getPackageName());
			context.sendBroadcast(batteryLevelIntent); // 发送剩余充电时间以及是否正在充电的广播


			SettingsPrefs.getInstance(service.context);
			boolean lowhitState = SettingsPrefs.isLowhitEnabled();  //获取电量小于指定值时，是否提醒标记
			SettingsPrefs.getInstance(service.context);
			int lowhitCapacity = SettingsPrefs.getInt("SettingLowhitValue", 30); //低电量界定容量，默认30%
			// Hysteresis: the sent flag is cleared only above threshold + 2. With the default 30,
			// a notice goes out at 30 or below. Rising to 32 and falling back to 30 does not
			// repeat it; the level must first reach 33.
			if (capacity > lowhitCapacity + 2) {
				BatterySettings.getInstance(context);
				BatterySettings.putBoolean("isLowBatteryNotifyAction", false);
			}
			BatterySettings.getInstance(context);
			boolean lowhitNotificationChecked = BatterySettings.getBoolean(
					"isLowBatteryNotifyAction", false);
			// Notifies once per low period, and only while not charging.
			if (lowhitState && lowhitCapacity >= capacity && !ischarging
					&& !lowhitNotificationChecked) { // 如果设置了低电量提醒并达到提示条件并且未提醒，则向通知栏发出提醒信息
				BatterySettings.getInstance(context);
				BatterySettings.putBoolean("isLowBatteryNotifyAction", true);
				// 电量不足
				NotificationManager nm = (NotificationManager) service.context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification = new Notification(
						R.drawable.logo_mini, service.context
								.getString(R.string.battery_low_title),
						System.currentTimeMillis());
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				Intent activityIntent = new Intent(service.context,
						MyBatteryActivity.class);
				activityIntent.putExtra("from_notify", true);
				activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				PendingIntent contentIntent = PendingIntent.getActivity(
						service.context, 1, activityIntent, 0);
				notification
						.setLatestEventInfo(
								service.context,
								service.context
										.getString(R.string.battery_low_title),
								String.format(
										service.context
												.getString(R.string.battery_low_content),
										lowhitCapacity + "%"),
								contentIntent);
				// Uses the same id as the full notification, so it replaces that one.
				nm.notify(2131427456, notification);
			}

			SettingsPrefs.getInstance(service.context);
			boolean lowhitSwitchState = SettingsPrefs.getBoolean(
					"LowhitSwitch", false);  // 获取是否在低电量状态自动切换模式标记默认false

			if (lowhitSwitchState) { // 如果开启省电模式自动切换
				SettingsPrefs.getInstance(service.context);
				int lowhitSwitchCapacity = SettingsPrefs.getInt(
						"LowhitSwitchValue", 30); // 获取低电量自动切换模式界定默认30%
				SettingsPrefs.getInstance(service.context);
				int lowhitSwitchMode = SettingsPrefs.getInt(
						"lowhitSwitchMode", 1); // 获取低电量时切换的模式，默认1
				// While charging above the switch threshold, the switched flag is cleared. The
				// mode saved before switching is reapplied once, and the saved id is then reset to
				// -1.
				if (ischarging) {
					if (lowhitSwitchCapacity < capacity) // 如果手机正在充电且电量充满到了低电量自动切换预置界定范围
					{
						BatterySettings.getInstance(context);
						BatterySettings.putBoolean(
								"isLowBatteryChangeModeAction", false); //标记未切换模式
						BatterySettings.getInstance(service.context);
						int lowhitSwitchModeBefore = BatterySettings.getInt(
								"lowhitSwitchModeBefore", -1); //获取之前是否有切换模式，默认设为-1
						if (lowhitSwitchModeBefore != -1) {  //如果之前进行了切换模式的操作，此时要还原切换前的模式
							BatterySettings.getInstance(service.context);
							BatterySettings.putInt("lowhitSwitchModeBefore", -1);
							// 还原模式
							BatteryPrefs.getInstance(context).applyPatternById(lowhitSwitchModeBefore);
						}
					}
				}// 省电切换
				else {
					if (lowhitSwitchCapacity >= capacity) { // 如果未充电且电量发到了低电量自动切换预置界定范围
						BatterySettings.getInstance(context);
						boolean lowhitSwitchNotificationChecked = BatterySettings
								.getBoolean("isLowBatteryChangeModeAction",
										false); // 获取电池已切换为省电模式标记
						// Switches only once per low period. It reads the mode in use, which stays
						// 3 if there is no row or the query fails. It saves that mode for the
						// later restore, marks the switch as done, then applies the configured
						// low-battery mode.
						if ((!ischarging) && (!lowhitSwitchNotificationChecked)) {
							Cursor cursor = null;
							ModeDatabase usedModeDatabase = null;
							int usedMode = 3;
							try {
								usedModeDatabase = new ModeDatabase(context);
								cursor = usedModeDatabase.queryUsedModes();
								if (cursor != null
										&& cursor.moveToFirst())
									usedMode = cursor.getInt(cursor
											.getColumnIndex("patternid"));
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								// Cursor and database are closed even when the query throws;
								// errors while closing are printed and ignored.
								if (cursor != null)
									try {
										cursor.close();
									} catch (Exception e) {
										e.printStackTrace();
									}
								if (usedModeDatabase != null)
									try {
										usedModeDatabase.close();
									} catch (Exception e) {
										e.printStackTrace();
									}
							}

							// 切换省电模式
							BatterySettings.getInstance(service.context);
							BatterySettings.putInt("lowhitSwitchModeBefore",
									usedMode);
							BatterySettings.getInstance(context);
							BatterySettings.putBoolean(
									"isLowBatteryChangeModeAction", true);
							BatteryPrefs.getInstance(context).applyPatternById(lowhitSwitchMode);
						}
					}
				}

			}
			
			// 获取当前电池容量
			BatterySettings.getInstance(service.context);
			// These values were read before this update's writes earlier in this method, so they
			// hold the previous broadcast's capacity and charging state.
			int batteryCapacity = previousCapacity;
			BatterySettings.getInstance(service.context);
			boolean lasttimeChargeState = previousChargingStatus; //是否正在充电标记
			boolean currentCapacityBigger = capacity != batteryCapacity; // 当前电量和上一次电量比较
			boolean chargeStateBigger = lasttimeChargeState != ischarging; // 当前充电状态和上一次充电状态不相等
			// The history table changes only when the level or the charging state moved since the
			// previous broadcast.
			if ((currentCapacityBigger) || (chargeStateBigger)) {
				// 更新电池记录
				ModeDatabase modeDatabase = new ModeDatabase(context);
				int batteryStatus = batteryIntent.getIntExtra("status", 1);
				
				// 电池状态不是充电、放电或未充电时，直接标记最后一次记录
				boolean isFixCharge = ((batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING)
						|| (batteryStatus == BatteryManager.BATTERY_STATUS_DISCHARGING)
						|| (batteryStatus == BatteryManager.BATTERY_STATUS_NOT_CHARGING));
				// Any status other than charging, discharging or not charging, such as full, only
				// marks the last record; no row is added or extended.
				if (!isFixCharge)
					modeDatabase.markLastRecordOk();
				else {
					Cursor lastRecordCursor = modeDatabase
							.queryLastBatteryRecord();
					// With no earlier record a new one is inserted. A change of charging state
					// from the last record closes that record and starts a new one. Otherwise the
					// last record's end time and end capacity move forward to now.
					if (lastRecordCursor.moveToFirst()) {
						int lastRecordId = lastRecordCursor.getInt(lastRecordCursor.getColumnIndex("_id"));
						if (ischarging != (lastRecordCursor
								.getInt(lastRecordCursor
										.getColumnIndex("is_charge")) == 1)) {
							modeDatabase.finishLastRecord();
							modeDatabase.insertBatteryRecord(BatteryService.buildChargeRecord(
									ischarging, chargeType, capacity));
						} else {
							ContentValues firstBatteryContentValues = new ContentValues();
							firstBatteryContentValues.put("end_time",
									Long.valueOf(System.currentTimeMillis()));
							firstBatteryContentValues.put("end_capacity",
									Integer.valueOf(capacity));
							modeDatabase.updateBatteryRecord(lastRecordId,
									firstBatteryContentValues);
						}
					} else
						modeDatabase.insertBatteryRecord(BatteryService.buildChargeRecord(
								ischarging, chargeType, capacity));
					if (lastRecordCursor != null)
						lastRecordCursor.close();
				}
				modeDatabase.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
