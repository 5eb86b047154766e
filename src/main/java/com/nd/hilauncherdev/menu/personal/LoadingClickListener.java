/*
 * Click handler that only switches PersonalInfoCenterActivity's view state to LOADING.
 */
package com.nd.hilauncherdev.menu.personal;

import android.view.View;

final class LoadingClickListener implements View.OnClickListener {
    final PersonalInfoCenterActivity activity;

    LoadingClickListener(PersonalInfoCenterActivity v) {
        activity = v;
    }

    @Override
    public final void onClick(View v) {
        activity.showState(ViewState.LOADING);
    }
}
