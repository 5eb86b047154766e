/*
 * Applies one BatteryPattern to the device when run. It marks the pattern in use on the
 * ModeManager and applies each pattern field that is not -1 to its system toggle. Then it
 * broadcasts a change, saves the mode and posts a toast to the main thread. All steps share one
 * try block, so an exception skips the remaining steps, the broadcast and the save; only the
 * rotation step has its own catch.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.alarm;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.nd.hilauncherdev.myphone.battery.model.BatteryPattern;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;
import com.nd.hilauncherdev.myphone.battery.util.TimeoutUtils;

final class SettingsApplier implements Runnable {

	SettingsApplier(ModeManager modeManager, BatteryPattern pattern2) {
		outer = modeManager;
		pattern = pattern2;
	}

	@Override
	public final void run() {
		try {
			SharedPreferences prefs = outer.context.getSharedPreferences(
					"panda_fuelmanage", 0);
			boolean isFlagOn = false;
			outer.setUsedMode(pattern);

			if (pattern.q != -1) {
				isFlagOn = TimeoutUtils.isFlagSet(pattern.q);
				BatteryControl.setWifi(isFlagOn);
			}

			if (pattern.h != -1) {
				// The value is scaled by 10 before use: 5 becomes 50.
				SystemToggles.setBrightness(outer.context,
						pattern.h * 10);
			}

			if (pattern.i != -1) {
				SystemToggles.setScreenOffTimeout(outer.context,
						TimeoutUtils.fromBucket(pattern.i));
				// Each time this field is applied, the stored screenOvertime flag is flipped
				// rather than set; tactilityReaction below works the same way.
				boolean isOvertime = prefs.getBoolean(
						"screenOvertime", false);
				prefs.edit().putBoolean("screenOvertime",
						!isOvertime).commit();
			}

			if (pattern.j != -1) {
				// Integer division by 14 truncates: 70 gives 5, and anything below 14 gives 0.
				SystemToggles.setStreamVolume(outer.context,
						pattern.j / 14);
			}

			if (pattern.k != -1) {
				isFlagOn = TimeoutUtils.isFlagSet(pattern.k);
				BatteryControl.setBluetooth(outer.context, isFlagOn);
			}

			if (pattern.l != -1) {
				isFlagOn = TimeoutUtils.isFlagSet(pattern.l);
				SystemToggles.setMobileData(outer.context, isFlagOn);
			}

			if (pattern.m != -1) {
				isFlagOn = TimeoutUtils.isFlagSet(pattern.m);
				BatteryControl.setGps(isFlagOn);
			}

			if (pattern.n != -1) {
				isFlagOn = TimeoutUtils.isFlagSet(pattern.n);
				SystemToggles.setHapticFeedback(outer.context, isFlagOn);
				boolean isTactility = prefs.getBoolean(
						"tactilityReaction", false);
				prefs.edit().putBoolean("tactilityReaction",
						!isTactility).commit();
			}

			if (pattern.o != -1) {
				try {
					isFlagOn = TimeoutUtils.isFlagSet(pattern.o);
					// The flag is passed inverted.
					BatteryControl.setAutoRotate(outer.context,
							!isFlagOn);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

			if (pattern.p != -1) {
				boolean flag = TimeoutUtils.isFlagSet(pattern.p);
				// When pattern.j is 0, the sound mode is set directly with mode 0; otherwise it is
				// toggled with the flag.
				if (pattern.j == 0) {
					// 手机静音、振动
					SystemToggles.setSoundMode(outer.context, 0,
							flag);
				} else {
					SystemToggles.toggleSoundMode(outer.context, flag);
				}
			}
			// Broadcast and save run only after every toggle above finished without an exception.
			outer.broadcastAction("com.mybattery.SD_DATA_CHANGE");
			outer.saveMode(pattern);
			// Toast needs a Looper, so it is shown from the main thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
			// This runs on the main looper, so the toast works even when run executes on a thread
			// with no Looper. The text is pattern.c followed by a string resource.
			Toast.makeText(
					outer.context,
					(new StringBuilder(
							String.valueOf(pattern.c))).append(
							outer.context
									.getString(
											2131427827)).toString(),
                    0).show();
				}
			});
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return;
	}

	final ModeManager outer;
	private final BatteryPattern pattern;
}
