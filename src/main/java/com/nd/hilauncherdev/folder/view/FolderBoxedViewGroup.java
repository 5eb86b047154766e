/*
 * Draws its children scaled down to pressedScale around the center once a touch goes down, and
 * optionally composites them through a semi-transparent layer. The scale is used for the one draw
 * that follows ACTION_DOWN and is then cleared. Up and cancel redraw the children at full size.
 */
package com.nd.hilauncherdev.folder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class FolderBoxedViewGroup extends RelativeLayout {
	
	private final int saveFlags = Canvas.ALL_SAVE_FLAG;
	
	private boolean layerEnabled = false;
	
	public FolderBoxedViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FolderBoxedViewGroup(Context context) {
		super(context);
	}
	
	public FolderBoxedViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		if(layerEnabled){
			// An alpha of 155 out of 255 draws the children at about 61% opacity.
			canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), 155, saveFlags);
		}
		
		if(pressed){
			// Clearing the flag here means the shrink applies only to the next draw after a press,
			// not to later redraws.
			pressed = false;
			canvas.scale(pressedScale, pressedScale, getWidth()/2, getHeight()/2);
		}

		super.dispatchDraw(canvas);

		if(layerEnabled){
			canvas.restore();
		}
	}
	
	public final void setLayerEnabled(boolean enabled) {
	    layerEnabled = enabled; 
	}
	
	boolean pressed = false;
	
	float pressedScale = 0.9f;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
			pressed = false;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			pressed = false;
			invalidate();
			break;
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			invalidate();
			break;
		}
		
		// Later events of the gesture reach this view only if the parent class returns true for
		// ACTION_DOWN.
		return super.onTouchEvent(event);
	}
}
