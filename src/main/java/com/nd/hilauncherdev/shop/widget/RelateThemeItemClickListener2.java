package com.nd.hilauncherdev.shop.widget;

import android.view.View;

import com.nd.hilauncherdev.shop.model.ThemeBase;

/**
 * Second click handler with the same behaviour as RelateThemeItemClickListener. It forwards its
 * bound theme to onThemeItemClick.
 */
final class RelateThemeItemClickListener2 implements View.OnClickListener {
    private final ThemeBase item;
    final RelateThemeView view;

    RelateThemeItemClickListener2(RelateThemeView relateThemeView, ThemeBase themeBase) {
        this.view = relateThemeView;
        this.item = themeBase;
    }

    @Override
    public final void onClick(View view) {
        RelateThemeView.openThemeDetail(this.view, this.item);
    }
}
