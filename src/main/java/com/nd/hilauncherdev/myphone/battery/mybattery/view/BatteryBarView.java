/*
 * Vertical battery gauge that draws, in order, a background, a fill drawable picked by level band,
 * a frame on top and a centred "N%" text. The fill and text follow displayedLevel, which climbs by
 * one per frame toward level, so the bar rises animated instead of jumping. The bands are 0–20
 * low, 21–69 mid, and anything else, including values outside 0–100, high.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

public class BatteryBarView extends View {

	private Context context;

	private Drawable background;
	private Drawable lowIcon;
	private Drawable highIcon;
	private Drawable midIcon;
	private Drawable frameIcon;

	private int level;

	private Paint textPaint;
	private int displayedLevel = 0;
	private final int leftInset = ScreenUtil.dipToPx(context, 14.0F);
	private final int topInset = ScreenUtil.dipToPx(context, 13.0F);
	private final int bottomInset = ScreenUtil.dipToPx(context, 6.0F);

	public BatteryBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDrawables(context);
	}

	public BatteryBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDrawables(context);
	}

	private void initDrawables(Context context){
		this.background = getResources().getDrawable(R.drawable.mybattery_bar_bg);
		this.lowIcon = getResources().getDrawable(R.drawable.mybattery_bar_low_icon);
		this.midIcon = getResources().getDrawable(R.drawable.mybattery_bar_mid_icon);
		this.highIcon = getResources().getDrawable(R.drawable.mybattery_bar_high_icon);
		this.frameIcon = getResources().getDrawable(R.drawable.mybattery_bar_frame_icon);

		this.textPaint = new Paint();
		this.textPaint.setAntiAlias(true);
		this.textPaint.setTextSize(ScreenUtil.dipToPx(context, 20.0F));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Any exception while drawing is caught and printed, so a failed frame stays inside
		// onDraw.
		try{
			this.background.setBounds(0, 0, getRight(), getHeight());
			this.background.draw(canvas);

			int length = getHeight() - this.topInset - this.bottomInset;
			// The band is chosen from the target level, not displayedLevel, so the colour stays
			// fixed while the bar climbs.
			if ((this.level >= 0) && (this.level <= 20)) {
				// The fill's top edge sits at topInset + length * (100 - displayedLevel) / 100.
				// With length 181 px, topInset 13 px and displayedLevel 40, that is 181 * 60 / 100
				// = 108 by int division, plus 13, giving 121, and the fill runs from there to the
				// bottom inset.
				this.lowIcon.setBounds(this.leftInset, length * (100 - this.displayedLevel) / 100 + this.topInset,
						getRight() - this.leftInset, getHeight() - this.bottomInset);
				this.lowIcon.draw(canvas);
			} else if ((this.level > 20) && (this.level < 70)) {
				this.midIcon.setBounds(this.leftInset, length * (100 - this.displayedLevel) / 100 + this.topInset,
						getRight() - this.leftInset, getHeight() - this.bottomInset);
				this.midIcon.draw(canvas);
			} else {
				this.highIcon.setBounds(this.leftInset, length * (100 - this.displayedLevel) / 100 + this.topInset,
						getRight() - this.leftInset, getHeight() - this.bottomInset);
				this.highIcon.draw(canvas);
			}
			this.frameIcon.setBounds(this.leftInset, this.topInset, getRight() - this.leftInset, getHeight()
					- this.bottomInset);
			this.frameIcon.draw(canvas);
			String text = new StringBuilder(String.valueOf(this.displayedLevel)).append("%").toString();
			// The text is centred horizontally by subtracting half its measured width from the
			// middle.
			int x = getWidth() / 2 - (int) this.textPaint.measureText(text) / 2;
			// The baseline goes half the text's ascent-plus-descent height below the vertical
			// middle; ascent() is negative, hence the minus sign.
			int y = getHeight() / 2
					+ (int) (-this.textPaint.ascent() + this.textPaint.descent()) / 2;
			canvas.drawText(text, x, y, this.textPaint);
			// One percent per frame, so climbing from 0 to 80 takes 80 redraws, each requested by
			// invalidate().
			if (this.displayedLevel < this.level) {
				this.displayedLevel += 1;
				invalidate();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
