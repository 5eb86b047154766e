/*
 * Click handler that opens the user center through NdComPlatformHelper at most once every 4000 ms.
 * The owner's lastRefreshTime stores the time of the last accepted click.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;

final class ModuleStoreClickListener implements View.OnClickListener {
    final ThemeShopV6ModuleStore owner;

    ModuleStoreClickListener(ThemeShopV6ModuleStore themeShopV6ModuleStore) {
        this.owner = themeShopV6ModuleStore;
    }

    @Override
    public final void onClick(View v) {
        // Example: clicks at 0 and 3000 ms after an accepted one are ignored; one at 4001 ms is
        // accepted and resets the time.
        if (System.currentTimeMillis() - this.owner.lastRefreshTime > 4000) {
            this.owner.lastRefreshTime = System.currentTimeMillis();
            Context context = this.owner.context;
            NdComPlatformHelper.openUserCenter();
        }
    }
}
