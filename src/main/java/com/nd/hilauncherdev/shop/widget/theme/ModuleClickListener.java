/*
 * Opens a module page for a grid cell's item when its cover is tapped, passing the item id and the
 * adapter's page type and name to ShopActivityLauncher.openPageByTwoIds.
 */
package com.nd.hilauncherdev.shop.widget.theme;

import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.shop.model.ThemeItem;
import com.nd.hilauncherdev.shop.util.ShopActivityLauncher;

final class ModuleClickListener implements View.OnClickListener {
    final ThemeAdapter adapter;
    private final ThemeItem item;

    ModuleClickListener(ThemeAdapter ThemeAdapter, ThemeItem themeItem) {
        this.adapter = ThemeAdapter;
        this.item = themeItem;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.adapter.context;
        int id = this.item.id;
        // pageParams must be non-null, because a null value throws here and onClick has no catch.
        int pageType = this.adapter.pageParams.pageType;
        String pageName = this.adapter.pageParams.pageName;
        int placeId = this.adapter.placeId;
        ShopActivityLauncher.openPageByTwoIds(context, id, pageType, pageName);
    }
}
