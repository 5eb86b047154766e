/*
 * Handles battery service updates. It copies the trickle-charging state and the remaining time
 * into the widget, marks its info and icon stale, then refreshes the text and icons.
 */
package com.nd.hilauncherdev.widget.powerwidget;

import com.nd.hilauncherdev.myphone.battery.mybattery.service.BatteryConnectionListener;

final class BatteryServiceListener implements BatteryConnectionListener {

    final PowerWidgetView owner;

    BatteryServiceListener(PowerWidgetView owner) {
        this.owner = owner;
    }

    @Override
    public final void onBatteryUpdated() {
        // powerSaving is static, so this value is shared by every PowerWidgetView instance.
        PowerWidgetView.powerSaving = owner.batteryServiceConnection.isTrickleCharging();
        owner.updateInterval = owner.batteryServiceConnection.getLeftTime();
        PowerWidgetView.markInfoStale(owner);
        PowerWidgetView.markIconStale(owner);
        owner.refreshText();
        owner.refreshIcons();
    }
}
