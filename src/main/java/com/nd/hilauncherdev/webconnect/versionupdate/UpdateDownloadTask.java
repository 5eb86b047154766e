/*
 * Picks an update strategy for the smart update type, then either asks it for a smart-update
 * result or shows the update notice directly. It runs on the handler's thread after
 * performUpdateCheck posts it, while the check thread waits on UpdateHelper.updateRunning; both
 * branches clear that flag, here or in UpdateSmartCallback.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import android.content.Context;

import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.webconnect.versionupdate.smart.UpdateCenter;
import com.nd.hilauncherdev.webconnect.versionupdate.smart.UpdateStrategyOne;
import com.nd.hilauncherdev.webconnect.versionupdate.smart.UpdateStrategyTwo;

/**
 *
 * 按智能更新类型选择更新策略并通知更新
 */
final class UpdateDownloadTask implements Runnable {
    private final int updateType;
    private final Context context;
    private final String newVersion;
    private final int newVersionCode;
    private final String softUrl;
    private final String content;
    private final boolean autoDownload;
    private final boolean showDialog;

    UpdateDownloadTask(int smartUpdateType, Context context, String newVersionName, int newVersionCode, String softUrl, String content,
                       boolean autoDownload, boolean showDialog) {
        this.updateType = smartUpdateType;
        this.context = context;
        this.newVersion = newVersionName;
        this.newVersionCode = newVersionCode;
        this.softUrl = softUrl;
        this.content = content;
        this.autoDownload = autoDownload;
        this.showDialog = showDialog;
    }

    @Override
    public final void run() {

        // Types 1 and 3 use UpdateStrategyOne; types 2, 4 and any other value use
        // UpdateStrategyTwo. The choice is stored on the shared UpdateCenter singleton and read
        // back below.
        switch (updateType) {
            case 1:
            case 3:
                UpdateCenter.getInstance().setStrategy(new UpdateStrategyOne());
                break;
            case 2:
            case 4:
                UpdateCenter.getInstance().setStrategy(new UpdateStrategyTwo());
                break;
            default:
                UpdateCenter.getInstance().setStrategy(new UpdateStrategyTwo());

        }

        // canUpdate is asked with the application context, while the notice and callback use the
        // context this task was given.
        if (UpdateCenter.getInstance().getStrategy().canUpdate(LauncherContextHolder.getAppContext())) {
            // The result arrives through UpdateSmartCallback, which clears updateRunning and shows
            // the notice together with the returned SmartUpdateInfo.
            UpdateCenter.getInstance().getStrategy().checkSmartUpdate(context, new UpdateSmartCallback(this, context, newVersion, newVersionCode, softUrl, content, autoDownload, showDialog));
        } else {
            // Cleared before the notice so the waiting check thread can stop polling at once; the
            // notice then carries no smart-update info.
            UpdateHelper.updateRunning = false;
            UpdateHelper.showUpdateNotice(context, newVersion, newVersionCode, softUrl, content, autoDownload, null, showDialog);
        }
    }
}
