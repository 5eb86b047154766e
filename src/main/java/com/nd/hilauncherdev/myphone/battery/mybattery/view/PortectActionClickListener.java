/*
 * Forwards every click to the protect layout's updateStatus method with a null argument; the
 * clicked view itself is ignored.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.view.View;

final class PortectActionClickListener implements View.OnClickListener {
    final MyBatteryPortectLayout layout;

    PortectActionClickListener(MyBatteryPortectLayout portectLayout) {
        layout = portectLayout;
    }

    @Override
    public final void onClick(View view) {
        layout.updateStatus(null);
    }
}
