package com.nd.hilauncherdev.notification;

import com.nd.hilauncherdev.framework.view.commonsliding.FolderSlidingCallback;

final class ClearSelectionSlidingListener implements FolderSlidingCallback {
    final NotificationToolsActivity activity;

    ClearSelectionSlidingListener(NotificationToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSliding() {
        // Starting a page swipe leaves edit mode.
        if (activity.slidingView.refreshWrapAround()) {
            activity.slidingView.setEditMode(false);
        }
    }
}
