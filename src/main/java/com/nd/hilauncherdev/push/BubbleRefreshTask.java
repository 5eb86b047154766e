package com.nd.hilauncherdev.push;

import com.nd.hilauncherdev.framework.view.bubble.BubbleManager;

/**
 * Shows the bubbles of the messages just received, on the screens' thread.
 */
final class BubbleRefreshTask implements Runnable {
    final PushManager pushManager;

    BubbleRefreshTask(PushManager pushManager) {
        this.pushManager = pushManager;
    }

    @Override
    public void run() {
        BubbleManager.layoutBubbles();
    }
}
