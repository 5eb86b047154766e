package com.telmemex.pandahome.present;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards only the shop login broadcast to the activity it was built with; other actions are
 * ignored.
 */
final class LoginReceiver extends BroadcastReceiver {
    LoginReceiver(PresentMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("nd.pandahome.shop.login.receiver".equals(intent.getAction())) {
            PresentMainActivity.onLoginReceived(activity);
        }
    }

    final PresentMainActivity activity;
}
