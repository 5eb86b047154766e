/*
 * Applies a gender option picked in the gender dialog. It closes the dialog, maps the option's
 * label to a gender code with parseGender, shows the label, switches to UPDATE and submits a
 * PersonalInfo that sets only the sex.
 */
package com.nd.hilauncherdev.menu.personal;

import android.widget.CompoundButton;

import com.nd.hilauncherdev.menu.personal.avatar.PersonalInfo;

final class CheckedOptionListener implements CompoundButton.OnCheckedChangeListener {
    final PersonalInfoCenterActivity activity;

    CheckedOptionListener(PersonalInfoCenterActivity v) {
        activity = v;
    }

    @Override
    public final void onCheckedChanged(CompoundButton v, boolean checked) {
        // Acts only while the dialog is showing, so check changes made while it is hidden submit
        // nothing.
        if (activity.genderDialog.isShowing()) {
            if (activity.genderDialog != null) {
                activity.genderDialog.dismiss();
            }
            // Unchecking the previous option also fires this callback; only the newly checked
            // option is submitted.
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
