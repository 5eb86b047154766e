/*
 * Starts the lock-setting screen's reveal on the view passed in: a 250 ms fade from 0.1 alpha
 * combined with a slide down from 25dp above. Its listener then shows the password panel. Unlike
 * ShowFormRunnable, it leaves the view's visibility as it is.
 */
package com.nd.hilauncherdev.folder.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

//设置文件夹锁在外层添加“滑动渐进动画”
final class ShowSettingFormRunnable implements Runnable {
    final FolderEncriptSettingActivity activity;
    /**
     * The view that gets the outer animation, which is separate from the password panel shown
     * afterwards.
     */
    private final View view;

    ShowSettingFormRunnable(FolderEncriptSettingActivity activity, View v) {
        this.activity = activity;
        this.view = v;
    }

    @Override
    public final void run() {
        // 添加滑动动画渐进显示
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        int y = ScreenUtil.dipToPx(activity, 25) * -1;
        TranslateAnimation translationAnimation = new TranslateAnimation(0, 0, y, 0);
        AnimationSet finalAnimation = new AnimationSet(true);
        finalAnimation.addAnimation(alphaAnimation);
        finalAnimation.addAnimation(translationAnimation);
        finalAnimation.setFillAfter(false);
        finalAnimation.setDuration(250);
        // Passing this lets the listener reach the activity through the runnable's package-visible
        // field.
        finalAnimation.setAnimationListener(new ShowSettingAnimationListener(this));
        view.startAnimation(finalAnimation);
    }
}
