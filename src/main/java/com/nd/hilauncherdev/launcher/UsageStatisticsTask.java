/*
 * Runnable that records one-off usage statistics in a fixed order: for several packages, plugins
 * and settings it checks a condition and, when it holds, records a fixed event ID through
 * StatisticsUtil. It also calls two UsageStateReporter report helpers between the checks. The
 * flashlight widget check is the only one that always records its event, labelled "yes" or "no" by
 * whether the package is installed.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.PackageUtils;
import com.nd.hilauncherdev.settings.SettingsManager;

final class UsageStatisticsTask implements Runnable {

    private final Context context;
    final UsageStateReporter owner;

    UsageStatisticsTask(UsageStateReporter reporter, Context context) {
        owner = reporter;
        this.context = context;
    }

    @Override
    public final void run() {

        try {

            if (UsageStateReporter.isClockPluginInstalled()) {
                StatisticsUtil.recordEvent(context, 1231521);
            }

            if (UsageStateReporter.isColorClockPluginInstalled()) {
                StatisticsUtil.recordEvent(context, 1231523);
            }

            UsageStateReporter.reportWorkspaceDefaults(context);

            if (UsageStateReporter.isChatPluginInstalled()) {
                StatisticsUtil.recordEvent(context, 1231536);
            }

            // 统计是否安装cn.opda.a.phonoalbumshoushou
            if (PackageUtils.isInstalled(context, "cn.opda.a.phonoalbumshoushou")) {
                StatisticsUtil.recordEvent(context, 1231549);
            }

            // 统计是否安装com.nd.android.pandahome2
            if (LauncherHelper.isInitialized() && PackageUtils.isInstalled(LauncherHelper.getContext(), "com.nd.android.pandahome2")) {
                // Reached only when LauncherHelper is initialized, and the install check uses
                // LauncherHelper's context rather than this task's.
                StatisticsUtil.recordEvent(context, 63300001);
            }

            UsageStateReporter.reportChannelData(context);

            // 手电筒插件是否已安装
            StatisticsUtil.recordEventWithLabel(
                    context,
                    61000003,
                    PackageUtils.isInstalled(context, "com.nd.android.widget.pandahome.flashlight") ? "yes" : "no");

            // 是否升级文件夹
            SettingsManager.getInstance();
            // The getInstance() call just above keeps no result, and this check is a static call.
            if (SettingsManager.isUpgradeFolder()) {
                StatisticsUtil.recordEvent(context, 63010001);
            }

        } catch (Exception e) {
            // Any exception skips every remaining check; it is logged under the
            // "UsingStateStatistics" tag and not rethrown.
            Log.e("UsingStateStatistics", e.toString());
        }

    }
}
