/*
 * Retry button listener that calls setCategory again with the owner's current category, which
 * repeats the load for that category.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final ThemeShopV2ForCategoryView owner;

    RetryClickListener(final ThemeShopV2ForCategoryView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.setCategory(owner.category);
    }
}
