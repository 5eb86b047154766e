/*
 * Button handler that closes the activity's name dialog if it exists, without reading or saving
 * the entered text.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

    final PersonalInfoCenterActivity activity;

    CancelDialogListener(PersonalInfoCenterActivity v) {
        activity = v;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        if (activity.nameDialog != null) {
            activity.nameDialog.dismiss();
        }
    }
}
