/*
 * Opens MyBatteryActivity in a new task when a view of PowerWidgetView is clicked, then logs the
 * click through StatisticsUtil.
 */
package com.nd.hilauncherdev.widget.powerwidget;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.myphone.battery.mybattery.MyBatteryActivity;

final class BatteryClickListener implements View.OnClickListener {

    final PowerWidgetView widget;

    BatteryClickListener(PowerWidgetView widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(widget.context, MyBatteryActivity.class);
        // Only the level area adds selectedInitTabNum set to 0; any other clicked view opens the
        // activity without that extra.
        if (v == widget.levelArea) {
            intent.putExtra("selectedInitTabNum", 0);
        }
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        widget.context.startActivity(intent);
        StatisticsUtil.logAction(widget.context, 61101203, "");
    }
}
