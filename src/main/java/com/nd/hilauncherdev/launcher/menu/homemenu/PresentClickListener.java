/*
 * Opens the present screen. It marks the present as shown, hides the menu, and posts
 * PresentLaunchRunnable on the third panel to run 165 ms later.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.view.View;

import com.nd.hilauncherdev.kitset.store.LauncherPrefs;

/**
 * 礼包点击监听器，处理点击事件
 */
final class PresentClickListener implements View.OnClickListener {
    // 关联的首屏菜单
    final LauncherHomeMenu menu;

    /**
     * 构造函数
     *
     * @param menu 关联的首屏菜单
     */
    PresentClickListener(LauncherHomeMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View v) {
        // This is set before anything else, and it is the same mark that PresentHideClickListener
        // sets.
        LauncherPrefs.getInstance().markPresentShown();
        menu.hide();

        // 启动礼包界面
        menu.thirdPanel.postDelayed(new PresentLaunchRunnable(this),
                165L);
    }

}
