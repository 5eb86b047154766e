/*
 * Retry button listener on the store's sign-in panel that starts a platform login, throttled
 * through the store's shared lastClickTime.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;

final class RetryClickListener implements View.OnClickListener {
    final ThemeShopV6ThemeStore store;

    RetryClickListener(ThemeShopV6ThemeStore shopV6ThemeStore) {
        store = shopV6ThemeStore;
    }

    @Override
    public final void onClick(View view) {
        // ignore clicks within four seconds of the previous one
        if(System.currentTimeMillis() - store.lastClickTime > 4000L ) {
            // The time is kept on the store rather than the listener, and the check is strictly
            // greater than 4000 ms, so a click exactly 4000 ms later is still ignored.
            store.lastClickTime = System.currentTimeMillis();
            Context context = store.context;
            NdComPlatformHelper.login();
        }
    }
}
