/*
 * Click listener that holds a theme and its id for one list item and, on each click, calls
 * ThemeShopHelper.reload() after reading the list adapter's context and the shared HTTP session.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.shop.model.ThemeBase;

final class ThemeActionClickListener implements View.OnClickListener {
    final ThemeListAdapter owner;
    private final ThemeBase theme;
    private final String themeId;

    ThemeActionClickListener(ThemeListAdapter adapter, ThemeBase theme, String themeId) {
        owner = adapter;
        this.theme = theme;
        this.themeId = themeId;
    }

    @Override
    public final void onClick(View view) {
        theme.getPriceLevel();
        Context context = owner.themeList.context;
        ThemeShopV6ThemeList themeList = owner.themeList;
        String themeId = this.themeId;
        Context listContext = owner.themeList.context;
        // The session id is taken from the HttpRequest singleton at click time, not at
        // construction.
        String sessionId = HttpRequest.getInstance().sessionId;
        ThemeShopHelper.reload();
    }
}
