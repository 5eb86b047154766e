/*
 * Holds the subviews of one pay-list row so the row can be filled without searching the view
 * again. orderItem is not set by the constructor and must be assigned by the caller.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.shop.api.model.PayOrderInfo;

final class PayItemViewHolder {
    public PayOrderInfo orderItem;
    public View rootView;
    public ImageView iconImage;
    public TextView titleText;
    public TextView descText;
    public TextView priceText;

    final ThemeShopV6OrderPayList outer;

    public PayItemViewHolder(ThemeShopV6OrderPayList themeShopV6OrderPayList, View view) {
        outer = themeShopV6OrderPayList;
        // rootView is the layout_content child found inside the passed view, not the passed view
        // itself.
        this.rootView = view.findViewById(R.id.layout_content);
        this.titleText = (TextView) view.findViewById(R.id.txt_title);
        this.descText = (TextView) view.findViewById(R.id.txt_desc);
        this.priceText = (TextView) view.findViewById(R.id.txt_price);
        this.iconImage = (ImageView) view.findViewById(R.id.iconImage);
    }
}
