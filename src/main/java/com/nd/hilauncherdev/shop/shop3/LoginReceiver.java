/*
 * Receiver for the login broadcast; it matches the action without regard to case, but a match
 * leads to no action.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 登录广播，收到后目前不做处理
 */
final class LoginReceiver extends BroadcastReceiver {
    final ThemeShopV2MainActivity activity;

    private LoginReceiver(ThemeShopV2MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    LoginReceiver(ThemeShopV2MainActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("nd.pandahome.shop.login.receiver".equalsIgnoreCase(action)) {
        }
    }
}
