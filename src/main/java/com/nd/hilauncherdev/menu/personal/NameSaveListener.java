/*
 * Save handler for the nickname dialog. It shows the typed text on the name row, switches to
 * UPDATE and submits a PersonalInfo that carries only the new nickName.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.DialogInterface;

import com.nd.hilauncherdev.menu.personal.avatar.PersonalInfo;

final class NameSaveListener implements DialogInterface.OnClickListener {
    final PersonalInfoCenterActivity activity;

    NameSaveListener(PersonalInfoCenterActivity v) {
        activity = v;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        // The text is used exactly as typed, with no trimming or empty check, so an empty name is
        // also shown and submitted.
        String name = activity.nameEditText.getText().toString();
        activity.nameItem.setValue(name);
        activity.showState(ViewState.UPDATE);
        PersonalInfo info = new PersonalInfo();
        info.reset();
        info.nickName = name;
        activity.submitUserInfo(info);
    }
}
