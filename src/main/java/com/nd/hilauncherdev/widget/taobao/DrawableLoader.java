/*
 * Off-thread half of the widget's theme refresh. It fetches four named drawables from the theme
 * manager, then posts a DrawableApplier to the widget's handler, so the views are only changed on
 * that handler's thread.
 */
package com.nd.hilauncherdev.widget.taobao;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.theme.ThemeManager;

/**
 * Drawable加载线程
 */
final class DrawableLoader implements Runnable {

    final TaobaoWidget widget;

    DrawableLoader(TaobaoWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void run() {
        Drawable logo = ThemeManager.getInstance().getDrawable("widget_taobao_logo");
        Drawable charge = ThemeManager.getInstance().getDrawable("widget_taobao_charge");
        Drawable lottery = ThemeManager.getInstance().getDrawable("widget_taobao_lott");
        Drawable searchBg = ThemeManager.getInstance().getDrawable("widget_search_input_bg");
        // The loader itself is passed to the applier because the applier reaches the widget
        // through it.
        widget.handler.post(new DrawableApplier(this, logo, charge, lottery, searchBg));
    }
}
