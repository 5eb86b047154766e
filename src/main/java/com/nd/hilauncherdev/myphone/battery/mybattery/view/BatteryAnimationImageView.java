/*
 * ImageView that draws its drawable clipped to a rectangle starting 2 dip from the left and ending
 * at clipHeight, so only the part above that line shows. While resetting is false, each draw clips
 * at the height minus bottomOffset and restores the animation fields. While it is true, each draw
 * moves the clip edge 4 px up until it reaches the top, then 4 px down until full height, with
 * currentLevel following, and invalidate() schedules the next frame.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

public class BatteryAnimationImageView extends ImageView {

	private int bottomOffset;
	private int maxLevel;

	private TextView label;
	private String text;

	private boolean initialized = true;

	private int currentLevel;
	private float clipHeight;
	private boolean descending;
	private boolean resetting;
	private float levelStep;

	public BatteryAnimationImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BatteryAnimationImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!this.resetting) {
			this.clipHeight = getHeight() - this.bottomOffset;
			this.currentLevel = this.maxLevel;
			this.levelStep = -1.0F;
			this.descending = false;
			this.resetting = false;
			canvas.clipRect(ScreenUtil.dipToPx(mContext, 2.0F), 0, getRight(), this.clipHeight);
			getDrawable().draw(canvas);
			this.initialized = true;
		} else {
			if (this.levelStep == -1.0F) {
				// Worked out once per run as maxLevel spread over the 4 px steps in the clip
				// height: maxLevel 100 over 200 px gives 50 steps of 2.
				this.levelStep = (this.maxLevel / ((getHeight() - this.bottomOffset) / 4.0F));
			}
			if (!this.descending) {
				this.clipHeight -= 4.0F;
				// The compound assignment truncates back to int, so 97 - 2.5 leaves 94.
				this.currentLevel -= this.levelStep;
				if (this.clipHeight <= 0.0F) {
					this.descending = true;
				}
				if (this.currentLevel <= 0) {
					this.currentLevel = 0;
				}
			} else {
				this.clipHeight += 4.0F;
				this.currentLevel += this.levelStep;
				// Reaching full height ends the run, so the next draw takes the static branch.
				if (this.clipHeight >= getHeight() - this.bottomOffset) {
					this.resetting = false;
					this.currentLevel = this.maxLevel;
				}
				if (this.currentLevel >= this.maxLevel) {
					this.currentLevel = this.maxLevel;
				}
			}
			// A level that has bottomed out at 0 is shown as maxLevel.
			if (this.currentLevel == 0) {
				this.currentLevel = this.maxLevel;
			}
			canvas.clipRect(ScreenUtil.dipToPx(mContext, 2.0F), 0, getRight(), this.clipHeight);
			getDrawable().draw(canvas);
			this.label.setText(this.text);
			invalidate();
		}
	}
}
