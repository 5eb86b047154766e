/*
 * Dialog click handler that returns RESULT_OK with setNewPwdExtra set to true and then finishes
 * the setting activity. setResult has to come before finish, otherwise the caller would not
 * receive the intent.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class SetResultClickListener implements DialogInterface.OnClickListener {
    final AppHideEncriptSettingActivity activity;

    SetResultClickListener(AppHideEncriptSettingActivity appHideEncriptSetting) {
        this.activity = appHideEncriptSetting;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent();
        intent.putExtra(AppHideEncriptTypeChooseActivity.setNewPwdExtra, true);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
