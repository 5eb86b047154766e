/*
 * Kills the checked apps from the power-app screen. With nothing checked, it shows a hint and
 * stops. Otherwise it shows the progress dialog, hands the list to PowerSaveManager.killProcesses
 * along with the activity's handler and root flag, and broadcasts the speed action.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.MessageHelper;

import java.util.List;

final class PowerAppOptimizeListener implements View.OnClickListener {
    final MyBatteryPowerAppActivity activity;

    PowerAppOptimizeListener(MyBatteryPowerAppActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.adapter.getSelectedItems().size() == 0) {
            MessageHelper.showToast(activity.context, activity.getString(R.string.ignore_list_plz_use_bs));
            return;
        }

        activity.progressDialog.show();

        List items = activity.adapter.getSelectedItems();

        Intent intent = new Intent();
        intent.setAction("com.android.pandahome2.bs.optimize.phone.speed");
        intent.putExtra("flag", "customer_app");
        // size is the number of unchecked rows; for example, 10 rows with 4 checked send 6.
        intent.putExtra("size", activity.adapter.getCount() - items.size());

        activity.powerSaveManager.killProcesses(activity.context, items, activity.handler, activity.canUseRoot);

        activity.context.sendBroadcast(intent);
    }
}
