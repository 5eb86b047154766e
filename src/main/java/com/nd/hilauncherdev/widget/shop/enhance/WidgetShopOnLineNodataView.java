/*
 * Relative layout that inflates the per-category empty-content layout into itself;
 * OnlineWidgetContainerView finds it as its no-data view.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public class WidgetShopOnLineNodataView extends RelativeLayout {
    public WidgetShopOnLineNodataView(Context context) {
        super(context);
        // Passing true attaches the inflated views as children of this view.
        LayoutInflater.from(context).inflate(
                R.layout.widget_shop_content_no_data, this, true);
    }

    public WidgetShopOnLineNodataView(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(
                R.layout.widget_shop_content_no_data, this, true);
    }
}
