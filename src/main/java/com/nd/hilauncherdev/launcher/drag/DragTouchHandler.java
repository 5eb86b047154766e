/*
 * Contract for a touch-driven drag helper: it takes intercepted and delivered touches, reports
 * drag and enabled state, and vets drops.
 */
package com.nd.hilauncherdev.launcher.drag;

import android.view.MotionEvent;
import android.view.View;

public interface DragTouchHandler {	
	
	/**
	 * 触屏事件发生时，收到回调
	 */
	public boolean onInterceptTouch(MotionEvent event);
	
	
	/**
	 * 触屏事件发生时，收到回调
	 */
	public boolean onTouch(MotionEvent event);

	public boolean isDragging() ;

	public boolean acceptDrop(View cell, int sourceCount);

	public boolean isEnabled();

	
}
