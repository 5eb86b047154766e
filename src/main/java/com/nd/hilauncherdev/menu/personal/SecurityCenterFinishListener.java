/*
 * Click listener that closes the security center activity.
 */
package com.nd.hilauncherdev.menu.personal;

import android.view.View;

final class SecurityCenterFinishListener
    implements android.view.View.OnClickListener
{

    SecurityCenterFinishListener(PersonalSecurityCenterActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        activity.finish();
    }

    final PersonalSecurityCenterActivity activity;
}
