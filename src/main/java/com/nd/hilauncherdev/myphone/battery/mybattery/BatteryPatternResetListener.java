/*
 * Forwards clicks on its view to BatteryPatternActivity.resetPattern for the activity it was built
 * with.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

final class BatteryPatternResetListener implements View.OnClickListener {

    final BatteryPatternActivity activity;

    BatteryPatternResetListener(BatteryPatternActivity parent) {
        activity = parent;
    }

    @Override
    public final void onClick(View v) {
        BatteryPatternActivity.resetPattern(activity);
    }
}
