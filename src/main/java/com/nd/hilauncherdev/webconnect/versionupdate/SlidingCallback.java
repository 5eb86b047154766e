/*
 * Supplies the single page item of the update guide's sliding view; it holds the activity and
 * reports a fixed rank.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;

/**
 * 功能描述: 分页回调
 */
final class SlidingCallback implements SlidingItem {
    final SoftUpdateActivity activity;

    SlidingCallback(SoftUpdateActivity _activity) {
        activity = _activity;
    }

    /** The guide is one page: its rank is 0. */
    @Override
    public int getRank() {
        return 0;
    }

    /**
     * The rank is fixed, so any value passed in is ignored.
     */
    @Override
    public void setRank(int rank) {
    }

    @Override
    public boolean isShortcutOrFolder() {
        return false;
    }
}
