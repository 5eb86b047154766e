/*
 * Updates the list's footer area after a load, picking its branch by the view's isRefresh flag.
 */
package com.nd.hilauncherdev.shop.widget;

import android.view.View;

import com.nd.hilauncherdev.shop.api.ShopState;

final class ThemeListFooterUpdateTask implements Runnable {
    private final ShopState state;
    final ThemeShopCommonListView view;

    ThemeListFooterUpdateTask(ThemeShopCommonListView themeShopCommonListView, ShopState shopState) {
        this.view = themeShopCommonListView;
        this.state = shopState;
    }

    @Override
    public final void run() {
        // After a refresh it ends the pull-to-refresh state, hides the empty view and shows the
        // footer. The footer text is the formatted total count when the profile knows it, else a
        // default string.
        if (this.view.isRefresh) {
            this.view.onRefreshComplete();
            this.view.emptyView.setVisibility(View.GONE);
            this.view.footerView.setVisibility(View.VISIBLE);
            if (!this.state.getProfile().isTotalUnknown()) {
                String str = String.format(this.view.context.getString(R.string.theme_shop_theme_total_count2), Integer.valueOf(this.state.getProfile().getTotalCount()));
                this.view.footerText.setText(str);
                return;
            }
            this.view.footerText.setText((int) R.string.theme_list_footerview_text);
            return;
        }
        // After a load-more it only hides the loading row.
        this.view.loadMoreView.setVisibility(View.GONE);
    }
}
