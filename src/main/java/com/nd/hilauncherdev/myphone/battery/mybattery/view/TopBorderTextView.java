/*
 * TextView that paints a one-pixel grey line along its top edge after drawing its normal content.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class TopBorderTextView extends TextView {
	
	private Paint borderPaint = new Paint();

	public TopBorderTextView(Context context) {
		super(context);
	}

	public TopBorderTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TopBorderTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing after super keeps the line on top of the text and background.
		super.onDraw(canvas);
		borderPaint.setColor(Color.parseColor("#9a9a9a"));
		borderPaint.setStyle(Paint.Style.FILL);
		borderPaint.setStrokeWidth(1);
		// The end x is width minus one so the line stays inside the view, for example pixels 0 to
		// 199 in a view 200 pixels wide.
		canvas.drawLine(0, 0, getWidth() - 1, 0, borderPaint);
	}
	
}
