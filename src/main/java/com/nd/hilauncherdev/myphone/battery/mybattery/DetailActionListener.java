/*
 * Handles the action button on the power-app detail screen, and acts only when the app is visible.
 * With root access, it stops the package through MemoryCleaner, refreshes the detail actions, puts
 * the button in a disabled ignored state and shows a success toast. Without root, it opens the
 * system app-details page for the package instead.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.MemoryCleaner;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.RootUtils;

final class DetailActionListener implements View.OnClickListener {
    final MyBatteryPowerAppDetailActivity activity;

    DetailActionListener(MyBatteryPowerAppDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (activity.appInfo.isVisible()) {
            activity.rootGranted = RootUtils.hasRootAccess();
            if (activity.rootGranted) {
                MemoryCleaner.getInstance(activity.context).killWithHelperJar(activity.appInfo.getPackageName());
                activity.detailActions.refresh();
                // Making the button unclickable stops it from being pressed again after the kill.
                activity.actionButton.setClickable(false);
                activity.actionButton.setBackgroundResource(R.drawable.button_disable);
                activity.actionButton.setText(R.string.battery_power_app_detail_ignored);
                Toast.makeText(activity.context, activity.context.getString(R.string.hibd_menu_mem_power_success), Toast.LENGTH_SHORT).show();
            } else {
                PackageUtil.openAppDetails(activity.context, activity.appInfo.getPackageName());
            }
        }

    }

}
