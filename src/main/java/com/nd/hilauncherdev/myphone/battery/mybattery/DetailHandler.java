/*
 * On any message, fills the detail screen on the handler's thread for activity.selectedItem. It
 * hands that item to detailActions and reattaches the list adapter. Depending on the ignore check,
 * it then sets the button text and refreshes the actions.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.os.Handler;
import android.os.Message;

final class DetailHandler extends Handler {
    final MyBatteryPowerAppDetailActivity activity;

    DetailHandler(MyBatteryPowerAppDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * msg is never read, so every what value has the same effect.
     */
    public void handleMessage(Message msg) {
        MyBatteryPowerAppDetailActivity.access$2300(activity, activity.selectedItem);
        activity.detailActions.setItem(activity.selectedItem);
        activity.listView.setAdapter(activity.listAdapter);
        if (activity.selectedItem != null && !activity.ignoreChecker.isIgnored(activity.selectedItem.getPackageName())) {
            activity.actionButton.setText(R.string.battery_power_app_detail_ignored);
            activity.detailActions.refresh();
        }
    }
}
