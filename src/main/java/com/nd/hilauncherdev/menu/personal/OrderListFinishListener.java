/*
 * Click listener that closes the order list activity.
 */
package com.nd.hilauncherdev.menu.personal;

import android.view.View;

final class OrderListFinishListener
    implements android.view.View.OnClickListener
{

    OrderListFinishListener(PersonalOrderListActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        activity.finish();
    }

    final PersonalOrderListActivity activity;
}
