/*
 * Receives a theme query broadcast and hands its packageName extra to ThemeAskTask on a new
 * thread, so the theme manager's check runs off the receiving thread.
 */
package com.nd.hilauncherdev.theme.receiver;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastStaticReceiver;

/**
 * 在后台线程处理指定包名的主题询问
 */
public class PandaThemeAskReceiver extends HiBroadcastStaticReceiver {

    @Override
    public final void handleReceive(final Context context, final Intent intent) {
        if (intent == null) {
            return;
        }
        final String packageName = intent.getStringExtra("packageName");
        new Thread(new ThemeAskTask(this, context, packageName)).start();

    }
}
