/*
 * TextView that draws a legend over its normal content on the vertical middle line. The legend is
 * a solid green line followed by the training message, then a dashed green line followed by the
 * sampling message. Every position is a fixed dip offset from the left: lines at 30–60 and 140–170
 * dip, texts from 80 and 190 dip. So a first message wider than about 60 dip runs into the dashed
 * line.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

public class MyBatteryDetailBottomTextView extends TextView {

	private Paint greenPaint;
	private Paint blackPaint;
	private Paint dashedPaint;
	
	private Context context;
	
	public MyBatteryDetailBottomTextView(Context context) {
		super(context);
		this.context = context;
	}
	public MyBatteryDetailBottomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	public MyBatteryDetailBottomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onDraw(Canvas canvas) {
		// The TextView's own text is drawn first, so the legend lands on top of it.
		super.onDraw(canvas);
		// The paints are rebuilt on every draw. The text uses a new Paint's default size, not this
		// view's text size.
		this.blackPaint = new Paint();
		this.blackPaint.setColor(Color.BLACK);
		this.blackPaint.setAntiAlias(true);

		this.greenPaint = new Paint();
		this.greenPaint.setAntiAlias(true);
		this.greenPaint.setColor(Color.parseColor("#4ec31b"));
		this.greenPaint.setStrokeWidth(2.0F);
		this.greenPaint.setAntiAlias(true);

		this.dashedPaint = new Paint();
		this.dashedPaint.setStyle(Paint.Style.STROKE);
		this.dashedPaint.setStrokeWidth(2.0F);
		this.dashedPaint.setColor(Color.parseColor("#4ec31b"));
		// The dash pattern is 5 px on, 5 px off, starting 1 px into the pattern.
		DashPathEffect dashEffect = new DashPathEffect(new float[] { 5.0F, 5.0F, 5.0F, 5.0F }, 1.0F);
		dashedPaint.setPathEffect(dashEffect);
		this.dashedPaint.setAntiAlias(true);
		
        // The line sits 5 dip above the text baseline at getHeight() / 2, so it lines up roughly
        // with the middle of the text.
        canvas.drawLine(
        		ScreenUtil.dipToPx(context, 30.0F), 
        		getHeight() / 2 - ScreenUtil.dipToPx(context, 5.0F), 
        		ScreenUtil.dipToPx(context, 60.0F), 
        		getHeight() / 2 - ScreenUtil.dipToPx(context, 5.0F), 
        		this.greenPaint);
        canvas.drawText(context.getString(R.string.mybattery_training_message), ScreenUtil.dipToPx(context, 80.0F), getHeight() / 2, this.blackPaint);
        canvas.drawLine(
        		ScreenUtil.dipToPx(context, 140.0F), 
        		getHeight() / 2 - ScreenUtil.dipToPx(context, 5.0F), 
        		ScreenUtil.dipToPx(context, 170.0F), 
        		getHeight() / 2 - ScreenUtil.dipToPx(context, 5.0F), 
        		this.dashedPaint);
        canvas.drawText(context.getString(R.string.mybattery_sampling_message), ScreenUtil.dipToPx(context, 190.0F), getHeight() / 2, this.blackPaint);
		
		
	}
}
