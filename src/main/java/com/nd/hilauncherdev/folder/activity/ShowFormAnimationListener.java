/*
 * Second stage of the entrance screen's reveal, attached by ShowFormRunnable, which supplies the
 * activity. When the outer content animation ends, it shows and focuses the password field, asks
 * the input method to show the keyboard, and plays a short fade-and-drop on the field. The field
 * therefore appears only after the outer view has settled.
 */
package com.nd.hilauncherdev.folder.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

//文件夹加锁界面的动画结束后，显示密码输入框并弹出键盘
final class ShowFormAnimationListener implements Animation.AnimationListener {
    final ShowFormRunnable runnable;

    ShowFormAnimationListener(ShowFormRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        FolderEncriptEntranceActivity activity = runnable.activity;
        activity.passwordInput.setVisibility(View.VISIBLE);
        activity.passwordInput.requestFocus();
        // peekInstance does not create a manager, so the keyboard request is skipped whenever it
        // returns null.
        InputMethodManager inputMethodManager = InputMethodManager.peekInstance();
        if(inputMethodManager != null){
        	inputMethodManager.showSoftInput(activity.passwordInput, 0);
        }
        // 输入窗口的动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.25f, 1.0f);
        // The negative offset starts the field 10dp above its resting place, and it slides down to
        // 0 while its alpha rises from 0.25 to 1.
        int y = ScreenUtil.dipToPx(activity, 10) * -1;
        TranslateAnimation translationAnimation = new TranslateAnimation(0, 0, y, 0);
        AnimationSet finalAnimation = new AnimationSet(true);
        finalAnimation.addAnimation(alphaAnimation);
        finalAnimation.addAnimation(translationAnimation);
        // With fill-after off, the field returns to its normal drawn state once the 150 ms run
        // ends.
        finalAnimation.setFillAfter(false);
        finalAnimation.setDuration(150);
        activity.passwordInput.startAnimation(finalAnimation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
