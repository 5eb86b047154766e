/*
 * Runnable whose run calls the view's loadModuleCategories, so the category load can be handed to
 * a thread or a handler.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

final class CategoryRefreshTask implements Runnable {

    final ThemeShopV6ModuleCategoryView view;

    CategoryRefreshTask(ThemeShopV6ModuleCategoryView view) {
        this.view = view;
    }

    /** {@inheritDoc} */
    @Override
    public final void run() {
        int pageIndex = view.pageIndex;
        int pageSize = view.pageSize;
        view.loadModuleCategories();
    }
}
