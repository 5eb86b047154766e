/*
 * Dialog click handler that starts an APK download from the URL given at construction. It hands a
 * new AdvancedApkDownloadTask to ExecutorPools.executeCached, so the request is built in a
 * separate Runnable rather than inside onClick.
 */
package com.nd.hilauncherdev.settings;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;

/**
 * 手机助手Apk下载
 */
final class AdvancedApkDownloadClickListener implements
        DialogInterface.OnClickListener {
    private final String apkUrl;
    final AdvancedSettingsActivity settingsActivity;

    AdvancedApkDownloadClickListener(AdvancedSettingsActivity settingsActivity, String apkUrl) {
        this.settingsActivity = settingsActivity;
        this.apkUrl = apkUrl;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ExecutorPools.executeCached(new AdvancedApkDownloadTask(this, apkUrl));
    }
}
