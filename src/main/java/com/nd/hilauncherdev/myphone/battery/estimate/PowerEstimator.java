/*
 * Thin wrapper over a DrainEstimator that passes an integer id to estimateForLevel and a
 * BatteryPattern to estimateForState, returning their long results unchanged.
 */
package com.nd.hilauncherdev.myphone.battery.estimate;

import com.nd.hilauncherdev.myphone.battery.model.BatteryPattern;

public final class PowerEstimator {
    private DrainEstimator estimator;

    public PowerEstimator(DrainEstimator estimator) {
        this.estimator = estimator;
    }
    
    public final long estimateById(int id)
    {
    	return this.estimator.estimateForLevel(id);
    }

    public final long estimateByItem(BatteryPattern item) {
        return this.estimator.estimateForState(item);
    }
}
