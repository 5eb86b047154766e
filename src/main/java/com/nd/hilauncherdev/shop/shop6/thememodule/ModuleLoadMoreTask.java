/*
 * Loads the next page of modules. It increments the store's pageIndex before calling loadModules,
 * so that the load uses the new page number. ModuleScrollListener runs it on a new thread.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

final class ModuleLoadMoreTask implements Runnable {
    final ModuleScrollListener listener;

    ModuleLoadMoreTask(ModuleScrollListener listener) {
        this.listener = listener;
    }

    /** {@inheritDoc} */
    @Override
    public final void run() {
    	listener.adapter.store.pageIndex++;
        ThemeShopV6ModuleStore store = listener.adapter.store;
        int pageIndex = listener.adapter.store.pageIndex;
        int pageSize = listener.adapter.store.pageSize;
        store.loadModules();
    }
}
