package com.nd.hilauncherdev.notification;

import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.OnPageTouchListener;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageState;

final class ToolsItemLongClickListener implements OnPageTouchListener {

    final NotificationToolsActivity activity;

    ToolsItemLongClickListener(NotificationToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPageTouch(View paramView, int paramInt1, int paramInt2, PageState paramPageState) {
        // A touch on the page turns on edit mode; returning false lets the touch continue to other
        // handlers.
        activity.slidingView.setEditMode(true);
        return false;
    }
}
