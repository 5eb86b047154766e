/*
 * Imports a list of ThemeExtraInfo items on a background-priority thread: type 2 items go through
 * the lock and weather resource import, and others are parsed as a theme and then as a folder
 * under the theme root. The static ThemeImporter.importing flag makes a run return at once while
 * another is marked in progress, and a preference records that the import ran.
 */
package com.nd.hilauncherdev.theme.assit;

import com.nd.hilauncherdev.theme.storage.ThemeDirectories;

import android.content.Context;
import android.os.Process;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.theme.parse.helper.ThemeParseHelper;
import com.nd.hilauncherdev.theme.store.ThemeExtraInfo;

import java.util.List;

final class OldThemeWeatherImportRunnable implements Runnable {
    private final List exItems;
    private final Context context;

    OldThemeWeatherImportRunnable(List list, Context context1) {
        exItems = list;
        context = context1;
    }

    @Override
    public final void run() {
        if (ThemeImporter.importing)
            return;
        ThemeImporter.importing = true;
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        for (int i = 0; i < exItems.size(); i++) {
            // Each /NOID occurrence is removed from the id, e.g. abc/NOID becomes abc.
            String s = ((ThemeExtraInfo) exItems.get(i)).id.replace("/NOID", "");
            if (2 == ((ThemeExtraInfo) exItems.get(i)).type) {
                ThemeImporter.importLockAndWeatherResources(context, s);
            } else {
                ThemeParseHelper.parseTheme(s);
                ThemeParseHelper.parseThemeDir((new StringBuilder()).append(ThemeDirectories.getThemeDir()).append(s).append("/").toString(), s);
            }
        }
        context.getSharedPreferences("config", 0).edit().putBoolean("has_imoprt_old_theme_weather", true).commit();
        ThemeImporter.importing = false;
    }
}
