/*
 * Click handler for a category tile's icon. It keeps the category bound during getView and passes
 * it to the adapter's owner through openModule.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.view.View;

import com.nd.hilauncherdev.shop.model.CategoryType;

final class CategoryItemClickListener implements View.OnClickListener {

    final CategoryGridAdapter adapter;
    private final CategoryType item;

    CategoryItemClickListener(CategoryGridAdapter adapter, CategoryType item) {
        this.adapter = adapter;
        this.item = item;
    }

    /** {@inheritDoc} */
    @Override
    public final void onClick(View view) {
        adapter.owner.openModule(item);
    }
}
