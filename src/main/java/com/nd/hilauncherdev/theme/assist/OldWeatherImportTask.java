/*
 * Background runnable that re-imports each configured old theme, then records in the "config"
 * preferences that this import has been done. Entries of type 2 have their resources imported, and
 * all others have their parse cache cleared and are reparsed from the theme directory. A static
 * flag on the import manager makes a second run return at once while one is active.
 */
package com.nd.hilauncherdev.theme.assist;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Process;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.theme.dao.ThemeItemConfig;
import com.nd.hilauncherdev.theme.parse.core.ThemeParser;

import java.util.List;

/**
 * 导入旧版的天气主题.
 */
final class OldWeatherImportTask implements Runnable {
    private final List configs;
    private final Context context;

    OldWeatherImportTask(List list, Context context) {
        this.configs = list;
        this.context = context;
    }

    @Override
    public final void run() {
        // The flag is set before any work and cleared only after the preference is saved.
        if (ThemeImportManager.sImportEnabled) {
            return;
        }
        ThemeImportManager.sImportEnabled = true;
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        int i = 0;
        while (i < this.configs.size()) {
            // Every "/NOID" is removed from the folder name, e.g. "abc/NOID" becomes "abc".
            String folderName = ((ThemeItemConfig)this.configs.get(i)).folderName.replace("/NOID",
                    "");
            if (2 == ((ThemeItemConfig)this.configs.get(i)).type) {
                ThemeImportManager.importOldThemeResources(this.context, folderName);
            } else {
                ThemeParser.clearThemeCache(folderName);
                // The theme path is the theme root, then the folder name, then a trailing slash.
                ThemeParser.parseTheme(String.valueOf(AppContextHolder.themeDir) + folderName
                        + "/", folderName);
            }
            i++;
        }
        SharedPreferences sharedPreferences = this.context.getSharedPreferences(
                "config", Context.MODE_PRIVATE);
        
        Editor e = sharedPreferences.edit();        
        // Saved with commit, so the write finishes before the flag is cleared.
        e.putBoolean("has_imoprt_old_theme_weather", true);
        e.commit();

        ThemeImportManager.sImportEnabled = false;
        return;
    }
}
