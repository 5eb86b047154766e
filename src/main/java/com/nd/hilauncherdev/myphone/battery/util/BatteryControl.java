package com.nd.hilauncherdev.myphone.battery.util;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

/**
 * The names under which the theme trial, the power widget and the switch toggles reach the
 * battery's system switches; the work is done by SystemToggles.
 */
public final class BatteryControl {

	/** Shows the ongoing "theme on trial" notification. */
	public static void startTrialClock(Context context, String themeName, String themeId) {
		SystemToggles.postThemeTrialNotification(context, themeName, themeId);
	}

	public static void stopTrialClock(Context context) {
		SystemToggles.cancelTrialNotification(context);
	}

	/** Battery percent (0-100) of a battery-changed intent. */
	public static int extractBatteryLevel(Intent intent) {
		return SystemToggles.getLevelPercent(intent);
	}

	/** Ringer vibrate setting (AudioManager.VIBRATE_SETTING_*). */
	public static int getPowerSavingSetting(Context context) {
		return SystemToggles.getVibrateSetting2(context);
	}

	/** Ringer mode (AudioManager.RINGER_MODE_*). */
	public static int getPowerSavingState(Context context) {
		return SystemToggles.getRingerMode3(context);
	}

	/** Switches vibration on or off, keeping the ringer mode. */
	public static void setPowerSaving(Context context, boolean vibrate) {
		SystemToggles.toggleSoundMode(context, vibrate);
	}

	/** Ring volume, 0 to the stream's maximum. */
	public static int getOptimizeMode(Context context) {
		return SystemToggles.getStreamVolume(context);
	}

	public static void setOptimizeMode(Context context, int volume) {
		SystemToggles.setStreamVolume(context, volume);
	}
}
