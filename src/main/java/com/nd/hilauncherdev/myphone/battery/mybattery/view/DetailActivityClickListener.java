/*
 * Starts MyBatterydetailActivity with an explicit intent when its view is clicked, using the
 * context taken from the protect layout given at construction.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.battery.mybattery.MyBatterydetailActivity;

//跳转到详细页面
final class DetailActivityClickListener implements View.OnClickListener {
    final MyBatteryPortectLayout layout;

    DetailActivityClickListener(MyBatteryPortectLayout portectLayout) {
        layout = portectLayout;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        // The intent carries no extras, so the detail screen opens the same way whatever the
        // layout currently shows.
        intent.setClass(layout.context, MyBatterydetailActivity.class);
        layout.context.startActivity(intent);
    }
}
