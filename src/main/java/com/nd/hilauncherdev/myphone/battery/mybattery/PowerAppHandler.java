/*
 * Handles the power-app screen's messages on its handler thread. what 1 hides the loading views
 * and attaches the loaded list with its initial selection. what 2 runs after the kill and updates
 * the list, the manager and the dialog.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

final class PowerAppHandler extends Handler {
    final MyBatteryPowerAppActivity activity;

    PowerAppHandler(MyBatteryPowerAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.loadingView.setVisibility(View.GONE);
                activity.loadingText.setVisibility(View.GONE);
                activity.adapter.setItems(activity.items, true);
                activity.listView.setAdapter(activity.adapter);
                break;

            case 2:
                // Checked apps are dropped from the list, and the remaining apps are redrawn with
                // no selection and stored as the manager's ignored process list.
                List listselectedApps = activity.adapter.getSelectedItems();
                if (listselectedApps != null) {
                    activity.items.removeAll(listselectedApps);
                }

                activity.adapter.setItems(activity.items, false);
                activity.adapter.notifyDataSetChanged();

                activity.powerSaveManager.setIgnoredProcessList(activity.items); // 更新内存数据

                // The empty view appears only when the list is null or empty, the view exists and
                // it isn't already shown.
                if ((activity.items == null || activity.items.size() <= 0) && activity.emptyView != null && !activity.emptyView.isShown())
                    activity.emptyView.setVisibility(View.VISIBLE);

                // Closes the dialog that PowerAppOptimizeListener shows before killing.
                activity.progressDialog.dismiss();
                break;

            default:
                break;
        }
    }
}
