/*
 * Deferred task, posted by the close button's listener, that shows the channel's bubble hint and
 * then re-lays out the bubbles so the new one gets its position.
 */
package com.nd.hilauncherdev.kitset.util;

import com.nd.hilauncherdev.framework.view.bubble.BubbleManager;

final class HintBubbleRunnable implements Runnable {

    private final String bubbleKey;

    final HintCloseClickListener listener;

    HintBubbleRunnable(HintCloseClickListener listener, String bubbleKey) {
        this.listener = listener;
        this.bubbleKey = bubbleKey;
    }

    @Override
    public final void run() {
        HintPopupHelper.showBubbleHint(bubbleKey);

        BubbleManager.getInstance();
        BubbleManager.layoutBubbles();
    }
}
