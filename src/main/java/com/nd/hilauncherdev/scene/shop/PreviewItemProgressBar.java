/*
 * Draws a horizontal progress bar by filling the whole view with the background color, then
 * painting a left strip in the progress color whose width is the progress fraction of the measured
 * width.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PreviewItemProgressBar extends View{

	public static final int BACKGROUND_COLOR = SceneColors.colorBlue;
		
	public static final int PROGRESS_COLOR = SceneColors.colorGreen;
	
	/**
	 * Fraction of the width to fill; at the default 0.5 a 200-pixel-wide bar gets a progress rect
	 * from 0 to 100.
	 */
	private float progress = 0.5f;
	
	private Paint paint = new Paint();

	public PreviewItemProgressBar(Context context) {
		super(context);
	}
	
	public PreviewItemProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Stores the fraction and invalidates so onDraw repaints with it.
	 */
	public final void setProgress(float progress){
		this.progress = progress;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		int width = getMeasuredWidth(),
		  height = getMeasuredHeight();
		paint.setColor(BACKGROUND_COLOR);
		canvas.drawRect(0, 0, width, height, paint);
		// Resetting clears the paint so the second rect carries only the progress color.
		paint.reset();
		paint.setColor(PROGRESS_COLOR);
		canvas.drawRect(0, 0, width * progress, height, paint);
		paint.reset();
		canvas.restore();
	}
}
