/*
 * Opens MyBatteryAvailableTimeActivity from the protect layout's context when clicked, passing
 * along the battery level the layout holds, but only once the usage calculator reports valid power
 * values.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.hilauncherdev.myphone.battery.mybattery.MyBatteryAvailableTimeActivity;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatteryUsageCalculator;

final class PortectAvailableTimeClickListener implements View.OnClickListener {
    final MyBatteryPortectLayout layout;

    PortectAvailableTimeClickListener(MyBatteryPortectLayout portectLayout) {
        layout = portectLayout;
    }

    @Override
    public final void onClick(View view) {
        // When any power value is not yet valid, the click does nothing: no intent is built and no
        // activity starts.
        if (BatteryUsageCalculator.getInstance(layout.context).allPowerValuesValid()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The level is read from the layout at click time, so the new activity gets the value
            // shown on screen under the "intLevel" key.
            bundle.putInt("intLevel", layout.batteryLevel);
            intent.putExtras(bundle);
            intent.setClass(layout.context, MyBatteryAvailableTimeActivity.class);
            layout.context.startActivity(intent);
        }
    }
}
