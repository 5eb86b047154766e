/*
 * Second stage of the lock-setting screen's reveal, attached by ShowSettingFormRunnable, which
 * supplies the activity. When the outer animation ends, it shows the password panel, asks for the
 * soft keyboard on the password input, and plays a 150 ms fade-and-drop on the whole panel. Unlike
 * the entrance variant, it animates the panel rather than the field and does not request focus.
 */
package com.nd.hilauncherdev.folder.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

//设置文件夹锁界面的动画结束后，显示输入内容并弹出键盘
final class ShowSettingAnimationListener implements Animation.AnimationListener {
    final ShowSettingFormRunnable runnable;

    ShowSettingAnimationListener(ShowSettingFormRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        FolderEncriptSettingActivity activity = runnable.activity;
        // The panel is made visible only after the outer animation, so it appears after the outer
        // view rather than together with it.
        activity.passwordPanel.setVisibility(View.VISIBLE);
        // peekInstance does not create a manager, so the keyboard request is skipped whenever it
        // returns null.
        InputMethodManager inputMethodManager = InputMethodManager.peekInstance();
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(activity.passwordInput, 0);
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.25f, 1.0f);
        // The panel starts 10dp above its resting place and slides to 0 while its alpha goes from
        // 0.25 to 1.
        int y = ScreenUtil.dipToPx(activity, 10) * -1;
        TranslateAnimation translationAnimation = new TranslateAnimation(0, 0, y, 0);
        AnimationSet finalAnimation = new AnimationSet(true);
        finalAnimation.addAnimation(alphaAnimation);
        finalAnimation.addAnimation(translationAnimation);
        finalAnimation.setFillAfter(false);
        finalAnimation.setDuration(150);
        activity.passwordPanel.startAnimation(finalAnimation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
