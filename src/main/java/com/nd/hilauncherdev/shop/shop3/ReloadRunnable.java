/*
 * Runnable that calls owner.reloadData() when run, so a reload can be posted to a handler or
 * thread.
 */
package com.nd.hilauncherdev.shop.shop3;

final class ReloadRunnable implements Runnable {
    final ThemeShopV2ForCategoryView owner;

    ReloadRunnable(final ThemeShopV2ForCategoryView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.reloadData();
    }
}
