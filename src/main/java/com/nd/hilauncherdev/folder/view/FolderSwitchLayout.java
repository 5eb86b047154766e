/*
 * FrameLayout that animates a folder opening or closing by drawing its children through a moving
 * clip band and reporting the finish to a FolderListener. startAnimation records a state and start
 * time. Each dispatchDraw then derives offsets and alpha from the elapsed time, draws, and
 * invalidates until the time runs out. State 2 runs the offsets from their start values back to 0,
 * with a shrinking tail; other nonzero states run them from 0 up to the start values. The page
 * adapter must be set before animating, since frame code calls it.
 */
package com.nd.hilauncherdev.folder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hilauncherdev.folder.anim.FolderAnimProvider;
import com.nd.hilauncherdev.folder.FolderOperations;
import com.nd.hilauncherdev.folder.FolderListener;

import java.lang.reflect.Method;

/**
 * 文件夹容器的切换布局
 */
public class FolderSwitchLayout extends FrameLayout implements FolderOperations {
	
	private long animStartTime;
	/**
	 * Milliseconds; every constructor replaces this default with the folder_anim_duration
	 * resource.
	 */
	private float animDuration = 350;
	
	int offsetX = 0;
	int offsetY = 0;
	private int startX = 0;
	private int startY = 0;
	int clipTop = 0;
	
	private boolean animating = false;
	/**
	 * Only startAnimation sets a nonzero value; reset and detaching return it to 0.
	 */
	private int state = 0;
	
	private final int maxColumns = 3;
	int alpha = 60;
	private final int maxAlpha = 255;
	
	private FolderListener switchListener;
	FolderAnimProvider pageAdapter;
	int currentPage;

	public FolderSwitchLayout(Context context) {
		super(context);
		readAnimDuration(context);
	}
	
	public FolderSwitchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAnimDuration(context);
	}
	
	public FolderSwitchLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		readAnimDuration(context);
	}
	
	private void readAnimDuration(Context context){
		animDuration = 1f * context.getResources().getInteger(R.integer.folder_anim_duration);
	}
	
	@Override
	public void dispatchDraw(Canvas canvas) {
		
		// Idle redraws show the end values (resetAnimation may change them) and tell no one.
		if(!animating){
			offsetX = state == 2 ? 0 : startX;
			offsetY = state == 2 ? 0 : startY;
			drawChildren(canvas);
			return;
		}
		
		long nowTime = System.currentTimeMillis();
		long deltaTime = nowTime - animStartTime;
		if(deltaTime >= animDuration){
			
			if(state == 2){
				// Past the duration, state 2 keeps cutting offsets to a tenth per frame until
				// their sum is 3 or less; for example, 12 becomes 1 after the int truncation, and
				// the next frame stops.
				if(offsetX + offsetY > 3){
					offsetX *= 0.1;
					offsetY *= 0.1;
				}else{
					animating = false;
				}
			}else{
				animating = false;
			}
		}else{
			
			// With a 350 ms duration and 175 ms elapsed, f is 0.5, so startX 200 gives offsetX
			// 100, and state 2 turns that into 200 - 100 = 100.
			float f = deltaTime / animDuration;
			offsetX = (int) (startX * f);
			offsetY = (int) (startY * f);
			
			if(state == 2){
				offsetX = startX - offsetX;
				offsetY = startY - offsetY;
			}
			
			// prepareAnimation is called on every timed frame and supplies the starting alpha.
			int startAlpha = pageAdapter.prepareAnimation();
			
			if(startAlpha > 255){
				alpha = 60;
			}
			
			// With startAlpha 60, f1 is 195; at f 0.5, alpha is 255 - 97 = 158 going forward, or
			// 60 + 97 = 157 in state 2.
			int f1 = maxAlpha - startAlpha;
			alpha = maxAlpha - (int)(f1 * f);
			
			if(state == 2){
				alpha = startAlpha + (int)(f1 * f);
			}
		}
		
		// Final frame: offsets and alpha snap to their end values, and the listener hears onPhase
		// once, because animating is now false.
		if(!animating){
			offsetX = startX;
			offsetY = startY;
			
			alpha = pageAdapter.prepareAnimation();
			
			if(state == 2){
				offsetX = 0;
				offsetY = 0;
				alpha = maxAlpha;
			}
			
			drawChildren(canvas);
			
			if(switchListener != null){
				switchListener.onPhase(state);
			}
			
		}else{
			drawChildren(canvas);
			// Invalidating schedules the next frame, which keeps the animation loop running.
			invalidate();
		}
		
	}
	
	private void drawChildren(Canvas canvas) {
		long drawingTime = getDrawingTime();
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			// ClipAnimationView children draw unclipped and, under hardware acceleration, are
			// invalidated on every pass.
			if (child instanceof ClipAnimationView) {
				drawChild(canvas, child, drawingTime);
				if(isHardwareAccelerated(canvas)){
					child.invalidate();
				}
			} else {
				canvas.save();
				
				// Full-width band from clipTop - offsetX to clipTop + offsetY; for example,
				// clipTop 300 with offsets 100 and 50 shows rows 200 to 350.
				canvas.clipRect(0, clipTop - offsetX, getRight(), clipTop + offsetY);
				
				drawChild(canvas, child, drawingTime);
				canvas.restore();
			}
		}
	}
	
	/**
	 * The method is looked up by reflection, so any lookup or call failure only logs and yields
	 * false.
	 */
	private static boolean isHardwareAccelerated(Canvas canvas) {
		boolean flag = false;
        try {
            Method method = canvas.getClass().getMethod("isHardwareAccelerated", new Class[0]);
            flag = ((Boolean)method.invoke(canvas, new Object[0])).booleanValue();
        }
        catch(Exception exception) {
            Log.e("com.nd.hilauncherdev", "HardwareAccelerated is not surported by your device");
        }
        
        return flag;
    }

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		state = 0;
	}

	@Override
	public final void startAnimation(int state) {
		// Calls made during an animation, or with state 0, are ignored, so the first state wins.
		if(animating || state == 0){
			return;
		}
		
		animating = true;
		this.state = state;
		animStartTime = System.currentTimeMillis();
		
		if(switchListener != null){
			// The listener learns of the start through hideAnchor; the invalidate below starts the
			// draw loop.
			switchListener.hideAnchor();
		}
		
		invalidate();
	}

	@Override
	public final void setStartX(int startX) {
		this.startX = startX;
	}

	@Override
	public final void setStartY(int startY) {
		this.startY = startY;
	}

	@Override
	public final void setClipTop(int clipTop) {
		this.clipTop = clipTop;
	}

	@Override
	public final void setSwitchListener(FolderListener switchListener) {
		this.switchListener = switchListener;
	}

	@Override
	public final int getDirection() {
		// State 1 maps to direction 2; 0, 2 and any other value map to 1.
		switch(state){
			
		case 0:
			return 1;
		case 2:
			return 1;
		case 1:
			return 2;
		}
		return 1;
	}

	@Override
	public final void reset() {
		this.state = 0;
	}

	@Override
	public final void setPageAdapter(FolderAnimProvider pageAdapter) {
		this.pageAdapter = pageAdapter;
	}

	@Override
	public final void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	
}
