package com.nd.hilauncherdev.menu.personal;

import android.view.View;

/**
 * Also retries the login refresh.
 */
final class SecondRefreshClickListener
    implements android.view.View.OnClickListener
{

    SecondRefreshClickListener(PersonalCenterActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        activity.onSettingsClick();
    }

    final PersonalCenterActivity activity;
}
