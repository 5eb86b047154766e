/*
 * Click handler for the tip bubble: a tap hides it and clears TipState.shown, the flag
 * BubbleTipManager checks before showing a bubble.
 */
package com.nd.hilauncherdev.drawer.sort;

import android.view.View;

import com.nd.hilauncherdev.framework.view.bubble.LauncherBubbleView;

/**
 * 点击事件
 */
final  class BubbleClickListener implements View.OnClickListener
{
	final BubbleTipManager manager;
	private final LauncherBubbleView bubble;

	BubbleClickListener(BubbleTipManager manager, LauncherBubbleView bubble) {
		this.manager = manager;
		this.bubble = bubble;
	}

	public void onClick(View v) {
		bubble.hide();
		TipState.shown = false;
	}
}
