/*
 * Shows a floating, translucent image of a dragged view and animates its scale. The constructor
 * takes the view as content and strips its background, which removeFromLayer or hideBackground put
 * back. onDraw scales according to animationMode: 0 grows from 0.75 to baseScale, 1 shrinks from
 * baseScale to 0.75, 2 jumps to targetScale, and 3 holds dropScale. placeAt and setPosition pass
 * coordinates through applyOffset, so the view either keeps the grab offset under the finger or,
 * in mode 2, centres on the point.
 */
package com.nd.hilauncherdev.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;

/**
 * 拖动的容器
 */

public class DragView extends DragLayerView{
	
	protected float baseScale = 1f;
	private float targetScale = 1f;
	private float dropScale = 1f;
	/**
	 * -1 means no scaling is pending, and onDraw then skips canvas.scale entirely.
	 */
	private float currentScale = -1f;
    private static final int PREVIOUS_ANIMATION_DURATION = 155;
	
	private long animationStart;
	private int animationMode;
    private boolean fastMode = false;
	private int baseWidth;
	private int baseHeight;
	
	private int offsetX;
	private int offsetY;
	
	protected boolean removed = false;
	protected Paint paint;
	private Drawable originalBackground=null;
	public float scaleFactor;
	public boolean scaling = false;
	private boolean restoreBackground = false; 

	
	public DragView(Context context, View v, int offsetX, int offsetY, int baseWidth, int baseHeight) {		
		super(context);
		scaleFactor = (baseWidth + 0)/baseWidth;
		this.content = v;
		originalBackground = this.content.getBackground();
        this.content.setBackgroundDrawable(null);

		this.offsetX = offsetX + 0;
		this.offsetY = offsetY + 0;
		
		this.baseWidth = baseWidth;
		this.baseHeight = baseHeight;
		
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!removed && content != null) {
        	// Saving a layer through a paint with alpha 155 draws all content at about 61% opacity
        	// (155/255); the caller's alpha is restored afterwards.
        	int alpha = paint.getAlpha();
        	paint.setAlpha(155);
            canvas.saveLayer(null, paint, Canvas.ALL_SAVE_FLAG);
			if (currentScale != -1) {                
                long dt = System.currentTimeMillis() - animationStart;
                // Mode 0 has run its full 155 ms: the last computed scale is applied once more,
                // then scaling stops.
                if (dt >= PREVIOUS_ANIMATION_DURATION && animationMode == 0) {
					canvas.scale(currentScale, currentScale);
					currentScale = -1;
					scaling = false;
				} else if (animationMode == 3) {
					canvas.scale(dropScale, dropScale);
					scaling = false;
				} else {
					// scale step depends on the animation mode
		            if (animationMode == 1) {
						dt = Math.min(dt, PREVIOUS_ANIMATION_DURATION);
                        // E.g. baseScale 1 and dt 77 give 1-77*0.25/155 ≈ 0.88; dt capped at 155
                        // gives 0.75.
                        currentScale = baseScale-(dt*(baseScale-0.75f)/(float)PREVIOUS_ANIMATION_DURATION);
                    } else if (animationMode == 2) {
                    	currentScale = targetScale;
                    } else {
						// Mode 0 grows linearly; e.g. baseScale 1 and dt 77 give 0.75+77*0.25/155
						// ≈ 0.87, reaching baseScale at 155 ms.
						currentScale = 0.75f+(dt*(baseScale-0.75f)/(float)PREVIOUS_ANIMATION_DURATION);
                    }

					canvas.scale(currentScale, currentScale);
					scaling = true;
	                // Requests another frame until the animation finishes (mode 1 holds its end scale).
	                if (dt < PREVIOUS_ANIMATION_DURATION) {
	                    invalidate();
	                }
				}
	        }
        	
        	drawOverlay(canvas);
        	// Puts back the background removed in the constructor, once hideBackground has been
        	// called.
        	if (restoreBackground) {
        		content.setBackgroundDrawable(originalBackground);
        	}

        	content.draw(canvas);
        	canvas.restore();
        	paint.setAlpha(alpha);
        }
	}
	    
	public final void setTargetScale(float targetScale) {
		this.targetScale = targetScale;
	}
	
	public final void setDropScale(float dropScale) {
		this.dropScale = dropScale;
		// Setting currentScale away from -1 makes onDraw take the mode 3 branch.
		currentScale = this.dropScale;
		animationMode = 3;
	}
	
	public final void setPaint(Paint paint) {
		// Null yields a new anti-aliased paint, which discards any colour filter set earlier.
		if (paint != null) {
			this.paint = paint;
		} else {
			this.paint = new Paint();
			this.paint.setAntiAlias(true);
		}
		invalidate();
	}
	
	public final Paint getPaint() {
		return this.paint;
	}
	
	public void drawOverlay(Canvas canvas) {
		
	}
	
	public void placeAt(int positionX, int positionY) {
		int width = content.getWidth();
		int height = content.getHeight();
		final int[] position = new int[] {positionX, positionY};
		// Shifts the point by the grab offset, or centres it in mode 2, before the view is added.
		applyOffset(position);
		super.addToLayer(position[0], position[1], width, height);		
		if (LauncherConfig.runOnBeforeHoneyComb()) {
			ViewUtils.refreshView(this);
		}
    }
	
	@Override
	public void setPosition(int positionX, int positionY) {
		final int[] position = new int[] {positionX, positionY};
		applyOffset(position);
		super.setPosition(position[0], position[1]);
	}
	
	public final void setAnimationMode(int animationMode) {
		if (animationMode == 1) {
			fastMode = true;
		} else {
			fastMode = false;
		}
		// Restarting the clock and setting currentScale to baseScale make the next onDraw start a
		// fresh animation.
		animationStart = System.currentTimeMillis();
		this.animationMode = animationMode;
		currentScale = baseScale;
		invalidate();
	}
	 
    @Override
    public void removeFromLayer() {
		if (dragLayer != null) {
	        content.setBackgroundDrawable(originalBackground);
	    	dragLayer.removeView(this);
	    	// Once removed, onDraw draws nothing more.
	    	removed = true;
	    }
    }

	public final int[] getCenter() {
		Rect bounds = getBounds();
		return new int[] {bounds.centerX(), bounds.centerY()};
	}
    
    protected void applyOffset(final int[] coords) {
    	if (animationMode == 2) {
			// Centres the scaled view on the point; e.g. baseWidth 100 and targetScale 1.2
			// subtract 60.
			coords[0] -= (int) (baseWidth * targetScale) / 2;
			coords[1] -= (int) (baseHeight * targetScale) / 2;
		} else {
			coords[0] -= offsetX;
			coords[1] -= offsetY;
		}
    }
	
    public final void hideBackground() {
        restoreBackground = true; //在onDraw中恢复背景
    }
}
