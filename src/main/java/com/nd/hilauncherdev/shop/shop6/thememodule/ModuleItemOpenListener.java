/*
 * Click handler for a row's icon, bound per item by the adapter. It opens the item's detail page
 * through ShopActivityLauncher, passing the item id with the list's typeId and clientMarker taken
 * from the owner's params.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.view.View;

import com.nd.hilauncherdev.shop.model.ThemeItem;
import com.nd.hilauncherdev.shop.util.ShopActivityLauncher;

final class ModuleItemOpenListener implements View.OnClickListener {
    final ModuleListAdapter adapter;
    private final ThemeItem item;

    ModuleItemOpenListener(ModuleListAdapter moduleListAdapter, ThemeItem themeItem) {
        this.adapter = moduleListAdapter;
        this.item = themeItem;
    }

    @Override
    public final void onClick(View v) {
        ShopActivityLauncher.openPageByTwoIds(this.adapter.owner.context, this.item.id, this.adapter.owner.params.typeId, this.adapter.owner.params.clientMarker);
    }
}
