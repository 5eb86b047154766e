/*
 * View click handler that closes the setting activity it was given, without setting a result.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final AppHideSettingActivity activity;

    FinishClickListener(AppHideSettingActivity appHideSettingActivity) {
        this.activity = appHideSettingActivity;
    }

    public final void onClick(View view) {
        this.activity.finish();
    }
}
