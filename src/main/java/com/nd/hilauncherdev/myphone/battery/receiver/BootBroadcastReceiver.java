/*
 * Starts the battery features after boot. A BootInitTask goes to the cached executor pool. The
 * battery service is started. Usage logging and all time-switch schedules are then set up again
 * from this context.
 */
package com.nd.hilauncherdev.myphone.battery.receiver;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastStaticReceiver;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatteryUsageCalculator;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.TimeSwitchScheduler;
import com.nd.hilauncherdev.myphone.battery.mybattery.service.BatteryService;

/**
 * 开机启动
 */
public class BootBroadcastReceiver extends HiBroadcastStaticReceiver {

	@Override
	public final void handleReceive(final Context context, Intent data) {
		// Handed to the executor pool, so the steps below run straight after, on the receiving
		// thread.
		ExecutorPools.executeCached(new BootInitTask(this, context));
		Intent batteryService = new Intent(context, BatteryService.class);
		context.startService(batteryService);
		// The returned instance is not kept. The call only makes sure a calculator has been
		// obtained for this context before scheduling.
		BatteryUsageCalculator.getInstance(context);
		BatteryUsageCalculator.scheduleUsageLog(context);
		TimeSwitchScheduler.rescheduleAll(context);
	}

}
