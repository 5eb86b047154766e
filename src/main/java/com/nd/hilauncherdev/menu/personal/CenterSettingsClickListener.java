package com.nd.hilauncherdev.menu.personal;

import android.view.View;

/**
 * Opens the personal center's settings screen for a logged-in user.
 */
final class CenterSettingsClickListener
    implements android.view.View.OnClickListener
{

    CenterSettingsClickListener(PersonalCenterActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        activity.onSettingsClick();
    }

    final PersonalCenterActivity activity;
}
