/*
 * Inflates the new-theme banner layout into itself and wires its 'more' layout to a
 * BannerNewThemeClickListener, which uses the context kept here to start activities.
 */
package com.nd.hilauncherdev.shop.shop3.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class BannerNewThemeView extends LinearLayout {

    /**
     * Package-visible so the click listener can start activities with it.
     */
    Context context;

    private RelativeLayout themeLayout;
    private View.OnClickListener clickListener = new BannerNewThemeClickListener(this);

    public BannerNewThemeView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        LayoutInflater.from(this.context).inflate(
                R.layout.cus_bannernewtheme_layout, this);

        themeLayout = (RelativeLayout) findViewById(R.id.custom_network_indicator_layout);
        themeLayout.setOnClickListener(clickListener);
    }
}
