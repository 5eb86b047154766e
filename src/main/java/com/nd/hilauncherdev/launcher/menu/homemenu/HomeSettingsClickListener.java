/*
 * Accepts the set-default guide. It marks the guide as shown, logs the 'ok' outcome and hides the
 * menu, then posts HomeSettingsLaunchRunnable on the second panel's queue to run 165 ms later.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.store.LauncherPrefs;

/**
 * 首屏布局设置点击监听器，处理点击事件
 */
final class HomeSettingsClickListener implements View.OnClickListener {
    // 关联的首屏菜单
    final LauncherHomeMenu menu;

    /**
     * 构造函数
     *
     * @param menu 关联的首屏菜单
     */
    HomeSettingsClickListener(LauncherHomeMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View v) {
        LauncherPrefs.getInstance().markHomeMenuSetDefaultGuideShown();
        // This is the same event id that PrivacyDeclineClickListener logs with 'no', so only the
        // label tells the two answers apart.
        StatisticsUtil.logEvent(menu.getContext(), 62000313, "ok");

        menu.hide();

        // 启动首屏布局设置界面
        menu.secondPanel.postDelayed(new HomeSettingsLaunchRunnable(this),
                165L);
    }

}
