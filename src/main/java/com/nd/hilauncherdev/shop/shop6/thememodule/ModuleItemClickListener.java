/*
 * Click handler for a module cell's icon. It opens the item's page through
 * ShopActivityLauncher.openPageByTwoIds with the item id and the store's typeId and clientMarker,
 * all read at click time.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.view.View;

import com.nd.hilauncherdev.shop.model.ThemeItem;
import com.nd.hilauncherdev.shop.util.ShopActivityLauncher;

final class ModuleItemClickListener implements View.OnClickListener {

    final ModuleGridAdapter adapter;
    private final ThemeItem item;

    ModuleItemClickListener(ModuleGridAdapter adapter, ThemeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public final void onClick(View view) {
        ShopActivityLauncher.openPageByTwoIds(adapter.store.context,
                item.id, adapter.store.params.typeId, adapter.store.params.clientMarker);
    }
}
