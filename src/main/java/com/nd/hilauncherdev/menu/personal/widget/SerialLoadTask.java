/*
 * Runs a charge-order request through ShopApi with fixed arguments; on success with data it logs
 * the product name and calls NdComPlatformHelper.handleSerial. Any exception is printed and then
 * dropped, so a caller sees no failure.
 */
package com.nd.hilauncherdev.menu.personal.widget;

import android.content.Context;
import android.util.Log;

import com.nd.hilauncherdev.shop.api.PayResult;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;
import com.nd.hilauncherdev.shop.ndcomplatform.PayInfo;

final class SerialLoadTask implements Runnable {
    final PersonalCeterSettingView settingView;

    SerialLoadTask(PersonalCeterSettingView settingView) {
        this.settingView = settingView;
    }

    public final void run() {
        try {
            PayResult payResult = ShopApi.createChargeOrder(this.settingView.getContext(), 1, "0", 2);
            // Both checks come before the cast, since data is read as a PayInfo.
            if (payResult.getStatus().isSuccess() && payResult.data != null) {
                Log.e("Serial", ((PayInfo) payResult.data).getProductName());
                Context context = this.settingView.getContext();
                ((PayInfo) payResult.data).getProductName();
                NdComPlatformHelper.handleSerial();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
