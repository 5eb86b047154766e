/*
 * Opens the detail of one related theme when its view is clicked, passing the owning view and the
 * theme captured at construction to RelateThemeView.openThemeDetail.
 */
package com.nd.hilauncherdev.shop.widget;

import android.view.View;

import com.nd.hilauncherdev.shop.model.ThemeBase;

final class RelateThemeItemClickListener implements View.OnClickListener {
    private final ThemeBase item;
    final RelateThemeView view;

    RelateThemeItemClickListener(RelateThemeView relateThemeView, ThemeBase themeBase) {
        this.view = relateThemeView;
        this.item = themeBase;
    }

    @Override
    public final void onClick(View view) {
        RelateThemeView.openThemeDetail(this.view, this.item);
    }
}
