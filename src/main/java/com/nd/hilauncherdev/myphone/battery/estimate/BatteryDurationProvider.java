/*
 * Wraps a BatteryDataSource and forwards duration requests to it, either by a plain battery level
 * or by a BatteryEstimate, adding no logic of its own.
 */
package com.nd.hilauncherdev.myphone.battery.estimate;

import com.nd.hilauncherdev.myphone.battery.display.BatteryEstimate;

/**
 * 不同模式的电量估量
 */
public final class BatteryDurationProvider {

	private BatteryDataSource source;

	public BatteryDurationProvider(BatteryDataSource source) {
		this.source = source;
	}

	public final long getDuration(int batteryLevel) {
		return source.estimateDuration(batteryLevel);
	}

	public final long getDuration(BatteryEstimate estimate) {
		return source.estimateModeDuration(estimate);
	}

}
