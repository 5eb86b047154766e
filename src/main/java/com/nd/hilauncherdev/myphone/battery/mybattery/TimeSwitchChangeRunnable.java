/*
 * Posted to uiHandler after a time-switch data change broadcast; it makes the same
 * scheduleRefresh(1) call as an SD data change.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

final class TimeSwitchChangeRunnable implements Runnable {
    final BatteryChangeReceiver receiver;

    TimeSwitchChangeRunnable(BatteryChangeReceiver batterychangereceiver) {
        this.receiver = batterychangereceiver;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.receiver.activity.scheduleRefresh(1);
    }
}
