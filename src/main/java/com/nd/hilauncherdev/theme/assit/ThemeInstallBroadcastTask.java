/*
 * Background task started by installThemeFromPackage. If the theme package is not yet installed,
 * it parses it as a one-entry list and then broadcasts a theme refresh. An installed theme gets no
 * parse and no broadcast.
 */
package com.nd.hilauncherdev.theme.assit;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.parse.resources.ThemeParseThread;
import com.nd.hilauncherdev.theme.store.ThemeBroadcasts;

import java.util.ArrayList;
import java.util.List;

/**
 * 安装尚未安装的主题并通知刷新
 */
final class ThemeInstallBroadcastTask implements Runnable {
    private final Context context;

    private final String themePath;

    ThemeInstallBroadcastTask(Context context, String themePath) {
        this.context = context;
        this.themePath = themePath;
    }

    public final void run() {
        if (!ThemeManager.getInstance().isThemeInstalled(context, themePath)) {// 是否已安装
            List<String> tpackagelist = new ArrayList<String>();
            tpackagelist.add(themePath);
            ThemeParseThread.parseThemes(context, tpackagelist);
            // Sent only after parseThemes has returned, so receivers refresh after the parse call.
            Intent intent = new Intent(ThemeBroadcasts.THEME_REFRESH_ACTION);
            context.sendBroadcast(intent);
        }
    }
}
