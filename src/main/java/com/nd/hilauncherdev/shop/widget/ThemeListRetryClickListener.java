/*
 * Retries loading when the retry view is tapped, calling loadPage again with the category and
 * login flag stored on the list view.
 */
package com.nd.hilauncherdev.shop.widget;

import android.view.View;

final class ThemeListRetryClickListener implements View.OnClickListener {
    final ThemeShopCommonListView view;

    ThemeListRetryClickListener(ThemeShopCommonListView themeShopCommonListView) {
        this.view = themeShopCommonListView;
    }

    @Override
    public final void onClick(View view) {
        this.view.loadPage(this.view.category, this.view.loginVerified);
    }
}
