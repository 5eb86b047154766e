/*
 * Scroll listener for the tag grid. It records the last visible index on every scroll, and once
 * scrolling stops on the final item it shows the second tab and fetches another page on a new
 * thread.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.view.View;
import android.widget.AbsListView;

/**
 * This listener runs the load-more check only when the scroll state becomes idle.
 */
final class TagListScrollListener implements AbsListView.OnScrollListener {
    final TagListAdapter adapter;
    
    TagListScrollListener(TagListAdapter tagListAdapter) {
        this.adapter = tagListAdapter;
    }

    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
    	 int itemsLastIndex = adapter.getCount() - 1;
         // Example: 20 items and requestCount 50 give itemsLastIndex 19. Stopping with cell 19
         // visible passes both tests (19 < 49). With requestCount 20 the second test fails, and
         // nothing loads.
         if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                 && adapter.lastVisiblePos == itemsLastIndex && adapter.lastVisiblePos < adapter.tagList.requestCount - 1) {
             adapter.tagList.secondTab.setVisibility(View.VISIBLE);
             new Thread(new TagListLoadMoreTask(this)).start();
     }
    }

    public final void onScroll(AbsListView absListView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Example: firstVisibleItem 12 with 8 visible cells stores 19.
        adapter.lastVisiblePos = firstVisibleItem + visibleItemCount - 1;
    }
}
