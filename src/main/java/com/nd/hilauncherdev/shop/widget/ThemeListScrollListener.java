/*
 * Turns the adapter's cache on while the list touch-scrolls or flings. Once the list goes idle, it
 * redraws without the cache and starts a background load of more themes if the end is reached.
 */
package com.nd.hilauncherdev.shop.widget;

import android.view.View;
import android.widget.AbsListView;

final class ThemeListScrollListener implements AbsListView.OnScrollListener {
    final ThemeShopCommonListView view;

    ThemeListScrollListener(ThemeShopCommonListView themeShopCommonListView) {
        this.view = themeShopCommonListView;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
        if (this.view.adapter != null) {
            switch (i) {
                case 0:
                    this.view.adapter.setCacheEnabled(false);
                    this.view.adapter.notifyDataSetChanged();
                    // Loads more only when the last visible position is the adapter's last item
                    // and is below totalPages minus one. For example, with 10 items, last visible
                    // 9 and totalPages 12, it loads, since 9 < 11.
                    if (this.view.lastVisiblePosition == this.view.adapter.getCount() - 1 && this.view.lastVisiblePosition < this.view.totalPages - 1) {
                        this.view.loadMoreView.setVisibility(View.VISIBLE);
                        new Thread(new ThemeListLoadMoreTask(this)).start();
                        return;
                    }
                    return;
                case 1:
                    this.view.adapter.setCacheEnabled(true);
                    return;
                case 2:
                    this.view.adapter.setCacheEnabled(true);
                    return;
                default:
            }
        }
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
        // First visible 5 with 5 visible rows gives a last visible position of 9.
        this.view.lastVisiblePosition = (i + i2) - 1;
    }
}
