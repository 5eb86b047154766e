/*
 * Turns two quick taps on the floating capture icon into a capture request. Each ACTION_DOWN is
 * counted, and a second one within 300 ms hides the overlay and runs
 * ScreenCaptureHelper.tryCapture. If that fails, a dialog leads to the recommended-apps screen.
 * The consumed flag then swallows the moves and the up that finish that gesture.
 */
package com.sec.android.app.screencapture;

import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.framework.view.OverlayDialog;

final class FloatViewTouchListener implements View.OnTouchListener {

	final ScreenCaptureFloatView floatView;

	int clickCount;
	long previousClickTime;
	long lastClickTime;
	/**
	 * Set after a handled double tap so the remaining MOVE events and the UP of that touch return
	 * true; that UP clears it.
	 */
	boolean consumed;

	FloatViewTouchListener(ScreenCaptureFloatView floatView) {
		this.floatView = floatView;
		this.clickCount = 0;
		this.previousClickTime = 0L;
		this.lastClickTime = 0L;
		this.consumed = false;

	}

	public boolean onTouch(View v, MotionEvent event) {
		if (MotionEvent.ACTION_DOWN == event.getAction()) {
			clickCount += 1;

			if (clickCount == 1) {
				previousClickTime = System.currentTimeMillis();
			} else if (clickCount == 2) {
				lastClickTime = System.currentTimeMillis();

				// Example: downs at 1000 and 1200 ms give 200 < 300, which counts as a double tap.
				// Downs at 1000 and 1500 ms give 500, so the else branch treats the second down as
				// a new first tap.
				if ((lastClickTime - previousClickTime) < 300) {
					//双击事件需要做的事情
					
					floatView.hide();
					//截屏
					if(!ScreenCaptureHelper.getInstance().tryCapture(floatView.context)){
						OverlayDialog overlayDialog = new OverlayDialog(
								floatView.context);
						overlayDialog.showMessageDialog(floatView.context
								.getText(R.string.common_soft_recommend_title)
								.toString(), floatView.context
								.getText(R.string.common_soft_recommend_tips)
								.toString(), new RecommendClickListener(this));
						floatView.hide();
	
					}else{
						//如果处于高亮模式，需要去还原
						if(floatView.iconHighlighted)
				    	{
							// In highlighted mode the overlay is re-attached at once; otherwise it
							// stays hidden until something calls show, such as
							// CaptureAnimationListener when the preview ends.
							ScreenCaptureFloatView.getInstance(floatView.context).showHighlighted();
				    	}
					}
					
					consumed = true;
					
					clickCount = 0;
					previousClickTime = 0L;
					lastClickTime = 0L;

				} else {
					clickCount = 1;
					previousClickTime = lastClickTime;
					lastClickTime = 0L;
				}
			}
		} 
		else if (MotionEvent.ACTION_MOVE == event.getAction()) {
			if (consumed) {
				return true;
			}
		} else if (MotionEvent.ACTION_UP == event.getAction()) {
			if (consumed) {
				consumed = false;
				return true;
			}
		}

		return false;
	}

}
