/*
 * An over-scroll listener bound to one view and one animation when it is built. Every over-scroll
 * callback starts that same animation on that view again.
 */
package com.nd.hilauncherdev.readme;

import android.view.View;
import android.view.animation.Animation;

import com.nd.hilauncherdev.framework.view.OverScrollListener;

/**
 * 回调触发时在指定视图上播放动画
 */
final class ReadMeAnimationStarter implements OverScrollListener {

    final ReadMeActivity activity;
    private final View view;
    private final Animation animation;

    ReadMeAnimationStarter(ReadMeActivity activity, View view, Animation animation) {
        this.activity = activity;
        this.view = view;
        this.animation = animation;
    }

    @Override
    public final void onOverScroll() {
        view.startAnimation(animation);
    }
}
