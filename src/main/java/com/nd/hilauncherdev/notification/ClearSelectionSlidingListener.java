/*
 * Page-change listener on the activity's sliding view that turns edit mode off, gated on
 * refreshWrapAround returning true.
 */
package com.nd.hilauncherdev.notification;

import com.nd.hilauncherdev.framework.view.commonsliding.PageChangeListener;

import java.util.List;

final class ClearSelectionSlidingListener implements PageChangeListener {
    final NotificationToolsActivity activity;

    ClearSelectionSlidingListener(NotificationToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageChanged(List sections, int sectionIndex) {
        // Moving to another page leaves edit mode.
        if (activity.slidingView.refreshWrapAround()) {
            activity.slidingView.setEditMode(false);
        }
    }
}
