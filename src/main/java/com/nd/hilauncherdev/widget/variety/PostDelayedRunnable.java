package com.nd.hilauncherdev.widget.variety;

import com.nd.hilauncherdev.launcher.Launcher;

/**
 * Brings the add view's preview to the target screen, after 500 ms and again after 1000 ms.
 */
final class PostDelayedRunnable implements Runnable {
    final VarietyTemplatesActivity activity;
    private final Launcher launcher;
    private final int targetId;

    PostDelayedRunnable(VarietyTemplatesActivity activity, Launcher launcher, int targetId) {
        this.activity = activity;
        this.launcher = launcher;
        this.targetId = targetId;
    }

    @Override
    public final void run() {
        this.launcher.getAddView().scrollToPageWithDuration(this.targetId, 500L);
        this.launcher.getAddView().scrollToPageWithDuration(this.targetId, 1000L);
    }
}
