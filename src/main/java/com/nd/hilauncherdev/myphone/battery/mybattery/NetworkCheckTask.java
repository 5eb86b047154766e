/*
 * Runnable that sets the activity's canUseRoot, later passed to killApps, to true only when the
 * device is rooted and root access is available.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.hilauncherdev.kitset.util.RootUtils;
import com.nd.hilauncherdev.menu.root.RootUtil;

final class NetworkCheckTask implements Runnable{

    final MyBatteryPowerAppActivity activity;

    NetworkCheckTask(MyBatteryPowerAppActivity activity){
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.canUseRoot = RootUtils.isRooted()  && RootUtil.isRootAvailable();
    }

}
