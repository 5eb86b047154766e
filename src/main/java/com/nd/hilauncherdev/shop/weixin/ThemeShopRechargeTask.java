/*
 * Background task that OpenURLActivity starts for recharge intents. It asks ShopApi to create a
 * charge order with fixed arguments. When the result succeeds and carries data, it tells
 * NdComPlatformHelper that the order was created.
 */
package com.nd.hilauncherdev.shop.weixin;

import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.shop.api.PayResult;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;
import com.nd.hilauncherdev.shop.ndcomplatform.PayInfo;

final class ThemeShopRechargeTask implements Runnable {
    final OpenURLActivity activity;

    ThemeShopRechargeTask(OpenURLActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Uses LauncherConfig's context because the activity calls finish right after submitting
        // this task.
        PayResult payResult = ShopApi.createChargeOrder(LauncherConfig.getContext(),
                1, "0", 2);
        if (payResult.getStatus().isSuccess() && payResult.data != null) {
            PayInfo payInfo = (PayInfo) payResult.data;
            payInfo.getProductName();
            NdComPlatformHelper.onRechargeOrderCreated();
        }
    }
}
