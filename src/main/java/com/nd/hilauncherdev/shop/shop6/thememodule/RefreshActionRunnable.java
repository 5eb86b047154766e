package com.nd.hilauncherdev.shop.shop6.thememodule;

/**
 * Refreshes the module screen's action buttons on the main thread.
 */
final class RefreshActionRunnable implements Runnable {
    final ThemeShopV6ModuleDetailActivity activity;

    RefreshActionRunnable(ThemeShopV6ModuleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshActionState();
    }
}
