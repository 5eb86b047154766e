/*
 * Click handler on the PresentMainActivity header subtitle. It calls NdComPlatformHelper.openLogin
 * and then shows a long toast with shop_login_success, mirroring LotteryLoginListener for this
 * screen.
 */
package com.telmemex.pandahome.present;

import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;

/**
 * 登录Click listeners
 */
final class PresentLoginListener implements View.OnClickListener {
    final PresentMainActivity activity;

    PresentLoginListener(PresentMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        NdComPlatformHelper.openLogin();

        Toast.makeText(activity, activity.getString(R.string.shop_login_success), Toast.LENGTH_LONG).show();
    }
}
