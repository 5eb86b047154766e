/*
 * Handles the find-password tap on the entrance screen. It records a statistics event, opens
 * MiBaoActivity with mibao_state set to 1, and finishes the entrance activity after starting it.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

final class FindPasswordClickListener implements View.OnClickListener {
    final AppHideEncriptEntranceActivity activity;

    FindPasswordClickListener(AppHideEncriptEntranceActivity appHideEncriptEntranceActivity) {
        this.activity = appHideEncriptEntranceActivity;
    }

    public final void onClick(View view){
        StatisticsUtil.recordEvent(this.activity, 61100306, "findPwd");
        Intent intent = new Intent();
        intent.putExtra("mibao_state", 1);
        intent.setClass(this.activity, MiBaoActivity.class);
        ActivityLauncher.startActivity(this.activity, intent);
        this.activity.finish();
    }
}
