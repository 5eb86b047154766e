/*
 * Save handler for the signature dialog. It shows the typed text on the signature row, switches to
 * UPDATE and submits a PersonalInfo that carries only the signature.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.DialogInterface;

import com.nd.hilauncherdev.menu.personal.avatar.PersonalInfo;

final class SignatureSaveListener implements DialogInterface.OnClickListener {
    final PersonalInfoCenterActivity activity;

    SignatureSaveListener(PersonalInfoCenterActivity v) {
        activity = v;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        // The text is taken as typed, with no trimming or empty check.
        String signature = activity.signatureEditText.getText().toString();
        activity.signatureItem.setValue(signature);
        activity.showState(ViewState.UPDATE);
        PersonalInfo info = new PersonalInfo();
        info.reset();
        info.signature = signature;
        activity.submitUserInfo(info);
    }
}
