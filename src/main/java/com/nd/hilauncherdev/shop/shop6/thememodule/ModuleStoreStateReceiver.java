/*
 * Broadcast receiver that calls NdComPlatformHelper.refreshState() for every intent it receives.
 * It does not check the action itself, so filtering depends on how it is registered.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;

final class ModuleStoreStateReceiver extends BroadcastReceiver {
    final ThemeShopV6ModuleStore owner;

    private ModuleStoreStateReceiver(ThemeShopV6ModuleStore themeShopV6ModuleStore) {
        this.owner = themeShopV6ModuleStore;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    ModuleStoreStateReceiver(ThemeShopV6ModuleStore themeShopV6ModuleStore, byte b) {
        this(themeShopV6ModuleStore);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        intent.getAction();
        this.owner.getContext();
        NdComPlatformHelper.refreshState();
    }
}
