/*
 * Dialog button handler that dismisses the dialog, then finishes MyBatteryFullTipActivity so the
 * dialog's host screen closes as well.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener{

    final MyBatteryFullTipActivity activity;

    CloseDialogListener(MyBatteryFullTipActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

}
