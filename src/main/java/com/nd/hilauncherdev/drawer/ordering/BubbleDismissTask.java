package com.nd.hilauncherdev.drawer.ordering;

import com.nd.hilauncherdev.framework.view.bubble.LauncherBubbleView;

/**
 * Takes the search tip bubble away after its time on screen.
 */
final class BubbleDismissTask implements Runnable {
	final DrawerBubbleTip tip;
	private final LauncherBubbleView bubble;

	BubbleDismissTask(DrawerBubbleTip tip, LauncherBubbleView bubble) {
		this.tip = tip;
		this.bubble = bubble;
	}

	@Override
	public final void run() {
		bubble.removeBubble();
		BubbleState.shown = false;
	}
}
