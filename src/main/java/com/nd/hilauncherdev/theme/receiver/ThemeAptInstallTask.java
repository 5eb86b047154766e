/*
 * Runnable that installs the theme package at the intent's aptPath. It resolves a theme id through
 * getThemeIdForApt and then broadcasts a response that always carries serverThemeID. The response
 * carries themeid only when an id was obtained, and ACTION_THEME_CHANGED is broadcast after it.
 */
package com.nd.hilauncherdev.theme.receiver;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;

final class ThemeAptInstallTask implements Runnable {

    private final Context context;
    final OnlineThemeOperateAssit owner;
    private final Intent intent;

    ThemeAptInstallTask(OnlineThemeOperateAssit owner, Intent intent, Context context) {
        this.owner = owner;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public final void run() {
        String aptpath = intent.getStringExtra("aptPath");
        // 安装指定路径的主题包,并且自动刷新主题列表
        String serverThemeId = intent.getStringExtra("serverThemeID");
        // Both extras must be non-empty, otherwise neither broadcast is sent.
        if (!StringUtils.isEmpty(aptpath) && !StringUtils.isEmpty(serverThemeId)) {
            String themeid = ThemeManager.getInstance().getThemeIdForApt(aptpath);
            // 返回安装是否成功
            Intent rspIntent = new Intent("com.baidu.android.launcher.response.theme.apt.install");
            rspIntent.putExtra("serverThemeID", serverThemeId);
            // A response without a themeid extra is how the requester sees that no id was
            // obtained.
            if (!StringUtils.isEmpty(themeid)) {
                rspIntent.putExtra("themeid", themeid);
            }
            AppContextHolder.getContext().sendBroadcast(rspIntent);
            // 广播通知主题变化
            Intent themeChangeIntent = new Intent(ThemeUtils.ACTION_THEME_CHANGED);
            // This one goes through the receiver's context, while the response above uses the
            // application context.
            context.sendBroadcast(themeChangeIntent);
        }
    }
}
