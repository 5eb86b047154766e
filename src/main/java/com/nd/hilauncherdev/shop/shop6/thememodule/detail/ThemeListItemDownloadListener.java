/*
 * Starts a theme download on tap: the click first writes the item's current placeId into the
 * ThemeInfo, so the download request carries it, then passes that object and the item's context to
 * a new ThemeDownloadHelper.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule.detail;

import android.view.View;

import com.nd.hilauncherdev.shop.api.model.ThemeInfo;
import com.nd.hilauncherdev.shop.shop3.down.ThemeDownloadHelper;

final class ThemeListItemDownloadListener implements View.OnClickListener {
    final ThemeListItem item;
    private final ThemeInfo data;

    ThemeListItemDownloadListener(ThemeListItem myThemeItem, ThemeInfo data) {
        this.item = myThemeItem;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        ThemeDownloadHelper helper = new ThemeDownloadHelper();
        data.setPlaceId(item.placeId);
        helper.downloadTheme(item.getContext(), data);
    }
}
