/*
 * Drives paging by scroll. onScroll records the last visible row. When the scroll state changes
 * while that row is the adapter's last and loading is false, the loading bar is shown and
 * LoadMoreTask starts on a new thread.
 */
package com.nd.hilauncherdev.myphone.mytheme.filter;

import android.view.View;
import android.widget.AbsListView;

final class ScrollStateListener implements AbsListView.OnScrollListener {

    final FilterListAdapter adapter;

    ScrollStateListener(FilterListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        int count = adapter.getCount();
        int lastItemIndex = count - 1;
        if (adapter.lastVisible == lastItemIndex && !adapter.activity.loading) {//lastVisible表示当前可见项目的最后一项
            adapter.activity.loadingLayout.setVisibility(View.VISIBLE);//LinearLayout
            new Thread(new LoadMoreTask(this)).start();
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        adapter.lastVisible = firstVisibleItem + visibleItemCount - 1;
    }

}
