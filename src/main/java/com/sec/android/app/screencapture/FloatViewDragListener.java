/*
 * Lets the user drag the floating window. The press records where inside the view the finger
 * landed, and each move places the window so that point stays under the finger.
 */
package com.sec.android.app.screencapture;

import android.view.MotionEvent;
import android.view.View;

final class FloatViewDragListener implements View.OnTouchListener {
    final ScreenCaptureFloatView floatView;

    FloatViewDragListener(ScreenCaptureFloatView floatView) {
	this.floatView = floatView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
	floatView.touchRawX = (int) event.getRawX();
	floatView.touchRawY = (int) event.getRawY();
	switch (event.getAction()) {
	case MotionEvent.ACTION_DOWN:
	    // 悬浮窗view相对于自身的x和y坐标
	    floatView.touchOffsetX = (int) event.getX();
	    floatView.touchOffsetY = (int) event.getY();
	    break;
	case MotionEvent.ACTION_MOVE:
	    // 更新完坐标后，需要重新刷新view的布局
	    floatView.layoutParams.x = floatView.touchRawX - floatView.touchOffsetX;
	    floatView.layoutParams.y = floatView.touchRawY - floatView.touchOffsetY;
	    floatView.windowManager.updateViewLayout(floatView, floatView.layoutParams);
	    break;
	case MotionEvent.ACTION_UP:
	    // 移动结束后要把x和y方向的相对值还原为0
	    floatView.touchOffsetX = floatView.touchOffsetY = 0;
	    break;
	}
	// Always returns true, so this listener consumes the whole gesture.
	return true;
    }
}
