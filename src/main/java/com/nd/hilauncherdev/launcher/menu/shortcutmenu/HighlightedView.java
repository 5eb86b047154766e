/*
 * A bare view that draws a target view onto its own canvas, so the target's current look appears
 * wherever this view is laid out.
 */
package com.nd.hilauncherdev.launcher.menu.shortcutmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * 快捷方式长按菜单遮罩层
 */
public class HighlightedView extends View{

	private View target;

	public HighlightedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HighlightedView(Context context, View v) {
		super(context);
		target = v;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// With no target, as after the attribute-set constructor until setTarget is called, only
		// the base view is drawn.
		if (target != null){
			target.draw(canvas);
		}
	}

	public final void setTarget(View v) {
		target = v;
	}
}
