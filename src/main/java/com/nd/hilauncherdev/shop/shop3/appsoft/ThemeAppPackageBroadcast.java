/*
 * Receives broadcasts through the HiBroadcastStaticReceiver base, but handleReceive has an empty
 * body, so each delivered intent is ignored.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastStaticReceiver;

public class ThemeAppPackageBroadcast extends HiBroadcastStaticReceiver {

    @Override
    public final void handleReceive(Context context, Intent intent) {
    }
}
