/*
 * Keeps a PowerWidgetView's time text, percent label and battery icon in step with broadcasts.
 * Pattern, connectivity and Wi-Fi broadcasts only refresh the time text. The spring-off broadcast
 * also refreshes the icon. Both battery broadcasts store the level in the static
 * PowerWidgetView.batteryLevel and update the label.
 */
package com.nd.hilauncherdev.widget.powerwidget;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.myphone.battery.util.BatteryControl;

final class PowerStatusReceiver extends HiBroadcastReceiver {

    final PowerWidgetView owner;

    PowerStatusReceiver(PowerWidgetView owner) {
        this.owner = owner;
    }


    @Override
    public final void onReceive(Context context, Intent intent) {
        // Null intents and null or empty actions are ignored.
        if (intent != null) {
            final String action = intent.getAction();
            if (action != null && !("".equals(action))) {
                if ("com.nd.hilauncherdev.myphone.battery.patternChangeBroadcast".equals(action)) {
                    owner.updateTimeText();
                } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    owner.updateTimeText();
                } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                    owner.updateTimeText();
                } else if ("com.nd.android.pandahome.external.spring.off".equals(action)) {
                    owner.updateTimeText();
                    owner.updateBatteryIcon();
                } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                    // batteryLevel is static and is written before the comparison, even when
                    // nothing is redrawn.
                    PowerWidgetView.batteryLevel = BatteryControl.extractBatteryLevel(intent);
                    // The view is only redrawn when the level differs from the last one shown.
                    // With powerLevel at 80, a broadcast at 80 does nothing, while one at 79 shows
                    // 79% and stores 79.
                    if (owner.powerLevel != PowerWidgetView.batteryLevel) {
                        owner.updateTimeText();
                        owner.labelText.setText(PowerWidgetView.batteryLevel + "%");
                        owner.updateBatteryIcon();

                        // Stored after the refresh, so the next broadcast compares against the
                        // level now on screen.
                        owner.powerLevel = PowerWidgetView.batteryLevel;
                    }
                } else if ("Filter_Battery_Change".equals(action)) {
                    // Unlike the system battery broadcast, this one redraws every time and leaves
                    // owner.powerLevel unchanged.
                    PowerWidgetView.batteryLevel = BatteryControl.extractBatteryLevel(intent);
                    owner.updateTimeText();

                    owner.labelText.setText(PowerWidgetView.batteryLevel + "%");
                    owner.updateBatteryIcon();
                }
            }
        }
    }
}
