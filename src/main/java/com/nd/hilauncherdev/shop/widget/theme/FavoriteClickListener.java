/*
 * Handles a click on a grid cell's badge image, which the adapter marks selected when the theme's
 * price level is 1; the click ends by calling ThemeShopHelper.reload().
 */
package com.nd.hilauncherdev.shop.widget.theme;

import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.shop.model.ThemeBase;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeListCallback;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopHelper;

final class FavoriteClickListener implements View.OnClickListener {

    final ThemeGridAdapter adapter;

    private final ThemeBase theme;
    /**
     * Theme id captured when the cell was bound, held apart from the theme object.
     */
    private final String themeId;

    FavoriteClickListener(ThemeGridAdapter adapter, ThemeBase theme, String themeId) {
        this.adapter = adapter;
        this.theme = theme;
        this.themeId = themeId;
    }

    @Override
    public void onClick(View view) {
        int currentFavorite = theme.getPriceLevel();
        Context applicationContext = adapter.context;
        ThemeListCallback callback = adapter.themeList;
        String themeId = this.themeId;
        Context context = adapter.context;
        String url = HttpRequest.getInstance().url;
        ThemeShopHelper.reload();
    }

}
