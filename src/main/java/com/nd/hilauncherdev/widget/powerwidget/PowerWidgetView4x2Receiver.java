/*
 * Broadcast receiver registered by PowerWidgetView4x2 that turns six actions into view refreshes.
 * Mode, connectivity and Wi-Fi changes only recompute the duration digits, and the spring.off
 * action also redraws the icon. Both battery-change actions store the level in the shared static
 * field, then update the digits, the percent text and the icon.
 */
package com.nd.hilauncherdev.widget.powerwidget;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

/** 监听网络变化以及电池变化，更新显示 */
final class PowerWidgetView4x2Receiver extends HiBroadcastReceiver {
    final PowerWidgetView4x2 view;

    PowerWidgetView4x2Receiver(final PowerWidgetView4x2 batteryWidget) {
        view = batteryWidget;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null && !"".equals(action)) {
                if ("com.nd.hilauncherdev.myphone.battery.patternChangeBroadcast".equals(action)) {
                    // 有模式切换
                    view.updateBatteryInfo();
                } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                    // 无线网络变化,刷新时间
                    view.updateBatteryInfo();
                } else if ("android.net.wifi.WIFI_STATE_CHANGED".equals(action)) {
                    // wifi变化
                    view.updateBatteryInfo();
                } else if ("com.nd.android.pandahome.external.spring.off".equals(action)) {
                    view.updateBatteryInfo();
                    view.updateBatteryIcon();
                } else if ("android.intent.action.BATTERY_CHANGED".equals(action)) {
                    //电量进度更新,刷新时间和电量图标
                    PowerWidgetView4x2.batteryLevel = SystemToggles.getLevelPercent(intent);
                    // BATTERY_CHANGED only redraws when the level differs from the one last drawn.
                    // For example, two broadcasts at 57% redraw just once, and the initial -1
                    // makes the first broadcast always draw.
                    if (view.lastBatteryLevel != PowerWidgetView4x2.batteryLevel) {

                        view.updateBatteryInfo();

                        view.percentText.setText(new StringBuilder().append(PowerWidgetView4x2.batteryLevel).append("%").toString());

                        view.updateBatteryIcon();

                        //copy 记录，这个值不应该在别的地方方更改
                        view.lastBatteryLevel = PowerWidgetView4x2.batteryLevel;
                    }
                } else if ("Filter_Battery_Change".equals(action)) {
                    //电量进度更新,刷新时间和电量图标
                    PowerWidgetView4x2.batteryLevel = SystemToggles.getLevelPercent(intent);
                    if (intent != null) {
                        // This action carries its own remaining value and trickle flag. Missing
                        // extras fall back to 0 and false.
                        view.leftMinutes = intent.getLongExtra("intLeftMin", 0);
                        PowerWidgetView4x2.trickleCharging = (intent.getBooleanExtra("is_trikle", false));
                    }
                    // This branch redraws on every broadcast and does not update lastBatteryLevel,
                    // so the BATTERY_CHANGED branch still compares against the level it drew last.
                    view.updateBatteryInfo();
                    view.percentText.setText(new StringBuilder().append(PowerWidgetView4x2.batteryLevel).append("%").toString());
                    view.updateBatteryIcon();
                }
            }
        }
    }
}
