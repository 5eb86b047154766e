/*
 * Passes each tab change to setActivePage, so the newly shown page's lightbar is the visible one.
 */
package com.nd.hilauncherdev.framework.choosedialog;

import com.nd.hilauncherdev.framework.view.commonview.OnTabSelectListener;

final class TabSelectListener implements OnTabSelectListener {
    final AppChooseDialogActivity activity;

    TabSelectListener(AppChooseDialogActivity act) {
        activity = act;
    }

    @Override
    public final void onTabSelected(int tabIndex) {
        activity.setActivePage(tabIndex);
    }
}
