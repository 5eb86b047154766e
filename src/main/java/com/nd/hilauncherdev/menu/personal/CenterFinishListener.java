/*
 * Click listener that closes the personal center activity.
 */
package com.nd.hilauncherdev.menu.personal;

import android.view.View;

final class CenterFinishListener
    implements android.view.View.OnClickListener
{

    CenterFinishListener(PersonalCenterActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        activity.finish();
    }

    final PersonalCenterActivity activity;
}
