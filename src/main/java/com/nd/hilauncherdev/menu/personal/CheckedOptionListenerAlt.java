/*
 * Has the same body as CheckedOptionListener. While the gender dialog is showing, a checked option
 * closes it, updates the gender row, switches to UPDATE and submits the parsed gender.
 */
package com.nd.hilauncherdev.menu.personal;

import android.widget.CompoundButton;

import com.nd.hilauncherdev.menu.personal.avatar.PersonalInfo;

final class CheckedOptionListenerAlt implements CompoundButton.OnCheckedChangeListener {
    final PersonalInfoCenterActivity activity;

    CheckedOptionListenerAlt(PersonalInfoCenterActivity v) {
        activity = v;
    }

    @Override
    public final void onCheckedChanged(CompoundButton v, boolean checked) {
        // Check changes that happen while the dialog is hidden are ignored.
        if (activity.genderDialog.isShowing()) {
            if (activity.genderDialog != null) {
                activity.genderDialog.dismiss();
            }
            // The callback also fires for the option being unchecked; that call submits nothing.
            if (checked) {
                int gender = activity.parseGender(v.getText().toString());
                activity.genderItem.setValue(v.getText().toString());
                activity.showState(ViewState.UPDATE);
                PersonalInfo info = new PersonalInfo();
                info.reset();
                info.setSex(gender);
                activity.submitUserInfo(info);
            }
        }
    }
}
