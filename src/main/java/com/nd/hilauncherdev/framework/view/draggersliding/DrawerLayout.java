package com.nd.hilauncherdev.framework.view.draggersliding;

import android.content.Context;
import android.graphics.Canvas;

import com.nd.hilauncherdev.kitset.ViewUtils;

public class DrawerLayout extends DraggerLayout {

	/**
	 * Only adds visibility helpers.
	 */
	public DrawerLayout(Context context, DraggerSlidingView parent) {
		super(context, parent);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	/**
	 * Left empty, so this layout never positions its children.
	 */
	@Override
	protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
	}

	/**
	 * Lays the cells into their grid slots before an effect draws a page that has not been laid
	 * out (this layout's onLayout positions nothing).
	 */
	public final void prepareDraw() {
		relayoutGrid();
	}

	public final void show() {
		ViewUtils.showView(this);
	}

	public final void hide() {
		ViewUtils.hideView(this);
	}
}
