/*
 * Click handler for a row's favourite star, bound per item by the adapter. The click reads the
 * item's stars, its id and the shared request cookie, and ends by calling
 * ThemeShopHelper.reload().
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.shop.model.ThemeItem;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopHelper;

final class ModuleItemFavoriteListener implements View.OnClickListener {
    final ModuleListAdapter adapter;
    private final ThemeItem item;

    ModuleItemFavoriteListener(ModuleListAdapter moduleListAdapter, ThemeItem themeItem) {
        this.adapter = moduleListAdapter;
        this.item = themeItem;
    }

    @Override
    public final void onClick(View v) {
        // The adapter shows the star as selected only when stars is 1.
        int i = this.item.stars;
        Context context = this.adapter.owner.context;
        ThemeShopV6ModuleList list = this.adapter.owner;
        String.valueOf(this.item.id);
        Context context1 = this.adapter.owner.context;
        String cookie = HttpRequest.getInstance().cookie;
        // This call is the only effect of the click that leaves this method.
        ThemeShopHelper.reload();
    }
}
