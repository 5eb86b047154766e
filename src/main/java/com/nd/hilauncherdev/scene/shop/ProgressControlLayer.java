/*
 * Layout that paints a two-color progress bar behind its children: the full area in the background
 * color, then a left strip sized by the progress fraction.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ProgressControlLayer extends RelativeLayout{
		
	public static final int BACKGROUND_COLOR = SceneColors.colorBlue;
		
	public static final int PROGRESS_COLOR = SceneColors.colorGreen;

	private Rect rect = new Rect();
	
	private float progress = 0f;
	
	private Paint paint = new Paint();

	public ProgressControlLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.save();
		rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
		paint.setColor(BACKGROUND_COLOR);
		canvas.drawRect(rect, paint);
		paint.reset();
		// The strip width is truncated to int; with a 150-pixel width and progress 0.5 it spans 0
		// to 75.
		rect.set(0, 0, (int) (getMeasuredWidth() * progress), getMeasuredHeight());
		paint.setColor(PROGRESS_COLOR);
		canvas.drawRect(rect, paint);
		paint.reset();
		canvas.restore();
		// Children are drawn after the bar, so they appear on top of it.
		super.dispatchDraw(canvas);
	}
}
