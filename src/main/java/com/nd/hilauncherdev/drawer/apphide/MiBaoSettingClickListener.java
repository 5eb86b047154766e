/*
 * Dialog click handler that records a statistics event, opens MiBaoActivity and then finishes the
 * setting activity. How it opens MiBaoActivity depends on whether the setting screen came from the
 * app-hide setting.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.content.DialogInterface;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

final class MiBaoSettingClickListener implements DialogInterface.OnClickListener {
    final AppHideEncriptSettingActivity activity;

    MiBaoSettingClickListener(AppHideEncriptSettingActivity appHideEncriptSetting) {
        this.activity = appHideEncriptSetting;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        StatisticsUtil.recordEvent(this.activity, 61100306, "setMIBAO");
        Intent intent = new Intent();
        intent.setClass(this.activity, MiBaoActivity.class);
        if (this.activity.isFromAppHideSetting()) {
            intent.putExtra("fromPreference", true);
            // From the app-hide setting, MiBaoActivity starts in a new task with fromPreference
            // set, and no result is requested.
            ActivityLauncher.startActivityNewTask(this.activity, intent);
        } else {
            // Otherwise it is started for a result with request code 2.
            ActivityLauncher.startActivityForResult(this.activity, intent, 2);
        }
        this.activity.finish();
    }
}
