/*
 * Holds the four text views of a recharge row, looked up once by id, along with the bound record.
 * RechargeListAdapter creates one holder per new row and stores it in the view's tag.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.model.RechargeRecord;

final class RechargeViewHolder {
    public TextView titleText;
    public TextView descText;
    public TextView amountText;
    public TextView statusText;
    public RechargeRecord item;  //当前绑定的充值记录
    final ThemeShopV6OrderRechargeList rechargeList;

    public RechargeViewHolder(final ThemeShopV6OrderRechargeList rechargeList, View view)
    {
        this.rechargeList = rechargeList;
        // The title, desc and amount ids are the same ones the pay-list row holder looks up.
        titleText = (TextView)view.findViewById(R.id.shop_order_pay_detail_item_title);
        descText = (TextView)view.findViewById(R.id.shop_order_pay_detail_item_desc);
        amountText = (TextView)view.findViewById(R.id.shop_order_pay_detail_item_amout);
        statusText = (TextView)view.findViewById(R.id.shop_order_recharge_item_status);
    }
}
