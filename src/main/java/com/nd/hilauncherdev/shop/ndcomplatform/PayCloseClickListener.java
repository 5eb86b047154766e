/*
 * Handles the close button by calling payClickWihebo on the owning activity on every click, with
 * no debounce check, unlike the check listener.
 */
package com.nd.hilauncherdev.shop.ndcomplatform;

import android.view.View;

/**
 * 关闭监听器
 * <p/>
 * 点击关闭按钮事件监听
 */
final class PayCloseClickListener implements View.OnClickListener {
    final NdComPlatformMaoZhuaPayActivity activity;

    PayCloseClickListener(NdComPlatformMaoZhuaPayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.payClickWihebo();
    }
}
