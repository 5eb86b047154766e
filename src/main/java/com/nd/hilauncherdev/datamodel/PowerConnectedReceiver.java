/*
 * For each broadcast it receives, writes a debug line to the error log and runs AppHideResolver
 * against the context.
 */
package com.nd.hilauncherdev.datamodel;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.hilauncherdev.kitset.resolver.AppHideResolver;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastStaticReceiver;

public class PowerConnectedReceiver extends HiBroadcastStaticReceiver {

    @Override
    public final void handleReceive(Context context, Intent intent) {
        Log.e("devlog","powerConnect");
        AppHideResolver.resolve(context);
    }
}
