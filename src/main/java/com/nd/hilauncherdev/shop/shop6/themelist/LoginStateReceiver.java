/*
 * Resets the theme store when a sign-in broadcast arrives: the adapter's themes and seen-id map
 * are cleared, paging restarts at page 1 and the sign-in panel is shown again.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class LoginStateReceiver extends BroadcastReceiver {

    final ThemeShopV6ThemeStore store;

    private LoginStateReceiver(ThemeShopV6ThemeStore listParams) {
        store = listParams;
    }

    LoginStateReceiver(ThemeShopV6ThemeStore listParams, byte b) {
        this(listParams);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if("nd.pandahome.shop.login.receiver".equalsIgnoreCase(intent.getAction())) {
            if(store.themeAdapter != null) {
                // clearThemes also empties the store's loadedIds, so themes seen before sign-in
                // can be added again.
                store.themeAdapter.clearThemes();
                store.canLoad = true;
                store.loadingLayout.setVisibility(View.VISIBLE);
                store.pageIndex = 1;
                int i = store.pageIndex;
                int j = store.pageSize;
                store.showEmptyState();
            }
        }
    }
}
