/*
 * Places an order for the activity's theme item on a buy click, or only posts a
 * PayOrderDebounceRunnable while the activity is debouncing. Weight 2 fetches an order detail, and
 * other weights create an order with the selected ThemeDetail's two integers; both calls use
 * request type 3. The order data then replaces the activity's dataLoader and
 * PayOrderResultRunnable is posted to act on it.
 */
package com.nd.hilauncherdev.shop.ndcomplatform;

import android.view.View;

import com.nd.hilauncherdev.shop.api.PayResult;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.model.ThemeDetail;

/**
 * 确认购买
 * <p/>
 * 监听点击确认购买的操作
 */
final class PayOrderClickListener implements View.OnClickListener {
    final NdComPlatformMaoZhuaPayActivity activity;

    PayOrderClickListener(NdComPlatformMaoZhuaPayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.isDebounce()) {
            activity.handler.post(new PayOrderDebounceRunnable(this));
        } else {
            int x = 0;
            int y = 0;
            try {
                if (activity.themeItem instanceof ThemeDetail) {
                    ThemeDetail item = (ThemeDetail) activity.themeItem;
                    if (item.isSelected()) {
                        String imei = item.getExtraNote();
                        String uid = item.getBigIcon();
                        x = Integer.parseInt(imei);
                        y = Integer.parseInt(uid);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            PayResult result = null;
            // 权重为2时使用单独的订单接口
            if (2 == activity.themeItem.getWeight()) {
                result = ShopApi.getOrderDetail(activity.context, 3, activity.themeItem.getThemeId());
            } else {
                result = ShopApi.createPayOrder(activity.context, 3, activity.themeItem.getThemeId(), activity.getPaymentType(), x, y);
            }

            // A null data overwrites any earlier order, and PayOrderResultRunnable treats that
            // null as failure.
            activity.dataLoader = (PayInfo) result.data;
            activity.handler.post(new PayOrderResultRunnable(this, result));
        }
    }
}
