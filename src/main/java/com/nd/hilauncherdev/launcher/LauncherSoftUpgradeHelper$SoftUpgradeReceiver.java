/*
 * Handles the broadcast posted when the user taps a soft-upgrade notification, and turns it into a
 * download of the new APK. It reads the package name and an optional display name from the intent,
 * builds two file names ending in ".apk" from them, and gives up unless both are bare file names
 * with no directory part. It then starts a WidgetDownloadTask into the shared download directory,
 * labelled with the plugin label and set to show error toasts.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import java.io.File;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.widget.download.WidgetDownloadTask;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.plugin.PluginUtils;

public class LauncherSoftUpgradeHelper$SoftUpgradeReceiver extends HiBroadcastReceiver {
    final LauncherSoftUpgradeHelper owner;

    public LauncherSoftUpgradeHelper$SoftUpgradeReceiver(LauncherSoftUpgradeHelper softupgradehelper) {
        super();
        owner = softupgradehelper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String stringExtra = intent.getStringExtra("packageName");
            String stringExtra2 = intent.getStringExtra("softName");
            // A null or empty package name drops the broadcast without doing anything.
            if (stringExtra != null && !"".equals(stringExtra)) {
                // Fall back to the package name when no soft name was given
                String softName = (stringExtra2 == null || "".equals(stringExtra2)) ? stringExtra : stringExtra2;
                String apkFileName = String.valueOf(stringExtra) + ".apk";
                String softFileName = String.valueOf(softName) + ".apk";
                // Either name carrying a path, such as "dir/app" giving "dir/app.apk", stops the
                // download before any task is created.
                if (!isPlainFileName(apkFileName) || !isPlainFileName(softFileName)) {
                    return;
                }
                String pluginLabel = PluginUtils.getPluginLabel(context, stringExtra);
                WidgetDownloadTask widgetDownloadTask = new WidgetDownloadTask(pluginLabel, AppContextHolder.downloadDir, apkFileName, softFileName);
                widgetDownloadTask.enableErrorToast();
                widgetDownloadTask.start();
            }
        }
    }

    /**
     * True only when the name has no parent path: for "a/b.apk", File.getName gives "b.apk", which
     * differs, so the result is false.
     */
    private static boolean isPlainFileName(String name) {
        return name.equals(new File(name).getName());
    }
}
