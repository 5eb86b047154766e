/*
 * Opens the theme detail screen when a list item is tapped: the click builds an explicit intent
 * for ThemeShopV6DetailActivity carrying the theme id and the item's placeId as read at click
 * time, then starts it from the item's context.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule.detail;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.shop.shop6.themedetail.ThemeShopV6DetailActivity;

final class ThemeDetailClickListener implements View.OnClickListener {
    final ThemeListItem item;
    private final String themeId;

    ThemeDetailClickListener(ThemeListItem myThemeItem, String themeId) {
        this.item = myThemeItem;
        this.themeId = themeId;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent().setClass(item.getContext(), ThemeShopV6DetailActivity.class);
        intent.putExtra("themeid", themeId);
        intent.putExtra("placeId", item.placeId);
        item.getContext().startActivity(intent);
    }
}
