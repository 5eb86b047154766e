/*
 * Caches the child views of an inflated pay-list row, looked up once by id, along with the record
 * bound to that row. PayListAdapter creates one holder per new row and keeps it in the view's tag.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.model.ThemeRecord;

final class PayListViewHolder {
    public View rootView;
    public TextView titleText;
    public TextView descText;
    public TextView amountText;
    public ImageView iconImage;
    public ThemeRecord item;  //当前绑定的资源
    final ThemeShopV6OrderPayList payList;
    public PayListViewHolder(final ThemeShopV6OrderPayList payList, View view)
    {
        this.payList = payList;
        // rootView is the view that receives the click listener set in getView.
        rootView = view.findViewById(R.id.shop_order_pay_detail_item_root);
        titleText = (TextView)view.findViewById(R.id.shop_order_pay_detail_item_title);
        descText = (TextView)view.findViewById(R.id.shop_order_pay_detail_item_desc);
        amountText = (TextView)view.findViewById(R.id.shop_order_pay_detail_item_amout);
        iconImage = (ImageView)view.findViewById(R.id.shop_order_pay_detail_item_icon);
    }
}
