/*
 * A ProgressBar that draws its own percentage text centred over the bar: setProgress turns the
 * progress into text and onDraw paints it with a density-scaled paint.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ProgressBar;

public class WidgetInfoPercentView extends ProgressBar {
	
	private Paint textPaint;
	private String percentText;

	public WidgetInfoPercentView(Context context) {
		super(context);
		initPaint();
	}
	public WidgetInfoPercentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	public WidgetInfoPercentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// For example, progress 37 of max 200 gives 37/200*100 = 18.5, which the cast truncates to
		// 18 and shows as "18%".
		int percent = (int) (progress * 1.0f / getMax() * 100);
		percentText = percent + "%";
	}
	
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		Rect textBounds = new Rect();
		textPaint.getTextBounds(percentText, 0, percentText.length(), textBounds);
		
		// Text bounds are measured from the baseline, so subtracting their centre puts the text's
		// visual centre on the view's centre.
		int x = (getWidth() / 2) - textBounds.centerX();
		int y = (getHeight() / 2) - textBounds.centerY();
				
		canvas.drawText(percentText, x, y, textPaint);
	}
	
	private void initPaint() {
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(getResources().getColor(R.color.enhance_manager_status_textcolor));
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The 12 is scaled by screen density, so on a density-2 screen the text is 24 px.
		textPaint.setTextSize(12 * dm.density);
	}
}
