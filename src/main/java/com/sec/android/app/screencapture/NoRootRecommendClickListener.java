/*
 * Handles the button of the no-root dialog shown by DoubleTapListener by opening
 * NoRootRecommendSoftwareActivity, using the float view's context reached through that listener.
 */
package com.sec.android.app.screencapture;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

final class NoRootRecommendClickListener implements View.OnClickListener {
    final DoubleTapListener touchListener;

    NoRootRecommendClickListener(DoubleTapListener touchListener) {
	this.touchListener = touchListener;
    }

    @Override
    public final void onClick(View v) {
	Intent intent = new Intent();
	intent.setClass(touchListener.floatView.context,
		NoRootRecommendSoftwareActivity.class);
	ActivityLauncher.startActivitySafely(touchListener.floatView.context, intent);
    }
}
