/*
 * Click listener that finishes MyBatteryPowerAppDetailActivity, closing the screen it was created
 * with.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

final class CloseClickListener implements View.OnClickListener{
    final MyBatteryPowerAppDetailActivity activity;

    CloseClickListener(MyBatteryPowerAppDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }

}
