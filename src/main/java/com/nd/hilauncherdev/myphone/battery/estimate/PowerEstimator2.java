/*
 * Estimates remaining battery time by adding a baseline, read from a quadratic curve of battery
 * level, to drain values for screen brightness, screen-off timeout, ringer volume and several
 * on/off toggles. The total is then scaled by the level and converted from minutes to
 * milliseconds. estimateForLevel reads the toggles from the live system, while estimateForState
 * reads them from a stored pattern and takes the level from the saved capacity setting. The curve
 * coefficients are kept in MyBatterySettings under "high" and "low"; on first use they are derived
 * from the reference power and saved.
 */
package com.nd.hilauncherdev.myphone.battery.estimate;

import android.content.Context;

import com.nd.hilauncherdev.myphone.battery.model.BatteryPattern;
import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.MyBatterySettings;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;
import com.nd.hilauncherdev.myphone.battery.util.TimeoutUtils;

public final class PowerEstimator2 implements DrainEstimator {
	
	private Context context;
	/**
	 * Static, so every instance shares it, and each construction overwrites it with a fresh value
	 * from BatteryControl; both default curves scale linearly with it.
	 */
	private static float referencePower;
	
	public PowerEstimator2(Context context) {
		this.context = context;
		referencePower = BatteryControl.getReferencePower(context);
	}

	/**
	 * Estimates the battery life for the given level from a quadratic curve:
	 * one set of coefficients ("high") for levels of 20 and above, another
	 * ("low") below that.
	 */
	private long computeDuration(int level) {
		long result = 0;

		float[] grade, grade1;

		// A stored coefficient string takes precedence; when it is empty the defaults are derived
		// from referencePower and saved, so later calls read them back.
		String s = MyBatterySettings.getInstance(context).getString("high", "");
		if (s != null && !"".equals(s)) {
			grade = parseGrade(s, referencePower);
		} else {
			grade = getGrade(referencePower);
		}

		String s1 = MyBatterySettings.getInstance(context).getString("low", "");
		if (s1 != null && !"".equals(s1)) {
			grade1 = parseGrade(s1, referencePower);
		} else {
			// The default low curve keeps c at 0, so it is 0 at level 0, and b is chosen so that
			// 400a + 20b equals 0.12 * temp. Example with referencePower 80: temp is 60, a is
			// about 0.006 and b about 0.24, so level 10 gives 0.6 + 2.4 = 3.
			float temp = 60f * (referencePower / 80);
			grade1 = new float[] {0.0f, 0.0f, 0.0f};
			grade1[0] = 0.019999996f * temp / 200; //a
			grade1[1] = (temp * 0.12f - 400 * grade1[0]) / 20; //b
			saveGrade("low", grade1);
		}

		// Level 20 and above uses the high curve, and the cast to long truncates any fraction.
		if (level >= 20) {
			result = (long) (grade[0] * level * level + grade[1] * level + grade[2]);
		} else {
			result = (long) (grade1[0] * level * level + grade1[1] * level + grade1[2]);
		}
		return result;
	}

	@Override
	public long estimateForLevel(int level) {
		long sum = 0;
		// The three screen values are looked up from the current system readings and are always
		// added.
		sum += SystemToggles.getScreenSettingDrain("screen_bright", SystemToggles.getBrightness(context));
		sum += SystemToggles.getScreenSettingDrain("auto_lock_time", SystemToggles.getScreenOffTimeout(context));
		sum += SystemToggles.getScreenSettingDrain("ring_size", SystemToggles.getStreamVolume(context));

		// Toggle rates are added when the setting is off or its state is not 1; airplane mode is
		// the exception and adds its rate when it is on.
		if (!SystemToggles.isMobileDataSettingOn(context)) {
			sum += SystemToggles.getSettingDrainRate("wap");
		}
		int i = SystemToggles.getWifiState(context);
		if (i != 1) {
			sum += SystemToggles.getSettingDrainRate("wifi");
		}
		i = SystemToggles.getBluetoothState();
		if (i != 1) {
			sum += SystemToggles.getSettingDrainRate("bluetooth");
		}
		i = SystemToggles.getVibrateSetting2(context);
		if (i != 1) {
			sum += SystemToggles.getSettingDrainRate("vibrate");
		}
		i = SystemToggles.isHapticFeedbackEnabled(context);
		if (i != 1) {
			sum += SystemToggles.getSettingDrainRate("touch_vibrate");
		}
		if (!SystemToggles.isMasterSyncEnabled()) {
			sum += SystemToggles.getSettingDrainRate("sync");
		}
		if (SystemToggles.isAirplaneModeOn(context)) {
			sum += SystemToggles.getSettingDrainRate("flyght_mode");
		}

		long stateDuration = computeDuration(level);
		// When a history estimate exists (not -1), the curve result moves a tenth of the way
		// toward it: curve 500 and history 300 give 500 - 20 = 480.
		long us = (long) BatteryControl.getHistoryEstimate(context);
		if (us != -1.0f) {
			if (stateDuration > us) {
				stateDuration -= (stateDuration - us) / 10;
			} else {
				stateDuration += (us - stateDuration) / 10;
			}
		}
		// The next step multiplies by level before dividing by 100 to keep integer precision: sum
		// 600 at level 50 becomes 300 minutes, then 18,000,000 ms.
		sum += stateDuration;

		// scale by the level percent and convert minutes to milliseconds
		sum = sum * level / 100 * 60  * 1000;
		return sum;
	}

	@Override
	public long estimateForState(BatteryPattern pattern) {
		// The level comes from the saved capacity, which defaults to 0; with no stored capacity
		// the final result is therefore 0.
		int capacity = MyBatterySettings.getInstance(context).getInt("current_capacity", 0);
		long stateDuration = computeDuration(capacity);
		long sum = 0;

		// Brightness is a bucket scaled by 25 toward a 0-255 reading, so 4 gives 100; buckets of
		// 10 and above are capped at 255.
		sum += SystemToggles.getScreenSettingDrain("screen_bright",
				pattern.brightness * 25 >= 250 ? 255 : pattern.brightness * 25);
		// A value of -1 means the pattern leaves this setting alone, so the current system value
		// is used instead; otherwise the bucket is turned back into seconds.
		if (pattern.timeout == -1) {
			sum += SystemToggles.getScreenSettingDrain("auto_lock_time", SystemToggles.getScreenOffTimeout(context));
		} else {
			sum += SystemToggles.getScreenSettingDrain("auto_lock_time", TimeoutUtils.fromBucket(pattern.timeout));
		}
		// The ringer is stored as a percent, and dividing by 14 turns it into a volume step, so
		// 100 gives 7.
		if (pattern.ringer == -1) {
			sum += SystemToggles.getScreenSettingDrain("ring_size", SystemToggles.getStreamVolume(context));
		} else {
			sum += SystemToggles.getScreenSettingDrain("ring_size", pattern.ringer / 14);
		}
		
		// Here a field equal to 0 adds that setting's rate; any other value, including -1, adds
		// nothing.
		if (pattern.gprs == 0) {
			sum += SystemToggles.getSettingDrainRate("wap");
		}
		if (pattern.wifi == 0) {
			sum += SystemToggles.getSettingDrainRate("wifi");
		}
		if (pattern.bluetooth == 0) {
			sum += SystemToggles.getSettingDrainRate("bluetooth");
		}
		if (pattern.vibrator == 0) {
			sum += SystemToggles.getSettingDrainRate("vibrate");
		}
		if (pattern.hapticFeedback == 0) {
			sum += SystemToggles.getSettingDrainRate("touch_vibrate");
		}
		if (pattern.sync == 0) {
			sum += SystemToggles.getSettingDrainRate("sync");
		}
		if (pattern.phone == 0) {
			sum += SystemToggles.getSettingDrainRate("flyght_mode");
		}
		sum += stateDuration;
		// This uses the same scaling as estimateForLevel but does no history blending.
		return sum * capacity / 100 * 60 * 1000;
	}
	
	/**
	 * Builds the default high curve from temp = referencePower * 60 / 80. c makes the curve equal
	 * temp at level 100 (10000a + 100b + c = temp), and a satisfies 7500a + 50b = 0.55 * temp. The
	 * result is saved under "high" every time this runs.
	 */
	private float[] getGrade(float yValue2) {
		float grade[] = {0.0f, 0.0f, 0.0f}; //store a, b, c
		float temp;
		temp = yValue2 / 80 * 60f;
		grade[1] = 2474.9998f * temp / 120000 - 1155f * temp / 120000; //b
		grade[0] = ((temp * 0.55f) - (grade[1] * 50)) / 7500; //a
		grade[2] = (temp - (10000 * grade[0]) - (100 * grade[1])); //c
		saveGrade("high", grade);
		
		return grade;
	}
	
	/**
	 * Stores the three coefficients as a bar-separated string with the last bar trimmed, such as
	 * "0.006|0.24|0.0", the form parseGrade reads back.
	 */
	private void saveGrade(String key, float[] value) {
		final StringBuilder builder = new StringBuilder();
		  for (int i=0;i<3 ; i++) {
		      builder.append(value[i]+"|");
		 }
		 String s = builder.toString(); 
		 s = s.substring(0, s.length()-1);
		 MyBatterySettings.getInstance(context).putString(key, s);
		
	}
	
	/**
	 * A string with any count of parts other than three falls back to getGrade; a part that is not
	 * a number throws NumberFormatException.
	 */
	private float[] parseGrade(String s, float yValue)
	{
		float[] value = {0.0f, 0.0f, 0.0f};
		// split takes a regular expression, so the bar is escaped to be matched as a literal
		// character.
		String[] sArr = s.split("\\|");
		if (sArr != null && sArr.length == 3) {
			value[0] = Float.parseFloat(sArr[0]); //a
			value[1] = Float.parseFloat(sArr[1]); //b
			value[2] = Float.parseFloat(sArr[2]); //c
		} else {
			value = getGrade(yValue);
		}
		return value;	
	}
}
