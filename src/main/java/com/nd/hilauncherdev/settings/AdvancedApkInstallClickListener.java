/*
 * Dialog click handler for installing the phone helper APK from the URL given at construction. It
 * hands a new AdvancedApkInstallTask to ExecutorPools.executeCached, so the request is built in a
 * separate Runnable rather than inside onClick.
 */
package com.nd.hilauncherdev.settings;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;

/**
 * 手机助手安装
 */
final class AdvancedApkInstallClickListener implements
        DialogInterface.OnClickListener {
    private final String apkUrl;
    final AdvancedSettingsActivity settingsActivity;

    AdvancedApkInstallClickListener(AdvancedSettingsActivity settingsActivity, String apkUrl) {
        this.settingsActivity = settingsActivity;
        this.apkUrl = apkUrl;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ExecutorPools.executeCached(new AdvancedApkInstallTask(this, apkUrl));
    }
}
