/*
 * Linear layout that inflates the shop's no-data layout into itself, the same way in both
 * constructors.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class WidgetShopNodataView extends LinearLayout {
    public WidgetShopNodataView(Context context) {
        super(context);
        // Passing true attaches the inflated views as children of this view.
        LayoutInflater.from(context).inflate(R.layout.widget_shop_no_data, this, true);
    }

    public WidgetShopNodataView(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_shop_no_data,
                this, true);
    }
}
