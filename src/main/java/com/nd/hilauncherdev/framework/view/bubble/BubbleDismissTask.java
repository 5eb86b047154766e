/*
 * Runnable that has BubbleManager clear the badge on the anchor view of the bubble view it was
 * created with.
 */
package com.nd.hilauncherdev.framework.view.bubble;

final class BubbleDismissTask implements Runnable {

    final LauncherBubbleView bubbleView;

    BubbleDismissTask(LauncherBubbleView bubbleView) {
        this.bubbleView = bubbleView;
    }

    @Override
    public final void run() {
        BubbleManager.getInstance();
        BubbleManager.clearBadge(this.bubbleView.bubbleInfo.anchorView);
    }
}
