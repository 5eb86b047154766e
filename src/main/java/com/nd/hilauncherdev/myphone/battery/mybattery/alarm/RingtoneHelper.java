/*
 * Finds the sound for the low-battery alert. It uses the URI string stored in BatterySettings if
 * there is one, else the device's default notification sound. A null context gives null.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.alarm;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

import com.nd.hilauncherdev.myphone.battery.mybattery.BatterySettings;

public final class RingtoneHelper {
	public static Uri getRingtoneUri(Context context) {
		String ringtoneString = null;
		Uri ringtone = null;

		if (context != null) {
			String SettingLowhitVibrateAndRingUriToString = BatterySettings
					.getInstance(context).getString(
							"SettingLowhitVibrateAndRingUriToString");
			if (SettingLowhitVibrateAndRingUriToString != null) {
				ringtoneString = SettingLowhitVibrateAndRingUriToString;
			}
			// Any exception is printed and leaves the result null.
			try {
				if (ringtoneString != null) {
					ringtone = Uri.parse(ringtoneString);
				} else {
					ringtone = RingtoneManager.getActualDefaultRingtoneUri(
							context, RingtoneManager.TYPE_NOTIFICATION);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ringtone;
	}
}
