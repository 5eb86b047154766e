/*
 * Receives loaded recharge pages. It handles only message what 1: it hides the loading, empty and
 * error views, then hands the page to onRechargeLoaded.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.shop.api.PageInfo;

import java.util.List;

final class RechargeListHandler extends Handler {
    final ThemeShopV6OrderRechargeList rechargeList;

    RechargeListHandler(ThemeShopV6OrderRechargeList rechargeList) {
        super();
        this.rechargeList = rechargeList;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                rechargeList.loadingLayout.setVisibility(View.GONE);
                rechargeList.emptyLayout.setVisibility(View.GONE);
                rechargeList.errorLayout.setVisibility(View.GONE);

                // obj is expected to be an Object array with the record list at index 0 and the
                // PageInfo at index 1. A null obj still hides the three views but loads nothing.
                Object[] obj = (Object[]) message.obj;
                if (obj != null) {
                    List list = (List) obj[0];
                    PageInfo pageInfo = (PageInfo) obj[1];

                    rechargeList.onRechargeLoaded(list, pageInfo);
                }
                break;
        }
    }
}
