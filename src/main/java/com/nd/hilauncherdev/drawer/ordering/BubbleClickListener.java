/*
 * A tap removes the search tip bubble, the same steps the timed dismiss task runs.
 */
package com.nd.hilauncherdev.drawer.ordering;

import android.view.View;

import com.nd.hilauncherdev.framework.view.bubble.LauncherBubbleView;

/**
 * A tap on the search tip bubble takes it away.
 */
final class BubbleClickListener implements View.OnClickListener {
	final DrawerBubbleTip tip;
	private final LauncherBubbleView bubble;

	BubbleClickListener(DrawerBubbleTip tip, LauncherBubbleView bubble) {
		this.tip = tip;
		this.bubble = bubble;
	}

	@Override
	public void onClick(View v) {
		bubble.removeBubble();
		// Cleared so that the shared flag no longer reports the bubble as on screen.
		BubbleState.shown = false;
	}
}
