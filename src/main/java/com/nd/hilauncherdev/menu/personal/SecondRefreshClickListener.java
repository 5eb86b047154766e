package com.nd.hilauncherdev.menu.personal;

import android.view.View;

/**
 * Retries the login refresh for the personal center.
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
