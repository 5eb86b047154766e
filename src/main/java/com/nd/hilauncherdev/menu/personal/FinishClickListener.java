/*
 * Click handler that finishes PersonalInfoCenterActivity without saving anything.
 */
package com.nd.hilauncherdev.menu.personal;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final PersonalInfoCenterActivity activity;

    FinishClickListener(PersonalInfoCenterActivity v) {
        activity = v;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
