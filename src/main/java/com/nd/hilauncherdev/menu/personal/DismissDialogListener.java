/*
 * Button handler that closes the activity's gender dialog if it exists; no gender is submitted.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final PersonalInfoCenterActivity activity;

    DismissDialogListener(PersonalInfoCenterActivity v) {
        activity = v;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        if (activity.genderDialog != null) {
            activity.genderDialog.dismiss();
        }
    }

}
