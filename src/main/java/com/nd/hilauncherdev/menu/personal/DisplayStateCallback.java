/*
 * Returns PersonalInfoCenterActivity to DISPLAY when an info load reports back, whatever the
 * reported state, including failures.
 */
package com.nd.hilauncherdev.menu.personal;

import com.nd.hilauncherdev.menu.personal.avatar.LoadState;
import com.nd.hilauncherdev.menu.personal.avatar.PersonalInfoCallback;

final class DisplayStateCallback implements PersonalInfoCallback {
    final PersonalInfoCenterActivity activity;

    DisplayStateCallback(PersonalInfoCenterActivity v) {
        activity = v;
    }

    @Override
    public final void onInfoLoaded(LoadState state) {
        activity.showState(ViewState.DISPLAY);
    }
}
