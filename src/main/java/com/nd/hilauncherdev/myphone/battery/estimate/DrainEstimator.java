package com.nd.hilauncherdev.myphone.battery.estimate;

import com.nd.hilauncherdev.myphone.battery.model.BatteryPattern;

/**
 * Both estimates return milliseconds, derived from minute-based costs scaled by the battery level.
 */
public interface DrainEstimator {
	/**
	 * Estimates the remaining time for the given level.
	 * @param level the level to estimate
	 * @return the estimates
	 */
	long estimateForLevel(int level);
	
	/**
	 * Estimates the remaining time for the given state.
	 * @param state the state to estimate
	 * @return the estimates
	 */
	long estimateForState(BatteryPattern state);
}
