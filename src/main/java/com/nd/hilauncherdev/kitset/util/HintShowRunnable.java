/*
 * Runs on the launcher's UI handler after a tip is dismissed: shows the bubble hint for the stored
 * text, then calls BubbleManager.prepare followed by release, in that order.
 */
package com.nd.hilauncherdev.kitset.util;

import com.nd.hilauncherdev.framework.view.bubble.BubbleManager;

final class HintShowRunnable implements Runnable {
    final HintDismissClickListener owner;
    private final String hintText;

    HintShowRunnable(HintDismissClickListener owner, String hintText) {
        this.owner = owner;
        this.hintText = hintText;
    }

    @Override
    public final void run() {
        HintPopupHelper.showBubbleHint(hintText);
        BubbleManager.prepare();
        BubbleManager.release();
    }
}
