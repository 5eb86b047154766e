/*
 * Fades and slides the activity's contentView into place. It starts 25dp above its position at 10%
 * opacity and animates for 250 ms, with an EntranceAnimationListener attached.
 */
package com.nd.hilauncherdev.folder.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * 展示加密入口
 */
final class EntranceShowTask implements Runnable {
	final FolderEncriptEntranceActivity activity;

	EntranceShowTask(FolderEncriptEntranceActivity a2) {
		activity = a2;
	}

	public final void run() {
		// The view is made visible before the animation starts, so it is on screen during its
		// first frame.
		activity.contentView.setVisibility(View.VISIBLE);
		AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.1F, 1.0F);
		// The offset is negative so the view drops down from above. For example, at 3x density it
		// starts 75 px higher.
		int gapTop = ScreenUtil.dipToPx(activity, 25.0F) * -1;
		TranslateAnimation localTranslateAnimation = new TranslateAnimation(
				0.0F, 0.0F, gapTop, 0.0F);
		AnimationSet localAnimationSet = new AnimationSet(true);
		localAnimationSet.addAnimation(localAlphaAnimation);
		localAnimationSet.addAnimation(localTranslateAnimation);
		// The set does not hold its end state, which matches the view's own resting position
		// anyway.
		localAnimationSet.setFillAfter(false);
		localAnimationSet.setDuration(250L);
		localAnimationSet.setAnimationListener(new EntranceAnimationListener(this));
		activity.contentView.startAnimation(localAnimationSet);
	}
}
