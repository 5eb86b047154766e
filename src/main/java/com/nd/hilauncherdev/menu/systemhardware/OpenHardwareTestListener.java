/*
 * Opens SystemHardwareTestActivity in device-info mode when its button is clicked.
 */
package com.nd.hilauncherdev.menu.systemhardware;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

final class OpenHardwareTestListener implements View.OnClickListener {
    final PandaHomeCheckMainActivity activity;

    OpenHardwareTestListener(PandaHomeCheckMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent it = new Intent();
        it.setClass(activity, SystemHardwareTestActivity.class);
        // SystemHardwareTestActivity compares this exact string to choose the device-info report
        // over reading a crash log file.
        it.putExtra("filename", activity.getResources().getString(R.string.personal_menu_system_check_description));
        ActivityLauncher.startActivity(activity, it);
    }
}
