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

    @Override
    public int getPageCount() {
        return 0;
    }

    @Override
    public void onPageSelected(int page) {
    }

    @Override
    public boolean isLoopEnabled() {
        return false;
    }
}
