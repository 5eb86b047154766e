/*
 * Click listener built around the detail screen's HeadView, which it keeps in a final field for
 * its handler.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

final class HeadClickListener implements View.OnClickListener {

    final MyBatteryPowerAppDetailActivity.HeadView headView;

    HeadClickListener(
            final MyBatteryPowerAppDetailActivity.HeadView headView){
        this.headView = headView;
    }

    @Override
    public final void onClick(View v) {
    }
}
