/*
 * Runs the full reset when the confirm button of the about screen's reset dialog is pressed.
 * onClick clears the app's data, reloads store data and starts a service through the activity. It
 * then broadcasts a default theme change and a theme market exit, backs up traffic data, clears
 * launcher shortcuts, restarts the launcher and finally kills its own process.
 */
package com.nd.hilauncherdev.settings;

import android.content.DialogInterface;
import android.content.Intent;

import com.nd.hilauncherdev.appstore.AppStoreLoader;
import com.nd.hilauncherdev.kitset.util.LauncherHelper;
import com.nd.hilauncherdev.myphone.nettraffic.FlowMonitoringHelper;
import com.nd.hilauncherdev.settings.assit.DataResetUtils;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;

/**
 * 关于设置里重置的确定按钮点击
 */
final class AboutResetClickListener implements DialogInterface.OnClickListener {
    final AboutSettingsActivity settingsActivity;

    AboutResetClickListener(AboutSettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        //重置，清除数据
        DataResetUtils.clearAppData(settingsActivity);//清除应用数据
        // 重载数据
        AppStoreLoader.reloadPandaSpace(settingsActivity.getApplicationContext());
        //启动 ThemeTools
        AboutSettingsActivity.launchStartThemeToolsService(settingsActivity);
        // 应用默认主题
        Intent themeChangeIntent = new Intent(ThemeUtils.THEME_APPLY_ACTION);
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach receivers of apps in the stopped
        // state, which Android skips by default.
        themeChangeIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        themeChangeIntent.putExtra("themeid", "0");
        settingsActivity.sendBroadcast(themeChangeIntent);
        // 备份网络监控数据
        FlowMonitoringHelper.backupTrafficData(settingsActivity);
        // 通知主题商城退出
        Intent themeExitIntent = new Intent("com.baidu.android.launcher.THEME_MARKET_EXIT_ACTION");
        // Every step has to stay before the kill call at the end of onClick, because the process
        // ends there and nothing after it runs.
        settingsActivity.sendBroadcast(themeExitIntent);
        //清理Launcher界面
        AboutSettingsActivity.createShortcutDel();
        //重启Launcher
        LauncherHelper.restartLauncher(settingsActivity.getApplicationContext(), true);
        //杀死本进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
