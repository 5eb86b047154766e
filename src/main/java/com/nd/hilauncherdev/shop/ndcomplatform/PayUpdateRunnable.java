/*
 * Refreshes the payment details on the activity's handler by copying the second string of result's
 * data array into the activity's payResult message, then calling updatePayDetailInfo. If the
 * activity has no payResult or result is null, it toasts fallbackResult's message instead.
 */
package com.nd.hilauncherdev.shop.ndcomplatform;

import com.nd.hilauncherdev.shop.api.PayResult;

final class PayUpdateRunnable implements Runnable {
    final NdComPlatformMaoZhuaPayActivity activity;
    private final PayResult result;
    private final PayResult fallbackResult;

    PayUpdateRunnable(NdComPlatformMaoZhuaPayActivity payActivity, PayResult payResult, PayResult failResult) {
        this.activity = payActivity;
        this.result = payResult;
        this.fallbackResult = failResult;
    }

    @Override
    public final void run() {
        // 更新支付界面
        if (activity.payResult == null || result == null) {
            NdComPlatformMaoZhuaPayActivity.NetFailToast(activity.context, fallbackResult.getMessage());
        } else {
            activity.payResult.setMessage(((String[]) result.data)[1]);
            activity.updatePayDetailInfo(activity.payResult);
        }
    }
}
