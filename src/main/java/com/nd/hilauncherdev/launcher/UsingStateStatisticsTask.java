/*
 * Gathers one round of usage-state statistics, submitting a numbered event through StatisticsUtil
 * for each condition that holds, plus one labeled yes-or-no event. Some conditions come from
 * static helpers on UsingStatisticsReporter, and two of those helpers are called only for their
 * own effects. Every step runs in order inside one try block.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.theme.data.ThemeRecordUtil;

final class UsingStateStatisticsTask implements Runnable {
    private final Context context;
    final UsingStatisticsReporter owner;

    UsingStateStatisticsTask(UsingStatisticsReporter usingStatisticsReporter, Context context) {
        this.owner = usingStatisticsReporter;
        this.context = context;
    }

    @Override
    public final void run() {
        // An exception from any step is logged and skips every step after it, so later events are
        // sent only if no earlier step threw.
        try {
            if (UsingStatisticsReporter.access$900()) {
                StatisticsUtil.submitEvent(this.context, 1231521);
            }
            if (UsingStatisticsReporter.access$1400()) {
                StatisticsUtil.submitEvent(this.context, 1231523);
            }
            UsingStatisticsReporter.access$800(this.context);
            if (AppContextHolder.isMainLauncher() && PackageUtil.isInstalled(AppContextHolder.getApplicationContext(), "com.nd.android.pandahome2")) {
                StatisticsUtil.submitEvent(this.context, 63300001);
            }
            UsingStatisticsReporter.access$700(this.context);
            // This event is always submitted, labeled yes when that package is installed and no
            // otherwise.
            StatisticsUtil.submitLabeledEvent(this.context, 61000003, PackageUtil.isInstalled(this.context, "com.nd.android.widget.pandahome.flashlight") ? "yes" : "no");
            // The return value is discarded, and isUpgradeFolder is then read as a static.
            SettingsStore.getInstance2();
            if (SettingsStore.isUpgradeFolder()) {
                StatisticsUtil.submitEvent(this.context, 63010001);
            }
            if (UsingStatisticsReporter.access$1500(this.context)) {
                StatisticsUtil.submitEvent(this.context, 65000001);
            }
            if (UsingStatisticsReporter.access$1600(this.context)) {
                StatisticsUtil.submitEvent(this.context, 65000002);
            }
            // This event is submitted only when the stored theme record id is something other than
            // -1.
            if (ThemeRecordUtil.getRecordId(this.context) != -1L) {
                StatisticsUtil.submitEvent(this.context, 65000003);
            }
        } catch (Exception exception) {
            Log.e("UsingStateStatistics", exception.toString());
        }
    }
}
