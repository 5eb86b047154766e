/*
 * Handles the recharge button the same way PayOrderClickListener handles buying, but uses request
 * type 2 for both getOrderDetail and createPayOrder, and an outer try swallows any failure. While
 * the activity is debouncing it only posts a PayRequestDebounceRunnable. Otherwise it stores the
 * result's PayInfo as the activity's dataLoader and posts PayRequestResultRunnable.
 */
package com.nd.hilauncherdev.shop.ndcomplatform;

import android.view.View;

import com.nd.hilauncherdev.shop.api.PayResult;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.model.ThemeDetail;

/**
 * 充值事件监听
 * <p/>
 * 点击充值帐户按钮事件监听
 */
final class PayRequestClickListener implements View.OnClickListener {
    final NdComPlatformMaoZhuaPayActivity activity;

    PayRequestClickListener(NdComPlatformMaoZhuaPayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (activity.isDebounce()) {
                activity.handler.post(new PayRequestDebounceRunnable(this));
                return;
            }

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
                result = ShopApi.getOrderDetail(activity.context, 2, activity.themeItem.getThemeId());
            } else {
                result = ShopApi.createPayOrder(activity.context, 2, activity.themeItem.getThemeId(), activity.getPaymentType(), x, y);
            }

            // If ShopApi throws or data is not a PayInfo, the catch prints the trace and no result
            // runnable is posted, so no message is shown; a null data is stored and reported as
            // failure.
            activity.dataLoader = (PayInfo) result.data;
            activity.handler.post(new PayRequestResultRunnable(this, result));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
