/*
 * Opens the detail view for one theme id through ThemeAdapter.openThemeDetail when the featured
 * row's progress area is tapped.
 */
package com.nd.hilauncherdev.shop.widget.theme;

import android.view.View;

final class ThemeImageClickListener implements View.OnClickListener {
    final ThemeAdapter adapter;
    private final String themeId;

    ThemeImageClickListener(ThemeAdapter ThemeAdapter, String themeId) {
        this.adapter = ThemeAdapter;
        this.themeId = themeId;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.openThemeDetail(this.themeId);
    }
}
