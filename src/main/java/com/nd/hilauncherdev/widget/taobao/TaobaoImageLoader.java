/*
 * Fetches the widget's logo, charge, lottery and search-input background drawables from the
 * current theme. It then passes them to an ImageUpdateTask posted on the widget's handler, which
 * applies them to the views.
 */
package com.nd.hilauncherdev.widget.taobao;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.theme.ThemeManager;

final class TaobaoImageLoader implements Runnable {
    final TaobaoWidget widget;

    TaobaoImageLoader(TaobaoWidget taobaowidget) {
        widget = taobaowidget;
    }

    @Override
    public final void run() {
        Drawable logo = ThemeManager.getInstance().getDrawable("widget_taobao_logo");
        Drawable charge = ThemeManager.getInstance().getDrawable("widget_taobao_charge");
        Drawable lott = ThemeManager.getInstance().getDrawable("widget_taobao_lott");
        Drawable searchBg = ThemeManager.getInstance().getDrawable("widget_search_input_bg");
        // Posting moves the view changes onto the handler's thread instead of the thread that runs
        // this loader.
        widget.handler.post(
                new ImageUpdateTask(this, logo, charge, lott, searchBg)
        );
    }
}
