/*
 * Click listener that opens the system app details page for the app held by the detail activity;
 * the activity's context and app are read at click time, not at construction.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.PackageUtils;

final class AppActionListener implements View.OnClickListener{
    final MyBatteryPowerAppDetailActivity activity;

    AppActionListener(MyBatteryPowerAppDetailActivity activity){
        this.activity = activity;
    }

    // 应用控制
    @Override
    public final void onClick(View v) {
        PackageUtils.openAppDetails(this.activity.context,
                this.activity.app.getPackageName());
    }
}
