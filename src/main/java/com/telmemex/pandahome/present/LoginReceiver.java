package com.telmemex.pandahome.present;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;

/**
 * On the shop login broadcast the present is claimed again for the activity it was built with; other actions are
 * ignored.
 */
final class LoginReceiver extends BroadcastReceiver {
    LoginReceiver(PresentMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("nd.pandahome.shop.login.receiver".equals(intent.getAction())) {
            ExecutorPools.executeSerialThird(new PrizeClaimTask(activity));
        }
    }

    final PresentMainActivity activity;
}
