/*
 * Handles taps on a grid cell's checkbox, which getView shows as selected when the item's stars
 * equal 1. The click reads the item's stars and id, the adapter's context and list callback and
 * the current user id, then calls ThemeShopHelper.reload.
 */
package com.nd.hilauncherdev.shop.widget.theme;

import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.shop.model.ThemeItem;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeListCallback;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopHelper;

final class ThemeSelectClickListener implements View.OnClickListener {
    final ThemeAdapter adapter;
    private final ThemeItem item;

    ThemeSelectClickListener(ThemeAdapter ThemeAdapter, ThemeItem themeItem) {
        this.adapter = ThemeAdapter;
        this.item = themeItem;
    }

    @Override
    public final void onClick(View view) {
        int stars = item.stars;
        Context context = this.adapter.context;
        ThemeListCallback themeListCallback = this.adapter.listController;
        // The id becomes its decimal text, so 12 becomes "12".
        String themeId = new StringBuilder(String.valueOf(item.id)).toString();
        Context appContext = this.adapter.context;
        String userId = HttpRequest.getInstance().userId;
        ThemeShopHelper.reload();
    }
}
