/*
 * Click listener that finishes MyBatteryPowerAppActivity, closing the screen it was created for.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

// 退出界面
final class ExitClickListener implements View.OnClickListener{
    final MyBatteryPowerAppActivity activity;
    ExitClickListener(MyBatteryPowerAppActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
