/*
 * Click listener that closes the recharge record activity.
 */
package com.nd.hilauncherdev.menu.personal;

import android.view.View;

final class RechargeRecordFinishListener
    implements android.view.View.OnClickListener
{

    RechargeRecordFinishListener(PersonalRechargeRecordActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        activity.finish();
    }

    final PersonalRechargeRecordActivity activity;
}
