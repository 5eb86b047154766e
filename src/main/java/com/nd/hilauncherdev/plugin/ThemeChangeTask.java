package com.nd.hilauncherdev.plugin;

import android.content.Intent;

import com.nd.hilauncherdev.theme.ThemeManager;

/** Sends the number of installed themes (default included) when it changed since the last change. */
final class ThemeChangeTask implements Runnable {
    final ThemeObserver observer;

    ThemeChangeTask(ThemeObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void run() {
        ThemeManager.getInstance();
        int count = ThemeManager.getThemeCount() + 1;
        if (count != observer.lastValue) {
            observer.lastValue = count;
            Intent intent = new Intent("com.nd.android.pandahome.manage_theme2_result");
            intent.putExtra("type", 11);
            intent.putExtra("result", 1);
            intent.putExtra("number", count);
            observer.context.sendBroadcast(intent);
        }
    }
}
