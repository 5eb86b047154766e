/*
 * Restores a page's child order once the drop animation ends, undoing the bringToFront that moved
 * the animated view to the end.
 */
package com.nd.hilauncherdev.widget.systemtoggler.model;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

final class DropAnimationListener implements Animation.AnimationListener {
	final DragController controller;
	private final ViewGroup parent;
	private final int index;

	DropAnimationListener(DragController controller, ViewGroup parent, int index) {
		this.controller = controller;
		this.parent = parent;
		this.index = index;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Repeats childCount - 1 - index times, each time moving the child now at index to the
		// end. E.g. A B C D S with index 2 becomes A B D S C, then A B S C D.
		for (int i = 0; i < (parent.getChildCount() - 1 - index); i++) {
			View labelView = parent.getChildAt(index);
			// 将每一个列表项向上移动一项
			labelView.bringToFront();
		}
	}
}
