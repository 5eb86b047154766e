package com.nd.hilauncherdev.widget.shop.enhance;

import android.view.View;
import android.widget.AbsListView;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener{

    final OnlineWidgetContainerView container;

    LoadMoreScrollListener(OnlineWidgetContainerView owcv){
        super();
        container = owcv;
    }
    /**
     * Loads the next page when the list's last item is visible after a scroll-state change, unless
     * the last page was reached or a page is loading; an empty list gives -1 as last index.
     */
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        int itemsLastIndex = container.widgets.size() - 1;    //数据集最后一项的索引
        int lastIndex = itemsLastIndex;
        if (view.getLastVisiblePosition() == lastIndex &&
                !(container.dataLoaded) && container.canLoad) {
            container.loadingView.setVisibility(View.VISIBLE);
            OnlineWidgetContainerView.loadPage(container, container.cateInfo, container.page);
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount) {
    }
}
