/*
 * Opens MyBatteryActivity in a new task when a view of PowerWidgetView4x2 is clicked, then logs
 * the click through StatisticsUtil.
 */
package com.nd.hilauncherdev.widget.powerwidget;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.myphone.battery.mybattery.MyBatteryActivity;

final class PowerWidget4x2ClickListener implements View.OnClickListener {

    final PowerWidgetView4x2 owner;

    PowerWidget4x2ClickListener(PowerWidgetView4x2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(owner.context, MyBatteryActivity.class);
        // Only the battery panel adds selectedInitTabNum set to 0; other views open the activity
        // without the extra.
        if (v == owner.batteryPanel) {
            intent.putExtra("selectedInitTabNum", 0);
        }
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.context.startActivity(intent);
        StatisticsUtil.logAction(owner.context, 61101203, "");
    }
}
