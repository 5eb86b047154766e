/*
 * Click listener bound to one category string. On click it asks the detail activity to show its
 * apply dialog for that category and for the activity's themeBean, which is read at click time.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.view.View;

final class DetailCategoryClickListener implements View.OnClickListener {

    final ThemeShopV6ModuleDetailActivity activity;
    private final String category;

    DetailCategoryClickListener(ThemeShopV6ModuleDetailActivity activity, String category) {
        this.activity = activity;
        this.category = category;
    }

    /** {@inheritDoc} */
    @Override
    public final void onClick(View view) {
        activity.showApplyDialog(activity.themeBean, category);
    }
}
