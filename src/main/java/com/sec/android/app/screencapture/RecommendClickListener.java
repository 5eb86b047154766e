/*
 * Opens NoRootRecommendSoftwareActivity when the dialog's button is pressed. It uses the floating
 * view's context, reached through the touch listener that created this listener.
 */
package com.sec.android.app.screencapture;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

final class RecommendClickListener implements View.OnClickListener {
	
	final FloatViewTouchListener touchListener;
	
	RecommendClickListener(FloatViewTouchListener touchListener){
		this.touchListener = touchListener;
	}

    public final void onClick(final View view) {
        final Intent intent = new Intent();
        intent.setClass(touchListener.floatView.context, NoRootRecommendSoftwareActivity.class);
        ActivityLauncher.startActivity(touchListener.floatView.context, intent);
    }  
}
