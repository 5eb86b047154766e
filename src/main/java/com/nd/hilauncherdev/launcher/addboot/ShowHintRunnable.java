/*
 * When run, creates a pending item for the launcher through PendingItemFactory, then shows a toast
 * with a string resource on the add view's context.
 */
package com.nd.hilauncherdev.launcher.addboot;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

final class ShowHintRunnable implements Runnable {
    final LauncherAddMainView mainView;

    ShowHintRunnable(LauncherAddMainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public final void run() {
        PendingItemFactory.create(this.mainView.launcher);
        ActivityLauncher.showToast(this.mainView.getContext(), 2131427419);
    }
}
