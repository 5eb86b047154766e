/*
 * Posted by LauncherEditMenu.show() after the menu becomes visible. Over 250 ms it fades the
 * content in from 0 to 1 and scales it from half size to full, the reverse of hide(), and plays
 * the launcher's menu-show animation.
 */
package com.nd.hilauncherdev.launcher.menu.editmenu;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

final class ShowMenuRunnable implements Runnable {

    final LauncherEditMenu menu;

    ShowMenuRunnable(LauncherEditMenu menu) {
        this.menu = menu;
    }

    public final void run() {

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(menu.contentView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(menu.contentView, "scaleX", 0.5f, 1f),
                ObjectAnimator.ofFloat(menu.contentView, "scaleY", 0.5f, 1f)
        );
        set.setDuration(250);
        set.start();

        LauncherAnimationHelp.playMenuShowAnimation(LauncherHelper.getLauncher(), true, false);
    }

}
