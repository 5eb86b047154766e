/*
 * Background task for the pandatheme intent: it installs the theme package first when needed, then
 * applies the theme in every case.
 */
package com.nd.hilauncherdev.theme.assit;

import android.content.Context;

import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.ThemeUtils;
import com.nd.hilauncherdev.theme.parse.resources.ThemeParseThread;

import java.util.ArrayList;
import java.util.List;

final class ThemeLoadTask implements Runnable {
    private final Context context;

    private final String themePath;

    ThemeLoadTask(Context context, String themePath) {
        this.context = context;
        this.themePath = themePath;
    }

    public final void run() {
        // 未安装则先安装主题，然后应用主题
        if (!ThemeManager.getInstance().isThemeInstalled(context, themePath)) {
            List<String> themePackageList = new ArrayList<String>();
            themePackageList.add(themePath);
            // Called on this same thread before the apply below.
            ThemeParseThread.parseThemes(context, themePackageList);
        }
        // Runs whether or not parsing was needed.
        ThemeUtils.applyThemeWithFlags(context, themePath, true, false);
    }
}
