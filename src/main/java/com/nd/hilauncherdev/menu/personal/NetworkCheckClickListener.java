/*
 * Click listener that, when a network is available, resyncs the login state and shows progress.
 * Without a network it shows a toast and does nothing else.
 */
package com.nd.hilauncherdev.menu.personal;

import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;

final class NetworkCheckClickListener
    implements android.view.View.OnClickListener
{

    NetworkCheckClickListener(PersonalCenterActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        if(!DeviceUtils.isNetworkAvailable(activity.context))
        {
            Toast.makeText(activity.context, activity.context.getString(R.string.searchbox_network_not_available), Toast.LENGTH_SHORT).show();
            return;
        } else
        {
            // The login-state sync is started before the progress indicator is shown.
            PersonalCenterActivity.syncLoginState(activity);
            activity.showProgress();
            return;
        }
    }

    final PersonalCenterActivity activity;
}
