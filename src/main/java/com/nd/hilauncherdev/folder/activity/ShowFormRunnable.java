/*
 * Starts the entrance screen's reveal by making the content view visible and playing a 250 ms fade
 * from 0.1 alpha together with a slide down from 25dp above. When it ends,
 * ShowFormAnimationListener shows the password field, so the two animations run in sequence.
 */
package com.nd.hilauncherdev.folder.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

//文件夹加锁在外层添加“滑动渐进动画”
final class ShowFormRunnable implements Runnable {
    final FolderEncriptEntranceActivity activity;

    ShowFormRunnable(FolderEncriptEntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Visibility is set before the animation starts, because a view that is not visible would
        // not be drawn during it.
        activity.contentView.setVisibility(View.VISIBLE);
        // 添加滑动动画渐进显示
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        int y = ScreenUtil.dipToPx(activity, 25) * -1;
        TranslateAnimation translationAnimation = new TranslateAnimation(0, 0, y, 0);
        // The true argument makes both child animations share the set's interpolator, and
        // setDuration on the set applies the 250 ms to both.
        AnimationSet finalAnimation = new AnimationSet(true);
        finalAnimation.addAnimation(alphaAnimation);
        finalAnimation.addAnimation(translationAnimation);
        finalAnimation.setFillAfter(false);
        finalAnimation.setDuration(250);
        finalAnimation.setAnimationListener(new ShowFormAnimationListener(this));
        activity.contentView.startAnimation(finalAnimation);
    }
}
