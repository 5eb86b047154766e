/*
 * Detects a double tap on the floating capture view. Two ACTION_DOWN events less than 300 ms apart
 * trigger a capture, or, when there is no root, a dialog whose button opens a recommendation
 * screen. The counter and timestamps persist across events. After a double tap, gestureConsumed
 * makes the rest of that gesture's MOVE and UP events report as handled, and the flag is cleared
 * on UP.
 */
package com.sec.android.app.screencapture;

import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.framework.view.FloatingTipManager;

final class DoubleTapListener implements View.OnTouchListener {
	final ScreenCaptureFloatView floatView;
	
	DoubleTapListener(ScreenCaptureFloatView floatView) {
		this.floatView = floatView;
		tapCount = 0;
		firstTapTime = 0;
		secondTapTime = 0;
		gestureConsumed = false;
	}

	long firstTapTime;
	long secondTapTime;
	boolean gestureConsumed;
	int tapCount;
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			tapCount++;
			if (tapCount == 1) {
				// 第一次按下
				firstTapTime = System.currentTimeMillis();
			} else if (tapCount == 2) {
				// 第二次按下
				secondTapTime = System.currentTimeMillis();
				// Taps at 1000 and 1250 ms give 250 < 300, which counts as a double tap; taps at
				// 1000 and 1400 ms make the second press the new first tap.
				if (secondTapTime - firstTapTime < 300) {
					// 2击才截屏
					floatView.hideFloatView();
					RootChecker.init();
					if (!RootChecker
							.hasRoot(floatView.context)) {
						// 无权限则显示推荐获取权限的窗口
						FloatingTipManager floatingTip = new FloatingTipManager(
								floatView.context);
						floatingTip.showSingleButtonDialog(
								floatView.context
										.getText(
												R.string.hilauncherdev_screencapture_failedtitle)
										.toString(),
								floatView.context
										.getText(
												R.string.hilauncherdev_screencapture_failedmsg)
										.toString(),
								new NoRootRecommendClickListener(
										DoubleTapListener.this));

						floatView.hideFloatView();
					} else {
						// 执行截屏
						if (floatView.captureEnabled) {
							ScreenCaptureFloatView.getCaptureService(
									floatView.context).capture();
						}
					}
					gestureConsumed = true;
					tapCount = 0;
					firstTapTime = 0;
					secondTapTime = 0;
					return true;
				} else {
					// 变基准
					tapCount = 1;
					firstTapTime = secondTapTime;
					secondTapTime = 0;
				}
			}
		} else if (MotionEvent.ACTION_MOVE == event.getAction()) {
			if (gestureConsumed) {
				return true;
			}
		} else if (MotionEvent.ACTION_UP == event.getAction()) {
			if (gestureConsumed) {
				gestureConsumed = false;
				return true;
			}
		}
		// Other events, including the first press, return false, so the view's own touch handling
		// still runs.
		return false;
	}
}
