package com.nd.hilauncherdev.myphone.battery.estimate;

import com.nd.hilauncherdev.myphone.battery.display.BatteryEstimate;

/**
 * Estimates how long the battery lasts (ms): with the current settings at a battery level, or with
 * a mode's settings at the stored level.
 */
public interface BatteryDataSource {

	long estimateDuration(int level);

	long estimateModeDuration(BatteryEstimate pattern);
}
