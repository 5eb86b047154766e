/*
 * Listener for a menu animation that, when the animation ends, sets the transitioning flag to
 * false on the menu reached through the held task; start and repeat events do nothing.
 */
package com.nd.hilauncherdev.launcher.menu.shortcutmenu;

import android.view.animation.Animation;

/**
 * 菜单动画结束后清除高亮状态
 */
final class HideMenuAnimationListener implements Animation.AnimationListener {

    final ShortcutMenuShowTask task;

    HideMenuAnimationListener(ShortcutMenuShowTask snappositionrunnable) {
        task = snappositionrunnable;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The menu is reached through the task, so the task must hold its menu before the
        // animation ends.
        task.menu.transitioning = false;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
