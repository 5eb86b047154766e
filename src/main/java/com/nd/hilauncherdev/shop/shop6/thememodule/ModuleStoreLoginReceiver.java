/*
 * Broadcast receiver that reloads the module store when the shop login action arrives. The action
 * is matched ignoring case.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ModuleStoreLoginReceiver extends BroadcastReceiver {
    final ThemeShopV6ModuleStore owner;

    private ModuleStoreLoginReceiver(ThemeShopV6ModuleStore themeShopV6ModuleStore) {
        this.owner = themeShopV6ModuleStore;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    ModuleStoreLoginReceiver(ThemeShopV6ModuleStore themeShopV6ModuleStore, byte b) {
        this(themeShopV6ModuleStore);
    }

    @Override
    public final void onReceive(Context ctx, Intent intent) {
        if ("nd.pandahome.shop.login.receiver".equalsIgnoreCase(intent.getAction())) {
            this.owner.refresh();
        }
    }
}
