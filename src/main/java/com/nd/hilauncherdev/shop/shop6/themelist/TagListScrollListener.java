package com.nd.hilauncherdev.shop.shop6.themelist;

import android.widget.AbsListView;

/**
 * This listener ignores the scroll state, so the load-more check runs on every state change, not
 * only on idle.
 */
final class TagListScrollListener implements AbsListView.OnScrollListener {
    final TagListAdapter adapter;
    
    TagListScrollListener(TagListAdapter tagListAdapter) {
        this.adapter = tagListAdapter;
    }

    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
    	 int itemsLastIndex = adapter.getCount() - 1;
         // Fires when the last item is visible and fewer than requestCount items have been loaded.
         if (adapter.lastVisiblePos == itemsLastIndex && adapter.lastVisiblePos < adapter.tagList.requestCount - 1) {
             adapter.tagList.secondTab.setVisibility(0);
             new Thread(new TagListLoadMoreTask(this)).start();
     }
    }

    public final void onScroll(AbsListView absListView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        adapter.lastVisiblePos = firstVisibleItem + visibleItemCount - 1;
    }
}
