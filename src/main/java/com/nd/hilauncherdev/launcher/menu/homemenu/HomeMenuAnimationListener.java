/*
 * Hides the whole home menu when the animation it listens to ends, and ignores start and repeat
 * events. It keeps no state of its own beyond the menu reference given at construction.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.view.View;
import android.view.animation.Animation;

/**
 * 首屏菜单动画监听器
 */
final class HomeMenuAnimationListener implements Animation.AnimationListener {
    // 关联的首屏菜单
    final LauncherHomeMenu menu;

    /**
     * 构造函数
     *
     * @param menu 关联的菜单
     */
    HomeMenuAnimationListener(LauncherHomeMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onAnimationEnd(Animation ani) {
        // 收缩动画结束后，隐藏菜单
        menu.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation ani) {
    }

    @Override
    public final void onAnimationStart(Animation ani) {
    }

}
