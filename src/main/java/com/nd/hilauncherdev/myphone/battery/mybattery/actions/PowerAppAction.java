/*
 * Kills the background processes listed by the shared PowerSaveManager and opens the power-app
 * screen. execute reads the manager's processList and kills those processes, using root mode only
 * when both root checks pass, then returns the total the manager reports. getTitle caches lastRun,
 * so isAvailable reflects a stored result only after getTitle has run.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.actions;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.menu.root.RootUtil;
import com.nd.hilauncherdev.myphone.battery.mybattery.MyBatteryPowerAppActivity;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.PowerSaveManager;

import java.util.List;

public final class PowerAppAction extends BaseAction {
    public static boolean launched = false;
    private long cachedSize = 0;
    private Context context;
    private PowerSaveManager scanner;

    public PowerAppAction(Context context) {
        this.context = context;
        this.scanner = PowerSaveManager.getInstance();
    }

    public final String getTitle() {
        this.cachedSize = getLastRun();
        return this.cachedSize > 0 ? String.valueOf(this.context.getString(R.string.battery_background_apps)) + "(" + getLastRun() + ")" : this.context.getString(R.string.battery_background_apps);
    }

    public final long execute() {
        List list = this.scanner.processList;
        // A null or empty list returns 0 before any kill is attempted and leaves launched
        // unchanged.
        if (list == null || list.size() <= 0) {
            return 0;
        }
        // Root mode needs both DeviceUtils.hasRootAccess and RootUtil.isRootAvailable to be true;
        // the null argument is passed to killProcesses as is.
        long totalMem = this.scanner.killProcesses(this.context, list, null, DeviceUtils.hasRootAccess() && RootUtil.isRootAvailable());
        launched = true;
        return totalMem;
    }

    public final void perform() {
        super.perform();
        Intent intent = new Intent();
        intent.setClass(this.context, MyBatteryPowerAppActivity.class);
        // Starts the activity from the stored context without adding any intent flags.
        this.context.startActivity(intent);
    }

    public final boolean isAvailable() {
        return this.cachedSize < 1;
    }
}
