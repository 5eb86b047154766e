package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.support.ScheduledTask;

import java.util.List;

/**
 * Once a day: which of the launcher's widget plugins are installed, and the home screen's layout
 * and channel, counted by UsageStatisticsTask off the UI thread.
 */
final class UsageStateReporter implements ScheduledTask {

    private static final UsageStateReporter instance = new UsageStateReporter();

    private static final String PLUGIN_PREFIX = "com.nd.android.widget.pandahome.";

    private UsageStateReporter() {
    }

    static UsageStateReporter getInstance() {
        return instance;
    }

    @Override
    public int getFrequency() {
        return 2;
    }

    @Override
    public void execute(Context context) {
        BackgroundExecutors.runSerial(new UsageStatisticsTask(this, context));
    }

    /** Whether a widget plugin whose name (after the plugin prefix) contains the word is installed. */
    private static boolean isPluginInstalled(String word) {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return false;
        }
        List<ApplicationInfo> apps = context.getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo app : apps) {
            if (app.packageName.startsWith(PLUGIN_PREFIX) && app.packageName.substring(PLUGIN_PREFIX.length()).contains(word)) {
                return true;
            }
        }
        return false;
    }

    static boolean isClockPluginInstalled() {
        return isPluginInstalled("clock");
    }

    static boolean isColorClockPluginInstalled() {
        return isPluginInstalled("candyclock");
    }

    static boolean isChatPluginInstalled() {
        return isPluginInstalled("chat");
    }

    /** Keeps the home screen's screen count and default screen for the usage report. */
    static void reportWorkspaceDefaults(Context context) {
        context.getSharedPreferences("usage_state", Context.MODE_PRIVATE).edit()
                .putInt("screen_count", ScreenViewGroup.defaultScreenCount)
                .putInt("default_screen", ScreenViewGroup.defaultScreenIndex).commit();
    }

    /** Keeps the channel the build came from for the usage report. */
    static void reportChannelData(Context context) {
        context.getSharedPreferences("usage_state", Context.MODE_PRIVATE).edit()
                .putString("channel", String.valueOf(DeviceUtils.getChannel(context))).commit();
    }
}
