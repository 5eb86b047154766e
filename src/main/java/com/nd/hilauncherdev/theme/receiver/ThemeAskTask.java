/*
 * Runnable that forwards a context and package name to the theme manager's theme-ask handling;
 * PandaThemeAskReceiver starts it on its own thread.
 */
package com.nd.hilauncherdev.theme.receiver;

import android.content.Context;

import com.nd.hilauncherdev.theme.ThemeManager;

/**
 * 检测主题任务
 */
final class ThemeAskTask implements Runnable {

    final PandaThemeAskReceiver receiver;
    private final Context context;
    private final String packageName;

    
    ThemeAskTask(PandaThemeAskReceiver receiver, Context context, String packageName) {
        this.receiver = receiver;
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        // packageName is passed as received and is null when the broadcast lacked that extra.
        ThemeManager.getInstance().handleThemeAsk(context, packageName);
    }
}
