/*
 * Applies a date picked in the birthday dialog. When the date differs from the cached personal
 * info, it shows the date, switches to UPDATE and submits a PersonalInfo that sets only the birth
 * fields.
 */
package com.nd.hilauncherdev.menu.personal;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nd.hilauncherdev.menu.personal.avatar.PersonalAvatarManager;
import com.nd.hilauncherdev.menu.personal.avatar.PersonalInfo;

final class BirthdaySetListener implements DatePickerDialog.OnDateSetListener {
    final PersonalInfoCenterActivity activity;

    BirthdaySetListener(PersonalInfoCenterActivity v) {
        activity = v;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        try {
            // DatePicker months are zero-based and the stored birthMonth is one-based, hence the
            // -1 here and the +1 below. For example, picking March gives month 2, which matches a
            // stored 3.
            if (year != PersonalAvatarManager.getPersonalInfo().birthYear.intValue() ||
                    month != PersonalAvatarManager.getPersonalInfo().birthMonth.intValue()-1 ||
                    day != PersonalAvatarManager.getPersonalInfo().birthDay.intValue()) {
                activity.birthdayItem.setValue(year + "-" + (month + 1) + "-" + day);
                activity.showState(ViewState.UPDATE);
                PersonalInfo info = new PersonalInfo();
                info.reset();
                info.setBirthYear(year);
                info.setBirthMonth(month + 1);
                info.setBirthDay(day);
                activity.submitUserInfo(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
