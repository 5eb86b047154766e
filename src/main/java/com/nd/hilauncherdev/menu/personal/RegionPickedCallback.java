/*
 * Applies a province and city chosen in the region picker. It stores both on the activity, shows
 * their ids on the region row, switches to UPDATE, submits their names, and closes the picker
 * dialog.
 */
package com.nd.hilauncherdev.menu.personal;

import com.nd.hilauncherdev.menu.personal.avatar.CityInfo;
import com.nd.hilauncherdev.menu.personal.avatar.PersonalInfo;
import com.nd.hilauncherdev.menu.personal.widget.RegionSelectListener;

final class RegionPickedCallback implements RegionSelectListener{

    final PersonalInfoCenterActivity activity;

    RegionPickedCallback(PersonalInfoCenterActivity v) {
        activity = v;
    }

    @Override
    public final void onRegionPicked(CityInfo province, CityInfo city) {
        activity.uploadTaskFirst = province;
        activity.uploadTaskSecond = city;
        // The row shows the two ids joined by a comma, while the submission below sends the names;
        // both arguments must be non-null.
        activity.regionItem.setValue(province.id + "," + city.id);
        activity.showState(ViewState.UPDATE);
        PersonalInfo info = new PersonalInfo();
        info.reset();
        info.province = activity.uploadTaskFirst.name;
        info.city = activity.uploadTaskSecond.name;
        activity.submitUserInfo(info);
        if (activity.regionDialog != null) {
            activity.regionDialog.dismiss();
        }
    }
}
