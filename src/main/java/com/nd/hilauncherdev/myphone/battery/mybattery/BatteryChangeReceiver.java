/*
 * Listens for battery, mode-pattern and schedule broadcasts on behalf of MyBatteryActivity. Each
 * matching action becomes a Runnable posted to the activity's uiHandler. Both battery actions
 * first refresh the activity's updateBatteryInfo flag from BatteryService.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.myphone.battery.mybattery.service.BatteryService;

/**
 * Sends each known action to the activity's uiHandler so the work runs there and not inside
 * onReceive. Other actions are ignored.
 */
final class BatteryChangeReceiver extends BroadcastReceiver {
    final MyBatteryActivity activity;

    BatteryChangeReceiver(MyBatteryActivity mybatteryactivity) {
        this.activity = mybatteryactivity;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.mybattery.SD_DATA_CHANGE")) {
            this.activity.uiHandler.post(new SdDataChangeRunnable(this));
        } else if (intent.getAction().equals("com.mybattery.TIME_SWITCH_DATA_CHANGE")) {
            this.activity.uiHandler.post(new TimeSwitchChangeRunnable(this));
        } else if (intent.getAction().equals("Filter_Battery_Change")) {
            // updateBatteryInfo is set here, before posting, so the value is already written when
            // the posted runnable later runs.
            this.activity.updateBatteryInfo = BatteryService.isTrickleEnabled(context);
            this.activity.uiHandler.post(new BatteryRunnable(this));
        } else if (intent.getAction().equals("com.nd.hilauncherdev.myphone.battery.patternChangeBroadcast")) {
            // Only the pattern-change and BATTERY_CHANGED runnables are given the intent itself;
            // the others get just the receiver.
            this.activity.uiHandler.post(new PatternChangeRunnable(this, intent));
        } else if (intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
            this.activity.updateBatteryInfo = BatteryService.isTrickleEnabled(context);
            this.activity.uiHandler.post(new BatteryIntentRunnable(this, intent));
        }
    }
}
