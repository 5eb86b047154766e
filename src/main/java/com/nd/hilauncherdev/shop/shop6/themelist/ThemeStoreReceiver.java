/*
 * Broadcast receiver for the store screen. On any broadcast it reads the action and the store's
 * context, then calls NdComPlatformHelper.init. The constructor with the byte argument only
 * forwards to the private one-argument constructor.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;

final class ThemeStoreReceiver extends BroadcastReceiver {
    final ThemeShopV6ThemeStore store;

    private ThemeStoreReceiver(ThemeShopV6ThemeStore themeShopV6ThemeStore) {
        this.store = themeShopV6ThemeStore;
    }

    ThemeStoreReceiver(ThemeShopV6ThemeStore themeShopV6ThemeStore, byte unused) {
        this(themeShopV6ThemeStore);
    }

    public final void onReceive(Context context, Intent intent) {
        intent.getAction();
        this.store.getContext();
        NdComPlatformHelper.init();
    }
}
