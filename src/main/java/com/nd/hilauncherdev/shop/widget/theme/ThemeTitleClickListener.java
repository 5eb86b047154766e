/*
 * Opens the detail view for one theme id through ThemeAdapter.openThemeDetail when the featured
 * row's cover image is tapped.
 */
package com.nd.hilauncherdev.shop.widget.theme;

import android.view.View;

final class ThemeTitleClickListener implements View.OnClickListener {
    final ThemeAdapter adapter;
    private final String themeId;

    ThemeTitleClickListener(ThemeAdapter ThemeAdapter, String themeId) {
        this.adapter = ThemeAdapter;
        this.themeId = themeId;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.openThemeDetail(this.themeId);
    }
}
