/*
 * Dialog button handler that dismisses the dialog, opens AdvancedSettingsActivity through an
 * explicit class intent with no extras, using the activity's context, and then finishes
 * MyBatteryFullTipActivity.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.DialogInterface;
import android.content.Intent;

import com.nd.hilauncherdev.settings.AdvancedSettingsActivity;

final class OpenSettingsListener implements DialogInterface.OnClickListener{

    final MyBatteryFullTipActivity activity;

    OpenSettingsListener(MyBatteryFullTipActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(activity.context, AdvancedSettingsActivity.class);
        activity.context.startActivity(intent);
        activity.finish();
    }

}
