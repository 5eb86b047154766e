/*
 * Click listener that closes the personal center settings activity.
 */
package com.nd.hilauncherdev.menu.personal;

import android.view.View;

final class SettingFinishListener
    implements android.view.View.OnClickListener
{

    SettingFinishListener(PersonalCenterSettingActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        activity.finish();
    }

    final PersonalCenterSettingActivity activity;
}
