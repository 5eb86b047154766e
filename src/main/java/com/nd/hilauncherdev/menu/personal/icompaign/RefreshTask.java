/*
 * Background step of CompaignCallback.refreshAccount that asks ShopApi to create a charge order
 * and, only when that succeeds with data, has NdComPlatformHelper refresh the user info.
 */
package com.nd.hilauncherdev.menu.personal.icompaign;

import android.content.Context;

import com.nd.hilauncherdev.shop.api.PayResult;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;
import com.nd.hilauncherdev.shop.ndcomplatform.PayInfo;

final class RefreshTask implements Runnable {

    final CompaignCallback callback;

    RefreshTask(CompaignCallback compaigncallback) {
        super();
        callback = compaigncallback;
    }

    @Override
    public final void run() {
        Context context = callback.service.appContext;
        PayResult payresult = ShopApi.createChargeOrder(context, 1, "0", 2);
        // A failed result or missing data skips the refresh with no message.
        if (payresult.getResultState().isSuccess() && payresult.data != null) {
            context = callback.service.appContext;
            ((PayInfo) payresult.data).getProductName();
            NdComPlatformHelper.refreshUserInfo();
        }
    }
}
