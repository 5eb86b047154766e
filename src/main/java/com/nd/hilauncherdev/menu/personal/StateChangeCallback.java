/*
 * Handles personal info loads for PersonalInfoCenterActivity. FINISH shows the info and starts the
 * avatar download that AvatarLoadCallback completes. NETERROR shows the error state. LOGIN_EXPIRED
 * shows a toast and closes the screen. Other states change nothing.
 */
package com.nd.hilauncherdev.menu.personal;

import android.widget.Toast;

import com.nd.hilauncherdev.menu.personal.avatar.LoadState;
import com.nd.hilauncherdev.menu.personal.avatar.PersonalAvatarManager;
import com.nd.hilauncherdev.menu.personal.avatar.PersonalInfoCallback;

final class StateChangeCallback implements PersonalInfoCallback {
    final PersonalInfoCenterActivity activity;

    StateChangeCallback(PersonalInfoCenterActivity v) {
        activity = v;
    }

    @Override
    public final void onInfoLoaded(LoadState state) {
        switch (state) {
            case FINISH:
                activity.showState(ViewState.DISPLAY);
                // Passing this lets AvatarLoadCallback reach the activity through its parent
                // field.
                PersonalAvatarManager.downloadIcon(activity, new AvatarLoadCallback(this));
                break;
            case NETERROR:
                activity.showState(ViewState.NETERROR);
                break;
            case LOGIN_EXPIRED:
                Toast.makeText(activity, R.string.personal_login_expired, Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
        }
    }


}
