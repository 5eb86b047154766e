/*
 * Forwards a click to the owning payment activity, posting a PayCheckDebounceRunnable to its
 * handler while isDebounce is true and otherwise calling payClickWihebo at once.
 */
package com.nd.hilauncherdev.shop.ndcomplatform;

import android.view.View;

/**
 * 选中状态监听器
 */
final class PayCheckClickListener implements View.OnClickListener {
    final NdComPlatformMaoZhuaPayActivity activity;

    PayCheckClickListener(NdComPlatformMaoZhuaPayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.isDebounce()) {
            activity.handler.post(new PayCheckDebounceRunnable(this));
        } else {
            activity.payClickWihebo();
        }
    }
}
