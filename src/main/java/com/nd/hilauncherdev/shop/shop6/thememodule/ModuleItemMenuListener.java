/*
 * Click handler for a module cell's star view. A click calls ThemeShopHelper.reload and does not
 * change the item or the adapter. The star's selected state comes from item.stars, which
 * ModuleGridAdapter.addItems sets to 1 for every item it adds.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.shop.model.ThemeItem;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopHelper;

final class ModuleItemMenuListener implements View.OnClickListener {

    final ModuleGridAdapter adapter;
    private final ThemeItem item;

    ModuleItemMenuListener(ModuleGridAdapter adapter, ThemeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    /** {@inheritDoc} */
    public final void onClick(View view) {
        int stars = item.stars;
        Context context = adapter.store.context;
        ThemeShopV6ModuleStore store = adapter.store;
        String tid = item.id + "";
        Context storeContext = adapter.store.context;
        String userId = HttpRequest.getInstance().userId;
        ThemeShopHelper.reload();
    }
}
