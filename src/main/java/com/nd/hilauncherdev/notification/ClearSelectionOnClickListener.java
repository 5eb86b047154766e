/*
 * On a click, turns off edit mode in the activity's sliding view, but only when its
 * refreshWrapAround call returns true.
 */
package com.nd.hilauncherdev.notification;

import android.view.View;

final class ClearSelectionOnClickListener implements View.OnClickListener {
    final NotificationToolsActivity activity;

    ClearSelectionOnClickListener(NotificationToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.slidingView.refreshWrapAround()) {
            activity.slidingView.setEditMode(false);
        }
    }
}
