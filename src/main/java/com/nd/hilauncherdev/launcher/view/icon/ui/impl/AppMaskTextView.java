/*
 * Plain launcher icon that builds its LauncherIconData from attributes, turns off the receiver
 * flag and title background at layout, and draws the shared icon items only once a bitmap is set.
 * Its settings, paint, hint and icon-state hooks do nothing.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;

public class AppMaskTextView extends LauncherIconView {
	public AppMaskTextView(Context context) {
		super(context);
	}

	public AppMaskTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AppMaskTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected final void init(AttributeSet attrs) {
		initialize(attrs);
	}

	@Override
	protected final void layoutIcon(int width, int height) {
		receiverEnabled = false;
		iconConfig.setTextBackground(false);
		iconData.measure(width, height);
	}

	@Override
	protected LauncherIconData createIconData(AttributeSet attrs) {
		return new LauncherIconData(this.getContext(), attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is never called, so without a bitmap the view paints nothing at all.
		if(bitmap != null){
			super.drawItems(canvas, iconConfig, iconData);
		}
	}

	public static void clearIconState() {
	}

	@Override
	public final void applySettings() {
	}

	@Override
	public final void refreshPaint() {
	}

	@Override
	public final void updateHint(int iconType) {
	}
}
