/*
 * A SlidingItem callback for a ReadMeNewActivity that reports zero items, ignores page selection
 * and turns down scroll events. Its only state is a rank that setRank stores and getRank returns.
 */
package com.nd.hilauncherdev.readme;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;

final class ReadMeSlidingCallback implements SlidingItem {
    final ReadMeNewActivity activity;

    private ReadMeSlidingCallback(ReadMeNewActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored, and this constructor only forwards to the private one.
     */
    ReadMeSlidingCallback(ReadMeNewActivity activity, byte unused) {
        this(activity);
    }

    /**
     * 滚动到某一页
     */
    public final void onPageSelected(int page) {
    }

    /**
     * 是否响应滑动事件
     */
    public final boolean isScrollable() {
        return false;
    }

    /**
     * 获取项数
     */
    public final int getItemCount() {
        return 0;
    }

    /**
     * Stays 0 until setRank is called.
     */
    private int rank;

    @Override
    public final int getRank() {
        return rank;
    }

    @Override
    public final void setRank(int rank) {
        this.rank = rank;
    }

    @Override
    public final boolean isShortcutOrFolder() {
        return false;
    }
}
