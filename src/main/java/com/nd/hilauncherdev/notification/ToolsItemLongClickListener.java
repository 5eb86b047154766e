package com.nd.hilauncherdev.notification;

import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.ItemLongClickListener;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;

final class ToolsItemLongClickListener implements ItemLongClickListener {

    final NotificationToolsActivity activity;

    ToolsItemLongClickListener(NotificationToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(View view, int position, int pagePosition, SlidingDataSource section) {
        // A long press on an item turns on edit mode; returning false lets the touch continue to other
        // handlers.
        activity.slidingView.setEditMode(true);
        return false;
    }
}
