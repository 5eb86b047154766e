/*
 * Click handler for the LotteryActivity login button. It only calls NdComPlatformHelper.openLogin,
 * with no toast and no change to this screen.
 */
package com.telmemex.pandahome.present;

import android.view.View;

import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;

/**
 * 刷新按钮Click listener
 */
final class LotteryRefreshListener implements View.OnClickListener {
    final LotteryActivity activity;

    LotteryRefreshListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        NdComPlatformHelper.openLogin();
    }
}
