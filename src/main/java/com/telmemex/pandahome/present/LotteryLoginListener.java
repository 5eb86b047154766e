/*
 * Click handler on the LotteryActivity header subtitle. It calls NdComPlatformHelper.openLogin and
 * then shows a long toast with the shop_login_success string once that call returns.
 */
package com.telmemex.pandahome.present;

import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;

/**
 * 登录Click listeners
 */
final class LotteryLoginListener implements View.OnClickListener {
    final LotteryActivity activity;

    LotteryLoginListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        NdComPlatformHelper.openLogin();

        Toast.makeText(activity, activity.getString(R.string.shop_login_success), Toast.LENGTH_LONG).show();
    }
}
