/*
 * Action button handler for system apps on the detail screen: with root access it kills the app's
 * process through SystemMemoryOperator, marks the head view stopped and leaves the button
 * unclickable and relabeled; without root it opens the system details page for the app.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.PackageUtils;
import com.nd.hilauncherdev.kitset.util.RootUtils;
import com.nd.hilauncherdev.kitset.util.SystemMemoryOperator;

final class InstallClickListener implements View.OnClickListener{
    final MyBatteryPowerAppDetailActivity activity;

    InstallClickListener(MyBatteryPowerAppDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Clicks for non-system apps fall through and do nothing.
        if (this.activity.app.isSystem()) {// 系统应用
            // 判断root权限
            activity.hasRoot = RootUtils.hasRootAccess();
            // The root check runs again on every click and its result is kept on the activity as
            // hasRoot.
            if (activity.hasRoot) {
                SystemMemoryOperator.getInstance(activity.context)
                        .killNdJarProcess(
                                activity.app.getPackageName());
                this.activity.headView.showStopped();
                // 禁用按钮
                this.activity.actionButton.setClickable(false);
                this.activity.actionButton
                        .setBackgroundResource(2130837722);
                this.activity.actionButton.setText(2131429606);
                Toast.makeText(activity.context, activity.context.getString(2131429691), Toast.LENGTH_SHORT).show();
            } else {
                // 打开该软件的详细信息
                PackageUtils.openAppDetails(activity.context,
                        activity.app.getPackageName());
            }
        }
    }
}
