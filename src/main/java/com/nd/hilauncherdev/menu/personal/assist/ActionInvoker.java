/*
 * Passes a chosen option to PhoneCallActivity, making the selected item's value the activity's
 * phone number.
 */
package com.nd.hilauncherdev.menu.personal.assist;

import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.OptionItem;
import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.SelectionCallback;

import java.util.List;

final class ActionInvoker implements SelectionCallback {

    final PhoneCallActivity activity;

    ActionInvoker(PhoneCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectionChanged(OptionItem optionitem,
            List optionitemlist) {
        // Only the chosen item is used; the full item list passed alongside it is ignored.
        activity.setPhoneNumber(optionitem.value);
    }

}
