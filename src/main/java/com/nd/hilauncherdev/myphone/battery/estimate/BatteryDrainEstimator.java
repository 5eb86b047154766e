/*
 * Estimates how long the battery will last, either under the device's current settings or under a
 * saved BatteryEstimate mode. Both estimators add a drain value from a quadratic curve in the
 * charge level to per-setting drain values from SystemToggles, then scale the sum by the charge
 * level. The curve has two coefficient sets, one for charge at or above 20 and one for charge
 * below 20. Each set is read from BatterySettings as an "a|b|c" string, or on first use is fitted
 * from the device's default battery capacity and saved. That default capacity sits in a static
 * field, which each constructor overwrites.
 */
package com.nd.hilauncherdev.myphone.battery.estimate;

import android.content.Context;

import com.nd.hilauncherdev.myphone.battery.display.BatteryEstimate;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatterySettings;
import com.nd.hilauncherdev.myphone.battery.storage.SettingsConverter;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

public final class BatteryDrainEstimator implements BatteryDataSource {

	private Context context;
	/**
	 * Static, so every instance shares it and each new estimator resets it from SystemToggles;
	 * both curve fits read it.
	 */
	private static float baseCapacity;

	public BatteryDrainEstimator(Context context) {
		this.context = context;
		baseCapacity = SystemToggles.getDefaultBatteryCapacity(this.context);
	}
	
	@Override
	public final long estimateDuration(int curCapacity) {
		long capacityRate = computeCapacityDrain(curCapacity);
		long otherRate = SystemToggles.getScreenSettingDrain("screen_bright", SystemToggles.getBrightness(context))
				+ SystemToggles.getScreenSettingDrain("auto_lock_time", SystemToggles.getScreenOffTimeout(context))
				+ SystemToggles.getScreenSettingDrain("ring_size", SystemToggles.getStreamVolume(context));

		// Each setting term is added only when its condition holds. For example, the wifi term is
		// added whenever getWifiState returns anything but 1, and the airplane term only when
		// airplane mode is on.
		if (!SystemToggles.isMobileDataSettingOn(context)) {
			otherRate += SystemToggles.getSettingDrainRate("wap");
		}
		if (SystemToggles.getWifiState(context) != 1) {
			otherRate += SystemToggles.getSettingDrainRate("wifi");
		}
		if (SystemToggles.getBluetoothState() != 1) {
			otherRate += SystemToggles.getSettingDrainRate("bluetooth");
		}
		if (SystemToggles.getVibrateSetting2(context) != 1) {
			otherRate += SystemToggles.getSettingDrainRate("vibrate");
		}
		if (SystemToggles.isHapticFeedbackEnabled(context) != 1) {
			otherRate += SystemToggles.getSettingDrainRate("touch_vibrate");
		}
		if (!SystemToggles.isMasterSyncEnabled()) {
			otherRate += SystemToggles.getSettingDrainRate("sync");
		}
		if (SystemToggles.isAirplaneModeOn(context)) {
			otherRate += SystemToggles.getSettingDrainRate("flyght_mode");
		}
		// pull the capacity rate a tenth of the way toward the recorded rate, if there is one
		long recordedRate = (long) SystemToggles.getRecordedDrainRate(context);
		// -1 marks that no rate is recorded. Example: capacityRate 600 and recordedRate 400 give
		// 600 - 200 / 10 = 580, while capacityRate 400 and recordedRate 600 give 420.
		if (recordedRate != -1.0F) {
			if (capacityRate > recordedRate) {
				capacityRate -= (capacityRate - recordedRate) / 10L;
			} else {
				capacityRate += (recordedRate - capacityRate) / 10L;
			}
		}
		long rate = otherRate + capacityRate;
		// Uses long arithmetic with truncating division: rate 500 at charge 40 gives 500 * 40 /
		// 100 = 200, then 200 * 60 * 1000 = 12,000,000; a charge of 0 always yields 0.
		long leftHours = (rate * curCapacity / 100) * 60 * 1000;
		return leftHours;
	}

	/**
	 * Evaluates the high-range quadratic when curCapacity is 20 or more and the low-range one
	 * below 20, then truncates to long. Both coefficient sets are loaded on every call, so either
	 * one may be fitted and saved here even when it goes unused.
	 */
	private long computeCapacityDrain(int curCapacity) {
		float[] highParams = getHighDrainParams();
		float[] lowParams = getLowDrainParams();
		
		float dissipation = 0;
		if (curCapacity >= 20) {
			dissipation = highParams[0] * curCapacity * curCapacity + highParams[1] * curCapacity + highParams[2];
		} else {
			dissipation = lowParams[0] * curCapacity * curCapacity + lowParams[1] * curCapacity + lowParams[2];
		}
		return (long) (dissipation);
	}

	/**
	 * Once a "high" string is stored it wins over fitting, even if baseCapacity later changes.
	 */
	private float[] getHighDrainParams() {
        float[] highParams;
        BatterySettings.getInstance(context);
        String high_params = BatterySettings.getString("high", "");
		if (high_params == null || "".equals(high_params)) {
			highParams = fitHighCurve(baseCapacity);
        } else {
			highParams = parseCurve(high_params, baseCapacity);
		}
		return highParams;
	}

	/**
	 * Splits on a literal | (escaped because split takes a regex) and needs exactly three parts;
	 * any other count falls back to fitHighCurve. Float.parseFloat throws NumberFormatException on
	 * a non-numeric part.
	 */
	private float[] parseCurve(String high_params, float base_capacity) {
		float a, b, c;
		float[] params = new float[] { 0, 0, 0 };
		String[] high = high_params.split("\\|");
		if (high == null || high.length != 3) {
			params = fitHighCurve(base_capacity);
		} else {
			a = Float.parseFloat(high[0]);
			b = Float.parseFloat(high[1]);
			c = Float.parseFloat(high[2]);
			params[0] = a;
			params[1] = b;
			params[2] = c;
		}
		return params;
	}

	/**
	 * Picks params[2] as coef - 10000 * params[0] - 100 * params[1], so the curve always equals
	 * coef at charge 100. Example: dissipation 1600 gives coef 1200, params[1] about 13.2,
	 * params[0] about 0 and params[2] about -120, and 0 + 1320 - 120 = 1200.
	 */
	private float[] fitHighCurve(float dissipation) {
		float[] params = new float[3];
		float coef = dissipation / 80.0f * 60.0f;
		params[1] = 2474.9998f * coef / 120000.0f - 1155.0f * coef / 120000.0f;
		params[0] = (0.55f * coef - 50.0f * params[1]) / 7500.0f;
		params[2] = coef - 10000.0f * params[0] - 100.0f * params[1];
		saveCurve("high", params);
		return params;
	}

	private float[] getLowDrainParams() {
		float a = 0.0f, b = 0.0f, c = 0.0f;
		float dissipation_temp = 0.0f;
        float[] params;
        BatterySettings.getInstance(context);
        String low_params = BatterySettings.getString("low", "");
		if (low_params != null && !"".equals(low_params)) {
			params = parseCurve(low_params, baseCapacity);
		} else {
			// Fits the low range with c = 0 so that 400a + 20b = 0.12 * dissipation_temp, which
			// fixes the curve's value at charge 20. Example: baseCapacity 1600 gives
			// dissipation_temp 1200, a about 0.12 and b about 4.8, and 48 + 96 = 144.
			dissipation_temp = baseCapacity / 80.0f * 60.0f;
			a = 0.019999996f * dissipation_temp / 200.0f;
			b = (0.12f * dissipation_temp - 400.0f * a) / 20.0f;
			c = 0.0f;
			params = new float[] { a, b, c };
			saveCurve("low", params);
		}
		return params;
	}
	
	/**
	 * Joins the values with | and strips the trailing separator, so {0.0, 13.2, -120.0} becomes
	 * "0.0|13.2|-120.0", the format parseCurve reads back. Callers here always pass three values,
	 * so a separator is always there to strip.
	 */
	private void saveCurve(String phase, float[] params) {
		String drain_params_str = "";
		for (int i = 0; i < params.length; i++) {
			drain_params_str += (params[i] + "|");
		}
		
		drain_params_str = drain_params_str.substring(0, drain_params_str.length() - 1);
        BatterySettings.getInstance(context);
        BatterySettings.putString(phase, drain_params_str);
	}
	
	/**
	 * Builds the same sum as estimateDuration, but takes the charge from the stored
	 * "current_capacity" and the settings from pattern. An unset charge defaults to 0, which makes
	 * the result 0, and there is no pull toward the recorded rate.
	 */
	@Override
	public final long estimateModeDuration(BatteryEstimate pattern) {
        BatterySettings.getInstance(context);
        int capacity = BatterySettings.getInt("current_capacity", 0);
		
		long rate1 = computeCapacityDrain(capacity);
		long rate2 = 0;
		// Brightness is stored as a step and scaled by 25, capped at 255 from step 10 up: step 4
		// gives 100 and step 10 gives 255.
		if (pattern.brightness * 25 >= 250) {
			rate2 = SystemToggles.getScreenSettingDrain("screen_bright", 255);
		} else {
			rate2 = SystemToggles.getScreenSettingDrain("screen_bright", pattern.brightness * 25);
		}
		// -1 keeps the current system timeout; any other value is a stored index that is converted
		// back to a timeout.
		if (pattern.timeout == -1) {
			rate2 += SystemToggles.getScreenSettingDrain("auto_lock_time", SystemToggles.getScreenOffTimeout(context));
		} else {
			rate2 += SystemToggles.getScreenSettingDrain("auto_lock_time", SettingsConverter.indexToTimeout(pattern.timeout));
		}
		if (pattern.ringer == -1) {
			rate2 += SystemToggles.getScreenSettingDrain("ring_size", SystemToggles.getStreamVolume(context));
		} else {
			// 1000 / 70 is integer division and equals 14, so ringer 100 maps to 7 and ringer 30
			// maps to 2; -1 above keeps the current stream volume.
			rate2 += SystemToggles.getScreenSettingDrain("ring_size", pattern.ringer / (1000 / 70));
		}
		// Each toggle adds its drain term when the pattern stores 0 for it.
		if (pattern.gprs == 0) {
			rate2 += SystemToggles.getSettingDrainRate("wap");
		}
		if (pattern.wifi == 0) {
			rate2 += SystemToggles.getSettingDrainRate("wifi");
		}
		if (pattern.bluetooth == 0) {
			rate2 += SystemToggles.getSettingDrainRate("bluetooth");
		}
		if (pattern.vibrator == 0) {
			rate2 += SystemToggles.getSettingDrainRate("vibrate");
		}
		if (pattern.hapticFeedback == 0) {
			rate2 += SystemToggles.getSettingDrainRate("touch_vibrate");
		}
		if (pattern.sync == 0) {
			rate2 += SystemToggles.getSettingDrainRate("sync");
		}
		if (pattern.phone == 0) {
			rate2 += SystemToggles.getSettingDrainRate("flyght_mode");
		}
		
		long rate = rate1 + rate2;
		
		long drainMillis = (rate * capacity / 100) * 60 * 1000;
		return drainMillis;
	}
}
