/*
 * Updates ThemeShopV2ForCategoryView after a list load ends without results, using the ShopState
 * given at construction.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

import com.nd.hilauncherdev.shop.api.ShopState;

final class ShowListResultRunnable implements Runnable {
    final ThemeShopV2ForCategoryView view;
    private final ShopState data;

    ShowListResultRunnable(ThemeShopV2ForCategoryView categoryview, ShopState shopstate) {
        view = categoryview;
        data = shopstate;
    }

    @Override
    public final void run() {
        // Only the first load switches to the empty layout with a message: with no profile error
        // the theme_list_empty text is formatted with the profile code, otherwise
        // theme_list_data_fail is shown. Later loads just hide the content.
        if (view.firstLoad) {
            view.contentLayout.setVisibility(View.GONE);
            view.loadingLayout.setVisibility(View.GONE);
            view.emptyLayout.setVisibility(View.VISIBLE);
            if (!data.getProfile().hasError()) {
                String s = String.format(view.context.getString(R.string.theme_list_empty), new Object[]{Integer.valueOf(data.getProfile().getCode())});
                view.titleView.setText(s);
            } else {
                view.titleView.setText(R.string.theme_list_data_fail);
            }
        } else {
            view.contentLayout.setVisibility(View.GONE);
        }
    }
}
