/*
 * Button handler that closes the activity's region picker dialog if it exists; no region is
 * submitted.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.DialogInterface;

final class DismissPickerListener implements DialogInterface.OnClickListener {

    final PersonalInfoCenterActivity activity;

    DismissPickerListener(PersonalInfoCenterActivity v) {
        activity = v;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        if (activity.regionDialog != null) {
            activity.regionDialog.dismiss();
        }
    }
}
