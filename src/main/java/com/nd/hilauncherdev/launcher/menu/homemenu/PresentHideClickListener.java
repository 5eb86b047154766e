/*
 * Closes the present entry without opening it. It marks the present as shown, as
 * PresentClickListener does, and makes the third panel GONE at once with no animation, leaving the
 * rest of the menu open.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.view.View;

import com.nd.hilauncherdev.kitset.store.LauncherPrefs;

/**
 * 礼包隐藏点击监听器
 */
final class PresentHideClickListener implements View.OnClickListener {
    // 关联的首屏菜单
    final LauncherHomeMenu menu;

    /**
     * 构造函数
     *
     * @param menu 关联的首屏菜单
     */
    PresentHideClickListener(LauncherHomeMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View view) {
        LauncherPrefs.getInstance().markPresentShown();
        menu.thirdPanel.setVisibility(View.GONE);
    }

}
