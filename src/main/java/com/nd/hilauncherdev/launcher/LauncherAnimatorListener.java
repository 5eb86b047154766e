/*
 * Animation callback that tells LauncherAnimationHelp which animation finished, using the index it
 * was built with. Only cancellation and end do anything, and cancelled records a cancel without
 * being consulted at the end.
 */
package com.nd.hilauncherdev.launcher;

import com.nineoldandroids.animation.Animator;

/**
 * 动画监听器
 */
final class LauncherAnimatorListener implements Animator.AnimatorListener {
    Launcher launcher;
    boolean flag;
    int index = 0;
    boolean cancelled;
    boolean ended;

    public LauncherAnimatorListener(Launcher launcher, boolean flag, int index) {
        this.launcher = launcher;
        this.flag = flag;
        this.index = index;

        cancelled = false;
        ended = false;
    }

    @Override
    public final void onAnimationCancel(Animator anim) {
        cancelled = true;
    }

    @Override
    public final void onAnimationRepeat(Animator anim) {

    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator anim) {
        // There is no check of cancelled here, so finishAnimation runs on any end callback for
        // this index.
        LauncherAnimationHelp.finishAnimation(index);
    }
}
