/*
 * Click handler for a store grid cell that holds a theme and a key. On click it reads the theme's
 * price level, the store's context and the request user id. It then calls ThemeShopHelper.reload,
 * which runs NdComPlatformHelper.init and sync on the clicking thread.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.shop.model.ThemeBase;

final class ThemeStoreItemClickListener implements View.OnClickListener {
    final ThemeGridAdapter storeAdapter;
    private final ThemeBase themeItem;
    private final String themeKey;

    ThemeStoreItemClickListener(ThemeGridAdapter themeGridAdapter, ThemeBase themeItem, String themeKey) {
        this.storeAdapter = themeGridAdapter;
        this.themeItem = themeItem;
        this.themeKey = themeKey;
    }

    public final void onClick(View view) {
        this.themeItem.getPriceLevel();
        Context context = this.storeAdapter.store.context;
        ThemeShopV6ThemeStore store = this.storeAdapter.store;
        String key = this.themeKey;
        Context storeContext = this.storeAdapter.store.context;
        String userId = HttpRequest.getInstance().userId;
        ThemeShopHelper.reload();
    }
}
