/*
 * Runnable that BubbleTipManager posts two seconds after showing the bubble; it hides the bubble
 * and clears TipState.shown, as a tap does.
 */
package com.nd.hilauncherdev.drawer.sort;

import com.nd.hilauncherdev.framework.view.bubble.LauncherBubbleView;

final  class BubbleDismissTask implements Runnable
{
	final BubbleTipManager manager;
	private final LauncherBubbleView bubble;

	BubbleDismissTask(BubbleTipManager manager, LauncherBubbleView bubble) {
		this.manager = manager;
		this.bubble = bubble;
	}

	public final void run() {
		bubble.hide();
		TipState.shown = false;
	}
}
