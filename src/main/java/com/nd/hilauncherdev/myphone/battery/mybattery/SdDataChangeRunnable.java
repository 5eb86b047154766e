/*
 * Posted to uiHandler after an SD data change broadcast; it calls scheduleRefresh on
 * MyBatteryActivity with 1.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

final class SdDataChangeRunnable implements Runnable {
    final BatteryChangeReceiver receiver;

    SdDataChangeRunnable(BatteryChangeReceiver batterychangereceiver) {
        this.receiver = batterychangereceiver;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.receiver.activity.scheduleRefresh(1);
    }
}
