/*
 * Horizontal percentage bar: the background drawable fills the whole view and the fill drawable
 * covers a share of the width set by the percent; setPercent stores the value and triggers a
 * redraw.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class PercentBarView extends View {
	
	private Drawable backgroundDrawable;
	
	private Drawable fillDrawable;
	
	/**
	 * Expected to be 0–100; setPercent does not clamp it.
	 */
	private int percent = 1;

	public PercentBarView(Context context) {
		super(context);
		initialize();
	}

	public PercentBarView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		initialize();
	}

	public PercentBarView(Context context, AttributeSet attributeset, int style) {
		super(context, attributeset, style);
		initialize();
	}

	private void initialize() {
		backgroundDrawable = getResources().getDrawable(R.drawable.battery_manage_percent_bg);
		fillDrawable = getResources().getDrawable(R.drawable.widget_battery_percentline_fill);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
		backgroundDrawable.draw(canvas);
		// Multiplies before dividing so integer division keeps precision: a width of 200 at 45
		// percent gives a 90 px fill.
		fillDrawable.setBounds(0, 0, getWidth() * percent / 100, getHeight());
		fillDrawable.draw(canvas);
	}

	public final void setPercent(int level) {
		percent = level;
		invalidate();
	}
}
