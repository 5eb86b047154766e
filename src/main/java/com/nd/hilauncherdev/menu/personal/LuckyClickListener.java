/*
 * Click listener that opens LuckyLoadDataActivity only when the user is logged in and a coupon is
 * ready. Otherwise it shows a toast for the first check that fails.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.menu.personal.lucky.LuckyLoadDataActivity;

final class LuckyClickListener
    implements android.view.View.OnClickListener
{

    LuckyClickListener(PersonalCenterActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        // Login is checked first, so a logged-out user sees the login toast even when no coupon is
        // ready.
        if(!PersonalCenterActivity.loggedIn)
        {
            Toast.makeText(activity.context, activity.context.getString(R.string.personal_lucky_need_login), Toast.LENGTH_SHORT).show();
            return;
        }
        // couponReady is a per-activity flag, unlike the static login flag checked above.
        if(!activity.couponReady)
        {
            Toast.makeText(activity.context, R.string.personal_lucky_coupon_not_ready, Toast.LENGTH_SHORT).show();
            return;
        } else
        {
            Intent intent = new Intent(activity.context, LuckyLoadDataActivity.class);
            activity.startActivity(intent);
            return;
        }
    }

    final PersonalCenterActivity activity;
}
