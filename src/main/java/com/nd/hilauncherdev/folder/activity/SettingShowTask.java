/*
 * Plays a 250 ms entrance animation on a view passed in by the caller. The animation fades from
 * 10% to full opacity while sliding down from 25dp above, with a SettingAnimationListener
 * attached. Unlike the entrance task, it does not change the view's visibility first.
 */
package com.nd.hilauncherdev.folder.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

final class SettingShowTask implements Runnable {
	
    final FolderEncriptSettingActivity activity;
    
    private final View contentView;

    SettingShowTask(FolderEncriptSettingActivity settingactivity, View view) {
        activity = settingactivity;
        contentView = view;
    }

    public final void run() {
        AlphaAnimation alphaanimation = new AlphaAnimation(0.1F, 1.0F);
        // The offset is negative, so the view starts above its resting place and moves down to it.
        int gap = -1 * ScreenUtil.dipToPx(activity, 25.0F);
        TranslateAnimation translateanimation = new TranslateAnimation(0.0F, 0.0F, gap, 0.0F);
        AnimationSet animationset = new AnimationSet(true);
        animationset.addAnimation(alphaanimation);
        animationset.addAnimation(translateanimation);
        animationset.setFillAfter(false);
        animationset.setDuration(250L);
        animationset.setAnimationListener(new SettingAnimationListener(this));
        contentView.startAnimation(animationset);
    }
}
