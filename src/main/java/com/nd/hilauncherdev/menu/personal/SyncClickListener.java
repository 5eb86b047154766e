/*
 * Click listener that, after checking for a network and a login, starts SyncRunnable on a cached
 * thread pool and disables the coupon view's clicks.
 */
package com.nd.hilauncherdev.menu.personal;

import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;

final class SyncClickListener
    implements android.view.View.OnClickListener
{

    SyncClickListener(PersonalCenterActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        if(!DeviceUtils.isNetworkAvailable(activity.context))
        {
            Toast.makeText(activity.context, activity.context.getString(R.string.searchbox_network_not_available), Toast.LENGTH_SHORT).show();
            return;
        }
        // A logged-out user gets the login-failure display instead of a sync.
        if(!PersonalCenterActivity.isLoggedIn())
        {
            activity.showLoginFailure();
            return;
        } else
        {
            ExecutorPools.executeCached(new SyncRunnable(this));
            // The coupon view is made unclickable right after the job is queued, so repeated taps
            // do not queue more jobs while it runs.
            activity.couponView.setClickable(false);
            return;
        }
    }

    final PersonalCenterActivity activity;
}
