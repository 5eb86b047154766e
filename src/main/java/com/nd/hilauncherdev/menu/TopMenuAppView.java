/*
 * App icon view for the menu that draws scaled by pressScale, 0.9, on the redraw that follows a
 * finger going down.
 */
package com.nd.hilauncherdev.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nd.hilauncherdev.launcher.view.icon.ui.impl.AppMaskTextView;

/**
 * 菜单中的app显示控件，按下时缩小绘制
 */
public class TopMenuAppView extends AppMaskTextView {
	public TopMenuAppView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TopMenuAppView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TopMenuAppView(Context context) {
		super(context);
	}

	
	float pressScale = 0.9f;
	boolean pressed = false;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// DOWN is consumed here without reaching the superclass; the flag is read and cleared
			// by the next onDraw.
			pressed = true;
			invalidate();
			return true;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			invalidate();
			break;
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(pressed){
			// Scaling applies once: clearing pressed means any later redraw, such as the one
			// requested on UP or CANCEL, is at full size.
			canvas.scale(pressScale, pressScale, getWidth()/2, getWidth()/2);
			pressed = false;
		}
		super.onDraw(canvas);
	}
}
