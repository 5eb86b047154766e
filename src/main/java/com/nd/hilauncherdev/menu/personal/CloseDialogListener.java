/*
 * Button handler that closes the activity's signature dialog if it exists, leaving the edited text
 * unsaved.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
    final PersonalInfoCenterActivity activity;

    CloseDialogListener(PersonalInfoCenterActivity v) {
        activity = v;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        if (activity.signatureDialog != null) {
            activity.signatureDialog.dismiss();
        }
    }
}
